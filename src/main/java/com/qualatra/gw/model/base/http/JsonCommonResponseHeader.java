/*
 * Keeps the parsed common response header: status code, message, function name and request time.
 * The JSONObject constructor fills these only from the keys that are present. Absent keys leave
 * code at 0 and the other fields null.
 */
package com.qualatra.gw.model.base.http;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.base.tools.TimeUtils;

import java.util.Date;

/**
 * 网络请求公共响应头
 * 
 */
public class JsonCommonResponseHeader {

	private int code;
	private String message;
	private String funcName;
	private Date requestTimeStamp;

	public JsonCommonResponseHeader() {

	}

	/**
	 * Reads the short keys "c", "m", "fn" and "reqTs". Each field is assigned only when its key
	 * exists, so a partial header still builds.
	 */
	public JsonCommonResponseHeader(JSONObject header) {
		// The value goes through its string form before parsing, so "200" and 200 both give 200. A
		// value that is not an integer throws NumberFormatException.
		if (header.containsKey("c"))
			this.code = Integer.parseInt(String.valueOf(header.getString("c")));
		if (header.containsKey("m"))
			this.message = header.getString("m");
		if (header.containsKey("fn"))
			this.funcName = header.getString("fn");
		// The pattern here stops at seconds, while the request header's timestamp includes
		// milliseconds.
		if (header.containsKey("reqTs"))
			this.requestTimeStamp = TimeUtils.parseDate(header
					.getString("reqTs"), "yyyyMMddHHmmss");
	}

	public int getCode() {
		return code;
	}

	public String getFuncName() {
		return funcName;
	}

	public String getMessage() {
		return message;
	}

	public Date getRequestTimeStamp() {
		return requestTimeStamp;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRequestTimeStamp(Date requestTimeStamp) {
		this.requestTimeStamp = requestTimeStamp;
	}

}
