/*
 * Callback for reverse-geocoding results, passing the POI together with the geocoder's event
 * value.
 */
package com.qualatra.nimapsdk.listener;

import com.qualatra.nimapsdk.bean.NIPoiInfo;

/**
 * 逆地理编码结果监听，event为ReverseGeocoder.Event的值(2为成功，地址已写入info)。
 */
public interface PoiClickListener {
	void onPoiClick(NIPoiInfo info, int event);
}
