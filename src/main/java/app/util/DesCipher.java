/*
 * Encrypts and decrypts strings with DES and passes ciphertext around as Base64 text. The
 * constructor derives one key from a fixed phrase, and both methods reuse it. Every failure is
 * logged and returned as an empty string, so callers cannot tell an error from empty plaintext.
 */
package app.util;

import android.util.Base64;

import talravia.god.father.chinesebible.MyApp;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher
{
	private DESKeySpec keySpec;
	private SecretKeyFactory keyFactory;
	private SecretKey secretKey;

	public DesCipher() {
		try {
			String myEncryptionKey = "Your secret Key phrase";
			String myEncryptionScheme = "DES";
			byte[] arrayBytes = myEncryptionKey.getBytes("UTF8");
			// DESKeySpec uses only the first 8 bytes of the phrase as key material.
			keySpec = new DESKeySpec(arrayBytes);
			keyFactory = SecretKeyFactory.getInstance(myEncryptionScheme);
			secretKey = keyFactory.generateSecret(keySpec);
		} catch (Exception ex) {
			MyApp.logError(ex);
		}
	}

	public String decrypt(String encryptedString) {
		String decryptedText = "";
		try {
			byte[] encryptedText = Base64.decode(encryptedString, Base64.DEFAULT);
			// Plain "DES" leaves the mode and padding to the provider's defaults, so both
			// directions must use the same provider to round-trip.
			Cipher cipher = Cipher.getInstance("DES");
			// If the constructor failed, secretKey is null, init throws, and the method returns an
			// empty string.
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] plainText = cipher.doFinal(encryptedText);
			decryptedText = new String(plainText);
		} catch (Exception ex) {
			MyApp.logError(ex);
		}
		return decryptedText;
	}

	public String encrypt(String unencryptedString) {
		String encryptedText = "";
		try {
			byte[] plainText = unencryptedString.getBytes("UTF8");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] cipherText = cipher.doFinal(plainText);
			// DEFAULT inserts line breaks into long output, and decode accepts them.
			encryptedText = Base64.encodeToString(cipherText, Base64.DEFAULT);
		} catch (Exception ex) {
			MyApp.logError(ex);
		}
		return encryptedText;
	}
}
