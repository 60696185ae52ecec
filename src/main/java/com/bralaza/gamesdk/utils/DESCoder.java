/*
 * Encrypts short strings with DES under a fixed key and Base64-encodes the result, which is how
 * doSdkLogin prepares the device id. encrypt takes the text as UTF-8 bytes, runs them through
 * encryptBytes and Base64-encodes the output; decrypt reverses those steps, and main round-trips a
 * sample value to the console.
 */
package com.bralaza.gamesdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCoder {
	private static String charset = "UTF-8";
	private static String key = "YOUR_DES_KEY";

	// Returns the input unchanged when it is null, empty or cannot be encrypted.
	public static String encrypt(String cleartext) {
		String result = cleartext;
		try {
			if (cleartext != null && cleartext.length() > 0) {
				byte[] bytes = cleartext.getBytes(charset);
				bytes = encryptBytes(bytes);
				// DEFAULT flags wrap long output and end it with a newline, so the returned string
				// carries that trailing newline.
				result = Base64.encodeToString(bytes,
						android.util.Base64.DEFAULT);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Rebuilds the key and cipher on every call. DESKeySpec uses the first eight bytes of the
	 * key's default-charset encoding, and the plain "DES" transformation takes the provider's
	 * default mode and padding, which decryptBytes must match.
	 */
	private static byte[] encryptBytes(byte[] cleartext) throws Exception {
	
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		byte[] rawKeyData = key.getBytes();
		DESKeySpec keySpec = new DESKeySpec(rawKeyData);
		SecretKey secretKey = keyFactory.generateSecret(keySpec);
		Cipher cipher = javax.crypto.Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return cipher.doFinal(cleartext);
	
	}

	/**
	 * Any failure, such as bad Base64 or a mismatched key, makes this return its input unchanged,
	 * so the result alone cannot tell undecryptable text from plain text.
	 */
	private static String decrypt(String encrypted) {
		String result = encrypted;
		try {
			if (encrypted != null && encrypted.length() > 0) {
				byte[] bytes = Base64.decode(encrypted,
						android.util.Base64.DEFAULT);
				bytes = decryptBytes(bytes);
				result = new String(bytes, charset);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	private static byte[] decryptBytes(byte[] encrypted) throws Exception {

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		byte[] rawKeyData = key.getBytes();
		DESKeySpec keySpec = new DESKeySpec(rawKeyData);
		SecretKey secretKey = keyFactory.generateSecret(keySpec);
		Cipher cipher = javax.crypto.Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher.doFinal(encrypted);
		
	}
	public static void main(String[] args) {
		System.err.println((new StringBuilder()).append("加密结果:")
				.append(encrypt("123456")).toString());
		System.err.println((new StringBuilder()).append("解密结果:")
				.append(decrypt(encrypt("123456"))).toString());
	}

}
