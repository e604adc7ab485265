/*
 * Converts a short-link create request to and from JSON. build sends the long link under srcUrl,
 * and parseBody reads tinyUrl back. JSON errors in either direction become an NIBusinessException
 * with INNER_ERROR.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NItinyUrlCreateTask extends NIJsonSyncTask {

	
	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NItinyUrlCreateRequest myRequest = (NItinyUrlCreateRequest)request;
		try {
			JSONObject data =new JSONObject();
			data.put("srcUrl",myRequest.getData().getSrcUrl());
			return data;
		} catch (JSONException e) {
			
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		
		// A null body gives a response with no data set. A body without tinyUrl makes getString
		// throw, which is reported as INNER_ERROR rather than as an empty link.
		NItinyUrlCreateResponse response = new NItinyUrlCreateResponse();
		NItinyUrlCreateResponseData data = new NItinyUrlCreateResponseData();
		if(resBody != null){
			try {
				data.setTinyUrl(resBody.getString("tinyUrl"));
				response.setData(data);
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return response;
	}


}
