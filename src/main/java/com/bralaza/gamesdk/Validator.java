/*
 * Static regex checks for form input: each call matches the whole string, and a null argument
 * throws.
 */
package com.bralaza.gamesdk;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public final class Validator {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 6-16位字母、数字或下划线 */
	private static final Pattern PASSWORD = Pattern.compile("^\\w{6,16}$");
	/** 1-16位字母、数字、汉字或下划线 */
	private static final Pattern NICKNAME = Pattern.compile("^[\\w\\u4e00-\\u9fa5]{1,16}$");

	/**
	 * A string passes only if the whole of it matches, not just part of it.
	 */
	public static boolean isEmail(String email) {
		return EMAIL.matcher(email).matches();
	}

	public static boolean isPassword(String password) {
		return PASSWORD.matcher(password).matches();
	}

	public static boolean isNickname(String nickname) {
		return NICKNAME.matcher(nickname).matches();
	}
}
