/*
 * Runs one game start under Robolectric and prints what resulted instead of asserting: the log,
 * the view on screen, the latest dialog and toast, and the engine calls recorded. setup() takes
 * the activity through create, start and resume, and idling the main looper runs what those steps
 * posted.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import game.livezen.awg.google.money.AWGActivity;
import game.livezen.awg.google.money.Native;
import game.livezen.awg.google.money.ShadowEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts the game: AWGActivity launched through its lifecycle, the engine stand-in in place. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void run() {
		// Sends log output to the console so the listener's logging shows up.
		ShadowLog.stream = System.out;
		AWGActivity.bTag = true;
		AWGActivity game = Robolectric.buildActivity(AWGActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Goes through Native to the listener, which logs it under AWG, as EngineTest checks.
		Native.OnMessage("the engine's listener is " + game.getClass().getSimpleName());

		ViewGroup content = game.findViewById(android.R.id.content);
		// The game view sits inside a container that is the content's first child; with no content
		// set, nothing is printed.
		if (content.getChildCount() > 0)
			System.out.println("On screen: "
					+ ((ViewGroup) content.getChildAt(0)).getChildAt(0).getClass().getSimpleName());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is null when none was shown.
		if (dialog != null)
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Engine was given: " + ShadowEngine.calls);
	}
}
