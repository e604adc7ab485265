/*
 * Abstract base for JSON requests: each instance gets a fresh common header and a default URL
 * built from the host constants, and subclasses attach their payload through setData.
 */
package com.qualatra.gw.base.bean;

public abstract class NIJsonBaseRequest {

	 //服务器IP
	public static final String LINK_URL = "tsp.example";
	//端口
	public static final int LINK_PORT = 8992;
	//url
	public static final String URL = "https://" + LINK_URL + ":8443/";
	/**
	 * Not final, unlike the constants above, so any assignment changes it for every reader.
	 */
	public static String PORTAL_URL = "http://portal.example/";
	
	// Header
	private NIJsonCommonRequestHeader header = new NIJsonCommonRequestHeader();
	// data
	private NIJsonBaseRequestData data;
	//请求路径
	private String url = URL + "tsp/cherry";
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return header
	 */
	public NIJsonCommonRequestHeader getHeader() {
		return header;
	}

	/**
	 * 
	 * @param header
	 */
	public void setHeader(NIJsonCommonRequestHeader header) {
		this.header = header;
	}

	/**
	 * 
	 * @return data
	 */
	public NIJsonBaseRequestData getData() {
		return data;
	}

	/**
	 * 
	 * @param data
	 */
	protected void setData(NIJsonBaseRequestData data) {
		// Protected so only subclasses can set the payload; data stays null until one does.
		this.data = data;
	}


}
