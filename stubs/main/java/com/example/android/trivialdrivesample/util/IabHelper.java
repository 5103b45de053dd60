/*
 * Stand-in for the in-app billing helper (no store here). Setup succeeds; every purchase answers
 * unpaid unless a test's own call to setPaid marked that product paid. The store's record of what
 * was bought and not yet consumed is kept for the whole process, as the store keeps it.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	private static final Set<String> sPaid = new HashSet<String>();
	private static final Inventory sOwned = new Inventory();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** For tests only: the next purchase of sku is paid. */
	public static void setPaid(String sku) {
		sPaid.add(sku);
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), sOwned);
	}

	/**
	 * The listener is called at once, before this returns; the sample's helper opens the store's
	 * purchase screen and reports only later, from handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		if (!sPaid.remove(sku)) {
			listener.onIabPurchaseFinished(new IabResult(1, "Not paid: " + sku), null);
			return;
		}
		Purchase purchase = new Purchase(sku);
		sOwned.mPurchases.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		sOwned.mPurchases.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
	}

	/**
	 * Always false; the sample's helper returns true for its own purchase request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
