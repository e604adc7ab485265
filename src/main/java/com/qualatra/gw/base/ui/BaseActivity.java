/*
 * Base activity that adds each instance to a shared static list when created and removes it when
 * destroyed. It also initialises the HTTP client manager with itself on every creation and offers
 * toast helpers. doExit uses the list to finish every other registered activity.
 */
package com.qualatra.gw.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.qualatra.gw.core.net.NIHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older screens: keeps the open screens so doExit can close them all, and shows
 * toasts.
 */
public class BaseActivity extends Activity {

	/**
	 * Static, so one list serves every subclass. An activity appears only between its
	 * super.onCreate and its super.onDestroy.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activities.add(this);
		// Runs on every screen creation, with the creating activity as the argument.
		NIHttpClientManager.init(this);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	public void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public void showTextToast(int resId, int duration) {
		Toast.makeText(this, resId, duration).show();
	}

	/** 关闭所有页面 */
	public void doExit() {
		// Loops over a copy so that entries removed when finished activities are destroyed cannot
		// disturb the iteration. The calling activity is skipped and stays open.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity != this) {
				activity.finish();
			}
		}
	}
}
