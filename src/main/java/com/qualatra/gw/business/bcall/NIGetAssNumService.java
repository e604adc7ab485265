/*
 * Lazily created singleton that runs NIGetAssNumTask synchronously and turns failures into error
 * fields on the returned response instead of throwing.
 */
package com.qualatra.gw.business.bcall;

import com.qualatra.gw.base.exception.NIBusinessException;

public class NIGetAssNumService {
	private static NIGetAssNumService instance = null;
	private NIGetAssNumService(){
	}
	
	public static NIGetAssNumService getInstance(){
		if( instance == null ){
			instance = new NIGetAssNumService();
		}
		return instance;
	}
	

	public NIGetAssNumResponse getAssNum(NIGetAssNumRequest request) {
		NIGetAssNumTask task = new NIGetAssNumTask();
		NIGetAssNumResponse response = null;
		try {
			response = (NIGetAssNumResponse) task.execute(request);
			// Any nonzero header code is rethrown so server errors and task errors share one
			// catch.
			if (response.getHeader().getCode() != 0) {
				throw (new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage()));
			}
		} catch (NIBusinessException e) {
			// The server reply is replaced, so a failed result carries only the error code and
			// message.
			response = new NIGetAssNumResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}

}
