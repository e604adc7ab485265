/*
 * Callback telling the owner when the map has finished loading and is shown, and when it is
 * hidden.
 */
package com.qualatra.nimapsdk.listener;

/**
 * 地图显示(加载完成)与隐藏监听。
 */
public interface ShowHideListener {
	void onShow();

	void onHide();
}
