/*
 * Shows one stored request message and lets the user accept it, add the requester as a friend, or
 * blacklist them. onCreate loads the message row into the data map, then initTitle and fillView
 * bind the views and click handlers, and setWithRpState grays out the accept button once the
 * stored reply state is "2" or "4". Each action branches on the user type from AppContext. For the
 * demo type, only the local stores (MessageBO, FriendBO, BlackBO) are written. Otherwise an
 * AsyncTask shows a progress dialog, calls a service off the UI thread, and on the UI thread maps
 * the returned error code to a toast, saving successful results locally. Adding a friend goes
 * through UpdateNameDialog, whose OK listener calls addFriend with the trimmed name and the phone
 * kept in phoneString.
 */
package com.qualatra.gw.business.message.ui;

import com.qualatra.gw.base.tools.PinYinUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.bean.NITspFriend;
import com.qualatra.gw.business.black.NIBlackService;
import com.qualatra.gw.business.black.createblack.NIBlack;
import com.qualatra.gw.business.black.createblack.NICreateBlackRequest;
import com.qualatra.gw.business.black.createblack.NICreateBlackRequestData;
import com.qualatra.gw.business.black.createblack.NICreateBlackResponse;
import com.qualatra.gw.business.friend.NIFriendService;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendRequest;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendRequestData;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendResponse;
import com.qualatra.gw.business.friend.bo.BlackBO;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.friend.widget.UpdateNameDialog;
import com.qualatra.gw.business.message.NIMessageService;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageCodes;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.gw.business.message.rplocationmessage.NIrpLocationMessageRequest;
import com.qualatra.gw.business.message.rplocationmessage.NIrpLocationMessageRequestData;
import com.qualatra.gw.business.message.rplocationmessage.NIrpLocationMessageResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageFriendRequestActivity extends TopTitleActivity {

	/**
	 * Column values of the shown message, keyed by column name (REQUEST_USER_NAME, RP_STATE,
	 * REQ_UID, KEYID and so on). After a reply state change it is replaced by a fresh query, so
	 * setWithRpState reads the new RP_STATE.
	 */
	private Map<String, String> data;
	private Context mContext;
	private TextView resText;
	/**
	 * Plain layouts act as the three action buttons. The accept one is also disabled and restyled
	 * by setWithRpState and sendResult.
	 */
	private LinearLayout acceptButton;
	private LinearLayout addFriendButton;
	private LinearLayout addBlackButton;
	private MessageBO messageBO;
	private FriendBO friendBO;
	private TextView rqdescTitleText;
	private TextView rqdescText;
	private BlackBO mBlackBo;
	// 添加好友昵称dialog
	private UpdateNameDialog updateNameDialog = null;
	/**
	 * Created on the first addFriendDirect call and reused for later dialogs. It reads the
	 * phoneString field at click time, so it always sends the phone captured by the most recent
	 * addFriendDirect call.
	 */
	private UpdateNameDialog.OnClickOkListener onClickOkListener = null;
	/**
	 * Requester phone, set in addFriendDirect just before the name dialog opens, and read by
	 * onClickOkListener.
	 */
	private String phoneString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_detail_friend_request_ui);
		mContext = this;
		messageBO = new MessageBO(this);
		friendBO = new FriendBO(this);
		mBlackBo = new BlackBO(this);
		// Key of the message row to show, supplied by whoever starts this activity.
		String messageKeyID = getIntent().getStringExtra(
				"MESSAGE_KEYID");
		// fillView reads this map without a null check, so the row must exist for this key under
		// the REQUEST_LOCATION type.
		data = messageBO.selectMessageById(
				MessageTypeEum.REQUEST_LOCATION.getType(), messageKeyID);

		initTitle();
		fillView();
		// The same static call follows every dismissal of the name dialog in addFriend.
		UpdateNameDialog.setNameString();
	}

	/**
	 * Sets up the top bar. Only the left back button is active. The right button is made INVISIBLE
	 * rather than GONE, so it keeps its layout space.
	 */
	public void initTitle() {
		// 返回
		Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that ClickUtil reports as a fast repeat are ignored, so a double tap
				// finishes the activity only once. The same guard wraps every click handler here.
				if (!ClickUtil.isFastDoubleClick()) {
					finish();
				}
			}
		});
		// 右边
		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		rightButton.setVisibility(View.INVISIBLE);
		// 中间
		TextView titleMiddleTextView = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		titleMiddleTextView
				.setText(R.string.message_type_name_friend_request_string);
	}

	public void fillView() {
		TextView nameText = (TextView) findViewById(R.id.message_detail_name_textview);
		TextView dateText = (TextView) findViewById(R.id.message_detail_date_textview);
		TextView contentText = (TextView) findViewById(R.id.message_detail_content_textview);

		// The requester name is used both as the header and as the first format argument of the
		// content text.
		String friendName = data.get("REQUEST_USER_NAME");
		nameText.setText(friendName);
		dateText.setText(data.get("CREATE_TIME"));
		String requestTime = data.get("REQUEST_TIME");
		// A non-empty REQUEST_TIME that StringUtils does not accept as a date is passed to
		// TimeUtils.formatMillisString with the pattern "yyyy-MM-dd HH:mm:ss". An empty time or
		// one that already passes isValidDate is shown as stored.
		if (!TextUtils.isEmpty(requestTime)
				&& !StringUtils.isValidDate(requestTime)) {
			requestTime = TimeUtils.formatMillisString(requestTime, "yyyy-MM-dd HH:mm:ss");
		}

		// The resource is a format string filled with name and time, then passed through
		// stringFilter to normalise full-width punctuation.
		contentText.setText(stringFilter(getResources().getString(
				R.string.message_list_request_loc_content_string, friendName,
				requestTime)));

		resText = (TextView) findViewById(R.id.message_detail_res_textview);

		rqdescTitleText = (TextView) findViewById(R.id.message_detail_request_loc_rqdesc_title_textview);
		rqdescText = (TextView) findViewById(R.id.message_detail_request_loc_rqdesc_textview);
		// Lets a long description scroll inside its TextView instead of being cut off.
		rqdescText.setMovementMethod(ScrollingMovementMethod.getInstance());
		// With no description, only the title label is hidden. INVISIBLE keeps its space, and the
		// description view stays empty.
		if (StringUtils.isEmpty(data.get("DESCRIPTION")))
			rqdescTitleText.setVisibility(View.INVISIBLE);
		else
			rqdescText.setText(data.get("DESCRIPTION"));

		acceptButton = (LinearLayout) findViewById(R.id.message_detail_friend_request_accept_button);
		addFriendButton = (LinearLayout) findViewById(R.id.message_detail_friend_request_addfriend_button);
		addBlackButton = (LinearLayout) findViewById(R.id.message_detail_friend_request_addblack_button);

		// accept 2
		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					sendResult(2);
				}
			}
		});

		// addfriend
		addFriendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					addFriendDirect();
				}
			}
		});

		// addblack
		addBlackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					addBlack();
				}
			}
		});

		// This runs after the listeners are attached so that, for an already answered message, it
		// can remove the accept listener set above.
		setWithRpState();
	}

	/**
	 * Checks the requester before opening the name dialog. There is no requester id, or the
	 * requester is the signed-in user (compared with AppContext.USER_ID), and a toast is shown
	 * instead. userIdString must be non-null, because equals is called on it.
	 */
	private void addFriendDirect() {
		String friendIdString = data.get("REQUEST_USER_ID");
		phoneString = data.get("REQUEST_USER_TEL");
		// 获取用户信息
		if (CommonUtils.isEmpty(friendIdString)) {
			showToast(MessageFriendRequestActivity.this,
					R.string.prompt_message_addfriend_failed_noservice,
					Toast.LENGTH_LONG);
		} else {
			String userIdString = AppContext
					.getValue(AppContext.USER_ID);
			if (userIdString.equals(friendIdString)) {
				showToast(MessageFriendRequestActivity.this,
						R.string.prompt_message_addfriend_failed_self,
						Toast.LENGTH_LONG);
			} else {
				// A new dialog is built on every call. Only the OK listener is shared between
				// calls.
				updateNameDialog = new UpdateNameDialog(mContext,
						R.style.FrieidUpdateNameDialog, false);

				if (onClickOkListener == null) {
					onClickOkListener = new UpdateNameDialog.OnClickOkListener() {

						@Override
						public void click(String name) {

							if (!ClickUtil.isFastDoubleClick()) {
								// The trimmed name is passed on, so a name made only of spaces
								// arrives at addFriend as an empty string.
								name = name.trim();
								addFriend(name, phoneString);
							}
						}
					};
				}
				updateNameDialog.setOnClickOkListener(onClickOkListener);
				updateNameDialog.show();
			}

		}
	}
	
	/**
	 * Only reply states "2" and "4" change the screen. Any other value, including null, leaves the
	 * accept button active and resText untouched.
	 */
	private void setWithRpState() {
		String rpState = data.get("RP_STATE");
		if ("2".equals(rpState) || "4".equals(rpState)) {
			int resource = 0;
			if ("2".equals(rpState)) {
				resource = R.string.message_detail_accept_status;
			} else if ("4".equals(rpState)) {
				resource = R.string.message_detail_caraccept_status;
			}
			// RP_TIME goes through the same millis-or-date handling as REQUEST_TIME in fillView.
			String rpTime = data.get("RP_TIME");
			if (!TextUtils.isEmpty(rpTime) && !StringUtils.isValidDate(rpTime)) {
				rpTime = TimeUtils.formatMillisString(rpTime, "yyyy-MM-dd HH:mm:ss");
			}
			// 只有接受状态显示操作时间，车接受不显示
			if ("4".equals(rpState)) {
				resText.setText(getResources().getString(resource));
			} else {
				// State 2 shows the status text followed by a full-width comma and the reply time,
				// e.g. "<accepted text>， 2020-01-01 10:00:00".
				resText.setText(new StringBuilder(getResources().getString(
						resource)).append("， ").append(rpTime).toString());
			}
			// Removing the listener as well as disabling the view means taps on the grayed button
			// do nothing.
			acceptButton.setOnClickListener(null);

			ImageView imageView = (ImageView) findViewById(R.id.message_detail_friend_request_accept_button_img);
			imageView
					.setImageResource(R.drawable.message_detail_accept_icon_off);
			TextView text = (TextView) findViewById(R.id.message_detail_friend_request_accept_button_text);
			// Only the text view is null-checked. The image view above is assumed present in the
			// layout.
			if (text != null) {
				text.setTextAppearance(this,
						R.style.Message_Detail_RequesLoc_Button_Grayed);
			}
			acceptButton
					.setBackgroundResource(R.drawable.message_detail_request_loc_btn_grayed_bg);
			acceptButton.setEnabled(false);
		}
	}

	/**
	 * Sends the reply state for this request. For non-demo users, a REQ_UID and rpState request
	 * goes to NIMessageService. Demo users skip the network and only update the local message row.
	 * The USER_TYPE value must be non-null, because equals is called on it.
	 */
	private void sendResult(final int rpState) {

		if (!AppContext.getValue(AppContext.USER_TYPE).equals(
				AppContext.USER_DEMO)) {
			new AsyncTask<String, Void, NIrpLocationMessageResponse>() {

				private ProgressDialog progressDialog = null;

				@Override
				protected void onPreExecute() {
					progressDialog = ProgressDialog
							.show(mContext,
									mContext.getResources()
											.getString(
													R.string.prompt_message_reqeustposition_accept_title),
									mContext.getResources()
											.getString(
													R.string.prompt_message_reqeustposition_accept_contnet),
									true, false);
					progressDialog.show();
				}

				protected NIrpLocationMessageResponse doInBackground(
						String... params) {
					NIrpLocationMessageRequest req = new NIrpLocationMessageRequest();
					NIrpLocationMessageRequestData datareq = new NIrpLocationMessageRequestData();
					// REQ_UID from the message row identifies the request to the server.
					datareq.setReqUID(data.get("REQ_UID"));
					datareq.setState(rpState);
					req.setData(datareq);
					return NIMessageService.getInstance().resLocationMessage(
							req);
				}

				protected void onPostExecute(NIrpLocationMessageResponse result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						// 关闭ProgressDialog
						progressDialog.dismiss();
					}
					// Result codes handled: 0 stores rpState, -2 is treated as a car-side accept
					// and stores state 4, NET_ERROR and NAVINFO_TOKENID_INVALID show network and
					// session toasts, -1 shows the car-location-empty toast, and anything else, or
					// a null result, shows the generic failure.
					if (result != null && result.getErrorCode() == 0) {
						Toast.makeText(
								MessageFriendRequestActivity.this,
								getResources()
										.getString(
												R.string.prompt_message_reqeustposition_accept_success),
								Toast.LENGTH_SHORT).show();
						acceptButton.setEnabled(false);
						ImageView imageView = (ImageView) findViewById(R.id.message_detail_friend_request_accept_button_img);
						TextView textView = (TextView) findViewById(R.id.message_detail_friend_request_accept_button_text);
						imageView
								.setImageResource(R.drawable.message_detail_accept_icon_off);
						textView.setTextColor(getResources().getColor(
								R.color.car_gray));

						// The status is updated by KEYID, then the row is reloaded by
						// MESSAGE_KEYID so that data and the grayed button reflect the stored
						// state.
						messageBO.changeRpStatus(data.get("KEYID"),
								String.valueOf(rpState));
						data = messageBO.selectMessageById(
								MessageTypeEum.REQUEST_LOCATION.getType(),
								data.get("MESSAGE_KEYID"));
						setWithRpState();
					} else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR) {
						showToast(MessageFriendRequestActivity.this,
								R.string.prompt_common_net_error_string,
								Toast.LENGTH_SHORT);
					} else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID) {
						Toast.makeText(
								MessageFriendRequestActivity.this,
								R.string.prompt_common_session_timeout_string,
								Toast.LENGTH_SHORT).show();
					} else if (result != null && result.getErrorCode() == -1) {
						Toast.makeText(
								MessageFriendRequestActivity.this,
								R.string.prompt_message_car_location_is_empty,
								Toast.LENGTH_SHORT).show();
					} else if (result != null && result.getErrorCode() == -2) {
						showToast(mContext,
								R.string.prompt_message_reqeustposition_accept_carsuceess,
								Toast.LENGTH_SHORT);
						acceptButton.setEnabled(false);
						ImageView imageView = (ImageView) findViewById(R.id.message_detail_friend_request_accept_button_img);
						TextView textView = (TextView) findViewById(R.id.message_detail_friend_request_accept_button_text);
						imageView
								.setImageResource(R.drawable.message_detail_accept_icon_off);
						textView.setTextColor(getResources().getColor(
								R.color.car_gray));

						// State 4 is stored here, whatever rpState was sent. setWithRpState then
						// shows the car-accept text without a time.
						messageBO.changeRpStatus(data.get("KEYID"),
								String.valueOf(4));
						data = messageBO.selectMessageById(
								MessageTypeEum.REQUEST_LOCATION.getType(),
								data.get("MESSAGE_KEYID"));

						setWithRpState();
					} else {
						Toast.makeText(
								MessageFriendRequestActivity.this,
								getResources()
										.getString(
												R.string.prompt_message_reqeustposition_accept_failed),
								Toast.LENGTH_SHORT).show();
					}

					acceptButton.setEnabled(true);
				}
			}.execute();

		} else {
			showToast(this,
					R.string.prompt_message_reqeustposition_accept_success,
					Toast.LENGTH_SHORT);
			// The demo path stores the state, reloads data and regrays the button without any
			// server call. The success toast is shown unconditionally.
			messageBO.changeRpStatus(data.get("KEYID"), "" + rpState);
			data = messageBO.selectMessageById(
					MessageTypeEum.REQUEST_LOCATION.getType(),
					data.get("MESSAGE_KEYID"));
			setWithRpState();
			acceptButton.setEnabled(false);
			ImageView imageView = (ImageView) findViewById(R.id.message_detail_friend_request_accept_button_img);
			imageView
					.setImageResource(R.drawable.message_detail_accept_icon_off);
		}
	}

	// add black
	private void addBlack() {
		// This local FriendBO shadows the field and is the instance the background task below uses
		// to look up the friend's stored name.
		FriendBO friendBO = new FriendBO(this);

		// For demo users, the blacklist entry is kept only locally. A non-null entry for
		// REQUEST_USER_ID means the requester is already blacklisted, and nothing is saved.
		if (AppContext.USER_DEMO.equals(AppContext
				.getValue(AppContext.USER_TYPE))) {
			String name = data.get("REQUEST_USER_NAME");
			// The first-letter spelling from PinYinUtils is saved as the entry's pinyin.
			String namePinYin = PinYinUtils.getFirstSpell(name);

			NIBlack mBlack = new NIBlack();
			String MobileString = data.get("REQUEST_USER_ID");
			Map<String, String> blackMap = mBlackBo
					.getBlackById(MobileString);
			if (blackMap != null) {
				showToast(MessageFriendRequestActivity.this,
						R.string.prompt_message_addblack_failed_exist,
						Toast.LENGTH_SHORT);
			} else {
				// The id is a fresh UUID, and the requester id is the key that the duplicate check
				// above searches by.
				mBlack.setId(UUIDGenerator.getUUID());
				mBlack.setName(name);
				mBlack.setUserId(data.get("REQUEST_USER_ID"));
				mBlack.setPinyin(namePinYin);
				// local save
				mBlackBo.saveBlack(mBlack);
				showToast(this, R.string.prompt_message_addblack_success,
						Toast.LENGTH_SHORT);

			}
		} else {

			// A phone number is required here but is not sent. The server request carries only the
			// requester's user id and name.
			final String phoneString = data.get("REQUEST_USER_TEL");
			if (CommonUtils.isEmpty(phoneString)) {
				showToast(MessageFriendRequestActivity.this,
						R.string.prompt_message_addblack_failed_notel,
						Toast.LENGTH_SHORT);
			} else {
				new AsyncTask<String, Void, NICreateBlackResponse>() {

					private ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						progressDialog = ProgressDialog.show(mContext, mContext
								.getResources().getString(
										R.string.prompt_message_addblack_title),
								mContext.getResources().getString(
										R.string.prompt_message_addblack_contnet),
								true, false);
						progressDialog.show();
					}

					protected NICreateBlackResponse doInBackground(
							String... params) {
						NICreateBlackRequest req = new NICreateBlackRequest();
						NICreateBlackRequestData datareq = new NICreateBlackRequestData();
						NIBlack mBlack = new NIBlack();

						mBlack.setUserId(data.get("REQUEST_USER_ID"));
						mBlack.setName(data.get("REQUEST_USER_NAME"));
						// This database lookup runs on the background thread. If the requester is
						// already a friend, the saved friend name replaces the name from the
						// request.
						Map<String, String> friendMap = friendBO
								.getFriendInfoByFriendUserId(data
										.get("REQUEST_USER_ID"));
						if (friendMap != null) {
							mBlack.setName(friendMap.get("NAME"));
						}
						datareq.setBlack(mBlack);
						req.setData(datareq);
						return NIBlackService.getInstance().createBlack(req);
					}

					protected void onPostExecute(NICreateBlackResponse result) {
						if (progressDialog != null && progressDialog.isShowing()) {
							// 关闭ProgressDialog
							progressDialog.dismiss();
						}
						// 列入黑名单操作的结果： 0：成功  501 超时   -101会话过期  -1已经存在
						if (result.getErrorCode() == 0) {

							Toast.makeText(
									MessageFriendRequestActivity.this,
									getResources().getString(
											R.string.prompt_message_addblack_success),
									Toast.LENGTH_SHORT).show();
							// 保存列表
							mBlackBo.saveBlack(result.getBlack());

						} else if (NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
							showToast(
									MessageFriendRequestActivity.this,
									R.string.prompt_common_net_error_string,
									Toast.LENGTH_SHORT);

						} else if ( NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {
							Toast.makeText(
									MessageFriendRequestActivity.this,
									R.string.prompt_common_session_timeout_string,
									Toast.LENGTH_SHORT).show();
						} else if (-1 == result.getErrorCode()) {
							showToast(
									MessageFriendRequestActivity.this,
									R.string.prompt_message_addblack_failed_exist,
									Toast.LENGTH_SHORT);
						}  else {
							Toast.makeText(
									MessageFriendRequestActivity.this,
									getResources().getString(
											R.string.prompt_message_addblack_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				}.execute();

			}
		}
	}

	/**
	 * 添加手机联系人
	 */
	private void addFriend(final String name, final String phone) {

		// For demo users, the friend is saved only locally, and a non-null result for the same
		// phone counts as already existing. Both ids are random UUIDs, because no server assigns
		// them.
		if (AppContext.USER_DEMO.equals(AppContext
				.getValue(AppContext.USER_TYPE))) {
			Map<String, String> resultList = friendBO
					.getFriendInfoByTel(phone);
			if (resultList != null) {
				updateNameDialog.dismiss();
				UpdateNameDialog.setNameString();
				showToast(MessageFriendRequestActivity.this,
						R.string.prompt_message_addfriend_failed_exist,
						Toast.LENGTH_SHORT);

			} else {
				List<NITspFriend> mList = new ArrayList<NITspFriend>();
				NITspFriend mFriendInfo = new NITspFriend();

				mFriendInfo.setId(UUIDGenerator.getUUID());
				mFriendInfo.setName(name);
				mFriendInfo.setFriendUserId(UUIDGenerator.getUUID());
				mFriendInfo.setMobile(phone);
				// Uses the full pinyin via toPinyin, unlike the first-letter form that addBlack
				// stores.
				mFriendInfo.setPinyin(PinYinUtils.toPinyin(name));
				mList.add(mFriendInfo);
				friendBO.saveFriendList(mList);
				if (updateNameDialog != null) {
					updateNameDialog.dismiss();
					UpdateNameDialog.setNameString();
				}

				// Reports CODE_MESSAGE_ADD_FRIEND_DONE to the caller as the activity result. The
				// activity itself stays open.
				setResult(MessageCodes.CODE_MESSAGE_ADD_FRIEND_DONE);
				showToast(this, R.string.prompt_message_addfriend_success,
						Toast.LENGTH_SHORT);

			}
		} else {
			// Without a phone, the toast is shown and the name dialog stays open.
			if (CommonUtils.isEmpty(phone)) {
				Toast.makeText(
						mContext,
						R.string.prompt_message_addfriend_failed_noservice,
						Toast.LENGTH_LONG).show();
			} else {

				new AsyncTask<String, Void, NIaddFriendResponse>() {

					private ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						progressDialog = ProgressDialog.show(mContext, mContext
								.getResources().getString(
										R.string.prompt_message_addfriend_title),
								mContext.getResources().getString(
										R.string.prompt_message_addfriend_contnet),
								true, false);
						progressDialog.show();
					}

					protected NIaddFriendResponse doInBackground(
							String... params) {
						NIaddFriendRequest req = new NIaddFriendRequest();
						// This local data shadows the message map field. params[0] and params[1]
						// are the name and phone, in the order given to execute below.
						NIaddFriendRequestData data = new NIaddFriendRequestData();
						data.setName(params[0]);
						data.setTelNo(params[1]);
						req.setData(data);
						// The session token from AppContext is put into the request header.
						req.getHeader()
								.setTokenId(
										AppContext
												.getValue(AppContext.TOKEN_ID));
						return NIFriendService.getInstance().sendAddFriendRequest(req);
					}

					protected void onPostExecute(
							NIaddFriendResponse result) {
						if (progressDialog != null && progressDialog.isShowing()) {
							// 关闭ProgressDialog
							progressDialog.dismiss();
						}

						 //服务器返回  ..添加好友  操作的结果： 0：成功  501 超时   -101会话过期  -1 好友已经存在   -2 电话号码不存在
						if (result.getErrorCode() == 0) {

							// Saves the friend record exactly as the server returned it: id, name,
							// friend user id, mobile and pinyin.
							List<NITspFriend> mList = new ArrayList<NITspFriend>();
							NITspFriend mMineInfo = new NITspFriend();
							mMineInfo.setId(result.getId());
							mMineInfo.setName(result.getName());
							mMineInfo.setFriendUserId(result
									.getFriendUserId());
							mMineInfo.setMobile(result.getMobile());
							mMineInfo.setPinyin(result.getPinyin());
							mList.add(mMineInfo);
							friendBO.saveFriendList(mList);

							setResult(MessageCodes.CODE_MESSAGE_ADD_FRIEND_DONE);

							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.prompt_message_addfriend_success),
									Toast.LENGTH_SHORT).show();
							if (updateNameDialog != null) {
								updateNameDialog.dismiss();
							}
							UpdateNameDialog.setNameString();
						} else if (NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
							// On network errors and session timeout, the name dialog is left open,
							// so the user can press OK again to retry.
							showToast(
									MessageFriendRequestActivity.this,
									R.string.prompt_common_net_error_string,
									Toast.LENGTH_SHORT);

						} else if (NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {
							showToast(
									MessageFriendRequestActivity.this,
									R.string.prompt_common_session_timeout_string,
									Toast.LENGTH_SHORT);
						} else if (-1 == result.getErrorCode()) {
							// On the "already exists" and "number not found" codes, the dialog is
							// dismissed, because retrying with the same phone cannot succeed.
							updateNameDialog.dismiss();
							UpdateNameDialog.setNameString();
							Toast.makeText(
									mContext,
									R.string.prompt_message_addfriend_failed_exist,
									Toast.LENGTH_SHORT).show();
						} else if (-2 == result.getErrorCode()) { // 电话号码不存在
							updateNameDialog.dismiss();
							UpdateNameDialog.setNameString();
							Toast.makeText(
									mContext,
									R.string.prompt_message_addfriend_failed_noservice,
									Toast.LENGTH_SHORT).show();
						}  else {
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.prompt_message_addfriend_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				}.execute(name, phone);
			}
		}

	}

	/**
	 * Replaces the full-width brackets, exclamation mark and colon with ASCII ones, deletes 『 and
	 * 』, then trims. For example, "【A】：hi！『x』 " becomes "[A]:hi!x".
	 */
	private String stringFilter(String str) {
		String str1 = str.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！", "!").replaceAll("：", ":");// 替换中文标号
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str1);
		return m.replaceAll("").trim();
	}
}
