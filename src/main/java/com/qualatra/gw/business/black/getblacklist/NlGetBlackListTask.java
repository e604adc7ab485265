/*
 * Fetches the black list with an empty JSON body and parses the reply into a total and a list of
 * NIBlack entries. A JSONException while reading, such as a non-numeric total or an array item
 * that is not an object, becomes an INNER_ERROR NIBusinessException.
 */
package com.qualatra.gw.business.black.getblacklist;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.black.createblack.NIBlack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NlGetBlackListTask extends NIJsonSyncTask {

	@Override
	public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
		return new JSONObject();
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException{
		NIGetBlackListResponse response = new NIGetBlackListResponse();
		try {
			// A null body returns the new response with neither a total nor a list set.
			if(resBody != null){
				if (resBody.has("total")) {
					response.setTotal(resBody.getInt("total"));
				}
				List<NIBlack> blackList = new ArrayList<NIBlack>();
				if (resBody.has("blackList")) {
					JSONArray blackListData = resBody.getJSONArray("blackList");
					int size = blackListData.length();
					for (int i = 0; i < size; i++) {
						NIBlack black = new NIBlack();
						black.toEntity(blackListData.getJSONObject(i));
						blackList.add(black);
					}
					response.setBlackList(blackList);
				} else {
					// Without a "blackList" key, a total of 0 gives an empty list, while a body
					// such as {"total":3} gives null, marking entries that were counted but not
					// delivered.
					if (response.getTotal() == 0) {
						response.setBlackList(blackList);
					} else {
						response.setBlackList(null);
					}
				}

			}
		} catch (JSONException e) {
			throw new  NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
		return response;
	}
}
