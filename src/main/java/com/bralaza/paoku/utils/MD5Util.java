/*
 * Hashes a string to 32 lower-case hex characters; encode is a plain alias for md5.
 */
package com.bralaza.paoku.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要: the lower-case hex digest of the UTF-8 bytes.
 */
public final class MD5Util {

	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a negative byte such as -1 into 255, so %02x prints ff rather
				// than a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Failures become unchecked, including the NullPointerException from a null str.
			throw new IllegalStateException(e);
		}
	}

	public static String encode(String str) {
		return md5(str);
	}
}
