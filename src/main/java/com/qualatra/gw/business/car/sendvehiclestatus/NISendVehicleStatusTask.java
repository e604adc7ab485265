/*
 * Turns a vehicle status request into its JSON body and yields an empty response for any reply.
 * build expects an NISendVehicleStatusRequest and writes only its VIN, while parseBody ignores the
 * body it is given.
 */
package com.qualatra.gw.business.car.sendvehiclestatus;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NISendVehicleStatusTask extends NIJsonSyncTask
{
    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException
    {
    	// A null request or a request with null data yields an empty JSON object rather than an
    	// error.
    	JSONObject returnData = new JSONObject();
        if (null != request)
        {
        	NISendVehicleStatusRequest sendVehicleStatusRequestRequest = (NISendVehicleStatusRequest)request;
        	if(sendVehicleStatusRequestRequest.getData() != null){
        		NISendVehicleStatusRequestData data = sendVehicleStatusRequestRequest.getData();
	        	try {
					returnData.put("vin", data.getVin());
				} catch (JSONException e) {
					// A JSONException from put is rethrown as the inner-error business exception
					// with its standard message.
					throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
				}
        	}
        }

        return returnData;
    }
    
    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException
    {
    	NISendVehicleStatusResponse response = new NISendVehicleStatusResponse();
        return response;
    }
}
