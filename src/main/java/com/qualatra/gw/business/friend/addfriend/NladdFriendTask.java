/*
 * Serializes an add-friend request into a JSON object whose friend entry holds name and phone. It
 * copies the reply's friend entry onto the flat fields of NIaddFriendResponse, and JSON errors
 * become an INNER_ERROR NIBusinessException.
 */
package com.qualatra.gw.business.friend.addfriend;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 添加好友任务
 */
public class NladdFriendTask extends NIJsonSyncTask {

	/**
	 * The telNo value goes out under the phone key; both values are put without null checks, and
	 * org.json's put with a null value removes the key instead of storing it.
	 */
	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NIaddFriendRequest myRequest = (NIaddFriendRequest) request;
		JSONObject data;
		JSONObject jsonData;
		try {
			data = new JSONObject();
			jsonData = new JSONObject();
			jsonData.put("name", myRequest.getData().getName());
			jsonData.put("phone", myRequest.getData().getTelNo());
			data.put("friend", jsonData);
			return data;
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}

	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		NIaddFriendResponse response = new NIaddFriendResponse();
		JSONObject jsonData;
		if(resBody != null){
			try {
				if (resBody.has("friend")) {
					jsonData = resBody.getJSONObject("friend");
					if (jsonData != null) {
						// All five keys are read with getString, so a reply whose friend entry
						// lacks any one of them raises JSONException and ends as INNER_ERROR
						// rather than a partly filled response.
						response.setId(jsonData.getString("id"));
						response.setFriendUserId(jsonData.getString("friendUserId"));
						response.setMobile(jsonData.getString("phone"));
						response.setName(jsonData.getString("name"));
						response.setPinyin(jsonData.getString("pinyin"));
					}
				}
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
						NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return response;
	}
}
