/* Stand-in for the licence server's client library: the reasons a check gives. */
package com.google.android.vending.licensing;

public interface Policy {
	/**
	 * The library gives RETRY the value 0x0123, not 1.
	 */
	int RETRY = 1;
}
