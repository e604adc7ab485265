/*
 * Converts dp values to whole pixels using the display density; dp2px is the same call.
 */
package com.qualatra.gw.base.tools;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 is 4.5, plus
		// 0.5 is 5.0, and the cast gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}
}
