/*
 * Plays short effects through one lazily built SoundPool and music through one MediaPlayer, behind
 * a process-wide instance. mEffects maps a raw resource id to its SoundPool sound id, so each
 * resource is loaded once; mStreams keeps the last stream id per resource so that stream can be
 * stopped. Volumes are stored and applied at play time, except that a music volume change also
 * reaches the player already playing.
 */
package game.livezen.awg.google.money.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/** Effects on a SoundPool, loaded once per raw id; music on one MediaPlayer at a time. */
public class SoundEngine {
	private static SoundEngine sEngine;

	SoundPool mSoundPool;
	MediaPlayer mPlayer;
	/**
	 * Filled by preloadEffect and emptied only by releaseAllEffects, since its sound ids are valid
	 * only for the pool that made them.
	 */
	private final HashMap<Integer, Integer> mEffects = new HashMap<Integer, Integer>();
	private final HashMap<Integer, Integer> mStreams = new HashMap<Integer, Integer>();
	private float mEffectsVolume = 1.0f;
	private float mSoundVolume = 1.0f;

	public static SoundEngine sharedEngine() {
		if (sEngine == null)
			sEngine = new SoundEngine();
		return sEngine;
	}

	public static void purgeSharedEngine() {
		sEngine = null;
	}

	/** Makes the effects ready; gives the number of effects loaded. */
	public int Loading(Context ctx) {
		// SoundPool.load works in the background, so the count is of effects requested, not of
		// effects ready to play.
		pool();
		return mEffects.size();
	}

	private SoundPool pool() {
		if (mSoundPool == null)
			mSoundPool = new SoundPool.Builder().setMaxStreams(8).build();
		return mSoundPool;
	}

	public void preloadEffect(Context ctx, int resId) {
		if (!mEffects.containsKey(resId))
			mEffects.put(resId, pool().load(ctx, resId, 1));
	}

	public void playEffect(Context ctx, int resId) {
		play(ctx, resId, 0);
	}

	public void playEffectLoop(Context ctx, int resId) {
		play(ctx, resId, -1);
	}

	private void play(Context ctx, int resId, int loop) {
		// Preloading first also makes the pool, so mSoundPool is never null on the next line. A
		// loop of 0 plays once; -1 repeats until stopped.
		preloadEffect(ctx, resId);
		// A second play of the same resource overwrites its stream id, so stopEffect stops only
		// the latest one.
		mStreams.put(resId, mSoundPool.play(mEffects.get(resId), mEffectsVolume,
				mEffectsVolume, 1, loop, 1.0f));
	}

	public void stopEffect(Context ctx, int resId) {
		Integer stream = mStreams.remove(resId);
		if (stream != null)
			mSoundPool.stop(stream);
	}

	public void stopAllEffect() {
		if (mSoundPool != null)
			mSoundPool.autoPause();
	}

	public void resumeAllEffect() {
		if (mSoundPool != null)
			mSoundPool.autoResume();
	}

	public void releaseAllEffects() {
		if (mSoundPool != null)
			mSoundPool.release();
		// The maps are cleared along with the pool, so later plays reload into a fresh pool.
		mSoundPool = null;
		mEffects.clear();
		mStreams.clear();
	}

	public void playSound(Context ctx, int resId, boolean loop) {
		// Only one music track plays at a time: the old player is released before the new one is
		// made. create returns null if the resource cannot be prepared, which leaves mPlayer null.
		releaseAllSounds();
		mPlayer = MediaPlayer.create(ctx, resId);
		if (mPlayer == null)
			return;
		mPlayer.setLooping(loop);
		mPlayer.setVolume(mSoundVolume, mSoundVolume);
		mPlayer.start();
	}

	public void pauseSound() {
		if (mPlayer != null && mPlayer.isPlaying())
			mPlayer.pause();
	}

	public void resumeSound() {
		if (mPlayer != null && !mPlayer.isPlaying())
			mPlayer.start();
	}

	public void releaseAllSounds() {
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = null;
	}

	public void setEffectsVolume(float volume) {
		mEffectsVolume = volume;
	}

	public void setSoundVolume(float volume) {
		mSoundVolume = volume;
		if (mPlayer != null)
			mPlayer.setVolume(volume, volume);
	}
}
