/*
 * Wraps the remote version-check and feedback calls for callers through one shared instance. Each
 * method stamps a function name on the request header, runs the matching task, and turns a
 * non-zero header code into a fresh response that carries only that code and message. Callers
 * therefore check the error code on the returned response rather than catching exceptions.
 */
package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.exception.NIBusinessException;

public class NISettingService {
	
	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static NISettingService instance = null;
	public static NISettingService getInstance(){
		if(instance == null){
			instance = new NISettingService();
		}
		return instance;
	}
	public NIcheckVERResponse checkVER(NIcheckVERRequest request){
		NIcheckVERTask task = new NIcheckVERTask();
		NIcheckVERResponse response = null;
		try{
			request.getHeader().setFuncName("GW.M.VER.CHECK");
			response = (NIcheckVERResponse)task.execute(request);
			// Zero means success; any other code is rethrown so the catch below builds the error
			// response.
			if(response.getHeader().getCode() != 0){
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		}catch(NIBusinessException e){
			// A new response is built here, so data parsed from a failed reply is not returned to
			// the caller.
			response = new NIcheckVERResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	public NIfeedBackResponse feedBack(NIfeedBackRequest request){
		NIfeedBackTask task = new NIfeedBackTask();
		NIfeedBackResponse response = null;
		try {
			request.getHeader().setFuncName("GW.M.FEEDBACK.CREATE");
			response = (NIfeedBackResponse) task.execute(request);
			if(response.getHeader().getCode() != 0){
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			// Same as in checkVER: task failures and non-zero codes both end here with only an
			// error code and message.
			response = new  NIfeedBackResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}

}
