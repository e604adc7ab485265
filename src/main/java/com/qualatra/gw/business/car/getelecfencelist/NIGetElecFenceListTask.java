/*
 * Requests a vehicle's fence list and parses the reply into NITspElecFenceData objects. build
 * sends only the vin, and it falls back to an empty object when the request or its payload is
 * null. parseBody reads the elecFenceList array element by element through
 * NITspElecFenceData.parseJsonObj. A JSONException in either method, including one from a missing
 * elecFenceList key, becomes an NIBusinessException with INNER_ERROR.
 */
package com.qualatra.gw.business.car.getelecfencelist;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NIGetElecFenceListTask extends NIJsonSyncTask {

  @Override
  public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
    JSONObject data = new JSONObject();
    if (null != request && request.getData() != null) {
      // The payload is cast directly rather than read through a typed request wrapper. Any request
      // whose data is an NIGetElecFenceListRequsetData therefore works here.
      NIGetElecFenceListRequsetData requestData = (NIGetElecFenceListRequsetData)request.getData();
      try {
        data.put("vin", requestData.getVin());
      } catch (JSONException e) {
        throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
      }
    }
    return data;
  }
  
  @Override
  public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
      
    NIGetElecFenceListResponse response=new NIGetElecFenceListResponse();
      try {
        if (null!=resBody) {
            JSONArray dataArrayList = resBody.getJSONArray("elecFenceList");
            ArrayList<NITspElecFenceData> ElecFenceDataArrayList=new ArrayList<NITspElecFenceData>();
            int total = dataArrayList.length();
            System.out.println("### json array size" + total);
            for (int i = 0; i < total; i++) {
                // Each array element must be a JSON object, because this cast is not guarded. The
                // total read above also goes to standard output.
                NITspElecFenceData data = NITspElecFenceData
                        .parseJsonObj((JSONObject) dataArrayList.get(i));
                ElecFenceDataArrayList.add(data);
            }
            response.setElecFenceList(ElecFenceDataArrayList);
        }
      } catch (JSONException e) {
        throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
      }
    return response;
  }
}
