/*
 * Stand-in for the licence server's client library (no licence server here): every check is
 * refused. The server can't be reached, so the reason given is Policy.RETRY; the answer comes
 * back later on the main thread, as a server's would.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	/**
	 * The library allows at once when the policy already permits access.
	 */
	public void checkAccess(final LicenseCheckerCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.dontAllow(Policy.RETRY);
			}
		});
	}

	public void onDestroy() {
	}
}
