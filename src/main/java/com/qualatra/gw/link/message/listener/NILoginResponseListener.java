/*
 * Callback for a login request: onException receives the NIBusinessException when the request
 * fails, and onSuccess receives the NILoginReqResponse reply.
 */
package com.qualatra.gw.link.message.listener;

import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.link.message.login.NILoginReqResponse;

public interface NILoginResponseListener {
	/**
	 * 当请求失败(异常)时调用
	 * 
	 * @param responseException
	 */
	public abstract void onException(NIBusinessException responseException);

	/**
	 * 成功返回的回执
	 * 
	 * @param rspResponse
	 */
	public abstract void onSuccess(NILoginReqResponse rspResponse);
}
