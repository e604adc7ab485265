/*
 * Holds what a feedback submission carries: the message content, a phone number and device details
 * (an integer os code, device model, OS version and app version), as plain properties over
 * JsonBaseRequest. FeedbackModel builds a URL or a JSON body from it.
 */
package com.qualatra.gw.model.mine.feedback;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * <pre>
 * 反馈请求.
 * 
 * </pre>
 */
public class FeedbackRequest extends JsonBaseRequest{

	private String content;
	private String phone;
	/**
	 * Unlike the other fields this is an int, so an unset value reads as 0, not null.
	 */
	private int os;
	private String model;
	private String osVersion;
	private String appVersion;
	
	public String getAppVersion() {
		return appVersion;
	}
	public String getContent() {
		return content;
	}
	public String getModel() {
		return model;
	}
	public int getOs() {
		return os;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public String getPhone() {
		return phone;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setOs(int os) {
		this.os = os;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
