/*
 * Callback interface that receives each navigation update as a NaviInfo, together with a status
 * code and an event code.
 */
package com.qualatra.sdk.naviapi;

public interface NavigationListener {
	void onNavigationListener(int status, NaviInfo data, int event);
}
