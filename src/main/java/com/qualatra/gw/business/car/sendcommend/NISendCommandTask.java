/*
 * Serialises a remote command for a vehicle and ignores the reply. build copies vin, cmdCode, pwd,
 * duration and temperature from the payload into a flat JSON object. It returns an empty object
 * when the request or its payload is null. parseBody returns a new NISendCommandResponse without
 * reading the body.
 */
package com.qualatra.gw.business.car.sendcommend;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NISendCommandTask extends NIJsonSyncTask {

  @Override
  public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
 
    JSONObject returnData = new JSONObject();
    if (null==request) {
      return returnData;
    }
    // A non-null request must be an NISendCommandRequest, or this cast throws ClassCastException.
    NISendCommandRequest sendCommandRequest=(NISendCommandRequest)request;
    if (null==sendCommandRequest.getData()) {
      return returnData;
    }
    NISendCommandRequestData orgdata =sendCommandRequest.getData();
    // All five fields are put on every command, whatever cmdCode is. A JSONException from any put
    // becomes INNER_ERROR.
    try {
      returnData.put("vin", orgdata.getVin());
      returnData.put("cmdCode", orgdata.getCmdCode());
      returnData.put("pwd", orgdata.getPwd());
      returnData.put("duration", orgdata.getDuration());
      returnData.put("temperature", orgdata.getTemperature());
    } catch (JSONException e) {
      throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
    }
    return returnData;
  }

  @Override
  public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
    NISendCommandResponse response = new NISendCommandResponse();
    return response;
  }
}
