/*
 * Receives MapNaviView's notices that its drawing surface was created or destroyed.
 */
package com.qualatra.sdk.frame;

/** 地图绘制表面的创建、销毁通知。 */
public interface SurfaceCreateFinishInterface {
	void SurfaceCreateFinishNotifyCallBack();

	void SurfaceDestroyFinishNotifyCallBack();
}
