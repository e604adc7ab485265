/*
 * Sends a list of black ids for deletion as a JSON body, and returns an empty
 * NIDeleteBlackResponse whatever the reply body holds.
 */
package com.qualatra.gw.business.black.deleteblack;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NlDeleteBlackTask extends NIJsonSyncTask{

	@Override
	public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
		NIDeleteBlackRequest myRequest = (NIDeleteBlackRequest)request;
		try {
			JSONObject data = new JSONObject();
			List<String> ids = myRequest.getData().getIds();
			int size = ids.size();
			JSONArray idsData = new JSONArray();
			// Copies the ids in list order into a JSON array under "idList", so ids [a, b] give
			// {"idList":["a","b"]}; an empty list sends an empty array.
			for(int i=0;i<size;i++){
				idsData.put(ids.get(i));
			}
			data.put("idList",idsData);
			return data;
		} catch (JSONException e) {
			throw new  NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}	
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException{
		// The reply body is not read, so none of its fields reach the returned response.
		return new NIDeleteBlackResponse();
	}
	
}
