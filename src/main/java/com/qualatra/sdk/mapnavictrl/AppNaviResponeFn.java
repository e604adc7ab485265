/*
 * Callback interface for a navigation response: a type, match info and an error code.
 */
package com.qualatra.sdk.mapnavictrl;

public interface AppNaviResponeFn {
	void NaviResponeNotifyCallBack(int type, NaviMatchInfo matchInfo, int errCode);
}
