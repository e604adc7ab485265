/*
 * Adds one text field to NIRspResponse, stored and returned exactly as set.
 */
package com.qualatra.gw.link.message.login;

import com.qualatra.gw.link.message.bean.NIRspResponse;

/**
 * 手机端登录请求返回Response，ok为服务器的应答行
 */
public class NILoginReqResponse extends NIRspResponse {
	private String	ok;

	public String getOk() {
		return ok;
	}

	public void setOk(String ok) {
		this.ok = ok;
	}
}
