/*
 * Checks the in-app purchase paths end to end. Star purchases go through an engine dialog and
 * IabHelper, and only a paid product yields an upgrade on the engine and is then consumed. Item
 * purchases go through the confirmation dialog and reach the engine only on Yes.
 */
package game.livezen.awg.google.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;

import org.junit.Test;

public class BillingTest extends GameTestBase {
	/**
	 * Opens the engine's purchase dialog for star and accepts it.
	 */
	private void buyStars(int star) {
		Native.OnDialog(star, 0);
		idle();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void unpaidStarPurchaseShowsErrorAndNoUpgrade() {
		launch();
		buyStars(AWGActivity.STAR01);
		assertTrue(message(dialog()).startsWith("Error: Error purchasing: "));
		assertFalse(ShadowEngine.calls.contains("yesUpgrade " + AWGActivity.STAR01));
	}

	@Test
	public void paidStarPurchaseIsConsumedAndUpgrades() {
		// Marks this product as paid before launch; it is the one the STAR02 dialog buys.
		IabHelper.setPaid("livezen.awgf.110star.4990");
		launch();
		buyStars(AWGActivity.STAR02);
		assertTrue(ShadowEngine.calls.contains("yesUpgrade " + AWGActivity.STAR02));
		// A new helper's inventory no longer holds the product, which shows it was consumed.
		new IabHelper(activity, "").queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				assertFalse(inventory.hasPurchase("livezen.awgf.110star.4990"));
			}
		});
	}

	@Test
	public void itemPaymentYesBuysNoDoesNothing() {
		launch();
		// Cleared so the final check sees only calls made after launch.
		ShadowEngine.calls.clear();
		Native.OnCommand(Command.CMD_30_WING.code, 0, 0);
		idle();
		assertEquals("Buy 30 wings?", message(dialog()));
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		Native.OnCommand(Command.CMD_FULLVERSION.code, 0, 0);
		idle();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Code 18 maps to item 8; the list holding only this call shows that the No press sent
		// nothing.
		assertEquals("[buyItem " + Command.CMD_FULLVERSION.code + "]", ShadowEngine.calls.toString());
	}
}
