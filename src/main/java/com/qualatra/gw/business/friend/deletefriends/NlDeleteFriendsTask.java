/*
 * Builds the delete-friends request body and parses its reply. build casts the request to
 * NIDeleteFriendsRequest, so any other request type fails with ClassCastException, then turns the
 * id list into a JSON object with one idList array. parseBody ignores the reply and returns an
 * empty NIDeleteFriendsResponse.
 */
package com.qualatra.gw.business.friend.deletefriends;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NlDeleteFriendsTask extends NIJsonSyncTask {

    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
        // If the data or its list is null, a NullPointerException comes from here or from size()
        // and is not turned into an NIBusinessException.
        List<String> tspDataList = ((NIDeleteFriendsRequest)request).getData().getTspDeleteFriendsList();
        try{
            JSONObject data = new JSONObject();
            JSONArray mArraylist = new JSONArray();
            int size = tspDataList.size();
            for(int i = 0; i < size; i++){
                JSONObject paramData = new JSONObject();
                paramData.put("id", tspDataList.get(i));
                // Ids go in as plain strings in list order, e.g. ["a","b"] gives
                // {"idList":["a","b"]}, and an empty list gives an empty array.
                mArraylist.put(tspDataList.get(i));
            }
            data.put("idList",mArraylist);
            return data;
        }catch(JSONException e){
            // Any JSON error is reported as the generic inner-error business code with its
            // message.
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
        NIDeleteFriendsResponse response = new NIDeleteFriendsResponse();
        return response;
    }

}
