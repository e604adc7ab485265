/*
 * Converts a long-link lookup to and from JSON. build sends the short link under tinyUrl, and
 * parseBody reads srcUrl back. JSON errors in either direction become an NIBusinessException with
 * INNER_ERROR.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NItinyUrlQueryTask extends NIJsonSyncTask {

	
	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NItinyUrlQueryRequest myRequest = (NItinyUrlQueryRequest)request;
		try {
			JSONObject data =new JSONObject();
			data.put("tinyUrl",myRequest.getData().getTinyUrl());
			return data;
		} catch (JSONException e) {
			
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		
		// A null body gives a response with no data set. A body without srcUrl makes getString
		// throw, which is reported as INNER_ERROR instead.
		NItinyUrlQueryResponse response = new NItinyUrlQueryResponse();
		NItinyUrlQueryResponseData data = new NItinyUrlQueryResponseData();
		if(resBody != null){
			try {
				data.setSrcUrl(resBody.getString("srcUrl"));
				response.setData(data);
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return response;
	}

}
