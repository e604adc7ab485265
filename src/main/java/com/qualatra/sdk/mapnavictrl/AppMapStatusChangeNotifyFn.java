/*
 * Callback interface that receives a map handle, a notify code and the engine's MKBaseMapStatus.
 * MapBaseController implements it.
 */
package com.qualatra.sdk.mapnavictrl;

import com.qualatra.sdk.mapshell.MKBaseMapStatus;

/** 引擎的地图状态变化通知。 */
public interface AppMapStatusChangeNotifyFn {
	void MapStatusChangeNotifyCallBack(int pMapNaviCtrl, int nNotifyCode, MKBaseMapStatus baseMapStatus);
}
