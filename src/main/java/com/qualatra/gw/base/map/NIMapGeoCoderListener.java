/*
 * Callback that receives a reverse geocoding result as an NIPoiInfo and an int.
 */
package com.qualatra.gw.base.map;

public interface NIMapGeoCoderListener {
	/**
	 * 逆地理编码结果回调
	 */
	public void onGetReverseGeoCodeResult(NIPoiInfo pois, int i);
}
