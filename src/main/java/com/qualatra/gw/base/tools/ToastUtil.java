/*
 * Reuses one static Toast built on the application context, so a new message replaces the shown
 * text instead of queuing another toast.
 */
package com.qualatra.gw.base.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast = null;
	
	public static void showToast(Context ctx, String text) {

		if (toast == null) {
			toast = Toast.makeText(ctx.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
}
