package com.qualatra.gw.model.base.http;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;

import java.io.Serializable;

/**
 * 网络请求公共请求头
 * 
 */
public class JsonCommonRequestHeader implements Serializable {

	/**
	 * 功能版本号
	 */
	private String funcVersion = "0202";
	/**
	 * 请求版本号
	 */
	private String version = "1.0";
	/**
	 * 请求时间戳
	 */
	private String timeStamp = TimeUtils.formatNow("yyyyMMddHHmmssSSS");
	/**
	 * 功能名称
	 */
	private String funcName;
	/**
	 * 访问令牌
	 */
	private String tokenId = AppConfig.getInstance().getTokenId();
	/**
	 * 国际化信息
	 */
	private String i18n;

	/**
	 * 请求来源
	 */
	private String requestSource = "2";

	/**
	 * 品牌类型
	 */
	private String brandType = "ExampleBrand";

	/**
	 * 获取请求的功能名称
	 * 
	 * @return 请求的功能名称
	 */
	public String getFuncName() {
		return funcName;
	}

	/**
	 * 获取功能版本名称
	 * 
	 * @return 功能版本名称
	 */
	public String getFuncVersion() {
		return funcVersion;
	}

	/**
	 * 获取国际化信息
	 * 
	 * @return 国际化信息
	 */
	public String getI18n() {
		return i18n;
	}

	/**
	 * 获取请求来源
	 *
	 * @return 请求来源
	 */
	public String getRequestSource() {
		return requestSource;
	}

	/**
	 * 获取请求时间戳
	 * 
	 * @return 请求时间戳
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * 获取当前访问令牌
	 * 
	 * @return 当前访问令牌
	 */
	public String getTokenId() {
		return tokenId;
	}

	/**
	 * 获取当前版本信息
	 * 
	 * @return 当前版本信息
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 设置请求功能名称
	 * 
	 * @param funcName
	 *            功能名称
	 */
	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	/**
	 * 设置功能版本号
	 * 
	 * @param funcVersion
	 *            功能版本号
	 */
	public void setFuncVersion(String funcVersion) {
		this.funcVersion = funcVersion;
	}

	/**
	 * 设置国际化信息
	 * 
	 * @param i18n
	 *            国际化信息
	 */
	public void setI18n(String i18n) {
		this.i18n = i18n;
	}

	/**
	 * 设置请求来源
	 *
	 * @param requestSource 请求来源
	 */
	public void setRequestSource(String requestSource) {
		this.requestSource = requestSource;
	}

	/**
	 * 设置时间戳
	 * 
	 * @param timeStamp
	 *            时间戳 格式:yyyyMMddHHmmssSSS
	 */
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * 设置用户Token
	 * 
	 * @param tokenId
	 *            当前用户Token
	 */
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	/**
	 * 设置版本号
	 * 
	 * @param version
	 *            当前版本号
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Builds the header JSON by plain concatenation. Values are inserted unescaped, so they must
	 * not contain a quote or backslash. Null fields such as funcName or i18n appear as the text
	 * "null" inside quotes. Output looks like
	 * {"fv":"0202","v":"1.0","ts":"...","fn":...,"brandType":"..."}.
	 */
	@Override
	public String toString() {
		// Calling toString changes state. It replaces any token set through setTokenId with the
		// current one from AppConfig, and turns an empty one into "".
		tokenId = AppConfig.getInstance().getTokenId();
		if (StringUtils.isEmpty(tokenId))
			tokenId = "";
		String json = "{\"fv\":\"" + this.funcVersion + "\",";
		json += "\"v\":\"" + this.version + "\",";
		// ts is reparsed and reformatted with the same 17-digit pattern, so a value from
		// setTimeStamp must follow yyyyMMddHHmmssSSS.
		json += "\"ts\":\""
				+ TimeUtils.parseAndFormat(timeStamp, "yyyyMMddHHmmssSSS")
				+ "\",";
		json += "\"fn\":\"" + this.funcName + "\",";
		json += "\"tk\":\"" + this.tokenId + "\",";
		json += "\"i18n\":\"" + this.i18n + "\",";
		json += "\"rs\":\"" + this.requestSource + "\",";
		json += "\"brandType\":\"" + this.brandType + "\"";
		return json + "}";
	}

}
