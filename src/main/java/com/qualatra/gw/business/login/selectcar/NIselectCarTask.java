/*
 * Car-selection task: build sends the chosen vehicle's VIN under the key vin. parseBody returns an
 * NIselectCarResponse holding an NIselectCarResponseData only when the reply body is non-null; no
 * field of the body is read.
 */
package com.qualatra.gw.business.login.selectcar;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NIselectCarTask extends NIJsonSyncTask
{
    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // Any request other than NIselectCarRequest throws ClassCastException here, outside the
        // try.
        NIselectCarRequest myRequest = (NIselectCarRequest)request;
        JSONObject data = new JSONObject();
        
        try
        {
            data = new JSONObject();
            data.put("vin", myRequest.getData().getVin());
        }
        catch (JSONException e)
        {
            // A JSONException from put becomes a business exception with the internal-error code
            // and its message.
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
        }
        return data;
    }
    
    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException
    {
        NIselectCarResponse response = new NIselectCarResponse();
        NIselectCarResponseData data = new NIselectCarResponseData();
        if (resBody != null)
        {
            response.setData(data);
        }
        return response;
    }
    
}
