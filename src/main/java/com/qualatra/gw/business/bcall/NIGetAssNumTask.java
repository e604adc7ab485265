/*
 * Builds the request body and parses the reply for the b-call number query.
 */
package com.qualatra.gw.business.bcall;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NIGetAssNumTask extends NIJsonSyncTask{

	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		 
		// The request is ignored; the body sent is always an empty JSON object.
		return new JSONObject();
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject body)
			throws NIBusinessException {
		NIGetAssNumResponse response = new NIGetAssNumResponse();
		if(body != null){
			try {
				// A missing "b-call" key is only logged, leaving the number null in a response
				// that is still returned.
				response.setmBcallNum(body.getString("b-call"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			
		return response;
	}
}
