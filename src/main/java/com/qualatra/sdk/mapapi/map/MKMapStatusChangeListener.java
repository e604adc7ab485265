package com.qualatra.sdk.mapapi.map;

/** 地图状态 (缩放、旋转、俯视、中心) 变化。 */
public interface MKMapStatusChangeListener {
	void onMapStatusChange(MKMapStatus mapStatus);
}
