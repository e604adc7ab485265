/*
 * Callback interface for browse-map notices, plus a separate notice carrying three strings when a
 * render surface has been created.
 */
package com.qualatra.sdk.mapnavictrl;

/** 引擎的浏览地图通知: notifyId 为 MapNaviCtrl.BMN_*。 */
public interface AppBrowseMapNotifyFn {
	void BrowseMapNotifyCallBack(int appMapNaviCtrl, int notifyId, String strTip);

	void RenderSurfaceCreateFinishNotifyCallBack(String arg0, String arg1, String arg2);
}
