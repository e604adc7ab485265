/*
 * Runs a two-step password reset: the user enters a phone number and asks
 * NILoginService.prePwdRecovery for an SMS code, then sends the code and a new password, typed
 * twice, through NILoginService.updatePassword. Each network call runs in an AsyncTask. A progress
 * dialog that cannot be cancelled stays up until onPostExecute dismisses it, and onPostExecute
 * turns the response's error code into a toast. A successful code request starts a 60-second
 * TimeCount that swaps the get-code button for a countdown label. A successful reset closes the
 * screen. Taps that ClickUtil.isFastDoubleClick reports as fast repeats are ignored on every
 * button.
 */
package com.qualatra.gw.business.main.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.login.NILoginService;
import com.qualatra.gw.business.login.recovery.NIprePwdRecoveryRequest;
import com.qualatra.gw.business.login.recovery.NIprePwdRecoveryRequestData;
import com.qualatra.gw.business.login.recovery.NIprePwdRecoveryResponse;
import com.qualatra.gw.business.login.recovery.NIpwdRecoveryRequest;
import com.qualatra.gw.business.login.recovery.NIpwdRecoveryRequestData;
import com.qualatra.gw.business.login.recovery.NIpwdRecoveryResponse;

public class LoginForgetPasswordActivity extends TopTitleActivity{

	
	
	
	private TextView titleTv;
	private Button titleBtn1; 
	private Button titleBtn2; 
	
	/**
	 * Base context, used for toasts and resource strings; the progress dialogs use the activity
	 * itself, since a dialog needs an activity window.
	 */
	private Context mContext = null;
	
	private Resources mResources = null;
	
	private EditText mPhoneET = null;
	
	private Button mGetCodeBTN = null;
	
	private EditText mCodeET = null;

	private EditText mPWD1ET = null;

	private EditText mPWD2ET = null;

	private Button mOpenBTN = null;
	
	/**
	 * Countdown label that replaces mGetCodeBTN while TimeCount runs and is hidden again in
	 * onFinish.
	 */
	private TextView mCodeSecondTV = null;
	/* 倒计时 */
	private TimeCount mTimeCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBaseContentView(R.layout.login_forget_password_ui);
		mContext = getBaseContext();
		mResources = mContext.getResources();
		// initView must run before setBindListeners, because the listeners are set on the fields
		// that initView assigns; in the other order setOnClickListener would hit null.
		initView();
		setBindListeners();
	}

	private void initView(){
		
		/* 初始化title */
		ViewGroup vg = (ViewGroup) findViewById(R.id.common_toptitle_title_layout);
		displayTopTitle(vg);
		
		mPhoneET = (EditText) findViewById(R.id.login_forget_password_phone_et);
		mGetCodeBTN = (Button) findViewById(R.id.login_forget_password_code_btn);
		mCodeSecondTV = (TextView) findViewById(R.id.login_forget_password_code_second_tv);
		mCodeET = (EditText) findViewById(R.id.login_forget_password_code_et);
		mPWD1ET = (EditText) findViewById(R.id.login_forget_password_password1_et);
		mPWD2ET = (EditText) findViewById(R.id.login_forget_password_password2_et);
		mOpenBTN = (Button) findViewById(R.id.login_forget_password_open_btn);
	}

	private void setBindListeners() {
		
		// 获取验证码
		mGetCodeBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// Only a length below 11 blocks the code request here; unlike resetPWD, this
					// check does not call StringUtils.isNumeric.
					if ((mPhoneET.getText() != null) && ((mPhoneET.length() < 11)))  
			        {
			        	showToast(mContext, R.string.prompt_login_account_nodata_string, Toast.LENGTH_SHORT);
			        }else{
			        	// 获取验证码
			        	prePwdRecovery();
			        }
				}
			}
		});	
		
		mOpenBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// 校验后联网重置密码
					resetPWD();
				}
			}
		});	
		
	}
	/**
	 * 标题栏的处理
	 * 
	 * @param topContentLayout
	 */
	private void displayTopTitle(ViewGroup topContentLayout) {
		/* 中间的文字区域 */
		titleTv = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
		titleBtn1 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
		titleBtn1.setVisibility(View.GONE);
		// titleBtn1 is first the left button inside the title layout, which is hidden, and is then
		// reassigned to a second left button looked up across the whole activity, which becomes
		// the visible back button.
		titleBtn1 = (Button) findViewById(R.id.common_toptitle_title_left_button2);
		titleBtn2 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button);
		titleTv.setText(R.string.login_forget_password_top_title_string);
		titleBtn1.setText(R.string.common_goback_homepage_string);
		titleBtn1.setBackgroundResource(R.drawable.common_title_button);
		titleBtn1.setVisibility(View.VISIBLE);
		titleBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// 后退
					finish();
				}
			}
		});
		// INVISIBLE keeps the right button's space in the title bar, so the centred title does not
		// shift.
		titleBtn2.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 跳转前校验数据
	 */
	private void resetPWD()
	{
		// Since && binds tighter than ||, the phone is rejected when it is shorter than 11
		// characters or when StringUtils.isNumeric refuses it; for example a 10-digit entry fails
		// the length test. The checks run in order and only the first failing field's toast is
		// shown.
		if ((mPhoneET.getText() != null) && ((mPhoneET.length() < 11)) 
				|| !StringUtils.isNumeric(mPhoneET.getText().toString())) 
        {
        	showToast(mContext, R.string.prompt_login_account_nodata_string, Toast.LENGTH_SHORT);
        }else if ((mCodeET.getText() != null) && ((mCodeET.length() < 6)) 
        		|| !StringUtils.isNumeric(mCodeET.getText().toString())) 
        {
        	showToast(mContext, R.string.prompt_login_accountopen_code_nodata_string, Toast.LENGTH_SHORT);
        }
        else if ((mPWD1ET.getText() != null) && (mPWD1ET.length() < 6)) 
        {
        	showToast(mContext, R.string.prompt_login_password_nodata_string, Toast.LENGTH_SHORT);
        }
        else if ((mPWD2ET.getText() != null) && (!mPWD1ET.getText().toString().equals(mPWD2ET.getText().toString())))
        {
        	showToast(mContext, R.string.prompt_login_account_password_not_match_string, Toast.LENGTH_SHORT);
        }else{
			// 到服务器重置密码
			pwdRecovery();
		}
	}
	
	/**
	 * 联网获取短信验证码
	 */
	private void prePwdRecovery() {
		new AsyncTask<Void, Void, NIprePwdRecoveryResponse>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				// Indeterminate and not cancelable, so the user cannot start another request until
				// onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(LoginForgetPasswordActivity.this,
						mResources.getString(R.string.prompt_map_poidetail_send2car_sending_string),
						mResources.getString(R.string.prompt_common_wait_string), true, false);
			}

			@Override
			protected NIprePwdRecoveryResponse doInBackground(Void... params) {
				NIprePwdRecoveryRequest req = new NIprePwdRecoveryRequest();
				NIprePwdRecoveryRequestData data = new NIprePwdRecoveryRequestData();
				data.setLoginName(mPhoneET.getText().toString());
				data.setDealType("2");
				req.setData(data);

				// Runs off the UI thread; the response comes back to onPostExecute on the UI
				// thread.
				return NILoginService.getInstance().prePwdRecovery(req);
			}

			@Override
			protected void onPostExecute(NIprePwdRecoveryResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// 找回密码短信请求
				if (result != null && result.getErrorCode() == 0) {
					Toast.makeText(mContext, mResources.getString(R.string.prompt_common_send_succeed_string),
							Toast.LENGTH_LONG).show();
					// 60000 ms in total with a tick every 1000 ms, so the label counts down from
					// about 60 before onFinish brings back the button. The first tick fires right
					// after start and hides the button, which blocks another request during the
					// countdown.
					mTimeCount = new TimeCount(60000, 1000);
					mTimeCount.start();
				} else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR) {
					showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
				} else if (result != null && NIBusinessConstant.NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_NOEXIST == result.getErrorCode()) {
					Toast.makeText(mContext, mResources.getString(R.string.prompt_login_account_noexist_string),
							Toast.LENGTH_LONG).show();
				} else if (result != null && NIBusinessConstant.NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_NOBOUND_VEHICLE == result.getErrorCode()) {
					Toast.makeText(mContext, mResources.getString(R.string.prompt_login_accountopen_code_nobound_vehicle_string),
							Toast.LENGTH_LONG).show();
				} else if (result != null && NIBusinessConstant.NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_NOT_OPENDED == result.getErrorCode()) {
					Toast.makeText(mContext, mResources.getString(R.string.prompt_login_accountopen_not_opened_string),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, mResources.getString(R.string.prompt_common_send_fail_string),
							Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
	
	/**
	 * 联网重置密码
	 */
	private void pwdRecovery() {
		new AsyncTask<Void, Void, NIpwdRecoveryResponse>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(LoginForgetPasswordActivity.this,
						mResources.getString(R.string.prompt_login_password_recovery_loading_string),
						mResources.getString(R.string.prompt_common_wait_string), true, false);
			}

			@Override
			protected NIpwdRecoveryResponse doInBackground(Void... params) {
				NIpwdRecoveryRequest req = new NIpwdRecoveryRequest();
				NIpwdRecoveryRequestData data = new NIpwdRecoveryRequestData();
				data.setPwd(mPWD1ET.getText().toString());
				data.setLoginName(mPhoneET.getText().toString());
				data.setSmsCode(mCodeET.getText().toString());
				req.setData(data);

				// Sends the new password, the phone number as login name, and the SMS code
				// together.
				return NILoginService.getInstance().updatePassword(req);
			}

			@Override
			protected void onPostExecute(NIpwdRecoveryResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				// 找回密码请求
		        if (result != null && result.getErrorCode() == 0) {
		           Toast.makeText(mContext, 
		        		   mResources.getString(R.string.prompt_login_password_recovery_success_string), 
		        		   Toast.LENGTH_LONG).show();
		           finish();
		        } else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR)
		           {
		             showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
		           }
		           else if ( result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_RECOVERY_SMSCODE_ERROR == result.getErrorCode())
		           {
		        	   Toast.makeText(mContext, 
		        			   mResources.getString(R.string.prompt_login_accountopen_code_error_string), 
		        			   Toast.LENGTH_LONG).show();
		           }
		           else if ( result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_NOEXIST == result.getErrorCode())
		           {
		        	   Toast.makeText(mContext, 
		        			   mResources.getString(R.string.prompt_login_account_noexist_string), 
		        			   Toast.LENGTH_LONG).show();
		           }
		           else if ( result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_NOT_OPENDED == result.getErrorCode())
		           {
		        	   Toast.makeText(mContext, 
		        			   mResources.getString(R.string.prompt_login_accountopen_not_opened_string), 
		        			   Toast.LENGTH_LONG).show();
		           }
		           else if ( result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_NO_VEHICLES == result.getErrorCode())
		           {
		        	   Toast.makeText(mContext, 
		        			   mResources.getString(R.string.prompt_login_accountopen_code_nobound_vehicle_string), 
		        			   Toast.LENGTH_LONG).show();
		           }
		           else
		           {
		        	   Toast.makeText(mContext, 
		        			   mResources.getString(R.string.prompt_login_password_recovery_fail_string), 
		        			   Toast.LENGTH_LONG).show();
		           }
			}
		}.execute();
	}
	
	@Override
	protected void onResume() {
		// 打开键盘
		showKeyboard(true);
		super.onResume();
	}

	@Override
	protected void onStop() {
		// 关闭键盘
		showKeyboard(false);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// mTimeCount stays null if no code was ever sent; cancelling stops later onTick and
		// onFinish calls from touching views of a destroyed activity.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * 键盘控制
	 * 
	 * @param flag true 切换键盘显示，false 隐藏键盘
	 */
	private void showKeyboard(Boolean flag) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// flag is a boxed Boolean and is unboxed here, so a null argument would throw; both
		// callers pass literals.
		if (flag) {
			// 两个参数：showFlags： 0
			im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			im.hideSoftInputFromWindow(mPhoneET.getWindowToken(), 0);
		}

	}
	
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the get-code button once the countdown ends.
			mGetCodeBTN.setClickable(true);
			mGetCodeBTN.setVisibility(View.VISIBLE);
			mCodeSecondTV.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Runs on every tick; setting the same state again each time is harmless.
			mGetCodeBTN.setClickable(false);
			mGetCodeBTN.setVisibility(View.GONE);
			mCodeSecondTV.setVisibility(View.VISIBLE);
			mCodeSecondTV.setAlpha(0.5f);
			// The remaining time is truncated to whole seconds, e.g. 42500 ms left gives 42500 /
			// 1000 = 42, shown as the button text followed by "(42)".
			mCodeSecondTV.setText(mContext.getResources()
				.getText(R.string.login_accountopen_code_btn_string) + "(" + millisUntilFinished / 1000 + ")");
					
		}
	}
}
