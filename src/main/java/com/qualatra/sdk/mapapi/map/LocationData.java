package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/** 我的位置: 坐标、精度 (米)、速度 (米/秒) 和方向 (度)。 */
public class LocationData {
	public GeoPoint pt;
	public float accuracy;
	public float speed;
	public float direction;
}
