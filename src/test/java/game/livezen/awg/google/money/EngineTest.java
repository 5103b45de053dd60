/*
 * Checks what the activity does with the engine's callbacks and the back key, by reading the
 * dialogs shown and the calls recorded on ShadowEngine. Each test launches first, and most clear
 * the recorded calls so an exact list can be compared. idle() runs what a callback posted to the
 * main thread before it is checked.
 */
package game.livezen.awg.google.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class EngineTest extends GameTestBase {
	@Test
	public void backKeyOutsidePlayAsksToQuitAndNoResumes() {
		launch();
		ShadowEngine.calls.clear();
		activity.onBackPressed();
		idle();
		AlertDialog dialog = dialog();
		assertEquals(text(R.string.text001), message(dialog));
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[pause, resumeGame]", ShadowEngine.calls.toString());
	}

	@Test
	public void backKeyInPlayShowsPauseDialog() {
		launch();
		// Marks the engine as in play, which makes the back key open the pause dialog instead.
		ShadowEngine.gamming = true;
		activity.onBackPressed();
		idle();
		assertEquals(text(R.string.textpopup17), message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowEngine.calls.contains("callBack 5 0 0"));
		activity.onBackPressed();
		idle();
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowEngine.calls.contains("stageSelect"));
	}

	@Test
	public void engineAlertButtonsReachEngine() {
		launch();
		Native.OnDialog(5, 0);
		idle();
		assertEquals(text(R.string.textpopup05), message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowEngine.calls.contains("yesUpgrade 5"));
		Native.OnDialog(31, 0);
		idle();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowEngine.calls.contains("resurrection"));
		// An idx with no dialog, such as 200, shows none, so the latest dialog stays the same
		// object.
		AlertDialog last = dialog();
		Native.OnDialog(200, 0);
		idle();
		assertSame(last, dialog());
	}

	@Test
	public void vibrationCommands() {
		launch();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Each pair is a command code and the vibration length in milliseconds it sets.
		int[][] cases = { { 100, 100 }, { 101, 2000 }, { 102, 1000 } };
		for (int[] c : cases) {
			// There is no idle() here: the vibration starts during the call itself.
			Native.OnCommand(c[0], 0, 0);
			assertEquals(c[1], shadowOf(vibrator).getMilliseconds());
		}
	}

	@Test
	public void unknownCommandDoesNothing() {
		launch();
		ShadowEngine.calls.clear();
		// 99 is neither a Command code nor one of the larger codes handled.
		Native.OnCommand(99, 0, 0);
		idle();
		assertTrue(ShadowEngine.calls.isEmpty());
	}

	@Test
	public void rateOpensMarket() {
		launch();
		Native.OnCommand(1008, 0, 0);
		idle();
		assertEquals(text(R.string.textpopup27), message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Yes both calls back the engine and opens this app's market page.
		assertTrue(ShadowEngine.calls.contains("callBack 4 2000 0"));
		assertEquals("market://details?id=game.livezen.awg.google.money",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void engineMessagesAreLogged() {
		launch();
		Native.OnMessage("stage clear");
		Native.OnMessageInt(7);
		String logged = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AWG"))
			logged += item.msg + ";";
		// Both messages are logged in order, the int as its decimal text.
		assertEquals("stage clear;7;", logged);
	}
}
