package com.qualatra.sdk.citymap;

import com.qualatra.sdk.mapapi.map.MKOLSearchRecord;

import java.util.ArrayList;

/**
 * 离线城市地图下载的引擎接口 (libnavinfoMapSDK); 进度经 CityMapNotifyFnAdapter 通知。
 */
public class BaseCityMap {

	/** 引擎中的句柄, 由本地方法读写。 */
	public int pCityMap;

	public native void CityMapCreate(String dataPath);
	public native void CityMapDestory();
	/** 开始接收下载通知。 */
	public native void CityMapDownload_Notify();
	/** op: 0 下载, 1 暂停, 4 删除; keep 为 true 时保留已下载数据。 */
	public native boolean CityMapEnumByCode(int cityCode, int op, boolean keep);
	/** 可下载的省、市列表。 */
	public native ArrayList<MKOLSearchRecord> CityMapGetCityList();
}
