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
				byte[] de = cleartext.getBytes(charset);
				de = encryptBytes(de);
				result = Base64.encodeToString(de,
						android.util.Base64.DEFAULT);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	private static byte[] encryptBytes(byte[] cleartext) throws Exception {
	
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		byte[] rawKeyData = key.getBytes();
		DESKeySpec dks = new DESKeySpec(rawKeyData);
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = javax.crypto.Cipher.getInstance("DES");
		cipher.init(1, key);
		byte encryptedData[] = cipher.doFinal(cleartext);
		return encryptedData;
	
	}

	private static String decrypt(String encrypted) {
		String result = encrypted;
		try {
			if (encrypted != null && encrypted.length() > 0) {
				byte[] de = Base64.decode(encrypted,
						android.util.Base64.DEFAULT);
				de = decryptBytes(de);
				result = new String(de, charset);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	private static byte[] decryptBytes(byte[] encrypted) throws Exception {

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		byte[] rawKeyData = key.getBytes();
		DESKeySpec dks = new DESKeySpec(rawKeyData);
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = javax.crypto.Cipher.getInstance("DES");
		cipher.init(2, key);
		byte decryptedData[] = cipher.doFinal(encrypted);
		return decryptedData;
		
	}
	public static void main(String[] args) {
		System.err.println((new StringBuilder()).append("加密结果:")
				.append(encrypt("123456")).toString());
		System.err.println((new StringBuilder()).append("解密结果:")
				.append(decrypt(encrypt("123456"))).toString());
	}

}
