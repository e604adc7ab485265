package com.qualatra.gw.base.bean;

/**
 * Base for JSON responses: the response header, the parsed data, and the error code and message a
 * service sets when the call fails (0 means success).
 */
public abstract class NIJsonBaseResponse {

	// Header
	private NIJsonCommonResponseHeader header;
	// data
	private NIJsonBaseResponseData data;
	// 错误码
	private int errorCode;
	// 错误信息
	private String errorMsg;

	public NIJsonCommonResponseHeader getHeader() {
		return header;
	}

	public void setHeader(NIJsonCommonResponseHeader header) {
		this.header = header;
	}

	public NIJsonBaseResponseData getData() {
		return data;
	}

	protected void setData(NIJsonBaseResponseData data) {
		this.data = data;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
