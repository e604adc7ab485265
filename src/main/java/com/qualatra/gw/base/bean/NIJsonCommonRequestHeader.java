package com.qualatra.gw.base.bean;

import com.qualatra.gw.base.app.NIAppContext;

import java.util.Date;

/**
 * Common header for outgoing requests. funcVersion, version and requestSource start with fixed
 * defaults; funcName and i18n stay null until set.
 */
public class NIJsonCommonRequestHeader {

	// 功能名称
	private String funcName;
	// 功能版本
	private String funcVersion = "0201";
	// 传递时间
	private Date timeStamp;
	// 版本
	private String version = "1.0";
	// 上下文语言环境
	private String i18n;
	// 令牌ID
	private String tokenId;
	//请求来源
	private String requestSource = "2";

	/**
	 * The timestamp and token are captured once, here. A header kept and sent later still carries
	 * its creation time and whatever NIAppContext.getSessionID() returned at that moment.
	 */
	public NIJsonCommonRequestHeader(){
		timeStamp = new Date();
		tokenId = NIAppContext.getSessionID();
	}

	/**
	 * @return funcVersion
	 */
	public String getFuncVersion() {
		return funcVersion;
	}

	/**
	 * @param funcVersion
	 *            the funcVersion to set
	 */
	public void setFuncVersion(String funcVersion) {
		this.funcVersion = funcVersion;
	}

	/**
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return timeStamp
	 */
	public Date getTimeStamp() {
		return timeStamp;
	}

	/**
	 * @param timeStamp
	 *            the timeStamp to set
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
	 * @param funcName
	 *            the funcName to set
	 */
	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	/**
	 * 获取令牌ID
	 * 
	 * @return tokenId 令牌ID
	 */
	public String getTokenId() {
		return tokenId;
	}

	/**
	 * 设置令牌ID
	 * 
	 * @param tokenId
	 *            令牌ID
	 */
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	/**
	 * 取得上下文语言环境
	 * 
	 * @return
	 */
	public String getI18n() {
		return i18n;
	}

	/**
	 * コンテキスト言語環境を指定
	 * 
	 * @param i18n
	 */
	public void setI18n(String i18n) {
		this.i18n = i18n;
	}
	public String getRequestSource() {
		return requestSource;
	}

	public void setRequestSource(String requestSource) {
		this.requestSource = requestSource;
	}
	
	
}
