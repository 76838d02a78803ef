/*
 * Thin wrapper over Android Log; String.valueOf logs a null message as the text null.
 */
package com.zb.appupdate;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger {
	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
