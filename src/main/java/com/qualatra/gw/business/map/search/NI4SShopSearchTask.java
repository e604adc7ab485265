/*
 * Turns a shop-search request into the JSON body for the dealer-list call, and turns the reply
 * into NISearchPoi entries plus a total count. It overrides build and parseBody of NIJsonSyncTask;
 * the service calls execute on a new instance. Both overrides map JSONException to an INNER_ERROR
 * business exception, so a malformed reply reaches the caller as that code.
 */
package com.qualatra.gw.business.map.search;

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

public class NI4SShopSearchTask extends NIJsonSyncTask {

	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NI4SShopSearchRequest myRequest = (NI4SShopSearchRequest) request;
		JSONObject data;
		try {
			data = new JSONObject();
			// Precondition: lon and lat are numeric strings. Double.valueOf throws
			// NumberFormatException on anything else, and the JSONException catch below does not
			// cover that.
			data.put("lon", Double.valueOf(myRequest.getData().getLon()));
			data.put("lat", Double.valueOf(myRequest.getData().getLat()));
			data.put("page", myRequest.getData().getPage());
			// The page size is sent under the key "size", not "pagesize".
			data.put("size", myRequest.getData().getPagesize());
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
		return data;
	}

	// 解析POI搜索
	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		NI4SShopSearchResponse response = new NI4SShopSearchResponse();
		NI4SShopSearchResponseData data = new NI4SShopSearchResponseData();

		List<NISearchPoi> niTspPoiList = new ArrayList<NISearchPoi>();
		JSONArray poiList = new JSONArray();
		try {
			// A null body skips everything and returns a response whose payload was never set.
			if (resBody != null) {
				if (resBody.has("dealerList")) {
					// If dealerList is missing, execution still reaches total below, and pois ends
					// up as an empty list.
					poiList = resBody.getJSONArray("dealerList");
					if (null != poiList && poiList.length() > 0) {
						int size = poiList.length();
						for (int i = 0; i < size; i++) {
							JSONObject niData = poiList.getJSONObject(i);
							if (null != niData) {
								NISearchPoi poi = new NISearchPoi();
								// name uses getString, so one dealer without a name aborts the
								// whole parse. address and tel use optString and become "" when
								// absent.
								poi.setName(niData.getString("name"));
								poi.setAddress(niData.optString("address"));
								poi.setTelphone(niData.optString("tel"));
								// distance is read as an int and stored as text; when absent it
								// becomes "", so callers must handle an empty distance.
								if (niData.has("distance")) {
									poi.setDistance(String.valueOf(niData
											.getInt("distance")));
								} else {
									poi.setDistance("");
								}
								// lon and lat are required on every dealer; a missing one fails
								// the whole parse as INNER_ERROR.
								poi.setLon(niData.getDouble("lon"));
								poi.setLat(niData.getDouble("lat"));
								niTspPoiList.add(poi);
							}
						}
					}
				}
				// total is required even when dealerList is absent. If it is missing, the pois
				// parsed so far are discarded along with the response.
				data.setTotal(resBody.getInt("total"));
				data.setPois(niTspPoiList);
				response.setData(data);
			}
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
		return response;
	}
}
