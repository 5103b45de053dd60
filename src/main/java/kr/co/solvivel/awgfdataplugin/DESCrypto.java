/*
 * Encrypts strings with DES in ECB mode with PKCS5 padding, using a key built from a seed string,
 * and carries the result as single-line Base64. Both directions must use the same seed. Any
 * failure in key setup, the cipher or decoding is thrown to the caller.
 */
package kr.co.solvivel.awgfdataplugin;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES keyed by a seed; the encrypted text is Base64, so it fits in preferences. */
public class DESCrypto {
	public static String encrypt(String seed, String cleartext) throws Exception {
		// Padding rounds up to 8 bytes: a 5-byte text gives 8 bytes, which Base64 writes as 12
		// characters.
		byte[] data = cipher(Cipher.ENCRYPT_MODE, seed).doFinal(cleartext.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] data = cipher(Cipher.DECRYPT_MODE, seed).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
		return new String(data, "UTF-8");
	}

	private static Cipher cipher(int mode, String seed) throws Exception {
		// DESKeySpec takes the first 8 bytes of the UTF-8 seed and throws if there are fewer than
		// 8.
		DESKeySpec spec = new DESKeySpec(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}
}
