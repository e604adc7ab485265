/*
 * Fetches the friend list: build sends an empty JSON object, and parseBody turns the reply into an
 * NIgetFriendListResponse. It reads the required total, then maps each friendList entry to an
 * NITspFriend from its optional friend and location objects. When friendList is absent, total
 * decides between an empty list and null. Any missing required key or wrong type raises a
 * JSONException, which is reported as the inner-error business exception.
 */
package com.qualatra.gw.business.friend.getfriendlist;

import java.util.Date;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.bean.NITspFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NlgetFriendListTask extends NIJsonSyncTask {

    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {

        return new JSONObject();
    }

    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {

        NIgetFriendListResponse response = new NIgetFriendListResponse();

        NIgetFriendListResponseData data = new NIgetFriendListResponseData();
        try{
            // A null body gives a response with no data and mTotal left at 0.
            if (null != resBody) {
            	// total is required whenever a body exists; without it getInt throws and the whole
            	// parse fails.
            	int mTotal = resBody.getInt("total");
            	response.setmTotal(mTotal);
                if(resBody.has("friendList")){
                    JSONArray param = resBody.getJSONArray("friendList");
                    List<NITspFriend> friendList = new ArrayList<NITspFriend>();
                    int size = param.length();
                    for(int i = 0; i < size; i++){
                        JSONObject mData = param.getJSONObject(i);
                        NITspFriend tspFriend = new NITspFriend();
                        // If present, the friend object must hold all five string keys, and phone
                        // fills the mobile field; without it the friend keeps default fields but
                        // is still added.
                        if(mData.has("friend")){
                        	JSONObject contactsData = mData.getJSONObject("friend");
                        	tspFriend.setId(contactsData.getString("id"));
                        	tspFriend.setFriendUserId(contactsData.getString("friendUserId"));
                        	tspFriend.setMobile(contactsData.getString("phone"));
                        	tspFriend.setName(contactsData.getString("name"));
                        	tspFriend.setPinyin(contactsData.getString("pinyin"));
                        }
                        
                        // Once location exists, lon, lat and reportTime are required, while
                        // poiAddress and poiName are optional.
                        if (mData.has("location")) {
                        	JSONObject lastPosData = mData.getJSONObject("location");
                        	tspFriend.setLongitude(lastPosData.getDouble("lon"));
                            tspFriend.setLatitude(lastPosData.getDouble("lat"));
                            if (lastPosData.has("poiAddress")) {
								tspFriend.setPoiAddress(lastPosData.getString("poiAddress"));
							}
                            if (lastPosData.has("poiName")) {
								tspFriend.setPoiName(lastPosData.getString("poiName"));
							}
                            // reportTime is read as milliseconds since the epoch, e.g. 0 gives the
                            // start of 1970 UTC.
                            tspFriend.setReportTime(new Date(lastPosData.getLong("reportTime")));
						}
                        friendList.add(tspFriend);
                    }
                    data.setFriendDatalist(friendList);
                }else{
                	// For example, total 0 with no friendList gives an empty list, while total 3
                	// with no friendList leaves the list null, so callers must handle both.
                	if(mTotal==0){
                		List<NITspFriend> friendList = new ArrayList<NITspFriend>();
                    	data.setFriendDatalist(friendList);
                	}else{
                		data.setFriendDatalist(null);
                	}               	
                }
                // Data is attached only when a body was present.
                response.setData(data);
            }
        }catch(JSONException e){
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
        }
        return response;
    }

}
