/*
 * Turns a create-fence request into a JSON body, and turns the reply back into a response. build
 * reads vin and the fence from the request payload, and NITspElecFenceData.buildToJason converts
 * the fence. parseBody hands the reply's elecFence object to NITspElecFenceData.parseJsonObj. Both
 * methods report any JSONException as an NIBusinessException with the INNER_ERROR code.
 */
package com.qualatra.gw.business.car.createelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;

import org.json.JSONException;
import org.json.JSONObject;

public class NICreateElecFenceTask extends NIJsonSyncTask {

  @Override
  public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
    // The request must be an NICreateElecFenceRequest with its data set, or this cast or the
    // getter calls below fail.
    NICreateElecFenceRequest reqWrapper = (NICreateElecFenceRequest)request;
    NICreateElecFenceRequestData requestData = reqWrapper.getData();

    try {
      JSONObject data = new JSONObject();
      data.put("vin", requestData.getVin());
      data.put("elecFence", NITspElecFenceData.buildToJason(requestData.getElecFence()));
      return data;
    } catch (JSONException e) {
      throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
    }
  }

  @Override
  public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
    NICreateElecFenceResponse response = new NICreateElecFenceResponse();
    try {
      // A null body, or one without elecFence, yields a response whose fence is null rather than
      // an error.
      if ((resBody != null) && resBody.has("elecFence")) {
        JSONObject data = resBody.getJSONObject("elecFence");
        NITspElecFenceData elecFenceData = NITspElecFenceData.parseJsonObj(data);
        response.setElecFence(elecFenceData);
      }
    } catch (JSONException e) {
      throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
    }
    return response;
  }
}
