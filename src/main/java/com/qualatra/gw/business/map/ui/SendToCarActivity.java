package com.qualatra.gw.business.map.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.base.widget.NIDatePicker;
import com.qualatra.gw.base.widget.NITimePicker;
import com.qualatra.gw.business.map.bo.POIDetailBO;
import com.qualatra.gw.business.map.navigate.NINavigateService;
import com.qualatra.gw.business.message.sendtocar.NIsendToCarRequest;
import com.qualatra.gw.business.message.sendtocar.NIsendToCarRequestData;
import com.qualatra.gw.business.message.sendtocar.NIsendToCarResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 发送POI信息到车
 *
 */
public class SendToCarActivity extends TopTitleActivity {
	
	/**
	 * Cached animator for the event panel; the checkbox listener sets it back to null after each
	 * start, so every check builds a new one.
	 */
	private Animator bounceAnim = null;
	private EditText receiverET, remarkET;
	private CheckBox eventCKB;
	private ImageButton receiverIBTN;
	private Button titleBtn1, titleBtn2;
	private RelativeLayout eventLL;
	private TextView eventTimeTV, remarkTV, titleTv;
	private RadioButton curYearRBTN, nextYearRBTN;
	private NIDatePicker dateDP;
	private NITimePicker timeTP;
	
	private static final int DURATION	=  3000;
	
	private ArrayList<String> mFriendPhoneList	= new ArrayList<String>();
	/**
	 * Maps the part before the separator to the part after it; rebuilt whenever mFriendPhoneList
	 * is replaced.
	 */
	private HashMap<String, String> mReceiverName	= new HashMap<String, String>();
	/**
	 * Reverse of mReceiverName; used to turn a failed phone number back into a display name in the
	 * partial-failure toast.
	 */
	private HashMap<String, String> mReceiverPhone	= new HashMap<String, String>();
	/**
	 * Year of the scheduled event. It is taken from the two year radio buttons because the date
	 * picker's own year column is hidden.
	 */
	private int mEventYear;
	
	/**
	 * First laid-out Y position of the event panel; 0 means it has not been measured yet. It is
	 * kept across recreation so the panel reappears in the same place.
	 */
	private float fEventY	= 0f; 
	private static String calanderURL 	= "";
	private static String calanderEventURL 	= "";
	private static String calanderRemiderURL 	= "";
	/**
	 * Mirrors the event checkbox so onRestoreInstanceState can replay the check and show the panel
	 * again.
	 */
	private Boolean mIsChecked	= false;
	private POIDetailBO mPOIDetailBO	= null;
	/**
	 * Phone parts taken from mFriendPhoneList by filterData on the background thread, then read by
	 * onPostExecute as the receiver count.
	 */
	private String[] mFriendList;
	private Bundle bundle;
	/**
	 * Per receiver, a map with either userId and userName, or only phone when no user ID was
	 * found; used again to name receivers whose send failed.
	 */
	List<HashMap<String, String>> friendUserIdList	= null;
	LayoutInflater mInflater;
	Resources mResources;
	Context mContext;
	
	static{
		// Build.VERSION.SDK is a string, so it is parsed. API level 8 and above use the
		// com.android.calendar authority; older levels use the calendar authority.
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";

        } else {
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";

        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must exist before initViews, and listeners are bound only after
		// initViews has filled the fields.
		setBaseContentView(R.layout.map_poidetail_sendtocar_ui2);
		mContext	= getBaseContext();
		mResources	= getResources();
		bundle  = getIntent().getExtras();
		mIsChecked	= false;
		fEventY	= 0f;
		mPOIDetailBO	= new POIDetailBO(mContext);
		initViews();
		setBindListeners();
	}
	
	/**
	 * 显示以及隐藏软键盘
	 */
	private void showKeyboard(Boolean flag){
		// Passing true toggles the soft keyboard, and passing false hides it using receiverET's
		// window token.
		InputMethodManager im	= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(flag){
			im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else{
			im.hideSoftInputFromWindow(receiverET.getWindowToken(), 0);
		}
	}
	
	@SuppressLint("SimpleDateFormat") 
	private void initViews() {
		ViewGroup vg = (ViewGroup) findViewById(R.id.common_toptitle_title_layout);
		displayTopTitle(vg);
		receiverET	= (EditText) findViewById(R.id.map_poidetail_sendtocar_receiver_edit_et);
		receiverET.requestFocus();
		remarkET = (EditText) findViewById(R.id.map_poidetail_sendtocar_remark_et);
		receiverIBTN = (ImageButton) findViewById(R.id.map_poidetail_sendtocar_receiver_ibtn);
		dateDP	= (NIDatePicker) findViewById(R.id.map_poidetail_sendtocar_date_dp);
		timeTP	= (NITimePicker) findViewById(R.id.map_poidetail_sendtocar_time_tp);
		eventLL	= (RelativeLayout) findViewById(R.id.map_poidetail_sendtocar_event_ll);
		eventLL.setVisibility(View.INVISIBLE);
		eventCKB	= (CheckBox) findViewById(R.id.map_poidetail_sendtocar_addevent_ckb);
		curYearRBTN	= (RadioButton) findViewById(R.id.map_poidetail_sendtocar_date_rbtn1);
		nextYearRBTN = (RadioButton) findViewById(R.id.map_poidetail_sendtocar_date_rbtn2);
		timeTP.setIs24HourView(true);
		eventTimeTV	= (TextView) findViewById(R.id.map_poidetail_sendtocar_eventtime_tv);
		remarkTV	= (TextView) findViewById(R.id.map_poidetail_sendtocar_remark_tv);
		// The remark counter starts at 0 characters; afterTextChanged keeps it equal to the remark
		// length.
		remarkTV.setText(getResources().getString(R.string.map_poidetail_sendtocar_remark_limit_string, 0));
		
		// The system date format decides which child holds the year column: index 0 when the
		// format is empty or starts with yyyy, index 2 otherwise. The second child is hidden in
		// both cases.
		String strTimeFormat = Settings.System.getString(getContentResolver(), 
				Settings.System.DATE_FORMAT);
		// 隐藏日期控件中的年份列
		if(TextUtils.isEmpty(strTimeFormat)||(strTimeFormat.indexOf("yyyy") == 0)){
			((ViewGroup)((ViewGroup)dateDP.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
			((ViewGroup)((ViewGroup)dateDP.getChildAt(0)).getChildAt(1)).setVisibility(View.GONE);
		}else{
			((ViewGroup)((ViewGroup)dateDP.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
			((ViewGroup)((ViewGroup)dateDP.getChildAt(0)).getChildAt(1)).setVisibility(View.GONE);
		}
		
		// Seeds both pickers, the year buttons and the summary line with the current moment, so
		// the summary is right before any change.
		Calendar mCalendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm");
		StringBuffer sbTime = new StringBuffer(32);
		int mYear = mCalendar.get(Calendar.YEAR);
		int mMonth = mCalendar.get(Calendar.MONTH);
		int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int mMinute = mCalendar.get(Calendar.MINUTE);
		curYearRBTN.setText(String.valueOf(mYear));
		mEventYear	= mYear;
		nextYearRBTN.setText(String.valueOf(mYear + 1));
		timeTP.setCurrentHour(mHour);
		timeTP.setCurrentMinute(mMinute);
		sbTime.append(getResources().getString(R.string.map_poidetail_sendtocar_eventtime_string));
		sbTime.append(df.format(mCalendar.getTime()));
		eventTimeTV.setText(sbTime.toString());
		
		// The picker's own year argument is ignored and mEventYear is used, because the year comes
		// from the radio buttons.
		dateDP.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				eventTimeTV.setText(getDateTimeString(mEventYear, monthOfYear, dayOfMonth, 
						timeTP.getCurrentHour(), timeTP.getCurrentMinute()));
				 
			}
		});
	}
	
	private void setBindListeners(){
		receiverIBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ClickUtil drops rapid repeat taps so the picker is not opened twice.
				if (!ClickUtil.isFastDoubleClick()) {
					Intent intent = new Intent();
					intent.setClass(mContext, LocationShareFriendsActivity.class);
					Bundle bData	= new Bundle();
					// A blank field, or one holding only commas and spaces, clears the earlier
					// selection, so the picker opens with none preselected.
					if(isTrimEmpty(receiverET.getText().toString()) || TextUtils.isEmpty(receiverET.getText())){
						mFriendPhoneList	= null;
					}
					bData.putStringArrayList("friendList", mFriendPhoneList);
					intent.putExtras(bData);
					// The request code 2011 must match the check in onActivityResult, or the
					// picked receivers are ignored.
					startActivityForResult(intent, 2011);
				}
			}
		});
	
		eventCKB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box fades the panel in and drops the cached animator. Unchecking
				// hides the panel but keeps its space, because it is set to INVISIBLE.
				if(isChecked){
					setAnim();
					bounceAnim	= null;
				}else{
					eventLL.setVisibility(View.INVISIBLE);
				}
				showKeyboard(false);
				mIsChecked	= isChecked;
			}
		});
		
		curYearRBTN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The handler ignores isChecked and takes the year from the other button's label;
				// it then rebuilds the summary from the picker's month and day and the time
				// picker.
				mEventYear	= Integer.parseInt(String.valueOf(nextYearRBTN.getText()));
				eventTimeTV.setText(getDateTimeString(mEventYear, dateDP.getMonth(), dateDP.getDayOfMonth(), 
						timeTP.getCurrentHour(), timeTP.getCurrentMinute()));
			}
		});
		
		nextYearRBTN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Same pattern as the current-year handler, reading the current-year button's
				// label.
				mEventYear	= Integer.parseInt(String.valueOf(curYearRBTN.getText()));
				eventTimeTV.setText(getDateTimeString(mEventYear, dateDP.getMonth(), dateDP.getDayOfMonth(), 
						timeTP.getCurrentHour(), timeTP.getCurrentMinute()));
			}
		});
		
		timeTP.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				eventTimeTV.setText(getDateTimeString(mEventYear, dateDP.getMonth(), dateDP.getDayOfMonth(), 
						timeTP.getCurrentHour(), timeTP.getCurrentMinute()));
			}
		});
		
		remarkET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				remarkTV.setText(getResources().getString(R.string.map_poidetail_sendtocar_remark_limit_string, s.length()));
			}
		});
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getDateTimeString(int year, int month, int day, int hour, int minute){
		Calendar mCalendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm");
		StringBuffer sbTime = new StringBuffer(32);
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, month);
		mCalendar.set(Calendar.DAY_OF_MONTH, day);
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		sbTime.append(getResources().getString(R.string.map_poidetail_sendtocar_eventtime_string));
		sbTime.append(df.format(mCalendar.getTime()));
		return sbTime.toString();
	}
	
	/**
	 * 设置日程安排动画
	 */
	private void setAnim(){
		// The animator is built only when none is cached; otherwise the cached one is started
		// again.
		if (bounceAnim == null) {
			eventLL.setVisibility(View.VISIBLE);
			// getY can still be 0 before layout, so the position is captured only once it is
			// positive or after it is restored from saved state.
			if(fEventY <= 0){
				fEventY	= eventLL.getY();
			}
			// Start and end Y are the same, so the panel stays in place and only its alpha runs
			// from 0 to 1 over 1500 ms with an accelerating curve.
			PropertyValuesHolder pvhY	= PropertyValuesHolder.ofFloat("y", fEventY, fEventY);
			PropertyValuesHolder pvhAlpha	= PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
			ObjectAnimator yAlphaBouncer = ObjectAnimator.ofPropertyValuesHolder(eventLL, pvhY, pvhAlpha)
					.setDuration(1500);
			yAlphaBouncer.setInterpolator(new AccelerateInterpolator());
			bounceAnim = new AnimatorSet();
			((AnimatorSet) bounceAnim).playTogether(yAlphaBouncer);
		}
		bounceAnim.start();
	}
	
	/**
	 * 发送至车主
	 */
	private void sendToCar(){
		new AsyncTask<Void, Void, NIsendToCarResponse>() {
			private ProgressDialog progressDialog	= null;
			@Override
			protected void onPreExecute() {
				// The dialog is indeterminate and cannot be cancelled, so the screen stays blocked
				// until onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(SendToCarActivity.this, mResources.
						getString(R.string.prompt_map_poidetail_send2car_sending_string), 
						mResources.
						getString(R.string.prompt_common_wait_string), true, false);
			}
			
			@Override
			protected NIsendToCarResponse doInBackground(Void... params) {
				NIsendToCarRequest req = new NIsendToCarRequest();
				NIsendToCarRequestData data = new NIsendToCarRequestData();
				
				//日程安排
				if(eventCKB.isChecked()){
					Calendar mCalendar = Calendar.getInstance();
					mCalendar.set(Calendar.YEAR, mEventYear);
					mCalendar.set(Calendar.MONTH, dateDP.getMonth());
					mCalendar.set(Calendar.DAY_OF_MONTH, dateDP.getDayOfMonth());
					mCalendar.set(Calendar.HOUR_OF_DAY, timeTP.getCurrentHour());
					mCalendar.set(Calendar.MINUTE, timeTP.getCurrentMinute());
					data.setEventTime(mCalendar.getTime());
					data.setContent(remarkET.getText().toString());
				}
				// With no receivers picked, no request is made. The null result leads
				// onPostExecute to the generic failure toast, and mFriendList keeps its old value.
				if(mFriendPhoneList == null || mFriendPhoneList.isEmpty()){
					return null;
				}
				mFriendList	= filterData(mFriendPhoneList);
				// Coordinates arrive as strings in the launching extras and are parsed here;
				// poi_lon and poi_lat must hold numbers.
				data.setLon(Double.parseDouble(bundle.getString("poi_lon")));
				data.setLat(Double.parseDouble(bundle.getString("poi_lat")));
				data.setPoiName(bundle.getString("poi_name"));
				data.setPoiAddress(bundle.getString("poi_address"));
				// The poi_id values LPP_ID and CDP_ID send an empty nvPid; any other id is passed
				// through unchanged.
				if("LPP_ID".equals(bundle.getString("poi_id")) || "CDP_ID".equals(bundle.getString("poi_id"))){
					data.setNvPid("");
				}else{
					data.setNvPid(bundle.getString("poi_id"));
				}
				friendUserIdList = loadFriendUserIDWithPhoneList(mFriendList);
				data.setTargetList(friendUserIdList);
				req.setData(data);
				return NINavigateService.getInstance().send2car(req);
			}

			@Override
			protected void onPostExecute(NIsendToCarResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Error code 0 with data is sorted by fail count against receiver count. Equal
				// counts mean every receiver failed, zero means full success, and anything between
				// is a partial success. For example, 3 receivers with failCount 1 reports 2
				// successes and names the failed one.
				if (result != null && result.getErrorCode() == 0) {
					int num	= mFriendList.length;
					if (result.getData() != null) {
						if(num == result.getData().getFailCount()){
							Toast.makeText(mContext, mResources.
									getString(R.string.prompt_map_poidetail_send2car_send_wrong_string), 
									Toast.LENGTH_SHORT).show();
						}else{
							if(result.getData().getFailCount() == 0){
								Toast.makeText(mContext, mResources.
										getString(R.string.prompt_common_send_succeed_string), 
										Toast.LENGTH_SHORT).show();
							}else if(num > result.getData().getFailCount()){
								int succesCount	= num - result.getData().getFailCount();
								StringBuffer sbToast	= new StringBuffer(32);
								StringBuffer sbFailList	= new StringBuffer(64);
								if(result.getData().getFailIdentityList() != null){
									for(String strTid: result.getData().getFailIdentityList()){
										String strName	= mReceiverPhone.get(strTid);
										if(strName == null)strName	= strTid;
										sbFailList.append(strName).append("\uff0c");
									}
								}
								// Failed user IDs are matched against friendUserIdList to find
								// their userName, falling back to the ID itself.
								if(result.getData().getFailFriendUserIdList() != null && friendUserIdList != null){
									for(String strTid: result.getData().getFailFriendUserIdList()){
										for(HashMap<String, String> hFriend:friendUserIdList){
											if(strTid.equals(hFriend.get("userId"))){
												String strName	= hFriend.get("userName");
												if(strName == null)strName	= strTid;
												sbFailList.append(strName).append("\uff0c");
											}
										}
									}
								}
								String strFailReceiver	= sbFailList.toString();
								// Drops the separator after the last name.
								strFailReceiver	= strFailReceiver.substring(0, strFailReceiver.length() - 1);
								sbToast.append(mResources.
										getString(R.string.prompt_map_poidetail_send2car_send_wrong1_string));
								sbToast.append(succesCount);
								sbToast.append(mResources.
										getString(R.string.prompt_map_poidetail_send2car_send_wrong2_string));
								sbToast.append(strFailReceiver);
								sbToast.append(mResources.
										getString(R.string.prompt_map_poidetail_send2car_send_wrong3_string));
								Toast.makeText(mContext, sbToast.toString(), 
										Toast.LENGTH_LONG).show();
							}
							// The calendar event is added only when at least one receiver got the
							// data, because the branch where every receiver failed skips this.
							if(eventCKB.isChecked()){
								addEvent();
							}
							
							// Locks the send button for 4 seconds and shows the remaining whole
							// seconds in its label. For example, 2500 ms left divides down to 2.
							// onFinish restores the button's color and text.
							new CountDownTimer(4000, 1000) {
								@Override
								public void onTick(long millisUntilFinished) {
		                            titleBtn2.setEnabled(false);
		                            titleBtn2.setText("\u53d1\u9001("+ millisUntilFinished / 1000+")");
		                            titleBtn2.setTextColor(mContext.getResources().getColor(
		                            		R.color.common_toptitle_editbtn_textcolor_gray));
		                        }

								@Override
		                        public void onFinish() {
		                        	titleBtn2.setEnabled(true);
		                            titleBtn2.setTextColor(mContext.getResources().
		                            		getColor(R.color.white));
		                            titleBtn2.setText(R.string.map_poidetail_sendtocar_send_string);
		                        }
		                    }.start();
						}
					} else {
						// A zero error code with no data is treated as a failure.
						Toast.makeText(mContext, mResources.
								getString(R.string.prompt_common_send_fail_string), 
								Toast.LENGTH_SHORT).show();
					}
				} else if (result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
					//网络状态码
					showToast(mContext, R.string.prompt_common_net_error_string,
							Toast.LENGTH_SHORT);
				} else if ((result != null) && (NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode())) {
					//session超时
					showToast(mContext, R.string.prompt_common_session_timeout_string,
							Toast.LENGTH_SHORT);
				} else if (result != null && -1 == result.getErrorCode()){
					// Error code -1 shows the server's own message instead of a fixed string.
					Toast.makeText(mContext, result.getErrorMsg(), 
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, mResources.
							getString(R.string.prompt_common_send_fail_string), 
							Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}
	
	private List<HashMap<String, String>> loadFriendUserIDWithPhoneList(String[] friendList){
		// Expects a non-empty array: with none, the leading-comma trim would fail. The caller only
		// reaches here after checking that the list is not empty.
		List<HashMap<String, String>> lData	= new ArrayList<HashMap<String, String>>();
		String strPhoneWhere	= "";
		HashMap<String, String> hUserID	= new HashMap<String, String>();
		
		for(String strPhone:friendList){
			// Each phone is SQL-quoted and prefixed with a comma. For example, a and b become
			// ",'a','b'", and the substring below turns this into "'a','b'".
			strPhoneWhere	+= "," + DatabaseUtils.sqlEscapeString(strPhone);
		}
		strPhoneWhere	= strPhoneWhere.substring(1, strPhoneWhere.length());
		// The returned map holds two kinds of keys: phone to user ID, and user ID to user name.
		// The loop below uses both lookups.
		hUserID	= mPOIDetailBO.loadFriendUserIDWithPhoneList(strPhoneWhere);
		for(String phone:friendList){
			HashMap<String, String> hData	= new HashMap<String, String>();
			// A phone with a known user ID is sent by ID and name; otherwise only the raw phone is
			// sent.
			if(!TextUtils.isEmpty(hUserID.get(phone))){
				hData.put("userId", hUserID.get(phone));
				hData.put("userName", hUserID.get(hUserID.get(phone)));
			}else{
				hData.put("phone", phone);
			}
			lData.add(hData);
		}
		return lData;
	}
	
	/**
	 * 判断收件人是否为空值
	 * @param strReceiver
	 */
	private Boolean isTrimEmpty(String strReceiver){
		Boolean bFlag	= true;
		int iEmptyNum	= 0;
		if(!TextUtils.isEmpty(strReceiver.trim())){
			String[] friendList = strReceiver.replaceAll("\uff0c", ",").split(",");
			for(String strPhone:friendList){
				if(TextUtils.isEmpty(strPhone.trim()))iEmptyNum++;
			}
			if (iEmptyNum != friendList.length) {
				bFlag = false;
			}
			return bFlag;
		}else
			return bFlag;
	}
	
	private String[] filterData(List<String> friendList) {
		String[] strTempFriendPhone = new String[friendList.size()];
		String[] str;
		int n = friendList.size();
		for (int i = 0; i < n; i++) {
			str = friendList.get(i).split("\u3229");
			strTempFriendPhone[i] = str[1];
		}
		return strTempFriendPhone;
	}
	
	/**
	 * 插入事件
	 */
	private void addEvent(){
		// Stays 0 when the calendar provider returns no calendars, and the event is then inserted
		// with calendar_id 0.
		double calId = 0;
		StringBuffer sbDesc = new StringBuffer(64);
		
		Cursor userCursor = mContext.getContentResolver().query(Uri.parse(calanderURL), 
				null, 
                null, 
                null, 
                null);
		// Uses the _id of the first row the calendars query returns.
		if (userCursor != null && userCursor.getCount() > 0) {
			userCursor.moveToFirst();
			calId = userCursor.getDouble(userCursor.getColumnIndex("_id"));
		}
		if (userCursor != null) {
			userCursor.close();
		}
		
		ContentValues event = new ContentValues();
		event.put("title", mResources.getString(R.string.map_poidetail_sendtocar_event1_string));
		event.put("description", mResources.getString(R.string.map_poidetail_sendtocar_event2_string));
		event.put("calendar_id", calId);	
		// Rebuilds the event moment from the same pickers and year used by the request, so the
		// request and the calendar entry match.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.set(Calendar.YEAR, mEventYear);
		mCalendar.set(Calendar.MONTH, dateDP.getMonth());
		mCalendar.set(Calendar.DAY_OF_MONTH, dateDP.getDayOfMonth());
		mCalendar.set(Calendar.HOUR_OF_DAY, timeTP.getCurrentHour());
		mCalendar.set(Calendar.MINUTE, timeTP.getCurrentMinute());
		// Start and end are the same instant, so the event has no duration.
		long start = mCalendar.getTime().getTime();
		long end = mCalendar.getTime().getTime();
		event.put("dtstart", start);
		event.put("dtend", end);
		// The timezone is fixed, whatever the device's zone is.
		event.put("eventTimezone", "Asia/Shanghai");
		sbDesc.append(mResources.getString(R.string.map_poidetail_sendtocar_event3_string)).append(bundle.
				getString("poi_name"));
		sbDesc.append(mResources.getString(R.string.map_poidetail_sendtocar_event4_string)).
				append(bundle.getString("poi_address"));
		sbDesc.append("\u3002"); 
		sbDesc.append(mResources.getString(R.string.map_poidetail_sendtocar_remark_string)).
				append(remarkET.getText());
		// The POI name, address and remark are stored in eventLocation, not in description, which
		// gets a fixed string.
		event.put("eventLocation", sbDesc.toString());
		
		// The returned URI ends with the new event's row ID, which links the reminder to it. If
		// the insert returns null, no reminder is added.
		Uri newEvent = mContext.getContentResolver().insert(Uri.parse(calanderEventURL), event);
		// 事件提醒的设定
		if (newEvent != null) {
		    long id = Long.parseLong(newEvent.getLastPathSegment());
		    ContentValues values = new ContentValues();
		    values.put("event_id", id);
		    // 提前10分钟有提醒
		    values.put("minutes", 10);
		    // 提醒方式：弹出提示
		    values.put("method", 1);
		    mContext.getContentResolver().insert(Uri.parse(calanderRemiderURL), values);
		}
	}
	/**
	 * 显示顶部导航栏
	 *
	 * @param topContentLayout
	 */
	private void displayTopTitle(ViewGroup topContentLayout) {
		titleTv = (TextView) topContentLayout
				.findViewById(R.id.common_toptitle_title_middle_text);
		titleBtn1 = (Button) topContentLayout
				.findViewById(R.id.common_toptitle_title_left_button);
		titleBtn2 = (Button) topContentLayout
				.findViewById(R.id.common_toptitle_title_right_button);
		titleTv.setText(R.string.map_poidetail_sendtocar_string);
		titleBtn1.setText(R.string.common_goback_goback_string);
		titleBtn1.setVisibility(View.VISIBLE);
		// Back closes the activity, with the same double-tap guard as the other buttons.
		titleBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					finish();
				}
			}
		});
		titleBtn2.setVisibility(View.VISIBLE);
		titleBtn2.setText(R.string.map_poidetail_sendtocar_send_string);
		titleBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// An empty field gets the enter-a-receiver prompt. Demo users never reach the
					// network: they see success, and an event is added only when its time is in
					// the future.
					if(!TextUtils.isEmpty(receiverET.getText())){
						if(AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))){
							if(eventCKB.isChecked()){
								Calendar mCalendar = Calendar.getInstance();
								mCalendar.set(Calendar.YEAR, mEventYear);
								mCalendar.set(Calendar.MONTH, dateDP.getMonth());
								mCalendar.set(Calendar.DAY_OF_MONTH, dateDP.getDayOfMonth());
								mCalendar.set(Calendar.HOUR_OF_DAY, timeTP.getCurrentHour());
								mCalendar.set(Calendar.MINUTE, timeTP.getCurrentMinute());
								Calendar mCurCalendar = Calendar.getInstance();
								mCurCalendar.setTime(new Date());
								// compareTo of 0 or less means the chosen time is not after now,
								// so sending stops and the user is asked for a later time.
								if(mCalendar.compareTo(mCurCalendar) <= 0){
									showToast(mContext, R.string.prompt_map_poidetail_send2car_time_later_string,
											Toast.LENGTH_SHORT);
								}else{
									showToast(mContext, R.string.
											prompt_common_send_succeed_string, Toast.LENGTH_SHORT);
									addEvent();
								}
							}else{
								showToast(mContext, R.string.
										prompt_common_send_succeed_string, Toast.LENGTH_SHORT);			
							}
						}else if(!isTrimEmpty(receiverET.getText().toString())){
							if(eventCKB.isChecked()){
								Calendar mCalendar = Calendar.getInstance();
								mCalendar.set(Calendar.YEAR, mEventYear);
								mCalendar.set(Calendar.MONTH, dateDP.getMonth());
								mCalendar.set(Calendar.DAY_OF_MONTH, dateDP.getDayOfMonth());
								mCalendar.set(Calendar.HOUR_OF_DAY, timeTP.getCurrentHour());
								mCalendar.set(Calendar.MINUTE, timeTP.getCurrentMinute());
								Calendar mCurCalendar = Calendar.getInstance();
								mCurCalendar.setTime(new Date());
								if(mCalendar.compareTo(mCurCalendar) <= 0){
									showToast(mContext, R.string.prompt_map_poidetail_send2car_time_later_string,
											Toast.LENGTH_SHORT);
								}else{
									sendToCar();
								}
							}else{
									sendToCar();
							}
						}else{
							showToast(mContext, R.string.
									prompt_map_poidetail_send2car_receiver_blankspace_string, Toast.LENGTH_SHORT);
							// Clears a field that holds only separators and spaces, so the next
							// tap gets the empty-field prompt.
							receiverET.setText("");
						}
					}else {
						showToast(mContext, R.string.
								prompt_map_poidetail_send2car_receiver_string, Toast.LENGTH_SHORT);
					}
				}
			}
		});
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the panel position, the picked receivers and the checkbox state. The name maps are
		// rebuilt from the list on restore instead of being saved.
		outState.putFloat("fEventY", fEventY);
		outState.putStringArrayList("mFriendPhoneList", mFriendPhoneList);
		outState.putBoolean("mIsChecked", mIsChecked);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mFriendPhoneList	= savedInstanceState.getStringArrayList("mFriendPhoneList");
		mReceiverName	= new HashMap<String, String>();
		mReceiverPhone	= new HashMap<String, String>();
		if(mFriendPhoneList != null && mFriendPhoneList.size() > 0){
			// Entries without the separator are skipped here, which keeps restore from failing on
			// malformed strings.
			for(String s:mFriendPhoneList.toArray(new String[mFriendPhoneList.size()])){
				String[] friend	= s.split("\u3229");
				if(friend.length >= 2){
					mReceiverName.put(friend[0], friend[1]);
					mReceiverPhone.put(friend[1], friend[0]);
				}
			}
		}
		mIsChecked	= savedInstanceState.getBoolean("mIsChecked");
		// Setting the box to false and then to true makes its listener run again, so the panel is
		// shown and faded in at the restored Y.
		if(mIsChecked){
			fEventY	= savedInstanceState.getFloat("fEventY");
			eventCKB.setChecked(false);
			eventCKB.setChecked(true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request 2011 that carry extras are handled; a cancelled picker with no
		// data leaves the current receivers unchanged.
		if(requestCode == 2011 && data != null){
			Bundle bData	= data.getExtras();
			if(bData != null){
				// A null list leaves the receiver field and maps unchanged, while an empty list
				// clears the field.
				mFriendPhoneList	= bData.getStringArrayList("friendList");
				if(mFriendPhoneList != null){
					StringBuffer strBReceiver	= new StringBuffer(32);
					String[] friend;
					mReceiverName	= new HashMap<String, String>();
					mReceiverPhone	= new HashMap<String, String>();
					if(mFriendPhoneList.size() > 0){
						// Each entry must contain the separator, because friend[1] is read without
						// a length check. The parts before it are joined with commas for display.
						for(String s:mFriendPhoneList.toArray(new String[mFriendPhoneList.size()])){
							friend	= s.split("\u3229");
							strBReceiver.append(friend[0]);
							strBReceiver.append(",");
							mReceiverName.put(friend[0], friend[1]);
							mReceiverPhone.put(friend[1], friend[0]);
						}
						String strReceiver	= strBReceiver.toString();
						// Drops the trailing comma and puts the cursor at the end of the receiver
						// text.
						strReceiver	= strReceiver.substring(0, strReceiver.length() - 1);
						receiverET.setText(strReceiver);
						receiverET.setSelection(strReceiver.length());
					}else{
						receiverET.setText("");
					}
				}
			}
		}
	}

}
