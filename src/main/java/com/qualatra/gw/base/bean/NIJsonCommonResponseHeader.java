package com.qualatra.gw.base.bean;

import com.qualatra.gw.base.tools.TimeUtils;


import java.util.Date;

import org.json.JSONObject;

/**
 * Built from a response's short keys c, m, ts, fn and reqUID. Any key that is absent leaves the
 * Java default: 0 for code, null for the rest.
 */
public class NIJsonCommonResponseHeader {

	
	//返回结果标识
	private int code;
	//返回内容
	private String message;
	//响应时间
	private Date timeStamp;
	//功能名称
	private String funcName;
	
	//请求流水标识
	private String reqUID;
	
	public NIJsonCommonResponseHeader(JSONObject res) {
		String c = res.optString("c");
		// optString gives "" when "c" is absent, so code stays 0. A non-numeric value throws
		// NumberFormatException out of the constructor.
		if(!"".equals(c)){
			this.code = Integer.parseInt(String.valueOf(c));
		}
		if(res.has("m")){
			this.message = res.optString("m");
		}
		if(res.has("ts")){
			// "ts" is read with the fourteen-digit pattern yyyyMMddHHmmss, running from year down
			// to seconds.
			this.timeStamp = TimeUtils.parseDate(res.optString("ts"), "yyyyMMddHHmmss");
		}	
		if(res.has("fn")){
			this.funcName = res.optString("fn");
		}
		if(res.has("reqUID")){
			this.reqUID = res.optString("reqUID");
		}
	}
	/**
	 * @return code
	 */
	public int getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * @return message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @return timeStamp
	 */
	public Date getTimeStamp() {
		return timeStamp;
	}
	/**
	 * @param timeStamp the timeStamp to set
	 */
	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
	/**
	 * @return funcName
	 */
	public String getFuncName() {
		return funcName;
	}
	/**
	 * @param funcName the funcName to set
	 */
	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}
	/**
	 * @return reqUID
	 */
	public String getReqUID() {
		return reqUID;
	}
	/**
	 * @param reqUID the reqUID to set
	 */
	public void setReqUID(String reqUID) {
		this.reqUID = reqUID;
	}
	
	
	
	
	
	
}
