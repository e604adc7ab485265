/*
 * Vehicle-status service event of type 262 with one int code, which stays 0 until setCode runs.
 */
package com.qualatra.gw.event.service;

/**
 * 获取车辆状态服务处理返回事件
 * 
 *
 */
public class GetVehicleStatusEvent extends BaseEvent {
	
	private int code;
	
	@Override
	protected void initEventType() {
		eventType = 262;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
