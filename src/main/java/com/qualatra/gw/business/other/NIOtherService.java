/*
 * Service layer for miscellaneous gateway calls. Each method stamps the request header with a
 * function name, runs a new task object on the request and returns a typed response. A non-zero
 * header code, or an NIBusinessException thrown by the task, is replaced by a new response that
 * carries errorCode and errorMsg, so callers branch on getErrorCode rather than catching.
 */
package com.qualatra.gw.business.other;

import android.graphics.Bitmap;

import com.qualatra.gw.base.exception.NIBusinessException;

public class NIOtherService {
	/**
	 * Lazily created shared instance. It is the class's only state, so calls do not affect each
	 * other.
	 */
	private static NIOtherService instance = null;
	
	public static NIOtherService getInstance() {
		if (instance == null) {
			instance = new NIOtherService();
		}
		return instance;
	}
	
	
	
	public NIgetCarLastTrackResponse getCarLastTrack(NIgetCarLastTrackRequest request){
		NIgetCarLastTrackTask task = new NIgetCarLastTrackTask();
		NIgetCarLastTrackResponse response = null;
		try {
			request.getHeader().setFuncName("GW.M.GET_LAST_POINT");
			response = (NIgetCarLastTrackResponse) task.execute(request);
			// Example: a header code of 5 with message m is rethrown and caught below, giving a
			// new response with errorCode 5 and errorMsg m; the body of the original response is
			// dropped.
			if(response.getHeader().getCode() != 0){
				throw new NIBusinessException(response.getHeader().getCode(),response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NIgetCarLastTrackResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	
	/**
	 * 短网址生成
	 */
	public NItinyUrlCreateResponse tinyUrlCreate(NItinyUrlCreateRequest request){
		NItinyUrlCreateTask task = new NItinyUrlCreateTask();
		NItinyUrlCreateResponse response = null;
		try {
			request.getHeader().setFuncName("GW.M.CREATE_SHORT_URL");
			response = (NItinyUrlCreateResponse) task.execute(request);
			if(response.getHeader().getCode() != 0){
				throw new NIBusinessException(response.getHeader().getCode(),response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NItinyUrlCreateResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	/**
	 * 短网址查询
	 */
	public NItinyUrlQueryResponse tinyUrlQuery(NItinyUrlQueryRequest request){
		NItinyUrlQueryTask task = new NItinyUrlQueryTask();
		NItinyUrlQueryResponse response = null;
		try {
			request.getHeader().setFuncName("GW.M.QUERY_LONG_URL");
			response = (NItinyUrlQueryResponse) task.execute(request);
			if(response.getHeader().getCode() != 0){
				throw new NIBusinessException(response.getHeader().getCode(),response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NItinyUrlQueryResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	/**
	 * 获取图片
	 */
	public Bitmap getImage(String fileId){
		return null;
	}
	
}
