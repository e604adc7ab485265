/*
 * Builds the version-check request body and parses the reply into a version-check response. build
 * copies the source and version fields into a JSON object. parseBody reads the reply fields into a
 * data object, and any JSON error from either method is reported as an inner-error business
 * exception.
 */
package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NIcheckVERTask extends NIJsonSyncTask{
	@Override
	public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException{
		NIcheckVERRequest myRequest = (NIcheckVERRequest)request;
		try{
			JSONObject body = new JSONObject();
			// The field names "src" and "version" are the keys the server side reads.
			body.put("src", myRequest.getData().getSrc());
			body.put("version", myRequest.getData().getVersion());
			return body;	
		}catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}
	@Override
	public NIJsonBaseResponse parseBody(JSONObject body) throws NIBusinessException{
		NIcheckVERResponse response = new NIcheckVERResponse();
		NIcheckVERResponseData data = new NIcheckVERResponseData();
		// A null body returns a response with no data attached, so getData() on it yields whatever
		// the base class holds by default.
		if (body != null) {
			try {
				// getString throws JSONException when "version" or "versionUrl" is absent, which
				// becomes an INNER_ERROR exception.
				data.setVersion(body.getString("version"));
				data.setVersionUrl(body.getString("versionUrl"));
				// "isForceUpdate" is optional; when it is absent the data keeps its default value.
				if(body.has("isForceUpdate")){
					data.setIsForceUpdate(body.getInt("isForceUpdate"));	
				}				
				response.setData(data);
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return response;
	}
}
