package com.qualatra.sdk.mapapi.map;

/** 弹出气泡被点击; barIndex 为被点的图片序号。 */
public interface PopupClickListener {
	void onClickedPopup(int[] barIndex);
}
