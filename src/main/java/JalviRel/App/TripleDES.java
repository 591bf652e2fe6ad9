/*
 * Encrypts and decrypts text with Triple DES in ECB mode with PKCS5 padding under a fixed key. The
 * cipher bytes become Base64 without line breaks, so the result fits one XML element, and decrypt
 * reverses both steps.
 */
package JalviRel.App;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the password that ServerSettings stores, as Base64 text so the XML can hold it.
 */
public class TripleDES {
	private static final byte[] KEY = "JalviRel.App.DoorCard.Ky".getBytes();

	public String encrypt(String text) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public String decrypt(String text) throws Exception {
		// Text that is not Base64, or whose padding fails the check, throws to the caller.
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(data, "UTF-8");
	}

	private Cipher cipher(int mode) throws Exception {
		// A fresh Cipher for each call, so no state carries from one operation to the next.
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
		return cipher;
	}
}
