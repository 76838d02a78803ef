package com.zb.appupdate;

/**
 * Null-tolerant string checks; ensureSuffix("a", "/") gives "a/" and leaves "a/" as it is.
 */
public final class StringUtils {
	/** null或空串 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 保证以suffix结尾(s为null时返回suffix) */
	public static String ensureSuffix(String s, String suffix) {
		if (s == null) {
			return suffix;
		}
		return s.endsWith(suffix) ? s : s + suffix;
	}
}
