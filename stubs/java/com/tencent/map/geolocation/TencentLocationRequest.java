package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK: the update interval and detail level of a request. */
public class TencentLocationRequest {

	private long interval = 10000;
	private int requestLevel = 0;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public TencentLocationRequest setRequestLevel(int requestLevel) {
		this.requestLevel = requestLevel;
		return this;
	}
}
