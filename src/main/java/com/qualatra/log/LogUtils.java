/*
 * Forwards messages to android.util.Log at error, verbose, info or debug level while a single
 * static flag, on at start, allows it; a null or empty tag becomes "LogUtils", and log and d are
 * aliases of debug.
 */
package com.qualatra.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志记录类
 * @note 根据系统是否打开日志开关，记录日志
 */
public class LogUtils {
	private static boolean enabled = true;

	/**
	 * FileLogger.setEnabled sets this flag through its second argument.
	 */
	public static void setEnabled(final Boolean enabled) {
		LogUtils.enabled = enabled;
	}
	
	public static void error(final String tag, final String msg) {
		if (enabled) {
			Log.e(TextUtils.isEmpty(tag) ? "LogUtils" : tag, msg);
		} 
	}
	
	public static void verbose(final String tag, final String msg) {
		if (enabled) {
			Log.v(TextUtils.isEmpty(tag) ? "LogUtils" : tag, msg);
		} 
	}
	
	public static void info(final String tag, final String msg) {
		if (enabled) {
			Log.i(TextUtils.isEmpty(tag) ? "LogUtils" : tag, msg);
		} 
	}
	
	public static void log(final String tag, final String msg) {
		debug(tag, msg);
	}

	public static void d(final String tag, final String msg) {
		debug(tag, msg);
	}

	public static void debug(final String tag, final String msg) {
		if (enabled) {
			Log.d(TextUtils.isEmpty(tag) ? "LogUtils" : tag, msg);
		} 
	}
}
