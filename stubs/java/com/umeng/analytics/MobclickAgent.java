package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (not served by any registry): the calls the app makes, each
 * written to the log instead of being sent to an analytics service.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	/** The SDK's short name for onEvent. */
	public static void a(Context context, String eventId) {
		onEvent(context, eventId);
	}

	/** Called before the app kills its own process. */
	public static void c(Context context) {
		Log.d(TAG, "kill process");
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end " + page);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context);
	}
}
