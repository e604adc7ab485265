/*
 * build turns NIPoiSearchJSONRequestData into a JSON body, and parseBody turns a reply body into
 * NIPoiSearchJSONResponseData; a JSONException in either is rethrown as NIBusinessException with
 * INNER_ERROR and its message.
 */
package com.qualatra.gw.business.map.poisearch;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.map.poisearch.bean.NISearchPoi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边POI检索：以坐标、半径与关键词分页检索，应答的 poiList 读作 NISearchPoi。
 */
public class NIPoiSearchJSONTask extends NIJsonSyncTask {

	@Override
	public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
		NIPoiSearchJSONRequestData data = ((NIPoiSearchJSONRequest) request).getData();
		try {
			JSONObject body = new JSONObject();
			// Coordinates go out as numbers, not text: lon "121.47" becomes 121.47, while "NaN"
			// makes put throw JSONException, which ends as INNER_ERROR.
			body.put("lon", Double.valueOf(data.getLon()));
			body.put("lat", Double.valueOf(data.getLat()));
			// putOpt skips a null value, so a missing keyword or encode leaves that key out of the
			// body entirely.
			body.putOpt("keyword", data.getKeyword());
			body.put("radius", data.getRadius());
			body.putOpt("encode", data.getEncode());
			// page, size and radius are always present, sent as 0 when never set.
			body.put("page", data.getPage());
			body.put("size", data.getPagesize());
			return body;
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
		NIPoiSearchJSONResponse response = new NIPoiSearchJSONResponse();
		if (resBody != null) {
			NIPoiSearchJSONResponseData data = new NIPoiSearchJSONResponseData();
			List<NISearchPoi> pois = new ArrayList<NISearchPoi>();
			JSONArray poiList = resBody.optJSONArray("poiList");
			try {
				for (int i = 0; poiList != null && i < poiList.length(); i++) {
					JSONObject item = poiList.getJSONObject(i);
					NISearchPoi poi = new NISearchPoi();
					poi.setId(item.optString("id"));
					// name, lon and lat are required: if any is missing, the JSONException aborts
					// the whole list with INNER_ERROR, while the opt-read fields fall back to "".
					poi.setName(item.getString("name"));
					poi.setAddress(item.optString("address"));
					poi.setTelphone(item.optString("tel"));
					// Keeps only the integer part: 350 gives "350", 12.7 gives "12", and an absent
					// key gives "".
					poi.setDistance(item.has("distance") ? String.valueOf(item.getInt("distance")) : "");
					poi.setLon(item.getDouble("lon"));
					poi.setLat(item.getDouble("lat"));
					poi.setPostcode(item.optString("postcode"));
					poi.setTypeCode(item.optString("typeCode"));
					pois.add(poi);
				}
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
			}
			data.setPois(pois);
			data.setTotal(resBody.optLong("total"));
			response.setData(data);
		}
		return response;
	}
}
