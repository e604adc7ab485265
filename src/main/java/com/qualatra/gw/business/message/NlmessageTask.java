/*
 * Turns a notification poll request into its JSON body and parses the server's reply into an
 * NImessageResponse of typed events. build adds only the last-request time. parseBody reads the
 * count and latest time, then converts each eventList entry into an NITspEventInfo whose source
 * object depends on eventCode. Any JSON error, such as a missing required field, discards the
 * whole parse and is raised as an INNER_ERROR business exception. NIMessageService runs this task
 * from its poll thread.
 */
package com.qualatra.gw.business.message;

import java.util.Date;

import android.util.Log;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;
import com.qualatra.gw.business.bean.NITspEvent2001Src;
import com.qualatra.gw.business.bean.NITspEvent2002Src;
import com.qualatra.gw.business.bean.NITspEvent2003Src;
import com.qualatra.gw.business.bean.NITspEvent2005Src;
import com.qualatra.gw.business.bean.NITspEventInfo;
import com.qualatra.gw.business.bean.NITspEventPoiList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NlmessageTask extends NIJsonSyncTask {
	@Override
	public JSONObject build(NIJsonBaseRequest request)
			throws NIBusinessException {
		// The cast relies on being handed an NImessageRequest, as the poll handler does.
		NImessageRequest myRequest = (NImessageRequest) request;
		try {
			JSONObject data = new JSONObject();
			// Without a last-request time the body is an empty object; otherwise the Date is sent
			// as epoch milliseconds.
			if (myRequest.getData().getLastReqTime() != null) {
				data.put("lastReqTime", myRequest.getData().getLastReqTime().getTime());
			}
			return data;
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
		NImessageResponse response = new NImessageResponse();
		NImessageResponseData data = new NImessageResponseData();
		try {
			// A null body returns a response whose data was never set.
			if (null != resBody ) {
				List<NITspEventInfo> eventList = new ArrayList<NITspEventInfo>();
				//获取条数，已经当前请求时间
				int mTotal = resBody.getInt("total");
				// total and rptime are required; getInt and getLong throw JSONException when
				// either is absent, which fails the whole parse.
				long rptime = resBody.getLong("rptime");
				data.setRptime(rptime);
				data.setTotal(mTotal);
				// The list is attached before it is filled, so entries added below appear in the
				// returned response; the early returns leave it empty.
				data.setmList(eventList);
				response.setData(data);
				//如果无消息，直接返回
				if (mTotal == 0) {
					// Any eventList sent alongside a zero total is ignored.
					return response;
				} else if (resBody.has("eventList")) {
					//如果有消息，封装消息
					JSONArray param = resBody.getJSONArray("eventList");
					if (null == param) {
						data.setTotal(0);
						return response;
					} else {
						int size = param.length();
						for (int i = 0; i < size; i++) {
							JSONObject eventData = param.getJSONObject(i);
							NITspEventInfo mItemData = new NITspEventInfo();
							// Entries without an id are skipped, so the list can be shorter than
							// total; for example, total 3 with one entry lacking an id gives 2
							// events while total stays 3.
							if (eventData.has("id")) {
								mItemData.setId(eventData.getString("id"));
								// Once an id is present, eventCode and eventData are required.
								mItemData.setEventCode(eventData.getInt("eventCode"));
								JSONObject mData = eventData.getJSONObject("eventData");
								// A code outside 2001 to 2005 matches no case, so the event is
								// still added with only its id and code.
								switch (mItemData.getEventCode()) {
								// For 2001, has() guards the optional content, userId, userMobile
								// and eventTime, and every other field is required; times arrive
								// as epoch milliseconds and become Dates.
								case 2001:
									NITspEvent2001Src m2001Data = new NITspEvent2001Src();
									m2001Data.setId(mData.getString("id"));
									m2001Data.setSendTime(new Date(mData.getLong("sendTime")));
									m2001Data.setLon(mData.getDouble("lon"));
									m2001Data.setLat(mData.getDouble("lat"));
									if (mData.has("content")) {
										m2001Data.setContent(mData.getString("content"));
									}
									if (mData.has("userId")) {
										m2001Data.setUserId(mData.getString("userId"));
									}
									m2001Data.setUserName(mData.getString("username"));
									if (mData.has("userMobile")) {
										m2001Data.setUserMobile(mData.getString("userMobile"));
									}
									m2001Data.setSource(mData.getString("source"));
									if (mData.has("eventTime")) {
										m2001Data.setEventTime(new Date(mData.getLong("eventTime")));
									}
									m2001Data.setPoiAddress(mData.getString("poiAddress"));
									m2001Data.setPoiName(mData.getString("poiName"));
									mItemData.setM2001Src(m2001Data);
									break;
								// For 2002, every field is required.
								case 2002:
									NITspEvent2002Src m2002Data = new NITspEvent2002Src();
									m2002Data.setLon(mData.getDouble("lon"));
									m2002Data.setMileage(mData.getInt("mileage"));
									m2002Data.setSpeed(mData.getInt("speed"));
									m2002Data.setTsim(mData.getString("tsim"));
									// lastUpdate is kept as a raw long, while time fields are
									// converted to Dates.
									m2002Data.setLastUpdate(mData.getLong("lastUpdate"));
									m2002Data.setRname(mData.getString("rname"));
									m2002Data.setAddress(mData.getString("address"));
									m2002Data.setLicenseNumber(mData.getString("licenseNumber"));
									m2002Data.setId(mData.getString("id"));
									m2002Data.setTime(new Date(mData.getLong("time")));
									m2002Data.setDir(mData.getInt("dir"));
									m2002Data.setAlt(mData.getInt("alt"));
									m2002Data.setLat(mData.getDouble("lat"));
									mItemData.setM2002Src(m2002Data);
									break;
								// For 2003, only rqDesc is optional.
								case 2003:
									NITspEvent2003Src m2003Data = new NITspEvent2003Src();
									m2003Data.setId(mData.getString("id"));
									m2003Data.setRqSrc(mData.getString("rqSrc"));
									if(mData.has("rqDesc")) {
									m2003Data.setRqDesc(mData.getString("rqDesc"));
									}
									m2003Data.setRqTime(new Date(mData.getLong("rqTime")));
									m2003Data.setUserId(mData.getString("userId"));
									m2003Data.setUserName(mData.getString("username"));
									m2003Data.setUserMobile(mData.getString("userMobile"));
									mItemData.setM2003Src(m2003Data);
									break;
								// 2004 reuses the 2003 source type and slot but fills its report
								// fields instead, so consumers tell the two apart by eventCode.
								case 2004:
									NITspEvent2003Src m2003Data1 = new NITspEvent2003Src();
									m2003Data1.setId(mData.getString("id"));
									m2003Data1.setRpState(mData.getInt("rpState"));
									m2003Data1.setReportTime(new Date(mData.getLong("reportTime")));
									m2003Data1.setLon(mData.getDouble("lon"));
									m2003Data1.setLat(mData.getDouble("lat"));
									m2003Data1.setPoiAddress(mData.getString("poiAddress"));
									m2003Data1.setPoiName(mData.getString("poiName"));
									m2003Data1.setRpTime(new Date(mData.getLong("rpTime")));
									if (mData.has("vehicleName")) {
									m2003Data1.setVehicleName(mData.getString("vehicleName"));
									}
									m2003Data1.setUserId(mData.getString("userId"));
									m2003Data1.setUserName(mData.getString("username"));
									m2003Data1.setUserMobile(mData.getString("userMobile"));
									mItemData.setM2003Src(m2003Data1);
									break;
								// For 2005, poiList is required, and each point adds only lon and
								// lat, in array order.
								case 2005:
									NITspEvent2005Src m2005Data = new NITspEvent2005Src();
									List<NITspEventPoiList> poi2005List = new ArrayList<NITspEventPoiList>();
									NITspEventPoiList mPoiData = null;
									JSONArray mPoi = new JSONArray();
									m2005Data.setId(mData.getString("id"));
									m2005Data.setCreateTime(new Date(mData.getLong("createTime")));
									m2005Data.setLastUpdate(mData.getLong("lastUpdate"));
									m2005Data.setCallUsrId(mData.getString("callUsrId"));
									m2005Data.setDesTSim(mData.getString("desTSim"));
									mPoi = mData.getJSONArray("poiList");
									JSONObject poiData = null;
									int length = mPoi.length();
									for(int j = 0;j < length;j++ ) {
										poiData = mPoi.getJSONObject(j);
										mPoiData = new NITspEventPoiList();
										if (null != poiData ) {
											mPoiData.setLon(poiData.getDouble("lon"));
											mPoiData.setLat(poiData.getDouble("lat"));
											poi2005List.add(mPoiData);
										}
									}
									m2005Data.setmPoiList(poi2005List);
									mItemData.setM2005Src(m2005Data);
									break;
								}
								eventList.add(mItemData);
							}
						}

					}
				}
			}
			return response;
		} catch (JSONException e) {
			// The error is logged here and then replaced by a generic INNER_ERROR, so the caller
			// never learns which field failed.
			Log.e("NlmessageTask", e.getMessage());

			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	}
}
