/*
 * Builds the JSON body for a login call and parses the server reply into a login response. build
 * places the account and password under the keys "account" and "pwd". parseBody requires six
 * string fields and reads an optional vehicle array into a list, filling in defaults for missing
 * coordinates, update time and licence number. A JSONException in either method is rethrown as an
 * INNER_ERROR business exception.
 */
package com.qualatra.gw.business.login.login;

import com.qualatra.gw.base.tools.TimeUtils;
import java.util.Date;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.bean.NITspUserVehicleList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NloginTask extends NIJsonSyncTask {

	@Override
	public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
		NIloginRequest myRequest=(NIloginRequest)request;
		try {
			JSONObject data = new JSONObject();
			// The key names sent to the server are "account" and "pwd".
			data.put("account", myRequest.getData().getAccount());
			data.put("pwd", myRequest.getData().getPassword());
			
			return data;
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}
	
	/**
	 * 解析resBody
	 */
	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
		NIloginResponse response = new NIloginResponse();
		NIloginResponseData data = new NIloginResponseData();
		try{
			// A null body skips parsing and returns a response with no data attached.
			if(resBody!=null){
				// getString throws JSONException when a key is missing, which becomes INNER_ERROR
				// below, so all six of these fields are required.
				data.setTokenid(resBody.getString("tokenId"));
				data.setUserId(resBody.getString("userId"));
				data.setSelectedVin(resBody.getString("selectedVin"));
				data.setBCall(resBody.getString("b-call"));
				data.setVersion(resBody.getString("version"));
				data.setVersionUrl(resBody.getString("versionUrl"));
				
				List<NITspUserVehicleList> vehicleList = new ArrayList<NITspUserVehicleList>();//保存车辆信息
				
				//解析车辆信息
				JSONArray param = resBody.optJSONArray("vehicleList");
				if(param!=null){
					int size = param.length();
					for (int i = 0; i <size; i++) {
						JSONObject mData = param.getJSONObject(i);
						NITspUserVehicleList mItemData = new NITspUserVehicleList();
						
						if(mData!=null){
							mItemData.setVin(mData.getString("vin"));
							mItemData.setVtype(mData.getString("vtype"));
							mItemData.setServiceType(mData.getString("serviceType"));
							// A missing longitude or latitude becomes 0, while vin, vtype and
							// serviceType are still required for each vehicle.
							if(!mData.has("lon")){
								mItemData.setLon(0);
							}else{
								mItemData.setLon(mData.getDouble("lon"));
							}
							if(!mData.has("lat")){
								mItemData.setLat(0);
							}else{
								mItemData.setLat(mData.getDouble("lat"));
							}
							
							if(!mData.has("lastUpdate")){
								mItemData.setLastUpdate("");
							}else{
								// lastUpdate is read as epoch milliseconds and formatted as
								// "yyyy-MM-dd HH:mm:ss"; if the key is missing, an empty string is
								// stored.
								mItemData.setLastUpdate(TimeUtils.formatDate(new Date(mData.getLong("lastUpdate")), "yyyy-MM-dd HH:mm:ss"));
							}
							if (mData.has("licenseNumber")) {
								mItemData.setLicenseNumber(mData.getString("licenseNumber"));
							} else {
								// 无车牌号时取VIN后四位
								String strVin = mData.getString("vin");
								// Takes the last four characters of the VIN: a VIN of length 17
								// gives iStart 13, so characters 13 to 16 become the licence
								// number.
								int iStart = strVin.length() - 4;
								mItemData.setLicenseNumber(strVin.substring(iStart));
							}
							
						}
						// Each array element adds one entry, so the list keeps the server's order.
						vehicleList.add(mItemData);
					}
				}
				data.setVehicleList(vehicleList);
				
				response.setData(data);
				return response;
			}
		}catch(JSONException e){
			// A missing or mistyped required field surfaces as INNER_ERROR with its standard
			// message; the original JSON error is not kept.
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	
		return  response;
	}

}
