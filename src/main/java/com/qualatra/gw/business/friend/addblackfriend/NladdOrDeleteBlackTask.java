/*
 * Serializes a black-list request into a JSON object with one friend entry, and reads the reply's
 * friend entry back into an NITspFriend. The mobile field is mapped to the phone key in both
 * directions. A JSONException in either direction becomes an NIBusinessException with the
 * INNER_ERROR code and its message.
 */
package com.qualatra.gw.business.friend.addblackfriend;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.bean.NITspFriend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 黑白名单管理任务
 */
public class NladdOrDeleteBlackTask extends NIJsonSyncTask{
	
	/**
	 * Requires non-null request data and contacts; only non-null fields are written, so a friend
	 * with just id and name set produces a friend object holding only those two keys.
	 */
	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NIaddOrDeleteBlackRequest myRequest = (NIaddOrDeleteBlackRequest) request;
		JSONObject data;
		try {
			data = new JSONObject();
			NITspFriend contacts = myRequest.getData().getContacts();
			JSONObject jsonData = new JSONObject();
			if(contacts.getId()!= null){
				jsonData.put("id",contacts.getId());
			}
			if(contacts.getFriendUserId()!= null){
				jsonData.put("friendUserId", contacts.getFriendUserId());
			}
			if(contacts.getMobile()!= null){
				jsonData.put("phone",contacts.getMobile());
			}
			if(contacts.getName()!= null){
				jsonData.put("name", contacts.getName());
			}
			if(contacts.getPinyin()!= null){
				jsonData.put("pinyin",contacts.getPinyin());
			}
			data.put("friend",jsonData);
			return data;
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}

		
	}

	/**
	 * A null body or a reply without a friend key gives a response whose contacts stay null;
	 * inside friend, each absent key leaves that field unset.
	 */
	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		NIaddOrDeleteBlackResponse response = new NIaddOrDeleteBlackResponse();
		JSONObject jsonData;
		if(resBody != null){
			try {
				if (resBody.has("friend")) {
					jsonData = resBody.getJSONObject("friend");
					NITspFriend contacts = new NITspFriend();
					if(jsonData.has("id") ){
						contacts.setId(jsonData.getString("id"));
					}
					if(jsonData.has("friendUserId") ){
						contacts.setFriendUserId(jsonData.getString("friendUserId"));
					}
					if(jsonData.has("phone") ){
						contacts.setMobile(jsonData.getString("phone"));
					}
					if(jsonData.has("name") ){
						contacts.setName(jsonData.getString("name"));
					}
					if(jsonData.has("pinyin") ){
						contacts.setPinyin(jsonData.getString("pinyin"));
					}
					response.setContacts(contacts);
				}
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
						NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return response;
	}

	
}
