/*
 * Empty logout response type, handed to NILogoutResponseListener.onSuccess.
 */
package com.qualatra.gw.link.message.logout;

import com.qualatra.gw.link.message.bean.NIRspResponse;

/**
 * 手机端注销请求返回Response
 */
public class NILogoutRspResponse extends NIRspResponse {

	public NILogoutRspResponse() {

	}
}
