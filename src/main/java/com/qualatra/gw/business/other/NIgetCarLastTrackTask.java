/*
 * Builds the last-position request as a JSON object holding only the vehicle's vin, and parses the
 * reply into coordinates and a report time. JSON failures in either direction become an
 * NIBusinessException with INNER_ERROR, which NIOtherService turns into an error response.
 */
package com.qualatra.gw.business.other;

import java.util.Date;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NIgetCarLastTrackTask extends NIJsonSyncTask {
	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NIgetCarLastTrackRequest myRequest = (NIgetCarLastTrackRequest)request;
		try {
			JSONObject data =new JSONObject();
			data.put("vin",myRequest.getData().getVin());
			return data;
		} catch (JSONException e) {
			
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		NIgetCarLastTrackResponse response = new NIgetCarLastTrackResponse();
		if(resBody != null){
			try {
				NIgetCarLastTrackResponseData data = new NIgetCarLastTrackResponseData();
				// Data is attached only when both lon and lat are present, so the uploadTime set
				// below reaches the caller only in that case. getDouble throws, reported as
				// INNER_ERROR, when a value is not numeric.
				if(resBody.has("lon") && resBody.has("lat")){
					data.setLon(resBody.getDouble("lon"));
					data.setLat(resBody.getDouble("lat"));
					response.setData(data);
				}
				if(resBody.has("uploadTime")){
					// uploadTime is read as a long and converted to a Date.
					data.setReportTime(new Date(resBody.getLong("uploadTime")));
				}
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return response;
	}
}
