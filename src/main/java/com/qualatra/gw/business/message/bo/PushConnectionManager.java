/*
 * Keeps a long-lived TCP push connection open through NIMessageLinkService and turns each pushed
 * alert into a message-list fetch, local storage, and then either a vibration or per-type
 * status-bar notifications. The singleton from getInstance keeps the context, notification manager
 * and vibrator in static fields. getInstance must therefore run with a non-null context before
 * beginPushConection or any static notification method. Control runs from beginPushConection to
 * onConnectedInstalled, which logs in, and from onReceiveMessage to repickMessage, whose AsyncTask
 * fetches, saves and hands each message type to sendNotificationByMessageType. Static per-type
 * counters hold the unread counts shown in notification text until clearNotificationNum or
 * clearNotificationSingleNum resets them.
 */
package com.qualatra.gw.business.message.bo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.text.TextUtils;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.tool.LogUtils;
import com.qualatra.gw.business.main.ui.MainActivity;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageParseJson;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageRequest;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageRequestData;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageResponse;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageService;
import com.qualatra.gw.link.message.NIMessageLinkService;
import com.qualatra.gw.link.message.bean.NIMessageAppleNotification;
import com.qualatra.gw.link.message.listener.NILoginResponseListener;
import com.qualatra.gw.link.message.listener.NIReceiveMessageListener;
import com.qualatra.gw.link.message.login.NILoginReqResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PushConnectionManager {
	public static final String TAG = "Notification";
	public static final String TYPE_NOTFICATION_REQUEST = "notficationType";
	/**
	 * One shared notification object, rebuilt and overwritten on every createNotifications call.
	 */
	private static Notification mNotification = null;
	/**
	 * Base id for the status-bar slots: each message type posts under this plus its slot number 1
	 * to 8, so maintenance (7) uses 9007.
	 */
	public static final int NOTIFICATION_ID = 9000;
	//通知未读消息数量
	private static int mNumber = 0;
	/**
	 * Set by the constructor and used by the static cancel and notify calls, so it is null until
	 * getInstance has built the singleton.
	 */
	private static NotificationManager notificationManager;
	/**
	 * ONGOING_EVENT：能在最上层，并且不能移除，但是可以点击
	 * */
	public static final int FLAG_ONGOING_EVENT = 2;

	/**
	 * 前台服务通知标志
	 */
	public static final int FLAG_FOREGROUND_SERVICE = 64;
	private static Vibrator vibrator;
	/**
	 * The single instance, created lazily by init under the synchronized getInstance.
	 */
	private static PushConnectionManager self = null;
	/**
	 * Replaced by the list of each fetch response, not appended to.
	 */
	private ArrayList<NICherryMessageParseJson> dataList = new ArrayList<NICherryMessageParseJson>();
	//请求位置
	static int locationRequestNumber = 0;
	//车友位置
	static int carFriendLocationNumber = 0;
	//发送至车上
	static int sendToCarNumber = 0;
	//诊断
	static int diagnosisNumber = 0;
	//远程控制结果
	static int remoteResultNumber = 0;
	//电子栅栏报警
	static int elefenceAlarmNumber = 0;
	//车辆异常
	static int vehicleAbnormalNumber = 0;
	//维修保养
	static int maintenanceNumber = 0;

	/**
	 * Reads mContext, so getInstance must have stored a context before init runs. The stored
	 * TOKEN_ID is the token until beginPushConection supplies one.
	 */
	private PushConnectionManager() {
		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		token = AppContext.getValue(AppContext.TOKEN_ID);
	}

	/**
	 * Resets every per-type counter and mNumber, but leaves any posted notifications on screen.
	 */
	public static void clearNotificationNum() {
		mNumber = 0;
		locationRequestNumber = 0;
		carFriendLocationNumber =0;
		sendToCarNumber=0;
		diagnosisNumber =0;
		remoteResultNumber=0;
		elefenceAlarmNumber=0;
		vehicleAbnormalNumber = 0;
		maintenanceNumber = 0;
	}

	public static int getNotificationNum() {
		return mNumber;
	}

	/**
	 * Does nothing for demo users. The numTag values must match the notisId slots used in
	 * sendNotificationByMessageType, e.g. 4 for remote control results and 8 for diagnosis.
	 */
	public static void clearNotificationSingleNum(int numTag) {
		if (!AppContext.getValue(AppContext.USER_TYPE)
						.equals(AppContext.USER_DEMO)) {
			if (numTag == 1) {
				// 请求位置
				locationRequestNumber = 0;
			} else if (numTag == 2) {
				// 车友位置
				carFriendLocationNumber = 0;
			} else if (numTag == 3) {
				// 发送至车上
				sendToCarNumber = 0;
			} else if (numTag == 4) {
				// 远程控制结果
				remoteResultNumber = 0;
			} else if (numTag == 5) {
				// 电子栅栏报警
				elefenceAlarmNumber = 0;
			} else if (numTag == 6) {
				// 车辆异常
				vehicleAbnormalNumber = 0;
			} else if (numTag == 7) {
				// 维修保养
				maintenanceNumber = 0;
			} else if (numTag == 8) {
				// 诊断
				diagnosisNumber = 0;
			}

			// Any numTag, even one with no counter, still cancels slot numTag plus 9000.
			notificationManager.cancel(numTag + NOTIFICATION_ID);
		}
	}

	private static void init() {
		self = new PushConnectionManager();
		vibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	private static Context mContext;

	/**
	 * A null context keeps the previously stored one. The first call therefore needs a real
	 * context, because init and the constructor read mContext.
	 */
	public synchronized static PushConnectionManager getInstance(Context inContext) {
		if (inContext != null) {
			mContext = inContext;
		}
		if (self == null) {
			init();
		}
		return self;
	}

	private String token;

	/**
	 * Stops any running connector first, then starts a new one with this token. Login waits for
	 * the connection-installed callback.
	 */
	public void beginPushConection(String tokenid) {

		LogUtils.vInfo(TAG, "TCP长连接---beginPushConection");
		this.token = tokenid;
		messageLinkService.stopConncetor();
		messageLinkService.startConnector(mContext, token, new NIReceiveMessageListener() {

			@Override
			public void onConnectedInstalled() {
				LogUtils.vInfo(TAG, "TCP长连接---onConnectedInstalled success");

				// Login is only attempted once the connector reports the connection is installed.
				login(token);
			}

			@Override
			public void onReceiveMessage(NIMessageAppleNotification notification) {
				LogUtils.vInfo(TAG, "TCP长连接---onReceiveMessage received notification type:"
						+ (notification != null ? notification.getType() : null));
				if (notification != null) {
					// Only the alert text is passed on, with an empty id. The full messages are
					// fetched from the server afterwards.
					repickMessage("", notification.getAlert());
				}
			}

		});
	}

	/**
	 * Fetches the message details off the UI thread. Saving, vibrating and posting notifications
	 * happen in onPostExecute on the UI thread, where the system services and counters are
	 * touched.
	 */
	private void repickMessage(final String id, String message) {
		new AsyncTask<Void, Void, NICherryMessageResponse>() {

			@Override
			protected void onPreExecute() {
				LogUtils.vInfo(TAG, "TCP长连接---repick request message begin");
			}

			@Override
			protected NICherryMessageResponse doInBackground(Void... params) {
				NICherryMessageRequest request = new NICherryMessageRequest();
				NICherryMessageRequestData data = new NICherryMessageRequestData();
				// The request always carries an empty message id, whatever the pushed alert
				// contained.
				data.setMessageId("");
				request.setData(data);
				return NICherryMessageService.getInstance()
						.getDetailMessageList(request);
			}

			@Override
			protected void onPostExecute(NICherryMessageResponse data) {
				if (data != null) {
					if (data.getList() != null) {
						AsyncMessageBO messageBO = new AsyncMessageBO(
								mContext);
						dataList = data.getList();

						// Messages are stored before any alerting, so they are kept even when the
						// user is only vibrated.
						messageBO.saveMessages(dataList, mContext);

						if (dataList != null) {
							// Must run before the MESSAGE_TYPE check. In the background it clears
							// MESSAGE_TYPE, so the value is neither "0" nor equal to any type, and
							// every message becomes a notification.
							isBackground(mContext);
							// MESSAGE_TYPE "0" means only a vibration for the whole batch, with no
							// counters changed.
							if ("0".equals(AppContext.getValue(AppContext.MESSAGE_TYPE))) {
								vibrator();
							} else {
								sendNotification(dataList);
							}
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Returns nothing. It only clears MESSAGE_TYPE when this package's process has background
	 * importance, and leaves it unchanged for any other importance or if the process is absent.
	 */
	public static void isBackground(Context context) {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				// 应用在后台时清除当前消息类型
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					AppContext.setValue(AppContext.MESSAGE_TYPE, null);
				}
			}
		}
	}

	public static void vibrator() {
		// 振动
		long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启
		// The pattern is 100 ms off, 400 on, 100 off, 400 on. A repeat index of -1 plays it once.
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Dispatches each message in list order. Three messages of one type raise that counter three
	 * times and repost its slot three times, ending with count 3; messages with an empty type are
	 * skipped.
	 */
	private void sendNotification(ArrayList<NICherryMessageParseJson> datas) {
		String typeString;
		int size = datas.size();
		if (datas.size() > 0) {
			for (int i = 0; i < size; i++) {
				typeString = datas.get(i).getMessageType();
				if (!TextUtils.isEmpty(typeString)) {
					sendNotificationByMessageType(typeString);
				}
			}
		}
	}

	/**
	 * For each alerting type, a MESSAGE_TYPE equal to the incoming type only vibrates. Otherwise
	 * the counter goes up and the slot is reposted, so two maintenance messages with MESSAGE_TYPE
	 * null show 1, then 2, in slot 9007. VEHICLE_STATUS, VEHICLE_TEMP and unknown types do
	 * nothing, and DIAGNOSIS and REGULAR_VEHICLE_STATUS share slot 8 and one counter.
	 */
	public static void sendNotificationByMessageType(String type) {
		// Uses mContext directly with no null check, unlike createNotifications.
		String title = mContext.getText(R.string.message_notification_title)
				.toString();

		String content;
		// 请求位置 1
		if (MessageTypeEum.REQUEST_LOCATION.getCode().equals(type)) {
			if (!TextUtils.isEmpty(AppContext.getValue(AppContext.MESSAGE_TYPE))
					&& AppContext.getValue(AppContext.MESSAGE_TYPE).equals(type)) {
				vibrator();
			} else {
				locationRequestNumber++;
				content = mContext.getResources().getString(
						R.string.message_notification_content_requestposition,
						locationRequestNumber);
				createNotifications(title, content, type,
						locationRequestNumber, 1);
			}

		}
		// 车友位置 2
		else if (MessageTypeEum.FRIEND_LOCATION.getCode().equals(type)) {
			if (!TextUtils.isEmpty(AppContext.getValue(AppContext.MESSAGE_TYPE))
					&& AppContext.getValue(AppContext.MESSAGE_TYPE).equals(type)) {
				vibrator();
			} else {
				carFriendLocationNumber++;
				content = mContext.getResources().getString(
						R.string.message_notification_content_friendlocation,
						carFriendLocationNumber);
				createNotifications(title, content, type,
						carFriendLocationNumber, 2);
			}

		}
		// 发送至车上 3
		else if (MessageTypeEum.SEND_TO_CAR.getCode().equals(type)) {
			if (!TextUtils.isEmpty(AppContext.getValue(AppContext.MESSAGE_TYPE))
					&& AppContext.getValue(AppContext.MESSAGE_TYPE).equals(type)) {
				vibrator();
			} else {
				sendToCarNumber++;
				content = mContext.getResources().getString(
						R.string.message_notification_content_sendtocar,
						sendToCarNumber);
				createNotifications(title, content, type, sendToCarNumber, 3);
			}
		}

		// 远程控制结果 4
		else if (MessageTypeEum.CONTROL_RESULT.getCode().equals(type)) {
			if (!TextUtils.isEmpty(AppContext.getValue(AppContext.MESSAGE_TYPE))
					&& AppContext.getValue(AppContext.MESSAGE_TYPE).equals(type)) {
				vibrator();
			} else {
				remoteResultNumber++;
				content = mContext.getResources().getString(
						R.string.message_notification_content_controlresult,
						remoteResultNumber);
				createNotifications(title, content, type, remoteResultNumber, 4);
			}

		}
		// 电子栅栏报警 5
		else if (MessageTypeEum.ELEC_FENCE.getCode().equals(type)) {
			if (!TextUtils.isEmpty(AppContext.getValue(AppContext.MESSAGE_TYPE))
					&& AppContext.getValue(AppContext.MESSAGE_TYPE).equals(type)) {
				vibrator();
			} else {
				elefenceAlarmNumber++;
				content = mContext.getResources().getString(
						R.string.message_notification_content_elecfence,
						elefenceAlarmNumber);
				createNotifications(title, content, type, elefenceAlarmNumber,
						5);
			}
		}
		// 车辆异常6
		else if (MessageTypeEum.VEHICLE_ABNORMAL.getCode().equals(type)) {
			if (!TextUtils.isEmpty(AppContext.getValue(AppContext.MESSAGE_TYPE))
					&& AppContext.getValue(AppContext.MESSAGE_TYPE).equals(type)) {
				vibrator();
			} else {
				vehicleAbnormalNumber++;
				content = mContext.getResources().getString(
						R.string.message_notification_content_vehicleabnormal,
						vehicleAbnormalNumber);
				createNotifications(title, content, type,
						vehicleAbnormalNumber, 6);
			}

		}
		// 维修保养7
		else if (MessageTypeEum.MAINTANCE.getCode().equals(type)) {
			if (!TextUtils.isEmpty(AppContext.getValue(AppContext.MESSAGE_TYPE))
					&& AppContext.getValue(AppContext.MESSAGE_TYPE).equals(type)) {
				vibrator();
			} else {
				maintenanceNumber++;
				content = mContext.getResources().getString(
						R.string.message_notification_content_maintance,
						maintenanceNumber);
				createNotifications(title, content, type, maintenanceNumber, 7);
			}
		}
		// 车辆状态不提示
		else if (MessageTypeEum.VEHICLE_STATUS.getCode().equals(type)) {

		} else if (MessageTypeEum.DIAGNOSIS.getCode().equals(type)
				|| MessageTypeEum.REGULAR_VEHICLE_STATUS.getCode().equals(type)) {
			if (!TextUtils.isEmpty(AppContext.getValue(AppContext.MESSAGE_TYPE))
					&& AppContext.getValue(AppContext.MESSAGE_TYPE).equals(type)) {
				vibrator();
			} else {
				diagnosisNumber++;
				content = mContext.getResources().getString(
						R.string.message_notification_content_diagnosis,
						diagnosisNumber);
				createNotifications(title, content, type, diagnosisNumber, 8);
			}
		} else if (MessageTypeEum.VEHICLE_TEMP.getCode().equals(type)) {
			// 不提示
		}

	}

	@SuppressLint("NewApi")
	private static void createNotifications(String title, String content, String messageType,
			int messageNum, int notisId) {
		System.out.println("### messageType" + messageType);
		// Without a context nothing is posted, although the caller has already incremented the
		// counter.
		if (mContext != null) {
			// Clears the old entry in this type's slot before the rebuilt notification is posted
			// there.
			notificationManager.cancel(notisId + NOTIFICATION_ID);
			mNotification = new Notification(
					R.drawable.common_app_notification_ic, content,
					System.currentTimeMillis());
			Intent intent = new Intent(mContext, MainActivity.class);
			// Opens MainActivity with SINGLE_TOP and CLEAR_TASK, and the action set below tells it
			// which kind of message was tapped.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			if (messageType
					.equals(MessageTypeEum.VEHICLE_STATUS.getCode())) {
				intent.setAction(BusinessConstant.NOTIFICATION_MESSAGE_VEHICLE_STATUS);
			} else {
				intent.setAction(BusinessConstant.NOTIFICATION_MESSAGE_RECEIVED);
			}

			PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
			mNotification.setLatestEventInfo(mContext, title, content, pi);

			// 设置角标未读数量（部分厂商系统支持）
			try {
				// The unread badge count is set by reflection. Where the notification class lacks
				// this field or method, the exception is printed and the notification is still
				// posted without a badge.
				Field field = mNotification.getClass().getDeclaredField(
						"extraNotification");
				Object extraNotification = field.get(mNotification);
				Method method = extraNotification.getClass()
						.getDeclaredMethod("setMessageCount", int.class);
				method.invoke(extraNotification, messageNum);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Sound and vibration defaults are combined with OR so both apply.
			mNotification.defaults = Notification.DEFAULT_SOUND;
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;

			mNotification.priority = Notification.PRIORITY_MAX; // 设置该通知优先级

			if (notificationManager != null) {
				notificationManager.notify(notisId + NOTIFICATION_ID, mNotification);
			}
		}
	}

	/**
	 * Obtained when the singleton is constructed and reused for connect, login and stop.
	 */
	private NIMessageLinkService messageLinkService = NIMessageLinkService.getInstance();

	/**
	 * Logs in with the token field, which beginPushConection set. Success and failure are only
	 * logged, with no retry.
	 */
	private void login(String tokenId) {
		String token = this.token;
		messageLinkService.login(token, new NILoginResponseListener() {

			@Override
			public void onSuccess(NILoginReqResponse reqResponse) {
				LogUtils.vInfo(TAG, "TCP长连接---login success:" + reqResponse.getOk());
			}

			@Override
			public void onException(NIBusinessException be) {
				LogUtils.vInfo(TAG, "TCP长连接---login failed:" + be.toString());
			}
		});
	}

	/**
	 * Stops the connector only. Counters and posted notifications are left as they are.
	 */
	public void logoutPushConection() {
		if (messageLinkService != null) {
			messageLinkService.stopConncetor();
		}
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Replaces the context for every static method, but the notification manager and vibrator
	 * fetched at init are kept.
	 */
	public static void setContext(Context mContext) {
		PushConnectionManager.mContext = mContext;
	}
}
