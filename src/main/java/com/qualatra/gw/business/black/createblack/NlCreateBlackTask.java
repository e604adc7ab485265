/*
 * Turns a create-black request into a JSON body holding one "black" object, and turns the reply
 * body back into a NICreateBlackResponse, by implementing the build and parseBody hooks of
 * NIJsonSyncTask. A JSONException on either side becomes an INNER_ERROR NIBusinessException.
 */
package com.qualatra.gw.business.black.createblack;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NlCreateBlackTask extends NIJsonSyncTask{

	@Override
	public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast requires callers to pass a NICreateBlackRequest; any other subclass throws
		// ClassCastException here.
		NICreateBlackRequest myRequest = (NICreateBlackRequest)request;
		try {
			JSONObject data = new JSONObject();
			data.put("black", myRequest.getData().getBlack().toOpenUIPData());
			return data;
		} catch (JSONException e) {
			throw new  NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}	
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException{
		NICreateBlackResponse response = new NICreateBlackResponse();
		// A null body, or one without a "black" key, yields a response whose black was never set.
		if(resBody != null){
			try {
				if(resBody.has("black")){
					JSONObject blackData = resBody.getJSONObject("black");
					NIBlack black = new NIBlack();
					black.toEntity(blackData);
					response.setBlack(black);
				}
			} catch (JSONException e) {
				throw new  NIBusinessException(NIBusinessConstant.INNER_ERROR,
						NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return response;
	}
	
}
