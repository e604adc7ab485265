/*
 * Builds the body for asking a friend's location and parses the reply. build reads the request's
 * data and writes description, friendUserId and the s2c flag. parseBody ignores the reply and
 * returns a new NIcarLocationRequestResponse.
 */
package com.qualatra.gw.business.friend.locationrequest;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NlcarLocationRequestTask extends NIJsonSyncTask {

    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {

        NIcarLocationRequestRequest myRequest = (NIcarLocationRequestRequest)request;

        try{
            JSONObject data = new JSONObject();
            // In org.json, putting a null value removes the key, so a null description or user id
            // is left out of the body.
            data.put("description", myRequest.getData().getRqDesc());
            data.put("friendUserId", myRequest.getData().getRpUserId());
            // The flag goes out as a string, not a JSON boolean, with true as "1" and false as
            // "0".
            if(myRequest.getData().isS2c()){
            	data.put("s2c", "1");
            }else{
            	data.put("s2c", "0");
            }            
            return data;
        }catch(JSONException e){
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
        NIcarLocationRequestResponse response = new NIcarLocationRequestResponse();
        return response;
    }

}
