/*
 * Holds one vehicle alarm read from a JSON object; the object is built through the static
 * parseJsonObj and then read through getters. Text fields stay null and numeric fields stay 0 when
 * their key is missing.
 */
package com.qualatra.gw.business.message.vehilceabnormal;

import org.json.JSONObject;

/**
 * 车辆异常报警消息
 */
public class NITspMessageAbnormalResponseData {
	private String vin;
	private String alarmType;
	private long alarmTime;
	private double lon;
	private double lat;
	private String speed;
	private String direction;
	private String address;

	/** 由消息的messageData生成，缺少的键取默认值 */
	public static NITspMessageAbnormalResponseData parseJsonObj(JSONObject jobj) {
		// A null argument still returns an object with every field at its default, so callers
		// never get null.
		NITspMessageAbnormalResponseData data = new NITspMessageAbnormalResponseData();
		if (jobj != null) {
			// The null fallback keeps a missing key as null instead of turning it into an empty
			// string.
			data.setVin(jobj.optString("vin", null));
			data.setAlarmType(jobj.optString("alarmType", null));
			data.setAlarmTime(jobj.optLong("alarmTime"));
			// Missing coordinates become 0, which cannot be told apart from a real 0; for example,
			// {"lat":31.2} gives lat 31.2, lon 0, alarmTime 0 and null text fields.
			data.setLon(jobj.optDouble("lon", 0));
			data.setLat(jobj.optDouble("lat", 0));
			data.setSpeed(jobj.optString("speed", null));
			data.setDirection(jobj.optString("direction", null));
			data.setAddress(jobj.optString("address", null));
		}
		return data;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public long getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(long alarmTime) {
		this.alarmTime = alarmTime;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
