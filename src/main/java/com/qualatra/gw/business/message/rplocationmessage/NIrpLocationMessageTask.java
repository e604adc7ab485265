/*
 * Turns a location request into its JSON body and maps the reply to a response. The request must
 * be an NIrpLocationMessageRequest with its data set, or the cast or the getData() call fails.
 */
package com.qualatra.gw.business.message.rplocationmessage;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NIrpLocationMessageTask extends NIJsonSyncTask
{

    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException
    {
    	NIrpLocationMessageRequest myRequest = (NIrpLocationMessageRequest)request;
        try
        {
            JSONObject data = new JSONObject();
            
            data.put("reqUID", myRequest.getData().getReqUID());
            data.put("state", myRequest.getData().getState());
            
            return data;
        }
        catch (JSONException e)
        {
            // A JSON write failure reaches the caller as an inner-error business exception instead
            // of a JSONException.
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException
    {
    	// The reply body is not read, and every call returns a new empty response.
    	return new NIrpLocationMessageResponse();
    }

}
