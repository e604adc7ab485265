/*
 * Lazy singleton that fetches message details by running NICherryMessageTask. The synchronized
 * getInstance stops concurrent first calls from creating two instances.
 */
package com.qualatra.gw.business.message.cherrymessage;

import com.qualatra.gw.base.exception.NIBusinessException;

public class NICherryMessageService {
	
	private static NICherryMessageService niCherryMessageService;
	
	private NICherryMessageService(){		
	}
	
	public static synchronized NICherryMessageService getInstance(){
		if(niCherryMessageService == null){
			niCherryMessageService = new NICherryMessageService();
		}
		return niCherryMessageService;
	}
	
	public NICherryMessageResponse getDetailMessageList(NICherryMessageRequest request) {
		NICherryMessageTask task = new NICherryMessageTask();
		NICherryMessageResponse response = null;
		try {
			// The header must be non-null, and the caller's own request is changed here.
			request.getHeader().setFuncName("GW.M.GET_MESSAGE_LIST");
			response = (NICherryMessageResponse) task.execute(request);
			// A null task result is passed back as null.
			if (response == null) {
				return null;
			} else if (response.getHeader().getCode() != 0) {
				// A nonzero code is thrown and caught just below, so the error comes back as a new
				// response that carries only the code and message.
				throw new  NIBusinessException(response.getHeader().getCode(),
						response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NICherryMessageResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	 
	}

}
