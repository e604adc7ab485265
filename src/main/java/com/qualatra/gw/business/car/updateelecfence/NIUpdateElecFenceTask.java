/*
 * Synchronous JSON task for the fence update. build turns the request's fence into a body of the
 * form {"elecFence": {...}}, and parseBody maps the reply's "elecFence" object back into a
 * response. A JSON error on either side becomes an NIBusinessException carrying the inner-error
 * code and its message.
 */
package com.qualatra.gw.business.car.updateelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;

import org.json.JSONException;
import org.json.JSONObject;

public class NIUpdateElecFenceTask extends NIJsonSyncTask {

	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		
		// The request must be an NIUpdateElecFenceRequest, or this cast throws ClassCastException.
		NIUpdateElecFenceRequestData data = ((NIUpdateElecFenceRequest)request).getData();
		
		try {
		    JSONObject txdata = new JSONObject();
		    txdata.put("elecFence",NITspElecFenceData.buildToJason(data.getElecFence()));
			return txdata;
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
		
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		NIUpdateElecFenceResponse rsp = new NIUpdateElecFenceResponse();
		
		// A null body gives an empty response rather than an error, and a body without "elecFence"
		// also leaves the fence null.
		if(null != resBody){
			try {
				if(resBody.has("elecFence")){
					JSONObject body = resBody.getJSONObject("elecFence");
					NITspElecFenceData elecFence = NITspElecFenceData.parseJsonObj(body);
					rsp.setElecFence(elecFence);
				}
				
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return rsp;
	}

}
