/*
 * Carries the parameters of a remote command. It extends JsonBaseRequest, so
 * RemoteControlModel.sendCommand can pass it to buildRequestUrl or buildRequestBody. The fields
 * are plain values with getters and setters, and no checks or defaults are applied beyond Java's
 * own.
 */
package com.qualatra.gw.model.haval.control;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 远程控制
 */
public class RemoteControlRequest extends JsonBaseRequest {

	/**
	 * 车架号
	 */
	private String vin;
	/**
	 * Free-form string; ControlCmdCode defines no constants for it.
	 */
	private String cmdCode;
	/**
	 * 远程命令的签名串
	 */
	private String signStr;
	/**
	 * 温度
	 */
	private int temperature;
	/**
	 * These int fields default to 0 when setFlag or setDuration is never called.
	 */
	private int flag;
	private int duration;
	/**
	 * 安全密码
	 */
	private String scyPwd;
	

	public String getCmdCode() {
		return cmdCode;
	}

	public int getDuration() {
		return duration;
	}

	public int getFlag() {
		return flag;
	}

	public String getScyPwd() {
		return scyPwd;
	}

	public String getSignStr() {
		return signStr;
	}

	public int getTemperature() {
		return temperature;
	}

	public String getVin() {
		return vin;
	}

	public void setCmdCode(String cmdCode) {
		this.cmdCode = cmdCode;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setScyPwd(String scyPwd) {
		this.scyPwd = scyPwd;
	}

	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

}
