/*
 * A plain record with public fields and no logic.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/** 底图上被点击的 POI 名称与位置。 */
public class MapPoi {
	public String strText;
	public GeoPoint geoPt;
	public int offset;
}
