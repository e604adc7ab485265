/*
 * A static bridge that forwards the engine's offline-map notifications to one listener; with no
 * listener set, notifications are dropped. Setting a new listener replaces the old one.
 */
package com.qualatra.sdk.citymap;

/** 引擎的离线地图通知转给注册的监听者。 */
public class CityMapNotifyFnAdapter {

	private static CityMapNotifyFn sListener = null;

	public static void setCityMapNotifyListener(CityMapNotifyFn listener) {
		sListener = listener;
	}

	public static void CityMapNotifyCallBack(int cmd, int arg1, int arg2) {
		if (sListener != null) {
			sListener.CityMapNotifyCallBack(cmd, arg1, arg2);
		}
	}
}
