/*
 * Drives the account-opening screen: the user enters a phone number, requests an SMS code, types
 * the code and a new password twice, ticks the terms and submits. The get-code button runs
 * prePwdRecovery on an AsyncTask, and a zero error code starts a 60-second TimeCount that swaps
 * the button for a countdown label. The open button runs the field checks in openAccount and then
 * pwdRecovery, which closes the activity on success. Both tasks map the service's error codes to
 * toasts, the terms checkbox gates the open button, and the lifecycle callbacks toggle the
 * keyboard and cancel the timer.
 */
package com.qualatra.gw.business.main.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * 开通账号页面
 */
public class LoginAccountOpenActivity extends TopTitleActivity {

	/**
	 * Base context taken in onCreate; toasts and resource lookups go through it, while the
	 * progress dialogs use the activity itself.
	 */
	private Context mContext = null;
	private Resources mResources = null;
	
	private EditText mPhoneET = null;
	private Button mGetCodeBTN = null;
	/**
	 * Countdown label shown in place of mGetCodeBTN while TimeCount runs, and hidden again in
	 * onFinish.
	 */
	private TextView mCodeSecondTV = null;
	private EditText mCodeET = null;
	private EditText mPWD1ET = null;
	private EditText mPWD2ET = null;
	private Button mOpenBTN = null;
	private TextView mTermsTV = null;
	private CheckBox mTermsCB = null;
	
	private TextView titleTv;
	private Button titleBtn1;
	private Button titleBtn2;
	/**
	 * Holds the timer started after a successful code send so onDestroy can cancel it; it stays
	 * null until the first success.
	 */
	private TimeCount mTimeCount;
	
	/**
	 * 此Activity通用设置
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.login_accountopen_ui);
        
        mContext = getBaseContext();
        mResources = mContext.getResources();

    	// initView must run before setBindListeners, because the listeners are attached to the
    	// views it looks up.
    	initView();
    	setBindListeners();
	}
    
    /**
     * 初始化对象
     */
	private void initView() {
        ViewGroup vg = (ViewGroup) findViewById(R.id.common_toptitle_title_layout);
        displayTopTitle(vg);
        
        mPhoneET = (EditText) findViewById(R.id.login_accountopen_phone_et);
        mGetCodeBTN = (Button)this.findViewById(R.id.login_accountopen_code_btn);
        mCodeSecondTV = (TextView)this.findViewById(R.id.login_accountopen_code_second_tv);
        mCodeET = (EditText)this.findViewById(R.id.login_accountopen_code_et);
        mPWD1ET = (EditText)this.findViewById(R.id.login_accountopen_password1_et);
        mPWD2ET = (EditText)this.findViewById(R.id.login_accountopen_password2_et);
        mOpenBTN = (Button)this.findViewById(R.id.login_accountopen_open_btn);
        mTermsTV = (TextView) this.findViewById(R.id.login_accountopen_terms_tv);
        mTermsCB = (CheckBox) this.findViewById(R.id.login_accountopen_terms_cb);
        
        // Starts disabled until the terms checkbox is ticked; the checkbox listener is the only
        // code that enables it.
        mOpenBTN.setEnabled(false);
    }
    
    /***
     * 设置控件监听事件
     */
    private void setBindListeners(){
    	
    	mGetCodeBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Taps that ClickUtil reports as a fast double click are ignored.
				 if (!ClickUtil.isFastDoubleClick()) {
					 // Only length is checked here. Fewer than 11 characters shows the account
					 // prompt, so "1380013800" (10 characters) is rejected. Eleven or more
					 // characters, numeric or not, go on to request a code, and a null getText()
					 // skips the test and sends the request.
					 if(mPhoneET.getText()!=null && mPhoneET.length()<11){
						 showToast(mContext, R.string.prompt_login_account_nodata_string,Toast.LENGTH_SHORT);
					 }else{
						 prePwdRecovery();
					 }
				 }
			}
		});
    	
	    mOpenBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 if( ! ClickUtil.isFastDoubleClick()){
					 openAccount();
				 }
			}
		});
		
	    mTermsTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 if(! ClickUtil.isFastDoubleClick()){
					Intent intent = new Intent();  
			        intent.setClass(LoginAccountOpenActivity.this, LoginAccountOpenTermsActivity.class);  
			        startActivity(intent); 
				 }
			}
		});
	    
	    // Keeps the open button in step with the checkbox. Checked enables it with the active
	    // drawable, and unchecked disables it with the second drawable.
	    mTermsCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		    	if(isChecked){
		    		mOpenBTN.setEnabled(isChecked);
		    		mOpenBTN.setBackgroundResource(R.drawable.login_accountopen_open_img);
		    	}else{
		    		mOpenBTN.setEnabled(isChecked);
		    		mOpenBTN.setBackgroundResource(R.drawable.login_accountopen_open2_img);
		    	}
		    }
		});
	}
	
    /**
     * 显示标题
     * 
     * @param topContentLayout
     */
    private void displayTopTitle(ViewGroup topContentLayout) {
        titleTv = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
        titleBtn1 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
        // The standard left button is hidden and titleBtn1 is rebound to a second left button
        // found from the activity root, so all later setup applies to that second button.
        titleBtn1.setVisibility(View.GONE);
        titleBtn1 = (Button) this.findViewById(R.id.common_toptitle_title_left_button2);
        titleBtn2 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button);
        
        titleTv.setText(R.string.login_accountopen_top_title_string);
        
        titleBtn1.setText(R.string.common_goback_homepage_string);
        titleBtn1.setBackgroundResource(R.drawable.common_title_button);
        titleBtn1.setVisibility(View.VISIBLE);
        titleBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( ! ClickUtil.isFastDoubleClick()){
					finish();
				}
			}
		});
        
        // INVISIBLE rather than GONE keeps the right button's space in the title bar.
        titleBtn2.setVisibility(View.INVISIBLE);
    }
	
	/***
     *  开通
     */
    private void openAccount(){
    	// 账号是否有效
    	if(((mPhoneET.getText()!=null && mPhoneET.getText().length()<11)) || 
    			 ! StringUtils.isNumeric(mPhoneET.getText().toString())){
    		// The checks run in order: phone, code, password length, password match. Only the
    		// first failure is reported, and pwdRecovery runs only when none fails; a phone needs
    		// at least 11 characters and must pass StringUtils.isNumeric.
    		showToast(mContext, R.string.prompt_login_account_nodata_string,Toast.LENGTH_SHORT);
    	}
    	// 验证码是否有效
    	else if ((mCodeET.getText()!=null && mCodeET.length()<6) || ! StringUtils.isNumeric(mCodeET.getText().toString())){
    		// The SMS code needs at least 6 characters and must pass isNumeric, so "12345" fails
    		// on length.
    		showToast(mContext, R.string.prompt_login_accountopen_code_nodata_string,Toast.LENGTH_SHORT);
    	}
    	// 新密码长度是否足够
    	else if (mPWD1ET.getText()!=null && mPWD1ET.length()<6){
    		// Only the first password's length is tested (minimum 6); the second must then equal
    		// it exactly, so it ends up the same length.
    		showToast(mContext, R.string.prompt_login_password_nodata_string,Toast.LENGTH_SHORT);
    	}
    	// 两次输入密码是否一致
    	else if (mPWD2ET.getText()!=null && ! mPWD1ET.getText().toString().equals(mPWD2ET.getText().toString())){
    		// Matching is exact String equality, so "abc123" and "abc123 " count as different.
    		showToast(mContext, R.string.prompt_login_account_password_not_match_string,Toast.LENGTH_SHORT);
    	}
    	// 开通账号
    	else{
    		pwdRecovery();
    	}
    }
    
    /**
     *  发送验证码
     */
    private void prePwdRecovery(){
    	
    	// doInBackground reads mPhoneET, and a progress dialog covers the screen until
    	// onPostExecute dismisses it.
    	AsyncTask<Void, Void, NIprePwdRecoveryResponse> task =
    		new AsyncTask<Void, Void, NIprePwdRecoveryResponse>(){
    		
			private ProgressDialog progressDialog = null;
			
    		@Override
    		protected void onPreExecute() {
    			// The dialog is indeterminate and not cancelable, so the user cannot back out
    			// while the request is in flight.
    			progressDialog = ProgressDialog.show(LoginAccountOpenActivity.this,mResources.getString(R.string.prompt_common_send_loading_string), 
    					mResources.getString(R.string.prompt_common_wait_string), true, false);
    		}
    		@Override
    		protected NIprePwdRecoveryResponse doInBackground(Void... params) {
    			NIprePwdRecoveryRequest req = new NIprePwdRecoveryRequest();
    			NIprePwdRecoveryRequestData data = new NIprePwdRecoveryRequestData();
    			
    			data.setLoginName(mPhoneET.getText().toString());
    			// Deal type "1" is fixed for this request; pwdRecovery sends no deal type.
    			data.setDealType("1");
    			
    			req.setData(data);
    	    	return NILoginService.getInstance().prePwdRecovery(req);
    		}
    		@Override
    		protected void onPostExecute(NIprePwdRecoveryResponse result) {
    			// The isShowing check skips dismiss when the dialog is already gone.
    			if(progressDialog!=null && progressDialog.isShowing()){
    	    		progressDialog.dismiss();
    	    	}
    			
    			// Error code 0 means the code was sent. Every other outcome, including a null
    			// result, ends in one of the toasts below with no timer started.
    			if(result != null && result.getErrorCode()==0){
					Toast.makeText(mContext,mResources.getString(R.string.prompt_common_send_succeed_string),Toast.LENGTH_LONG).show();
                	
    				// 60000 ms in total with 1000 ms ticks gives the 60-second period during which
    				// TimeCount keeps the get-code button hidden.
    				mTimeCount = new TimeCount(60000, 1000);
            		mTimeCount.start();
            		
				}else if(result != null && result.getErrorCode()==NIBusinessConstant.NET_ERROR){
					showToast(mContext, R.string.prompt_common_net_error_string,Toast.LENGTH_SHORT);
					
    			}else if(result != null && NIBusinessConstant.NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_NOEXIST == result.getErrorCode()){
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_account_noexist_string),Toast.LENGTH_LONG).show();
    				
    			}else if(result != null && NIBusinessConstant.NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_OPENDED == result.getErrorCode()){
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_accountopen_opened_string),Toast.LENGTH_LONG).show();
    			
    			}else if(result != null && NIBusinessConstant.NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_NOBOUND_VEHICLE == result.getErrorCode()){
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_accountopen_code_nobound_vehicle_string),Toast.LENGTH_LONG).show();
    			
    			}else{
    				// A null result or any code not listed above lands here.
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_common_send_fail_string),Toast.LENGTH_LONG).show();
    			}
    		}
		};
		task.execute();
    }
    
	/**
     *  开通
     */
    private void pwdRecovery(){
    	
    	AsyncTask<Void, Void, NIpwdRecoveryResponse> task =
    		new AsyncTask<Void, Void, NIpwdRecoveryResponse>(){
    		
			private ProgressDialog progressDialog = null;
			
    		@Override
    		protected void onPreExecute() {
    			progressDialog = ProgressDialog.show(LoginAccountOpenActivity.this,mResources.getString(R.string.prompt_login_accountopen_open_loading_string), 
    					mResources.getString(R.string.prompt_common_wait_string), true, false);
    		}
    		@Override
    		protected NIpwdRecoveryResponse doInBackground(Void... params) {
    			NIpwdRecoveryRequest req = new NIpwdRecoveryRequest();
    			NIpwdRecoveryRequestData data = new NIpwdRecoveryRequestData();
    			
    			// Only the first password is sent; openAccount has already checked that both
    			// entries match.
    			data.setPwd(mPWD1ET.getText().toString());
    			data.setLoginName(mPhoneET.getText().toString());
    			data.setSmsCode(mCodeET.getText().toString());
    			
    			req.setData(data);
    	    	return NILoginService.getInstance().pwdRecovery(req);
    		}
    		@Override
    		protected void onPostExecute(NIpwdRecoveryResponse result) {
    			if(progressDialog!=null && progressDialog.isShowing()){
    	    		progressDialog.dismiss();
    	    	}
    			
    			// Success closes this screen right after the toast. The other branches leave the
    			// fields as entered so the user can correct them and resubmit.
    			if(result != null && result.getErrorCode()==0){
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_accountopen_open_success_string),Toast.LENGTH_LONG).show();
    				
    				finish();
                	
				}else if(result != null && result.getErrorCode()==NIBusinessConstant.NET_ERROR){
					showToast(mContext, R.string.prompt_common_net_error_string,Toast.LENGTH_SHORT);
					
    			}else if(result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_RECOVERY_SMSCODE_ERROR == result.getErrorCode()){
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_accountopen_code_error_string),Toast.LENGTH_LONG).show();
    				
    			}else if(result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_NOEXIST == result.getErrorCode()){
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_account_noexist_string),Toast.LENGTH_LONG).show();
    			
    			}else if(result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_OPENDED == result.getErrorCode()){
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_accountopen_opened_string),Toast.LENGTH_LONG).show();
    			
    			}else if(result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_NO_VEHICLES == result.getErrorCode()){
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_accountopen_code_nobound_vehicle_string),Toast.LENGTH_LONG).show();
    			
    			}else{
    				// Null results and unlisted codes fall through to the generic failure toast.
    				Toast.makeText(mContext,mResources.getString(R.string.prompt_login_accountopen_open_fail_string),Toast.LENGTH_LONG).show();
    			}
    		}
		};
		task.execute();
    }
    
    /**
     * 验证码读秒计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * This is an inner, non-static timer so it can reach the activity's views; it is created
         * in onPostExecute, so its callbacks run on the main thread.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
 
        @Override
        public void onFinish() {
        	// Restores the get-code button and hides the countdown when the 60 seconds run out.
        	mGetCodeBTN.setClickable(true);
        	mGetCodeBTN.setVisibility(View.VISIBLE);
        	mCodeSecondTV.setVisibility(View.GONE);
        }
 
        @Override
        public void onTick(long millisUntilFinished) {
        	// Every tick reapplies the hidden-button state, so the first tick performs the swap.
        	mGetCodeBTN.setClickable(false);
        	mGetCodeBTN.setVisibility(View.GONE);
        	mCodeSecondTV.setVisibility(View.VISIBLE);
        	mCodeSecondTV.setAlpha(0.5f);
        	// The seconds shown are millisUntilFinished / 1000 with integer division, so 59500 ms
        	// displays as "(59)".
        	mCodeSecondTV.setText(mContext.getResources().getText(R.string.login_accountopen_code_btn_string)+"("+millisUntilFinished / 1000  +")");
        }
    }
    
    /**
     * 打开页面后打开键盘
     */
	@Override
	protected void onResume() {
		// toggleSoftInput flips the keyboard's state rather than forcing it open, so a keyboard
		// already showing would be hidden.
		showKeyboard(true);
		super.onResume();
	}
    
    /**
     * 关闭页面后关闭键盘
     */
	@Override
	protected void onStop() {
		// Hides the keyboard using the phone field's window token when the screen stops.
		showKeyboard(false);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (mTimeCount != null) {
			// Cancelling keeps pending ticks from touching views after the activity is destroyed.
			mTimeCount.cancel();
		}
		super.onDestroy();
	}

	 /**
	  * 软键盘显示与隐藏
	  * 
	  * @param flag
	  */
    private void showKeyboard(Boolean flag){
    	InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
    	if(flag){
	    	im.toggleSoftInput(0,  
			        InputMethodManager.HIDE_NOT_ALWAYS);
    	}else{
    		im.hideSoftInputFromWindow(mPhoneET.getWindowToken(), 0);
    	}
    }
}
