/*
 * Builds deep-link URIs for two external map apps and starts each with an explicit package.
 * Callers should check isAppInstalled first, because start calls startActivity directly and an
 * absent package makes it throw ActivityNotFoundException.
 */
package com.qualatra.gw.view.map.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调用手机上的地图应用：高德地图导航、百度地图路线规划。
 */
public class APPUtil {
	private static final String AMAP_PACKAGE = "com.autonavi.minimap";
	private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed; that
	 * exception becomes false.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 高德地图从当前位置导航到to */
	public static void openNavigation(Context context, Location from, Location to) {
		// Only the destination's name, latitude and longitude go into the link; the name is
		// URL-encoded so spaces or ampersands cannot break the query.
		Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName() + "&poiname="
				+ Uri.encode(to.getName()) + "&lat=" + to.getLat() + "&lon=" + to.getLon() + "&dev=0&style=2");
		start(context, uri, AMAP_PACKAGE);
	}

	/** 百度地图规划from到to的驾车路线 */
	public static void openRoutePlanning(Context context, Location from, Location to) {
		// Both points are sent as latlng plus an encoded name, and coord_type=gcj02 tells the app
		// to read the coordinates as GCJ-02.
		Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + from.getLat() + "," + from.getLon() + "|name:"
				+ Uri.encode(from.getName()) + "&destination=latlng:" + to.getLat() + "," + to.getLon() + "|name:"
				+ Uri.encode(to.getName()) + "&mode=driving&coord_type=gcj02");
		start(context, uri, BAIDU_PACKAGE);
	}

	private static void start(Context context, Uri uri, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(packageName);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
