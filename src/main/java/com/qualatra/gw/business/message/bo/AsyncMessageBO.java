/*
 * Persists a batch of parsed messages into local SQLite tables and tells the app about them
 * through broadcasts. saveMessages hands the list to a new thread. That thread records the request
 * time, then routes each message by its type code to a save method that casts the body to the
 * matching data class. Most save methods write a detail row under a fresh key and then, only if
 * that insert succeeds, an index row in the shared message table whose KEYID equals the detail
 * row's MESSAGE_KEYID. Some types add side effects: a calendar event, a friend location update, a
 * per-VIN engine flag, or a full replacement of stored vehicle status. After the loop, one
 * new-message broadcast goes out through mContext with the last processed type code.
 */
package com.qualatra.gw.business.message.bo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.BaseSQL;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.car.bo.VehicleStatusBO;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.message.NIMessageService;
import com.qualatra.gw.business.message.carstatus.NITspMessageCarStatusResponseData;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageParseJson;
import com.qualatra.gw.business.message.controlresult.NITspMessageControlResultResponseData;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisFaultItem;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisResponseData;
import com.qualatra.gw.business.message.elecfence.NITspMessageElecFenceResponseData;
import com.qualatra.gw.business.message.maintance.NITspMessageMaintanceResponseData;
import com.qualatra.gw.business.message.rplocationmessage.NITspMessageFriendLocationResponseData;
import com.qualatra.gw.business.message.rplocationmessage.NITspMessageRequestLocationResponseData;
import com.qualatra.gw.business.message.sendtocar.NITspMessageSendtoCarResponseData;
import com.qualatra.gw.business.message.vehilceabnormal.NITspMessageAbnormalResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AsyncMessageBO extends BaseBO {
	/**
	 * Shared by every save method for inserts and for the last-request-time update; all writes in
	 * one batch go through this instance from the worker thread.
	 */
	private DatabaseManager sqliteManage;
	/**
	 * Context used for every broadcast, for the friend and vehicle-status helpers and for calendar
	 * access; saveMessages replaces it on each call, and saveTspElecfence_alert_Msg sets it when
	 * it is null.
	 */
	private Context mContext;
	/**
	 * Holds the list from the most recent batch; sendBroadcast_newMessage broadcasts only when it
	 * is non-empty, and it is written inside a block synchronized on this object.
	 */
	private ArrayList<NICherryMessageParseJson> mTspEventInfo;

	/**
	 * The database manager is fetched once here from the given context; saveTspElecfence_alert_Msg
	 * fetches it again only if this field is null.
	 */
	public AsyncMessageBO(Context context) {
		super();
		this.mContext = context;
		this.sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * 异步存储消息
	 * 
	 * @param dataList
	 * @param context
	 */
	public void saveMessages(final ArrayList<NICherryMessageParseJson> dataList, Context context) {
		// The given context must be able to send broadcasts and reach content providers, because
		// the worker thread uses it for both. A null dataList starts a thread that returns at once
		// and records nothing.
		this.mContext = context;
		// All inserts and broadcasts run on this new thread. mContext is an instance field, so a
		// later call overwrites what this thread reads.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null list stops before the request time is recorded, unlike an empty list.
				if (dataList == null) {
					return;
				}
				// 记录本次请求时间
				long reqLastTime = (new Date()).getTime();
				AppContext.setValue(AppContext.LAST_REQ_TIME, Long.toString(reqLastTime));
				NIMessageService.getInstance().setLastReqTime(reqLastTime);
				saveUserLastReqTime(AppContext.getValue(AppContext.USER_ID), Long.toString(reqLastTime));
				// An empty list has already updated the request time but inserts nothing and sends
				// no new-message broadcast.
				if (dataList.isEmpty()) {
					return;
				}
				// A new ContentValues is created for each message in the loop, and each save
				// method clears it before its own puts, so no keys from a previous message reach
				// an insert.
				ContentValues contentValues = null;
				// After the loop this holds the type code of the last non-null message; if every
				// entry is null it stays empty, and that empty code is what gets broadcast.
				String mEventCode = "";
				NICherryMessageParseJson mData = null;
				String mDataId = null;
				int posEvents = dataList.size();

				for (int i = 0; i < posEvents; i++) {
					contentValues = new ContentValues();
					mData = dataList.get(i);
					// Null entries are skipped without affecting the other messages in the batch.
					if (mData == null) {
						continue;
					}
					mDataId= mData.getMessageId();
					mEventCode = mData.getMessageType();// messageType
					// Each branch casts this body to the class matching the type code. A body of
					// another class throws ClassCastException, which ends the thread and skips the
					// remaining messages and the final broadcast.
					Object messageBody = mData.getMessageData();
					// Type codes that match no branch, and the vehicle-temperature code, are
					// stored nowhere but still become the last event code used in the broadcast.
					if (MessageTypeEum.SEND_TO_CAR.getCode().equals(mEventCode)) {
						NITspMessageSendtoCarResponseData message = (NITspMessageSendtoCarResponseData) messageBody;
						saveTspSendToCarMsg(mDataId, message, contentValues);
					} else if (MessageTypeEum.ELEC_FENCE.getCode().equals(mEventCode)) {
						NITspMessageElecFenceResponseData message = (NITspMessageElecFenceResponseData) messageBody;
						// Passes mContext as the fallback context that the public method needs
						// when its own field is null.
						saveTspElecfence_alert_Msg(mDataId, message, contentValues,mContext);
					} else if (MessageTypeEum.REQUEST_LOCATION.getCode().equals(mEventCode)) {
						NITspMessageRequestLocationResponseData message = (NITspMessageRequestLocationResponseData) messageBody;
						saveTspPositionRequestMsg(mDataId, message, contentValues);
					} else if (MessageTypeEum.FRIEND_LOCATION.getCode().equals(mEventCode)) {
						NITspMessageFriendLocationResponseData message = (NITspMessageFriendLocationResponseData) messageBody;
						saveTspFriendPositionMsg(mDataId, message, contentValues);
					} else if (MessageTypeEum.CONTROL_RESULT.getCode().equals(mEventCode)) {
						NITspMessageControlResultResponseData message = (NITspMessageControlResultResponseData) messageBody;
						saveTspControlResult_alert_Msg(mDataId, message, contentValues);
					} else if (MessageTypeEum.VEHICLE_ABNORMAL.getCode().equals(mEventCode)) {
						NITspMessageAbnormalResponseData message = (NITspMessageAbnormalResponseData) messageBody;
						saveTspVehicleAbnormal_alert_Msg(mDataId, message, contentValues);
					} else if (MessageTypeEum.MAINTANCE.getCode().equals(mEventCode)) {
						// 保养提醒
						NITspMessageMaintanceResponseData message = (NITspMessageMaintanceResponseData) messageBody;
						saveTspMaintance_alert_Msg(mDataId, message, contentValues);

					} else if (MessageTypeEum.VEHICLE_STATUS.getCode().equals(mEventCode)) {
						// 车辆信息
						NITspMessageCarStatusResponseData message = (NITspMessageCarStatusResponseData) messageBody;
						saveTspVehicleStatus_Msg(mDataId, message, contentValues);
						// The vehicle-status broadcast is sent right after the save whether or not
						// the insert worked, so there is one broadcast per status message in the
						// batch.
						sendBroadcast_newVehicleStatus();
					} else if (MessageTypeEum.DIAGNOSIS.getCode().equals(mEventCode)) {
						// 在线诊断
						NITspMessageDiagnosisResponseData message = (NITspMessageDiagnosisResponseData) messageBody;
						saveTspDiagnposis_Msg(mDataId, message, contentValues);
					} else if (MessageTypeEum.REGULAR_VEHICLE_STATUS.getCode().equals(mEventCode)) {
						// 车辆信息
						NITspMessageDiagnosisResponseData message = (NITspMessageDiagnosisResponseData) messageBody;
						// This type is cast to the diagnosis data class and stored through the
						// same method, so its index row carries the DIAGNOSIS type code, not its
						// own.
						saveTspDiagnposis_Msg(mDataId, message, contentValues);
					} else if (MessageTypeEum.VEHICLE_TEMP.getCode().equals(mEventCode)) {
						// 车辆温度：不做处理
					}
				}
				// 发送新消息广播
				synchronized (AsyncMessageBO.this) {
					// The assignment and the broadcast happen inside one block on this object, so
					// two concurrent batches cannot interleave them. For example, a batch whose
					// last message is a friend-location message broadcasts that message's type
					// code, even if earlier entries were other types.
					mTspEventInfo = dataList;
					sendBroadcast_newMessage(mEventCode);
				}
			}
		}).start();
	}

	// 发送新消息提醒广播
	private void sendBroadcast_newMessage(String eventCode) {
		// The intent carries only a flag and the event code, not the messages themselves;
		// receivers must read the stored rows from the database.
		if (mTspEventInfo != null) {
			if (mTspEventInfo.size() > 0) {
				// 通知有新消息到达
				Intent intent = new Intent(BusinessConstant.BROADCAST_MESSAGE);
				intent.putExtra(BusinessConstant.IS_GET_MESSAGE, true);
				intent.putExtra(BusinessConstant.BROADCAST_EVENTCODE, eventCode);
				this.mContext.sendBroadcast(intent);
			}
		}
	}

	// 发送车辆状态更新提醒广播
	private void sendBroadcast_newVehicleStatus() {
		// 通知车辆状态有更新
		Intent intent = new Intent(BusinessConstant.BROADCAST_MESSAGE);
		// Uses the same action as the new-message broadcast, so receivers tell the two apart by
		// which boolean extra is present.
		intent.putExtra(BusinessConstant.IS_GET_VEHICLE_STATUS, true);
		this.mContext.sendBroadcast(intent);
	}

	// 发送在线诊断消息更新提醒广播
	private void sendBroadcast_newOnlineDiagnosis() {
		// 通知有新消息到达
		Intent intent = new Intent(BusinessConstant.BROADCAST_MESSAGE);
		// Sent only from saveTspDiagnposis_Msg, after the index row for a report of type "0" or
		// "1" has been written.
		intent.putExtra(BusinessConstant.IS_GET_ONLINE_DIAGNOSIS, true);
		this.mContext.sendBroadcast(intent);
	}

	// 保存用户时间
	public void saveUserLastReqTime(String Account, String lastReqTime) {
		// The SQL text is built by filling the SAVE_LAST_REQ_TIME template with these two map
		// entries and is then run as an update through the shared database manager; the update's
		// result is not checked.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lastReqTime", lastReqTime);
		map.put("Account", Account);
		String sql = SQLTool.getSql(AsyncMessageSQL.SAVE_LAST_REQ_TIME, map);
		sqliteManage.update(sql);
	}

	/**
	 * 保存事件详情到sqlite
	 * 
	 * @param eventId
	 * @param message
	 * @param messageInfoValues
	 */
	public void saveTspSendToCarMsg(String eventId, NITspMessageSendtoCarResponseData message, ContentValues messageInfoValues) {
		// A null message writes nothing. The detail row and the index row get two different fresh
		// UUIDs: the detail row's KEYID is random, and messageKey links the two rows through
		// MESSAGE_KEYID.
		if (message == null) {
			return;
		}
		// Send2Car
		String messageKey = UUIDGenerator.getUUID();
		messageInfoValues.clear();
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("SENDER_USER_ID", message.getSenderUserId());
		messageInfoValues.put("SENDER_USER_NAME", message.getSenderUserName());
		messageInfoValues.put("SENDER_USER_TEL", message.getSenderUserTel());
		messageInfoValues.put("SEND_TIME", message.getSendTime());
		messageInfoValues.put("LON", message.getLon());
		messageInfoValues.put("LAT", message.getLat());
		messageInfoValues.put("POI_NAME", message.getPoiName());
		messageInfoValues.put("POI_ID", message.getPoiId());
		messageInfoValues.put("POI_ADDRESS", message.getPoiAddress());
		messageInfoValues.put("EVENT_TIME", message.getEventTime());
		messageInfoValues.put("EVENT_CONTENT", message.getEventContent());
		messageInfoValues.put("MESSAGE_KEYID", messageKey);

		// The index row and the calendar event are added only when this insert reports success; a
		// failed detail insert leaves no trace of the message.
		boolean isSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_SEND_TO_CAR_TABLE, messageInfoValues);

		if (isSuccess) {
			messageInfoValues.clear();
			messageInfoValues.put("KEYID", messageKey);
			messageInfoValues.put("ID", eventId);
			messageInfoValues.put("TYPE", MessageTypeEum.SEND_TO_CAR.getCode());
			// CREATE_TIME is the local device time at saving, formatted as yyyy-MM-dd HH:mm:ss,
			// not the time carried in the message.
			messageInfoValues.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// 0:未读消息,1:已收藏,2:已删除
			messageInfoValues.put("STATUS", "0");
			// Send-to-car messages store an empty VIN in the index row, while several other types
			// store the VIN from their message.
			messageInfoValues.put("VEHICLE_VIN", "");
			// The index row belongs to whichever user AppContext holds at save time, read on the
			// worker thread.
			messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			// The result of this second insert is ignored, so the calendar event below is still
			// added if this insert fails.
			this.sqliteManage.insert(BaseSQL.MESSAGE_INFO_TABLE, messageInfoValues);

			// 往系统日程中添加
			addEvent(new Date(message.getEventTime()), message.getEventContent(), message.getPoiName(), message
					.getPoiAddress());
		}
	}

	/**
	 * 保存位置请求详情
	 * 
	 * @param eventId
	 * @param message
	 * @param messageInfoValues
	 */
	private void saveTspPositionRequestMsg(String eventId, NITspMessageRequestLocationResponseData message,
			ContentValues messageInfoValues) {
		// Stores a location request from another user. A null message writes nothing, and the
		// index row depends on the detail insert succeeding.
		if (message == null) {
			return;
		}
		String messageKey = UUIDGenerator.getUUID();
		messageInfoValues.clear();
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("REQ_UID", message.getReqUID());
		messageInfoValues.put("REQUEST_USER_ID", message.getRequestUserId());
		messageInfoValues.put("REQUEST_USER_NAME", message.getRequestUserName());
		messageInfoValues.put("REQUEST_USER_TEL", message.getRequestUserTel());
		messageInfoValues.put("REQUEST_TIME", message.getRequestTime());
		messageInfoValues.put("DESCRIPTION", message.getDescription());

		// A new request is stored with RP_STATE "0" and an empty RP_TIME, while the request's own
		// fields come straight from the message.
		messageInfoValues.put("RP_STATE", "0");
		messageInfoValues.put("RP_TIME", "");
		messageInfoValues.put("MESSAGE_KEYID", messageKey);
		// 存入数据库
		boolean isSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_FRIEND_REQUEST_LOCATION_TABLE, messageInfoValues);

		// No broadcast is sent for a location request; it becomes visible only through the index
		// row.
		if (isSuccess) {
			// 存入消息集合
			messageInfoValues.clear();
			messageInfoValues.put("KEYID", messageKey);
			messageInfoValues.put("ID", eventId);
			messageInfoValues.put("TYPE", MessageTypeEum.REQUEST_LOCATION.getCode());
			messageInfoValues.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// 0:未读消息,1:已收藏,2:已删除
			messageInfoValues.put("STATUS", "0");
			messageInfoValues.put("VEHICLE_VIN", "");
			messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			this.sqliteManage.insert(BaseSQL.MESSAGE_INFO_TABLE, messageInfoValues);
		}
	}

	/**
	 * 保存好友位置详情
	 * 
	 * @param eventId
	 * @param message
	 * @param messageInfoValues
	 */
	private void saveTspFriendPositionMsg(String eventId, NITspMessageFriendLocationResponseData message,
			ContentValues messageInfoValues) {
		// Stores a friend's shared location. Once both rows are written, the same coordinates are
		// pushed into the friend record through sendBroadcastToFriendDetail.
		if (message == null) {
			return;
		}
		String messageKey = UUIDGenerator.getUUID();
		messageInfoValues.clear();
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("SEND_TIME", message.getSendTime());
		// User ID
		messageInfoValues.put("FRIEND_USER_ID", message.getFriendUserId());
		// 用户名
		messageInfoValues.put("FRIEND_USER_NAME", message.getFriendUserName());
		// 联系方式
		messageInfoValues.put("FRIEND_USER_TEL", message.getFriendUserTel());
		messageInfoValues.put("RESPONSE_TIME", message.getResponseTime());
		messageInfoValues.put("UPLOAD_TIME", message.getUploadTime());
		messageInfoValues.put("LON", message.getLon());
		messageInfoValues.put("LAT", message.getLat());
		messageInfoValues.put("POI_NAME", message.getPoiName());
		messageInfoValues.put("POI_ADDRESS", message.getPoiAddress());
		messageInfoValues.put("LICENSE_NUMBER", message.getLicenseNumber());
		messageInfoValues.put("MESSAGE_KEYID", messageKey);
		// 存入数据库
		boolean isSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_FRIEND_LOCATION_TABLE, messageInfoValues);
		// The friend record update and its broadcast run only when the detail insert succeeded,
		// and they use the upload time rather than the send or response time.
		if (isSuccess) {
			messageInfoValues.clear();
			messageInfoValues.put("KEYID", messageKey);
			messageInfoValues.put("ID", eventId);
			messageInfoValues.put("TYPE", MessageTypeEum.FRIEND_LOCATION.getCode());
			messageInfoValues.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// 0:未读消息,1:已收藏,2:已删除
			messageInfoValues.put("STATUS", "0");
			messageInfoValues.put("VEHICLE_VIN", "");
			messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			this.sqliteManage.insert(BaseSQL.MESSAGE_INFO_TABLE, messageInfoValues);
			// 更新朋友的位置信息
			sendBroadcastToFriendDetail(message.getFriendUserId(), message.getUploadTime(), message.getLon(), message
					.getLat(), message.getPoiAddress(), message.getPoiName());
		}
	}

	/**
	 * 好友位置同意返回时，向好友位置记录表写入数据并向客户端发送广播
	 * 
	 * @param friendId
	 *            好友ID
	 * @param time
	 *            上传时间
	 * @param lon
	 *            lon
	 * @param lat
	 *            lat
	 * @param poiAddress
	 *            地址
	 * @param poiName
	 *            Poi名称
	 */
	public void sendBroadcastToFriendDetail(String friendId, long time, double lon, double lat, String poiAddress,
			String poiName) {
		// A null or empty friend id skips both the record update and the broadcast. The upload
		// time in milliseconds is formatted as yyyy-MM-dd HH:mm:ss for LAST_RQ_TIME, and
		// coordinates are stored as their String.valueOf text, for example 121.5 becomes "121.5".
		if (!TextUtils.isEmpty(friendId)) {
			FriendBO friendBo = new FriendBO(mContext);
			// 更新朋友的位置信息
			HashMap<String, String> mData = new HashMap<String, String>();
			mData.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			mData.put("FRIEND_USER_ID", friendId);
			mData.put("LAST_RQ_TIME", TimeUtils.formatTimestampWithPattern(time, "yyyy-MM-dd HH:mm:ss"));
			mData.put("LON", String.valueOf(lon));
			mData.put("LAT", String.valueOf(lat));
			mData.put("POI_NAME", poiName);
			mData.put("POI_ADDRESS", poiAddress);
			// The record is updated before the broadcast, so a receiver that reads the friend data
			// for FRIEND_ID sees the new location.
			friendBo.updateFriendsLocation(mData);

			Intent intent = new Intent(BusinessConstant.MESSAGE_LOCATION_AGREE);
			intent.putExtra("FRIEND_ID", friendId);
			// 把更新转寄给客户端
			this.mContext.sendBroadcast(intent);
		}
	}

	/**
	 * 将车辆温度转寄给客户端
	 * 
	 * @param temp
	 *            温度
	 */
	public void sendBroadcastTemp(String temp) {
		// Only sends a broadcast; saveTspVehicleTemp_Msg calls it after storing the value in
		// preferences.
		Intent intent = new Intent(BusinessConstant.MESSAGE_VEHICLE_TEMP);
		intent.putExtra("TEMP", temp);
		this.mContext.sendBroadcast(intent);
	}

	/**
	 * 消息发送车辆控制的结果，并将类型和结果转寄给客户端
	 * 
	 * @param type
	 *            1：车辆启动 0：车辆熄火
	 * @param result
	 *            是否成功 0:成功 其它：失败
	 */
	public void sendBroadcastControltResult(String type, int result) {
		// Called by saveTspControlResult_Msg only when the control-result detail row was inserted;
		// result is the int result code from the message.
		Intent intent = new Intent(BusinessConstant.MESSAGE_VEHICLE_CONTROL_RESULT);
		intent.putExtra("TYPE", type);
		intent.putExtra("RESULT", result);
		this.mContext.sendBroadcast(intent);
	}

	private void messageSystemAlert(NITspMessageSendtoCarResponseData message) {
	}

	/**
	 * 保存保养提醒详情
	 * 
	 * @param eventId
	 * @param message
	 * @param messageInfoValues
	 */
	private void saveTspMaintance_alert_Msg(String eventId, NITspMessageMaintanceResponseData message,
			ContentValues messageInfoValues) {
		// Stores a maintenance reminder. Unlike send-to-car, its index row carries the VIN from
		// the message.
		if (message == null) {
			return;
		}
		String messageKey = UUIDGenerator.getUUID();
		messageInfoValues.clear();
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("MAINTAIN_TIME", message.getMaintainTime());
		messageInfoValues.put("MAINTAIN_MILEAGE", message.getMaintainMileage());
		messageInfoValues.put("MAINTAIN_ITEMS", message.getMaintainItems());
		messageInfoValues.put("DESCRIPTION", message.getDescription());
		messageInfoValues.put("MILEAGE", message.getMileage());
		messageInfoValues.put("MESSAGE_KEYID", messageKey);
		// 存入数据库
		boolean isSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_MAINTENANCE_ALERT_TABLE, messageInfoValues);
		if (isSuccess) {
			// 存入消息表
			messageInfoValues.clear();
			messageInfoValues.put("KEYID", messageKey);
			messageInfoValues.put("ID", eventId);
			messageInfoValues.put("TYPE", MessageTypeEum.MAINTANCE.getCode());
			messageInfoValues.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// 0:未读消息,1:已收藏,2:已删除
			messageInfoValues.put("STATUS", "0");
			messageInfoValues.put("VEHICLE_VIN", message.getVin());
			messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			this.sqliteManage.insert(BaseSQL.MESSAGE_INFO_TABLE, messageInfoValues);
		}
	}

	/**
	 * 保存报警信息详情
	 * 
	 * @param messageId
	 * @param elefenceBO
	 * @param messageInfoValues
	 * @param tempContext
	 */
	public void saveTspElecfence_alert_Msg(String messageId, NITspMessageElecFenceResponseData elefenceBO,
			ContentValues messageInfoValues, Context tempContext) {
		// A null alarm writes nothing. The two null checks let this public method run on an
		// instance whose fields were not set, using tempContext for the context and then fetching
		// the database manager. Fields that are already set are left unchanged, so tempContext is
		// ignored in that case.
		if (elefenceBO == null) {
			return;
		}
		if (this.mContext == null)
			this.mContext = tempContext;
		if (this.sqliteManage == null)
			this.sqliteManage = DatabaseManager.getInstance(this.mContext);
		String messageInfoKey = UUIDGenerator.getUUID();
		messageInfoValues.clear();
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("ALARM_TYPE", elefenceBO.getAlarmType());
		messageInfoValues.put("ALARM_TIME", elefenceBO.getAlarmTime());
		messageInfoValues.put("ELECFENCE_ID", elefenceBO.getElecFenceId());
		messageInfoValues.put("ELECFENCE_NAME", elefenceBO.getElecFenceName());
		messageInfoValues.put("RADIUS", elefenceBO.getElecFenceRadius());
		messageInfoValues.put("ELECFENCE_LON", elefenceBO.getElecFenceLon());
		messageInfoValues.put("ELECFENCE_LAT", elefenceBO.getElecFenceLat());
		messageInfoValues.put("LON", elefenceBO.getLon());
		messageInfoValues.put("LAT", elefenceBO.getLat());
		messageInfoValues.put("SPEED", elefenceBO.getSpeed());
		messageInfoValues.put("DIRECTION", elefenceBO.getDirection());
		messageInfoValues.put("ADDRESS", elefenceBO.getAddress());
		messageInfoValues.put("DESCRIPTION", elefenceBO.getDescription());
		messageInfoValues.put("MESSAGE_KEYID", messageInfoKey);
		// 存入数据库
		boolean isSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_VEHICLE_ELECFENCE_ALARM_TABLE, messageInfoValues);
		// The index row is written only after the alarm row is stored, with the fence type code
		// and the message's VIN.
		if (isSuccess) {
			// 存入消息表
			messageInfoValues.clear();
			messageInfoValues.put("KEYID", messageInfoKey);
			messageInfoValues.put("ID", messageId);
			messageInfoValues.put("TYPE", MessageTypeEum.ELEC_FENCE.getCode());
			messageInfoValues.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// 0:未读消息,1:已收藏,2:已删除
			messageInfoValues.put("STATUS", "0");
			messageInfoValues.put("VEHICLE_VIN", elefenceBO.getVin());
			messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			this.sqliteManage.insert(BaseSQL.MESSAGE_INFO_TABLE, messageInfoValues);
		}
	}

	/**
	 * 车辆异动报警消息
	 * 
	 * @param eventId
	 * @param message
	 * @param messageInfoValues
	 */
	private void saveTspVehicleAbnormal_alert_Msg(String eventId, NITspMessageAbnormalResponseData message,
			ContentValues messageInfoValues) {
		// Stores a vehicle abnormal-movement alarm with position, speed and direction. A null
		// message writes nothing, and the index row follows only after a successful insert.
		if (message == null) {
			return;
		}
		String messageKey = UUIDGenerator.getUUID();
		messageInfoValues.clear();
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("ALARM_TYPE", message.getAlarmType());
		messageInfoValues.put("ALARM_TIME", message.getAlarmTime());
		messageInfoValues.put("LON", message.getLon());
		messageInfoValues.put("LAT", message.getLat());
		messageInfoValues.put("SPEED", message.getSpeed());
		messageInfoValues.put("DIRECTION", message.getDirection());
		messageInfoValues.put("ADDRESS", message.getAddress());
		messageInfoValues.put("MESSAGE_KEYID", messageKey);
		// 存入数据库
		boolean isSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_VEHICLE_ABNORMAL_ALARM_TABLE, messageInfoValues);
		if (isSuccess) {
			// 存入消息表
			messageInfoValues.clear();
			messageInfoValues.put("KEYID", messageKey);
			messageInfoValues.put("ID", eventId);
			messageInfoValues.put("TYPE", MessageTypeEum.VEHICLE_ABNORMAL.getCode());
			messageInfoValues.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// 0:未读消息,1:已收藏,2:已删除
			messageInfoValues.put("STATUS", "0");
			messageInfoValues.put("VEHICLE_VIN", message.getVin());
			messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			this.sqliteManage.insert(BaseSQL.MESSAGE_INFO_TABLE, messageInfoValues);
		}
	}

	/**
	 * 车辆远程控制结果消息
	 * 
	 * @param eventId
	 * @param message
	 * @param messageInfoValues
	 */
	private void saveTspControlResult_alert_Msg(String eventId, NITspMessageControlResultResponseData message,
			ContentValues messageInfoValues) {
		// A null message writes nothing. The detail and index rows follow the shared two-step
		// pattern, and the control-result broadcast rides on the index step. The engine flag below
		// is updated whether or not either insert succeeded.
		if (message == null) {
			return;
		}
		String messageKey = UUIDGenerator.getUUID();
		messageInfoValues.clear();
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("SEND_TIME", message.getSendTime());
		messageInfoValues.put("CMD_CODE", message.getCmdCode());
		messageInfoValues.put("RESULT_CODE", message.getResultCode());
		messageInfoValues.put("RESULT_MSG", message.getResultMsg());
		messageInfoValues.put("MESSAGE_KEYID", messageKey);
		// 存入数据库
		boolean isSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_VEHICLE_CONTROL_TABLE, messageInfoValues);
		if (isSuccess) {
			// 存入消息表
			messageInfoValues.clear();
			messageInfoValues.put("KEYID", messageKey);
			messageInfoValues.put("ID", eventId);
			messageInfoValues.put("TYPE", MessageTypeEum.CONTROL_RESULT.getCode());
			messageInfoValues.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// 0:未读消息,1:已收藏,2:已删除
			messageInfoValues.put("STATUS", "0");
			messageInfoValues.put("VEHICLE_VIN", message.getVin());
			messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			this.sqliteManage.insert(BaseSQL.MESSAGE_INFO_TABLE, messageInfoValues);
			// Broadcasts the command code and the int result code through
			// sendBroadcastControltResult.
			this.saveTspControlResult_Msg(message.getCmdCode(), message.getResultCode());
		}
		// 存入发动机状态
		if ("0".equals(String.valueOf(message.getResultCode()))) {
			// Reached only when the result code, turned into text, equals "0". Example: result 0
			// with command "1" for VIN V stores "1" under ENGINE_CODE + "V". Result 0 with any
			// other command stores "0", and a non-zero result leaves the stored value as it was.
			if ("1".equals(message.getCmdCode())) {
				AppContext.setValue(AppContext.ENGINE_CODE + message.getVin(), "1");
			} else {
				AppContext.setValue(AppContext.ENGINE_CODE + message.getVin(), "0");
			}
		}
	}

	/**
	 * 车辆状态详情
	 * 
	 * @param eventId
	 * @param message
	 * @param messageInfoValues
	 */
	private void saveTspVehicleStatus_Msg(String eventId, NITspMessageCarStatusResponseData message,
			ContentValues messageInfoValues) {
		// Replaces the stored vehicle status for the message's VIN: old data for that VIN is
		// cleared first, then one fresh row is inserted. No index row is written and eventId is
		// not used, so status messages never appear in the message list.
		if (message == null) {
			return;
		}
		// VehicleStatus
		messageInfoValues.clear();
		// The clear runs before the insert is attempted, so a failed insert leaves no status row
		// for that VIN.
		VehicleStatusBO vehicleStatusBO = new VehicleStatusBO(this.mContext);
		// 1.0清空旧数据
		vehicleStatusBO.clearVehicleStatusData(message.getVin());
		// 1.1存入表中
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("VIN", message.getVin());
		// Send and upload times are formatted as yyyy-MM-dd HH:mm:ss text, while RECEIVE_TIME is
		// the device time at saving.
		messageInfoValues.put("SEND_TIME", TimeUtils.formatDate(message.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
		messageInfoValues.put("RESULT_CODE", message.getResultCode());
		messageInfoValues.put("RESULT_MSG", message.getResultMsg());
		messageInfoValues.put("UPLOAD_TIME", TimeUtils.formatDate(message.getUploadTime(), "yyyy-MM-dd HH:mm:ss"));
		messageInfoValues.put("RECEIVE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

		messageInfoValues.put("LON", message.getLon());
		messageInfoValues.put("LAT", message.getLat());
		messageInfoValues.put("SPEED", message.getSpeed());
		messageInfoValues.put("DIRECTION", message.getDirection());
		messageInfoValues.put("MILEAGE", message.getMileage());

		messageInfoValues.put("FUEL_LEVEL", message.getFuelLevel());
		messageInfoValues.put("FUEL_CONSUMPTION", message.getFuelConsumption());
		messageInfoValues.put("FL_TIRE_PRESSURE", message.getFLTirePressure());
		messageInfoValues.put("FR_TIRE_PRESSURE", message.getFRTirePressure());
		messageInfoValues.put("RL_TIRE_PRESSURE", message.getRLTirePressure());
		messageInfoValues.put("RR_TIRE_PRESSURE", message.getRRTirePressure());
		messageInfoValues.put("FUEL_LEVEL_STATE", message.getFuelLevelState());
		messageInfoValues.put("FL_TIRE_PRESSURE_STATE", message.getFLTirePressureState());
		messageInfoValues.put("FR_TIRE_PRESSURE_STATE", message.getFRTirePressureState());
		messageInfoValues.put("RL_TIRE_PRESSURE_STATE", message.getRLTirePressureState());
		messageInfoValues.put("RR_TIRE_PRESSURE_STATE", message.getRRTirePressureState());
		messageInfoValues.put("DRIVER_DOOR_STS", message.getDriverDoorSts());
		messageInfoValues.put("PASSENGER_DOOR_STS", message.getPassengerDoorSts());
		messageInfoValues.put("RL_DOOR_STS", message.getRLDoorSts());
		messageInfoValues.put("RR_DOOR_STS", message.getRRDoorSts());
		messageInfoValues.put("HOOD_STS", message.getHoodSts());
		messageInfoValues.put("TRUNK_STS", message.getTrunkSts());
		messageInfoValues.put("BEAM_STS", message.getBeamSts());
		messageInfoValues.put("CBN_TEMP", message.getCbnTemp());
		messageInfoValues.put("CDNG_OFF", message.getCdngOff());
		// USER_ID and USER_KEYID both receive the current user id from AppContext.
		messageInfoValues.put("USER_ID", AppContext.getValue(AppContext.USER_ID));
		messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
		this.sqliteManage.insert(BaseSQL.MESSAGE_VEHILCE_STATUS_TABLE, messageInfoValues);
		// The values are cleared after the insert, leaving the shared ContentValues empty for the
		// caller; the insert result is not checked.
		messageInfoValues.clear();
	}

	/**
	 * 在线诊断详情
	 * 
	 * @param eventId
	 * @param message
	 * @param messageInfoValues
	 */
	private void saveTspDiagnposis_Msg(String eventId, NITspMessageDiagnosisResponseData message,
			ContentValues messageInfoValues) {
		// Stores a diagnosis report and its fault items. isSuccess starts as the header insert
		// result and becomes false if any item insert fails, and the index row and diagnosis
		// broadcast need all of them to succeed. Example: a stored header with three items, one of
		// which fails, gives no index row, though the other rows stay in their tables.
		if (message == null) {
			return;
		}
		// Diagnosis
		String messageKey = UUIDGenerator.getUUID();
		messageInfoValues.clear();
		messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
		messageInfoValues.put("REPORT_ID", message.getReportId());
		messageInfoValues.put("REPORT_TYPE", message.getReportType());
		messageInfoValues.put("SEND_TIME", message.getSendTime());
		messageInfoValues.put("CHECK_RESULT", message.getCheckResult());
		messageInfoValues.put("CHECK_TIME", message.getCheckTime());
		messageInfoValues.put("MESSAGE_KEYID", messageKey);

		boolean isSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_DIAGNOSIS_TABLE, messageInfoValues);

		// 故障项列表
		ArrayList<NITspMessageDiagnosisFaultItem> faultItems = message.getCheckItems();
		// Items are inserted even when the header insert failed. A null list or null items are
		// skipped without changing isSuccess, and each item row is tied to its report by
		// REPORT_ID.
		if (faultItems != null) {
			int size = faultItems.size();
			for (int i = 0; i < size; i++) {
				NITspMessageDiagnosisFaultItem item = faultItems.get(i);
				if (item == null) {
					continue;
				}
				messageInfoValues.clear();
				messageInfoValues.put("KEYID", UUIDGenerator.getUUID());
				messageInfoValues.put("REPORT_ID", message.getReportId());
				messageInfoValues.put("CHECK_ITEM_TYPE", item.getCheckItemType());
				messageInfoValues.put("CHECK_ITEM_TYPE_NAME", item.getCheckItemTypeName());
				messageInfoValues.put("FAULT_ITEM_ID", item.getFaultItemId());
				messageInfoValues.put("FAULT_ITEM_NAME", item.getFaultItemName());
				messageInfoValues.put("FAULT_ITEM_DESC", item.getFaultItemDesc());
				messageInfoValues.put("FAULT_CREATE_TIME", item.getFaultCreateTime());
				boolean subSuccess = this.sqliteManage.insert(BaseSQL.MESSAGE_DIAGNOSIS_ITEM_TABLE, messageInfoValues);
				if (!subSuccess) {
					isSuccess = false;
				}
			}
		}
		if (isSuccess) {
			messageInfoValues.clear();
			messageInfoValues.put("KEYID", messageKey);
			messageInfoValues.put("ID", eventId);
			// The index row uses the DIAGNOSIS type code even for reports that arrived under the
			// regular vehicle-status type.
			messageInfoValues.put("TYPE", MessageTypeEum.DIAGNOSIS.getCode());
			messageInfoValues.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// 0:未读消息,1:已收藏,2:已删除
			messageInfoValues.put("STATUS", "0");
			messageInfoValues.put("VEHICLE_VIN", message.getVin());
			messageInfoValues.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			this.sqliteManage.insert(BaseSQL.MESSAGE_INFO_TABLE, messageInfoValues);
			// Only report types "0" and "1" trigger the online-diagnosis broadcast; other report
			// types are stored without one.
			if ("0".equals(message.getReportType()) || "1".equals(message.getReportType())) {
				// 发送诊断信息
				sendBroadcast_newOnlineDiagnosis();
			}
		}
	}

	/**
	 * 保存车辆温度信息
	 * 
	 * @param eventId
	 * @param temp
	 */
	private void saveTspVehicleTemp_Msg(String eventId, String temp) {
		// The temperature is kept in a preference file under "Vehicle_Temp" plus the VIN held in
		// AppContext, so each VIN keeps its own last value, and is then broadcast.
		PreferenceHelper managerHelper = new PreferenceHelper(this.mContext, "Vehicle_Temp_file");
		managerHelper.putString("Vehicle_Temp" + AppContext.getValue(AppContext.VIN), temp);
		// 记录温度并广播
		sendBroadcastTemp(temp);
	}

	/**
	 * 保存控制结果消息
	 * 
	 * @param type
	 * @param result
	 */
	private void saveTspControlResult_Msg(String type, int result) {
		// 广播控制结果
		sendBroadcastControltResult(type, result);
	}

	/**
	 * 将行程信息加入到系统日程中
	 * 
	 * @param date
	 *            时间
	 * @param content
	 *            行程内容
	 * @param poiName
	 *            Poi名称
	 * @param poiAddr
	 *            Poi地址
	 */
	private void addEvent(Date date, String content, String poiName, String poiAddr) {
		// Adds a calendar event with a reminder for a send-to-car message. Only SQLException is
		// caught here; any other runtime exception from the providers or from parsing leaves this
		// method and reaches the caller on the worker thread.
		try {
			// A null date adds nothing, and null texts become empty strings so the location text
			// never contains "null".
			if (date == null)
				return;
			if (content == null)
				content = "";
			if (poiName == null)
				poiName = "";
			if (poiAddr == null)
				poiAddr = "";
			// 默认日历账号
			double calId = 0;
			StringBuffer sbDesc = new StringBuffer(64);
			Resources mResources = this.mContext.getResources();

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			String calanderURL = null;
			String calanderEventURL = null;
			String calanderRemiderURL = null;

			// API level 8 and above use the com.android.calendar authority for all three URIs;
			// older platforms use the calendar authority.
			if (Build.VERSION.SDK_INT >= 8) {
				calanderURL = "content://com.android.calendar/calendars";
				calanderEventURL = "content://com.android.calendar/events";
				calanderRemiderURL = "content://com.android.calendar/reminders";
			} else {
				calanderURL = "content://calendar/calendars";
				calanderEventURL = "content://calendar/events";
				calanderRemiderURL = "content://calendar/reminders";
			}

			// 取第一个日历账号
			// query gives null where no calendar provider is installed
			Cursor userCursor = this.mContext.getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
			// The id of the first calendar row returned is used. With no provider or no calendars,
			// calId stays 0 and the event is still inserted with that id.
			if (userCursor != null && userCursor.getCount() > 0) {
				userCursor.moveToFirst();
				calId = userCursor.getDouble(userCursor.getColumnIndex("_id"));
			}
			if (userCursor != null) {
				userCursor.close();
			}

			// 添加Calendars 事件设置
			ContentValues event = new ContentValues();
			event.put("title", mResources.getString(R.string.map_poidetail_sendtocar_event1_string));
			event.put("description", mResources.getString(R.string.map_poidetail_sendtocar_event2_string));
			event.put("calendar_id", calId);// 日历账号

			// 设置时分信息
			Calendar mCalendar = Calendar.getInstance();
			System.out.println("y" + (date.getYear() + 1900) + "m" + (date.getMonth() + 1) + "d" + date.getDate() + "h"
					+ date.getHours() + "m" + date.getMinutes());
			// Only year, month, day, hour and minute are copied from date into a calendar taken at
			// the current moment, so seconds and milliseconds come from the time of this call, not
			// from date.
			mCalendar.set(Calendar.YEAR, date.getYear() + 1900);
			mCalendar.set(Calendar.MONTH, date.getMonth());
			mCalendar.set(Calendar.DAY_OF_MONTH, date.getDate());
			mCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
			mCalendar.set(Calendar.MINUTE, date.getMinutes());

			// Start and end are computed from the same calendar, so the event has zero length.
			long start = mCalendar.getTime().getTime();
			long end = mCalendar.getTime().getTime();
			event.put("dtstart", start);
			event.put("dtend", end);
			// The time zone text is fixed, whatever the device's own zone is.
			event.put("eventTimezone", "Asia/Shanghai");
			// The location text joins four resource strings with the POI name, the POI address and
			// the message content, in that order.
			sbDesc.append(mResources.getString(R.string.map_poidetail_sendtocar_event3_string)).append(poiName);
			sbDesc.append(mResources.getString(R.string.map_poidetail_sendtocar_event4_string)).append(poiAddr);
			sbDesc.append("。").append(mResources.getString(R.string.map_poidetail_sendtocar_remark_string)).append(
					content);
			event.put("eventLocation", sbDesc.toString());

			Uri newEvent = this.mContext.getContentResolver().insert(Uri.parse(calanderEventURL), event);

			// 添加事件提醒
			if (newEvent != null) {
				// The new event's id is read from the last path segment of the returned URI and
				// used for the reminder; a null URI skips the reminder.
				long id = Long.parseLong(newEvent.getLastPathSegment());
				ContentValues values = new ContentValues();
				values.put("event_id", id);
				values.put("minutes", 10);// 提前10分钟有提醒
				values.put("method", 1);
				Uri uri = Uri.parse(calanderRemiderURL);
				this.mContext.getContentResolver().insert(uri, values);
			}
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}
}
