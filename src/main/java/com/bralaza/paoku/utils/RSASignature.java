/*
 * Signs and verifies text with RSA over SHA-1, decoding the Base64 keys on every call. sign emits
 * unwrapped Base64, which verify's default decoding also reads. No exception escapes: errors are
 * logged and become null or false.
 */
package com.bralaza.paoku.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA1withRSA 签名/验签. Keys are Base64: PKCS8 private, X.509 public. An empty charset means UTF-8.
 */
public final class RSASignature {

	/** The Base64 signature, or null when signing fails. */
	public static String sign(String content, String privateKey, String charset) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			// The verifier must use the same charset, or it hashes different bytes and the
			// signature fails to match.
			signature.update(content.getBytes(getCharset(charset)));
			// NO_WRAP keeps the signature on one line with no newline, so it can go straight into
			// a form value.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtil.error("RSASignature", e.getLocalizedMessage());
			return null;
		}
	}

	/** false on a wrong signature and on any failure */
	public static boolean verify(String content, String sign, String publicKey, String charset) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(content.getBytes(getCharset(charset)));
			// A signature of the wrong length or a bad Base64 string throws here and ends as
			// false.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			LogUtil.error("RSASignature", e.getLocalizedMessage());
			return false;
		}
	}

	private static String getCharset(String charset) {
		// Whitespace counts as blank, so " " also means UTF-8.
		return StringUtil.isBlank(charset) ? "UTF-8" : charset;
	}
}
