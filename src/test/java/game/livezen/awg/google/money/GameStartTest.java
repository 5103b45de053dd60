/*
 * Checks each way a launch can end: a normal start, a start blocked by an installed cheat tool, a
 * delayed start on a locked screen, and refused starts for a failed licence check or an expired
 * build. started() treats the engine's language call as the sign that the game ran its start. The
 * static flags set here are cleared again by GameTestBase.finish.
 */
package game.livezen.awg.google.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class GameStartTest extends GameTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	private boolean started() {
		return ShadowEngine.calls.contains("language 0");
	}

	@Test
	public void startShowsGameViewAndRegistersWithEngine() {
		AWGActivity.bTag = true;
		launch();
		assertNotNull(view());
		assertNotNull(activity._FontType);
		assertTrue(started());
		assertTrue(ShadowEngine.calls.contains("callBack 6 0 0"));
		// A load request from the engine only sets the view's flag; the next frame serves it.
		Native.OnRequestLoad(0);
		assertTrue(view().bRequestLoad);
		boolean queried = false;
		// Scans the AWG_GOOGLE_MONEY log for the inventory query's success line.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AWG_GOOGLE_MONEY"))
			queried |= item.msg.equals("Query inventory was successful.");
		assertTrue(queried);
	}

	@Test
	public void cheatToolShowsHackingDialogAndNoStart() {
		PackageInfo cheat = new PackageInfo();
		cheat.packageName = "cn.maocai.gamekiller";
		// Installs a package that the launch checks for.
		shadowOf(app.getPackageManager()).installPackage(cheat);
		launch();
		assertEquals(text(R.string.text097), message(dialog()));
		assertFalse(started());
	}

	@Test
	public void lockedScreenStartsOnUserPresent() {
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE))
				.setinRestrictedInputMode(true);
		launch();
		assertFalse(started());
		// Unlocking broadcasts USER_PRESENT. The start then runs, and the receiver is removed, as
		// the empty list shows.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertTrue(started());
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void lockedScreenLeftBeforeUnlockDropsReceiver() {
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE))
				.setinRestrictedInputMode(true);
		launch();
		// Destroying while still locked also removes the receiver. controller is set to null so
		// finish() does not tear the activity down twice.
		controller.pause().stop().destroy();
		controller = null;
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void refusedLicenceShowsUnlicensedDialogAndRetries() {
		AWGActivity.isARM = true;
		launch();
		AlertDialog dialog = dialog();
		assertEquals(text(R.string.unlicensed_dialog_retry_body), message(dialog));
		assertFalse(started());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// The retry button leaves the dialog up and the game unstarted.
		assertTrue(dialog.isShowing());
		assertFalse(started());
	}

	@Test
	public void expiredBuildSaysSoAndDoesNotStart() {
		// Makes the launch take the expired path; its message is the expired text that
		// ARMEngine.confirmDate shows.
		AWGActivity.isDate = true;
		launch();
		assertEquals(text(R.string.expired), message(dialog()));
		assertFalse(started());
	}
}
