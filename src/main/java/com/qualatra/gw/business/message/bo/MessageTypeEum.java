/*
 * Message kinds, each paired with a type key string and the numeric code stored as
 * MESSAGE_INFO.TYPE.
 */
package com.qualatra.gw.business.message.bo;

public enum MessageTypeEum {
	/**
	 * Codes are strings and do not follow declaration order: VEHICLE_TEMP's "100" sits between
	 * "20" and "21". Use getCode, never ordinal(), to map to stored values.
	 */
	REQUEST_LOCATION("MESSAGE_TYPE_REQUEST_POSITION", "11"), FRIEND_LOCATION("MESSAGE_TYPE_FRIEND_POSITION", "12"), SEND_TO_CAR(
			"MESSAGE_TYPE_SEND_TO_CAR", "13"), CONTROL_RESULT(
			"MESSAGE_TYPE_REMOTE_RESULT", "14"), ELEC_FENCE(
			"MESSAGE_TYPE_ELECFENCE", "15"), DIAGNOSIS(
			"MESSAGE_TYPE_DIAGNOSIS", "16"), VEHICLE_ABNORMAL(
			"MESSAGE_TYPE_VEHICLE_ABNORMAL", "17"), MAINTANCE(
			"MESSAGE_TYPE_MAINTANCE", "18"), REGULAR_VEHICLE_STATUS(
			"MESSAGE_TYPE_REGULAR_STATUS", "19"), VEHICLE_STATUS(
			"MESSAGE_TYPE_VEHICLE_STATUS", "20"), VEHICLE_TEMP(
			"MESSAGE_TYPE_VEHICLE_TEMP", "100"), TO_BE_CONTINUE(
			"MESSAGE_TYPE_TO_BE_CONTINUE", "21"), OLD_SYSTEM("OLD_SYSTEM", "22");// 旧的历史消息展示

	private String typeString;
	private String idx;

	MessageTypeEum(String type, String index) {
		this.typeString = type;
		this.idx = index;
	}

	/**
	 * Returns the stored code; for example, CONTROL_RESULT gives "14", the value
	 * UPDATE_REMOTERESULT_MESSAGE_INFO filters on.
	 */
	public String getCode() {
		return this.idx;
	}

	/**
	 * Returns the key string, for example "MESSAGE_TYPE_REMOTE_RESULT" for CONTROL_RESULT.
	 */
	public String getType() {
		return typeString;
	}

}
