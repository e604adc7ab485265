package com.qualatra.sdk.mapapi.map;

/** 离线地图状态: type 为 MKOfflineMap.TYPE_*, state 为城市号或错误码。 */
public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
