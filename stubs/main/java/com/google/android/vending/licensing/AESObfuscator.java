/* Stand-in for the licence server's client library: obscures the policy's stored values. */
package com.google.android.vending.licensing;

public class AESObfuscator {
	/**
	 * Arguments ignored; the library derives its key from them.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
