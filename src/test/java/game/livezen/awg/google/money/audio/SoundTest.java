/*
 * Checks that the engine's sound callbacks reach SoundPool and MediaPlayer through SoundEngine,
 * reached here as the same shared instance the activity uses. Effects are read back from
 * Robolectric's SoundPool playbacks and music from the player's state. Indices map to raw
 * resources on the listener side.
 */
package game.livezen.awg.google.money.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import game.livezen.awg.google.money.Command;
import game.livezen.awg.google.money.GameTestBase;
import game.livezen.awg.google.money.Native;
import game.livezen.awg.google.money.R;
import game.livezen.awg.google.money.ShadowEngine;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class SoundTest extends GameTestBase {
	private SoundEngine sound;

	@Before
	public void music() {
		// ShadowMediaPlayer plays only sources it has media info for. This gives the intro track a
		// 1000 ms length and no preparation delay, so MediaPlayer.create can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ "game.livezen.awg.google.money/" + R.raw.bgm_intro), new ShadowMediaPlayer.MediaInfo(1000, 0));
		launch();
		sound = SoundEngine.sharedEngine();
	}

	private float lastEffectVolume(int resId) {
		List<ShadowSoundPool.Playback> plays = shadowOf(sound.mSoundPool).getResourcePlaybacks(resId);
		// Gives the left volume of the latest playback of resId; both channels get the same
		// volume.
		return plays.get(plays.size() - 1).leftVolume;
	}

	@Test
	public void engineSoundCallsReachSoundPoolAndMediaPlayer() {
		Native.OnPreloadUIEffects(0);
		// 7 is the number of effects the UI set preloaded, as Loading reports it.
		Native.OnCommand(Command.CMD_LOADSOUND.code, 0, 0);
		assertTrue(ShadowEngine.calls.contains("soundLoad 7"));
		assertTrue(ShadowEngine.calls.contains("callBack 2 1 0"));
		Native.OnEffect(1);
		assertTrue(shadowOf(sound.mSoundPool).wasResourcePlayed(R.raw.fx_error));
		Native.OnEffectLoop(10);
		// OnEffectLoop plays with a loop of -1, so it repeats until stopped.
		assertEquals(-1, shadowOf(sound.mSoundPool).getResourcePlaybacks(
				R.raw.fx_player_weapon_machainelaser).get(0).loop);

		Native.OnSound(0);
		MediaPlayer music = sound.mPlayer;
		// OnSound(0) starts the track looping.
		assertTrue(music.isPlaying() && music.isLooping());
		Native.OnStopSound(0);
		assertFalse(music.isPlaying());
		Native.OnResumeSound(0);
		assertTrue(music.isPlaying());
		// Reset releases the player, leaving mPlayer null.
		Native.OnReset(0);
		assertNull(sound.mPlayer);
	}

	@Test
	public void volumesAreClamped() {
		// 150 is clamped to full volume and -20 to silence; music takes 50 as 0.5.
		Native.OnEffectVolume(150);
		Native.OnEffect(0);
		assertEquals(1.0f, lastEffectVolume(R.raw.fx_btn_item_menu), 0);
		Native.OnEffectVolume(-20);
		Native.OnEffect(0);
		assertEquals(0.0f, lastEffectVolume(R.raw.fx_btn_item_menu), 0);
		Native.OnMusicVolume(50);
		Native.OnSound(0);
		assertEquals(0.5f, shadowOf(sound.mPlayer).getLeftVolume(), 0);
	}

	@Test
	public void unknownIdxPlaysNothing() {
		Native.OnEffect(99);
		Native.OnSound(99);
		// An unknown index is dropped before SoundEngine is used, so no pool or player is ever
		// made.
		assertNull(sound.mSoundPool);
		assertNull(sound.mPlayer);
	}

	@Test
	public void preloadSetReleasesThePreviousOne() {
		Native.OnPreloadUIEffects(0);
		Native.OnPreloadStageEffects(0);
		Native.OnCommand(Command.CMD_LOADSOUND.code, 0, 0);
		// Loading counts only effects preloaded since the pool was last released, so 21 is the
		// stage set's count alone.
		assertTrue(ShadowEngine.calls.contains("soundLoad 21"));
	}

	@Test
	public void pauseAndResume() {
		Native.OnSound(0);
		ShadowEngine.calls.clear();
		controller.pause();
		assertFalse(sound.mPlayer.isPlaying());
		assertTrue(ShadowEngine.calls.contains("pause"));
		controller.resume();
		// Resuming shows a loading toast and makes the engine calls restart and resumeSound.
		assertEquals("Now Loading..", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowEngine.calls.contains("restart") && ShadowEngine.calls.contains("resumeSound"));
	}
}
