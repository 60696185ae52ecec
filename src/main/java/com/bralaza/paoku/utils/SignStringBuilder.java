/*
 * Builds the canonical text that is signed and checked, so both sides must drop and order pairs
 * the same way.
 */
package com.bralaza.paoku.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 待签名字符串: key=value pairs joined with "&", keys in sorted order. A value is written as
 * String.valueOf(value), the text HttpUtil sends; a pair whose text is blank or "null" (how a
 * null value is sent) is left out. The pay server builds the same text from what it receives.
 */
public final class SignStringBuilder {

	public static String buildSignString(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in natural String order, so {b=2, a=1} becomes a=1&b=2; a null key
		// throws.
		for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
			String value = String.valueOf(entry.getValue());
			// For example, {a=1, b=null, c=" "} gives just a=1.
			if (StringUtil.isBlank(value) || "null".equals(value)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(value);
		}
		return sb.toString();
	}
}
