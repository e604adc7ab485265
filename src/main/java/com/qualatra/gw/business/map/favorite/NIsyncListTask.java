/*
 * Converts favorite-POI sync requests to JSON and server replies back into NITspPoi objects. build
 * writes delList, addList and updateList from the request data. parseBody reads favoriteList into
 * a response. JSON errors on either side become an NIBusinessException with INNER_ERROR, which
 * NIFavoriteService turns into an error response.
 */
package com.qualatra.gw.business.map.favorite;

import android.text.TextUtils;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.bean.NITspPoi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NIsyncListTask extends NIJsonSyncTask {

	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NIsyncListRequest myRequest = (NIsyncListRequest) request;

		try {
			JSONObject data = new JSONObject();
			
			JSONArray delList = new JSONArray();
            for (String strId: myRequest.getData().getPoiIds()) {
                // Empty or null IDs are dropped, so blank entries are never sent for deletion.
                if (!TextUtils.isEmpty(strId)) {
                    delList.put(strId);
                }
            }
            data.put("delList", delList);
			
			JSONArray addList = new JSONArray();
			for (NITspPoi nPoi : myRequest.getData().getAddPois()) {
				JSONObject poiData = new JSONObject();
				poiData.put("poiName", nPoi.getPoiName());
				// Coordinates are stored as strings on NITspPoi and sent as numbers. A null or
				// non-numeric string throws NullPointerException or NumberFormatException, which
				// the JSONException handler does not catch.
				poiData.put("lon", Double.parseDouble(nPoi.getLongitude()));
				poiData.put("lat", Double.parseDouble(nPoi.getLatitude()));
				// Optional fields are written only when non-empty, so the server sees a missing
				// key rather than an empty string.
				if (!TextUtils.isEmpty(nPoi.getPoiId())) {
				    poiData.put("poiId", nPoi.getPoiId());
				}
                
                if (!TextUtils.isEmpty(nPoi.getAddress())) {
                    poiData.put("poiAddress", nPoi.getAddress());
                }
                
                if (!TextUtils.isEmpty(nPoi.getPhone())) {
                    poiData.put("tel", nPoi.getPhone());
                }
				addList.put(poiData);
			}
			data.put("addList", addList);
			
            JSONArray updateList = new JSONArray();
            for (NITspPoi nPoi : myRequest.getData().getUpdatePois()) {
                JSONObject poiData = new JSONObject();
                // Update entries carry the favorite record id from getFPoiId under "id", which add
                // entries do not have.
                poiData.put("id", nPoi.getFPoiId());
                poiData.put("poiName", nPoi.getPoiName());
                poiData.put("lon", Double.parseDouble(nPoi.getLongitude()));
                poiData.put("lat", Double.parseDouble(nPoi.getLatitude()));
                if (!TextUtils.isEmpty(nPoi.getPoiId())) {
                    poiData.put("poiId", nPoi.getPoiId());
                }
                
                if (!TextUtils.isEmpty(nPoi.getAddress())) {
                    poiData.put("poiAddress", nPoi.getAddress());
                }
                
                if (!TextUtils.isEmpty(nPoi.getPhone())) {
                    poiData.put("tel", nPoi.getPhone());
                }
                updateList.put(poiData);
            }
            data.put("updateList", updateList);
			
			return data;
		} catch (JSONException e) {
			// Every JSON construction failure maps to the same INNER_ERROR code and message.
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}

	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
	    NIsyncListResponse response = new NIsyncListResponse();
	    NIsyncListResponseData data = new NIsyncListResponseData();
	    List<NITspPoi> poiList = new ArrayList<NITspPoi>();
	    try 
	    {
	        // A null body or one without favoriteList gives a response with an empty list instead
	        // of an error.
	        if (resBody != null && resBody.has("favoriteList")) 
	        { 
	            JSONArray param = resBody.getJSONArray("favoriteList");
	            int size = param.length();
	            for (int i = 0; i < size; i++) 
	            {
	                JSONObject oPoi = param.getJSONObject(i);
	                NITspPoi niPoi = new NITspPoi();
	                if (oPoi != null)
	                {
	                    // id, poiName, lon, lat and lastUpdate are read with get*, so if any one
	                    // is missing the whole parse fails with INNER_ERROR. poiId, poiAddress and
	                    // tel use optString and become "" when absent.
	                    niPoi.setFPoiId(oPoi.getString("id"));
	                    niPoi.setPoiId(oPoi.optString("poiId"));
	                    niPoi.setPoiName(oPoi.getString("poiName"));
	                    // Coordinates are turned back into strings to match NITspPoi, for example
	                    // 121.5 becomes "121.5".
	                    niPoi.setLongitude(String.valueOf(oPoi.getDouble("lon")));
	                    niPoi.setLatitude(String.valueOf(oPoi.getDouble("lat")));
	                    // The server's lastUpdate value is stored as the POI's create time.
	                    niPoi.setCreateTime(oPoi.getString("lastUpdate"));
                        niPoi.setAddress(oPoi.optString("poiAddress"));
	                    niPoi.setPhone(oPoi.optString("tel"));
	                    // Every POI parsed from the server gets sync flag "2".
	                    niPoi.setSyncFlag("2");
	                    poiList.add(niPoi);
	                }
	            }
	        }
	        data.setPoi(poiList);
	        response.setData(data);
         
	    }
	    catch(JSONException e)
	    {
	        throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
	                NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
	    }	    
	    return response;
	}	

}
