/*
 * Hashes text for the web service: the UTF-8 bytes go through MessageDigest, and each byte of the
 * digest becomes two lower-case hex digits.
 */
package JalviRel.App;

import java.security.MessageDigest;

/**
 * Lower-case hex digests of a text's UTF-8 bytes, as the web service's hash needs them.
 */
public class Encryption {

	public static String StringToMD5(String text) {
		return digest("MD5", text);
	}

	public static String StringToSHA256(String text) {
		return digest("SHA-256", text);
	}

	private static String digest(String algorithm, String text) {
		try {
			byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// The mask gives 0..255, so byte -1 gives "ff" and 10 gives "0a", keeping every
				// byte two digits wide.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Checked exceptions become unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
