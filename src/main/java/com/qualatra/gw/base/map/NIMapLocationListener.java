/*
 * Single-method callback that receives the NIPoiInfo tied to a location-icon click.
 */
package com.qualatra.gw.base.map;

public interface NIMapLocationListener {
	/**
	 * 点击定位图标事件处理者
	 * */
	public void onLocationClick(NIPoiInfo poiData);
}
