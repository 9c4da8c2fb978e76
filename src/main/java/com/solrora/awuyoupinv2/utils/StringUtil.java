/*
 * Null-safe string checks, regex checks for phone, password and ID-card formats, character
 * masking, and two-decimal formatting with half-up rounding through BigDecimal.
 */
package com.solrora.awuyoupinv2.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null 或空串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null、空白或 "null" */
	public static boolean isNull(String str) {
		// Whitespace is trimmed first, so " null " also counts.
		return str == null || str.trim().length() == 0 || "null".equals(str.trim());
	}

	/** 大陆手机号码 */
	public static boolean isHandset(String str) {
		// matches tests the whole string: 11 digits, a 1 followed by 3 to 9.
		return str != null && str.matches("1[3-9]\\d{9}");
	}

	/** 密码为6-20位数字、字符、下划线 */
	public static boolean isPassword(String str) {
		// \w here means ASCII letters, digits and underscore.
		return str != null && str.matches("\\w{6,20}");
	}

	/** 15位或18位身份证号码 */
	public static boolean isIdentityCard(String str) {
		// Either 15 digits, or 17 digits followed by a digit or an X in either case.
		return str != null && str.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/** 把 [start, end) 之间的字符换成 mask */
	public static String replaceStr(String str, char mask, int start, int end) {
		StringBuilder sb = new StringBuilder(str);
		// start is clamped to 0 and end to the length, so out-of-range bounds don't throw.
		for (int i = Math.max(start, 0); i < end && i < sb.length(); i++) {
			sb.setCharAt(i, mask);
		}
		return sb.toString();
	}

	/** 只显示身份证号码的首尾两位 */
	public static String getCardIdXing(String cardId) {
		if (isNull(cardId)) {
			return cardId;
		}
		// Keeps the first and last character: "123456" becomes "1****6".
		return replaceStr(cardId, '*', 1, cardId.length() - 1);
	}

	/** 保留两位小数 */
	public static String getDoubleTwo(float number) {
		// Float.toString gives the shortest decimal text, so 1.005f becomes "1.005", then "1.01",
		// avoiding binary error.
		return getDoubleTwo(Float.toString(number));
	}

	/** 保留两位小数 */
	public static String getDoubleTwo(String number) {
		// toPlainString avoids exponent form, so "1.0E7" gives "10000000.00"; non-numeric text
		// throws NumberFormatException.
		return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** 金额显示为两位小数 */
	public static String numericToStr(double number) {
		// BigDecimal.valueOf uses the double's shortest text, so 2.675 becomes "2.68".
		return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
