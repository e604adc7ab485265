/*
 * Logout request for the phone side, with no fields, typed as NIReqRequest.
 */
package com.qualatra.gw.link.message.logout;

import com.qualatra.gw.link.message.bean.NIReqRequest;

/**
 * 手机端反向注销Request
 */
public class NILogoutReqRequest extends NIReqRequest {

	public NILogoutReqRequest() {

	}
}
