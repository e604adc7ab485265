/*
 * Builds the feedback request body from the title, content and type fields, and parses the reply.
 * The reply carries no fields that are read: only an empty data object is attached. Any JSON error
 * while building is reported as an inner-error business exception.
 */
package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NIfeedBackTask extends NIJsonSyncTask{
	@Override
	public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException{
		NIfeedBackRequest myRequest = (NIfeedBackRequest)request;
		try{
			JSONObject body = new JSONObject();
			// Title, content and type are sent under these exact keys.
			body.put("title", myRequest.getData().getTitle());
			body.put("content", myRequest.getData().getContent());
			body.put("type", myRequest.getData().getType());
			return body;	
		}catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}
	@Override
	public NIJsonBaseResponse parseBody(JSONObject body) throws NIBusinessException{
		NIfeedBackResponse response = new NIfeedBackResponse();
		NIfeedBackResponseData data = new NIfeedBackResponseData();
		// The body's contents are ignored; a non-null body only decides whether the empty data
		// object is attached.
		if (body != null) {
			response.setData(data);
		}
		return response;
	}
}
