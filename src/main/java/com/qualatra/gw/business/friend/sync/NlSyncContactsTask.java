/*
 * Turns a contact sync request into a JSON body and reads the server's reply into an
 * NISyncContactsResponse. build walks the request's contact list in order. parseBody takes only
 * the "total" count from the reply body. Any JSON failure in either step is rethrown as an
 * INNER_ERROR business exception.
 */
package com.qualatra.gw.business.friend.sync;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.bean.NITspContacts;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 同步联系人task
 */
public class NlSyncContactsTask extends NIJsonSyncTask {

	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		// The request must be an NISyncContactsRequest whose data and contact list are set;
		// otherwise the cast or the list access fails.
		NISyncContactsRequest myRequest = (NISyncContactsRequest) request;
		JSONArray mArraylist = new JSONArray();
		List<NITspContacts> tspContactList = myRequest.getData().getTspContactList();
		try {
			JSONObject data = new JSONObject();
			// Each contact becomes {"name": ..., "phone": telNo}, in list order. An empty list
			// yields {"contactsList": []}.
			for (int count = 0, size = tspContactList.size(); count < size; count++) {
				NITspContacts tc = tspContactList.get(count);
				JSONObject paramData = new JSONObject();
				paramData.put("name", tc.getName());
				paramData.put("phone", tc.getTelNo());
				mArraylist.put(paramData);
			}
			data.put("contactsList", mArraylist);
			return data;
		} catch (JSONException e) {
			// JSONException is mapped to INNER_ERROR with its standard message, so callers only
			// handle NIBusinessException.
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		NISyncContactsResponse response = new NISyncContactsResponse();
		// A null body returns a response whose total keeps its default of 0.
		if (null != resBody) {
			try {
				// getInt throws when "total" is missing or not numeric, and that becomes
				// INNER_ERROR.
				int mTotal = resBody.getInt("total");
				response.setTotal(mTotal);
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
		}
		return response;
	}

}
