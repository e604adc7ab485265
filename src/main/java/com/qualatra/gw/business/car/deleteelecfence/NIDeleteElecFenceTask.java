/*
 * Builds the delete-fence body and ignores the reply. build wraps each id from the payload list in
 * its own object under idList, keeping list order. parseBody returns a new
 * NIDeleteElecFenceResponse without looking at the body.
 */
package com.qualatra.gw.business.car.deleteelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NIDeleteElecFenceTask extends NIJsonSyncTask {

  @Override
  public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
    NIDeleteElecFenceRequest deleteElecFenceRequest = (NIDeleteElecFenceRequest)request;
    // The request must be an NIDeleteElecFenceRequest whose payload list is non-null, because
    // size() below is called on it without a check.
    List<String> tspDataList = deleteElecFenceRequest.getData().getTspDeleteElecFenceList();

    try {
      JSONObject data = new JSONObject();
      JSONArray mArraylist = new JSONArray();
      System.out.println("### tspDataList size" + tspDataList.size());
      int size = tspDataList.size();
      // For ids "a" and "b" the body becomes {"idList":[{"id":"a"},{"id":"b"}]}. An empty list
      // gives an empty idList array.
      for (int i = 0; i < size; i++) {
        JSONObject paramData = new JSONObject();
        paramData.put("id", tspDataList.get(i));
        mArraylist.put(paramData);
      }
      data.put("idList", mArraylist);
      return data;
    } catch (JSONException e) {
      throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
    }
  }

  @Override
  public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
    NIDeleteElecFenceResponse response = new NIDeleteElecFenceResponse();
    return response;
  }
}
