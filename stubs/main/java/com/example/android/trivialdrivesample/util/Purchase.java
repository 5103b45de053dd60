/* Stand-in for the in-app billing helper: one bought product. */
package com.example.android.trivialdrivesample.util;

public class Purchase {
	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}

	public String toString() {
		return "Purchase: " + mSku;
	}
}
