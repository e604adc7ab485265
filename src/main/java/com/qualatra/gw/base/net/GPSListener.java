package com.qualatra.gw.base.net;

public interface GPSListener {
	/**
	 * Speed and direction are -1 when the fix carries none.
	 */
	void onReflashLocation(
	/* 经度 */double exactLongitude,
	/* 纬度 */double exactLatitude,
	/* 精度 */float fAcc,
	/* 方向 */float direct,
	/* 速度 */float speed);
	void onDisable();
	void onFail();
}
