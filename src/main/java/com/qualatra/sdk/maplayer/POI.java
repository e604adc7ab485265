package com.qualatra.sdk.maplayer;

/** POI 图层中的一个点: 标识、名称、位置 (单位同 GeoPoint) 和图标序号。 */
public class POI {
	public String tag;
	public String name;
	public int lat;
	public int lon;
	public int iconIndex;
}
