/*
 * Logs errors to Android's log; a null message is logged as "null".
 */
package com.ellaza.mapdal;

import android.util.Log;

/**
 * 引擎日志。
 */
public final class Logger {
	private Logger() {
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
