/*
 * Null-tolerant helpers for strings. They check blankness, equality, letter-and-digit mixes,
 * digits-only text and timestamp format, and they format dates. Map lookups fall back to an empty
 * string, and number parsers fall back to zero instead of throwing.
 */
package com.qualatra.gw.base.tools;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null、空串和只含空白的串都算空
	 */
	public static boolean isEmpty(String str) {
		// trim removes every char at or below the space, so "\t \n" counts as empty, but a string
		// of full-width spaces does not.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 只含字母和数字，且两者都有
	 */
	public static boolean isLetterDigit(String str) {
		// The two lookaheads each need at least one ASCII digit and one ASCII letter, and the
		// class then allows nothing else. So "abc1" passes, while "abc" and "ab_1" fail.
		return str != null && str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]+$");
	}

	public static boolean isLetterAndDigit(String str) {
		return isLetterDigit(str);
	}

	public static boolean isNumeric(String str) {
		// Only unsigned ASCII digits pass, so "-1" and "1.5" fail. There is no length limit, so a
		// passing string can still overflow toInt.
		return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
	}

	/**
	 * 是否为 yyyy-MM-dd HH:mm:ss 格式的时间
	 */
	public static boolean isValidDate(String str) {
		// Null is rejected here before the value reaches TimeUtils.
		return str != null && TimeUtils.isValidDateTime(str);
	}

	/**
	 * 时间格式化为 yyyy-MM-dd HH:mm:ss
	 */
	public static String format(Date date) {
		// Each call builds its own SimpleDateFormat, so concurrent callers share no formatter
		// state. The default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static String getCurrentTime() {
		return format(new Date());
	}

	/**
	 * 取 map 中 key 对应的值，没有时返回空串
	 */
	public static String getMapValue(Map<String, ?> map, String key) {
		Object value = map == null ? null : map.get(key);
		// A null map, a missing key and a null value all give "".
		return value == null ? "" : value.toString();
	}

	public static String objectToString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * 以下转换遇到空串或非数字时返回 0
	 */
	public static double parseNumber(String str) {
		return toDouble(str);
	}

	public static double parseDouble(String str) {
		return toDouble(str);
	}

	public static double toDouble(String str) {
		try {
			// Catching Exception covers both the NullPointerException from trim and
			// NumberFormatException. So " 2.5 " gives 2.5, while null or "abc" gives 0, and a real
			// 0 cannot be told apart from a failure.
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int toInt(String str) {
		try {
			// Out-of-range text such as "3000000000" also throws NumberFormatException and so
			// returns 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long toLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
