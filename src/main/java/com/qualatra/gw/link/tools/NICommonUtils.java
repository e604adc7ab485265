/*
 * Forwards to CommonUtils.isNetworkConnected, so both always give the same answer for a given
 * context.
 */
package com.qualatra.gw.link.tools;

import android.content.Context;

import com.qualatra.gw.base.tool.CommonUtils;

/**
 * 消息通道工具类
 */
public class NICommonUtils {
	/**
	 * @return true:有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		return CommonUtils.isNetworkConnected(context);
	}
}
