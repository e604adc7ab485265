/*
 * A lazily created singleton runs NIsendToCarTask synchronously and turns any nonzero header code
 * into an NIBusinessException, so server error codes and exceptions thrown by the task both end in
 * the same catch block.
 */
package com.qualatra.gw.business.map.navigate;

import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.business.bean.NIFunctionIDConstants;
import com.qualatra.gw.business.message.sendtocar.NIsendToCarRequest;
import com.qualatra.gw.business.message.sendtocar.NIsendToCarResponse;
import com.qualatra.gw.business.message.sendtocar.NIsendToCarTask;

/**
 * 一键导航：把目的地发送到好友的车上。失败时返回只带错误码和信息的应答。
 */
public class NINavigateService {

	private static NINavigateService service;

	private NINavigateService() {
	}

	/**
	 * synchronized, so two threads calling at once cannot create two instances.
	 */
	public static synchronized NINavigateService getInstance() {
		if (service == null) {
			service = new NINavigateService();
		}
		return service;
	}

	/** 发送到车 */
	public NIsendToCarResponse send2car(NIsendToCarRequest request) {
		NIsendToCarResponse response;
		try {
			// Writes the function name into the caller's own request header, so the same request
			// object leaves this call with SEND_TO_CAR set.
			request.getHeader().setFuncName(NIFunctionIDConstants.SEND_TO_CAR);
			response = (NIsendToCarResponse) new NIsendToCarTask().execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NIsendToCarResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
}
