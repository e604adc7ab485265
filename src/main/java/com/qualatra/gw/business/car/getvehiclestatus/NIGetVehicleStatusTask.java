/*
 * Fetches a vehicle's status. build sends just the vin, taken from a send-vehicle-status request.
 * parseBody hands the whole reply body to NITspMessageCarStatusResponseData.parseJsonObj and wraps
 * the result. A null request or null payload produces an empty JSON object instead of an error. A
 * JSONException while adding vin becomes an NIBusinessException with INNER_ERROR.
 */
package com.qualatra.gw.business.car.getvehiclestatus;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.car.sendvehiclestatus.NISendVehicleStatusRequest;
import com.qualatra.gw.business.car.sendvehiclestatus.NISendVehicleStatusRequestData;
import com.qualatra.gw.business.message.carstatus.NITspMessageCarStatusResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class NIGetVehicleStatusTask extends NIJsonSyncTask {

  @Override
  public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
    JSONObject returnData = new JSONObject();
    
    if (null==request) {
      return returnData;
    }
    // A non-null request must be an NISendVehicleStatusRequest, since this cast is unchecked.
    NISendVehicleStatusRequest sendVehicleStatusRequestRequest=(NISendVehicleStatusRequest)request;
    if (null==sendVehicleStatusRequestRequest.getData()) {
      return returnData;
    }
    NISendVehicleStatusRequestData data =sendVehicleStatusRequestRequest.getData();

    try {
      returnData.put("vin", data.getVin());
    } catch (JSONException e) {
      throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
    }
    return returnData;
  }

    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
        NIGetVehicleStatusResponse response = new NIGetVehicleStatusResponse();
        // The body is passed on without a check, so a null body reaches parseJsonObj as is.
        response.setStatusData(NITspMessageCarStatusResponseData.parseJsonObj(resBody));
        return response;
    }
}
