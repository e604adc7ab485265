package com.qualatra.sdk.location;

/**
 * NavinfoLocationClient 的定位回调: error 为 0 时 location 有效。
 */
public interface NavinfoLocationListener {

	void onLocationChanged(NavinfoLocation location, int error, String reason);

	void onStatusUpdate(String name, int status, String desc);
}
