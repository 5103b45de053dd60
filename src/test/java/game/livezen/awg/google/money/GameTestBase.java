/*
 * Shared setup for the game tests. launch() runs AWGActivity's lifecycle, ShadowEngine is reset
 * before each test, and finish() tears the activity down and afterwards clears AWGActivity's
 * static switches, since static fields outlive the test instance. The helpers read the latest
 * dialog, press its buttons and find the game view.
 */
package game.livezen.awg.google.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launches AWGActivity as the system would, with the engine stand-in in place. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<AWGActivity> controller;
	protected AWGActivity activity;

	protected AWGActivity launch() {
		controller = Robolectric.buildActivity(AWGActivity.class).setup();
		activity = controller.get();
		// Runs the work that create, start and resume posted to the main looper.
		idle();
		return activity;
	}

	@Before
	public void resetEngine() {
		ShadowEngine.reset();
	}

	@After
	public void finish() {
		// Null when a test never launched, or tore the activity down itself.
		if (controller != null)
			controller.pause().stop().destroy();
		AWGActivity.isDate = AWGActivity.isARM = AWGActivity.bTag = false;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static AlertDialog dialog() {
		// The latest dialog shown in the test, which stays the same object when a call shows none.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog dialog) {
		// String.valueOf turns a null message into the text "null" instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Presses a dialog button (AlertDialog.BUTTON_POSITIVE, ...) as a user would. */
	protected static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs what the button's handler posted before the caller checks.
		idle();
	}

	protected String text(int id) {
		return activity.getString(id);
	}

	protected AWView view() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Expects the AWView as the first child of the content's first child; a different layout
		// makes the cast fail.
		return (AWView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}
}
