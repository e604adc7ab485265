/*
 * Small static helpers that turn a distance in metres into a short label, check whether this app's
 * process is in the foreground, and move an edit field's cursor to the end of its text.
 */
package com.qualatra.gw.base.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.List;

public class CommonUtils {

	/**
	 * 距离转换，如果小余1000m则返回i（米），大于1000m则返回f（千米）
	 */
	public static String formatDistance(String sDistance) {
		String result = "m";
		// Null or blank input leaves the bare "m"; text that is not a number makes parseFloat
		// throw NumberFormatException.
		if (sDistance != null && TextUtils.isGraphic(sDistance)) {
			Float f = Float.parseFloat(sDistance);
			if (f.floatValue() >= 1000) {
				f = Float.valueOf(f.floatValue() / 1000f);
				// Rounds to one decimal: "1234" gives 1.234, round(12.34) is 12, so the result is
				// "1.2km"; below 1000 the fraction is cut, so "999.9" gives "999m".
				result = Math.round(f * 10) / 10f + "km";
			} else {
				int i = f.intValue();
				result = i + "m";
			}
		}
		return result;
	}
	/**
	 * 判断app是否在前台
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// get package name
		String packageName =context.getPackageName();
		// get active processes
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 输入框光标默认在尾部
	 */
	public static void setEdittextSelection(EditText editText) {
		if (editText != null) {
			editText.setSelection(editText.getText().toString().length());
		}
	}
}
