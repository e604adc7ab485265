/*
 * Holds an error code, an error message and the parsed response header. Installing a header
 * through setHeader also copies its code and message into the error fields.
 */
package com.qualatra.gw.model.base.http;

/**
 * 通用响应对象
 * 
 */
public abstract class JsonBaseResponse {

	/**
	 * 错误码
	 */
	private int errorCode;
	/**
	 * 错误信息
	 */
	private String errorMsg;
	/**
	 * 响应头
	 */
	private JsonCommonResponseHeader header;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * 获取当前响应头
	 * 
	 * @return 获取当前响应头
	 */
	public JsonCommonResponseHeader getHeader() {
		return header;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * 设置响应头
	 * 
	 * @param header
	 *            响应头
	 */
	public void setHeader(JsonCommonResponseHeader header) {
		// The error fields are taken from the header so callers can read them directly. A null
		// header throws a NullPointerException here, before any field is changed.
		this.errorCode = header.getCode();
		this.errorMsg = header.getMessage();
		this.header = header;
	}
}
