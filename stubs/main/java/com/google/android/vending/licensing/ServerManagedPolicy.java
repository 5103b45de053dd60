/* Stand-in for the licence server's client library: the policy a check follows. */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
	/**
	 * Keeps nothing; the library's policy stores the server's answers.
	 */
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
