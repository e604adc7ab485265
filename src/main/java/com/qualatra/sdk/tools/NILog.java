/*
 * Static wrapper that passes error messages straight to android.util.Log.e.
 */
package com.qualatra.sdk.tools;

import android.util.Log;

/** SDK 日志。 */
public class NILog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
