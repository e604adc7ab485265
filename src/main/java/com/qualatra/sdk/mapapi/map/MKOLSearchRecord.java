/*
 * Plain data record for one offline city: ID, name, type, package size, child cities, plus a
 * keyword and a GeoPoint.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 城市信息
 */
public class MKOLSearchRecord {

	/** 城市ID */
	public int cityID;
	/** 城市名称 */
	public String cityName;

	/** 城市类型 */
	public int cityType;
	/** 城市数据包大小 */
	public double serversize;
	/** 子城市列表 */
	public ArrayList<MKOLSearchRecord> childCities;
	public String keyword = null;
	public GeoPoint geoPt;
	
}
