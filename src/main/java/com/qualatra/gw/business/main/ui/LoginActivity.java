/*
 * Shows a fixed-size login dialog that fills the account field from stored credentials, masks a
 * saved password with a placeholder, and starts either a network login or a local demo session.
 * Two text watchers keep the password field, the remember checkbox and the password field in step
 * with what LoginBO has stored. Tapping login checks the input, sends the login broadcast with
 * false, then runs an AsyncTask. On success the task fills AppContext, saves the account and car
 * list, opens the push link and closes; on failure it sends the broadcast with true and shows a
 * toast matched to the error code. The demo button instead seeds demo data locally and closes
 * without contacting the server.
 */
package com.qualatra.gw.business.main.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.ui.BaseActivity;
import com.qualatra.gw.business.car.bo.ElecFenceBO;
import com.qualatra.gw.business.car.bo.VehicleStatusBO;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;
import com.qualatra.gw.business.car.widget.ElecFenceView;
import com.qualatra.gw.business.car.widget.VehicleControlView;
import com.qualatra.gw.business.car.widget.VehicleStatusView;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.login.NILoginService;
import com.qualatra.gw.business.login.login.NIloginRequest;
import com.qualatra.gw.business.login.login.NIloginRequestData;
import com.qualatra.gw.business.login.login.NIloginResponse;
import com.qualatra.gw.business.main.bo.LoginBO;
import com.qualatra.gw.business.main.bo.LoginDemoBO;
import com.qualatra.gw.business.message.bo.PushConnectionManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 登录的Activity类
 */
public class LoginActivity extends BaseActivity {
    private EditText loginAccountEditview = null;
    private EditText loginPasswordEditview = null;
    private CheckBox loginCheckBox = null;
    private Button loginCommitButton = null;
    private Button loginDemoButton = null;
    private TextView mOpenServerTV = null;
    private TextView mForgetPasswordTV = null;
    private PreferenceHelper mPreferenceHelper;
    /**
     * Seeds and clears the demo data when the demo button is tapped.
     */
    LoginDemoBO loginDemoBO = null;
    LoginBO loginBO = null;
    /**
     * Account to log in with, copied from the field only after the login button's checks pass; the
     * demo path sets it to the fixed demo account.
     */
    String account = null;
    /**
     * Password sent to the server: either the saved password loaded from storage while the field
     * shows the placeholder, or whatever the user typed, which the password watcher copies here.
     */
    String password = null;
	/**
	 * Application context rather than the activity, used for toasts, broadcasts and every business
	 * object.
	 */
	Context mContext = null;
	/**
	 * Shown in the password field in place of a saved password, so the real value is never
	 * displayed.
	 */
	private final String PASSWORD_DEFAULT_CHAR = "**********";
	/**
	 * True while the password field may still hold the placeholder; the password watcher empties
	 * the field once on the next edit and sets this false.
	 */
	private Boolean mIsDefaultPWD = true;//是否为默认密码
	/**
	 * Set false by the demo button to block doLogin, and set back to true in onResume.
	 */
	private boolean isCanLog = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
        setContentView(R.layout.login_login_ui);
        // Preferences file "user", where a successful login records the account name under
        // USER_NAME.
        mPreferenceHelper = new PreferenceHelper(this, "user");
        setDialogbg();
        // initData reads and wires the views found by initView, so initView must run first.
        this.initView();
        this.initData();

    }

    /**
     * 初始化页面
     */
    private void initView() {
        //待登录用户的账号输入框
        loginAccountEditview = (EditText) this.findViewById(R.id.login_login_account_editview);
        //待登录用户的密码输入框
        loginPasswordEditview = (EditText) this.findViewById(R.id.login_login_password_editview);
        //记住密码的checkBox
        loginCheckBox = (CheckBox) this.findViewById(R.id.login_login_remember_password_cb);
        // Checked by default; initData unchecks it when no saved password is found.
        loginCheckBox.setChecked(true);

        //登录的button
        loginCommitButton = (Button) this.findViewById(R.id.login_login_commit_btn);
        //演示的button
        loginDemoButton = (Button) this.findViewById(R.id.login_login_demo_btn);
        //开通服务
        mOpenServerTV = (TextView) this.findViewById(R.id.login_open_server_tv);
        //忘记密码
        mForgetPasswordTV = (TextView) this.findViewById(R.id.login_forget_password_tv);

		mIsDefaultPWD = true;
    }

    private void setDialogbg() {
        // Takes height and width from dimension resources, giving the activity a fixed dialog
        // size.
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.height = this.getResources().getDimensionPixelSize(R.dimen.login_dialog_bg_height);
        p.width = this.getResources().getDimensionPixelSize(R.dimen.login_dialog_bg_wight);
        this.getWindow().setAttributes(p);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Business objects are built here, after onCreate has set mContext.
        friendBO = new FriendBO(this.mContext);
		loginBO = new LoginBO(this.mContext);
        loginDemoBO = new LoginDemoBO(this.mContext);
        // getAccount gives the stored account at index 0 and the saved password at index 1; a null
        // array or an empty entry leaves remember-password unchecked.
        String[] str = loginBO.getAccount();
        if (null != str) {
			if (!StringUtils.isEmpty(str[0])) {
				loginAccountEditview.setText(str[0]);
				loginAccountEditview.setSelection(loginAccountEditview.length());
				if (!StringUtils.isEmpty(str[1])) {
					// setText fires the password watcher, which copies the placeholder into
					// password, so the saved password must be assigned after this line.
					loginPasswordEditview.setText(PASSWORD_DEFAULT_CHAR);
					loginCheckBox.setChecked(true);
					password = str[1];//加载已保存的密码
				} else {
					loginCheckBox.setChecked(false);
				}
			} else {
				loginCheckBox.setChecked(false);
			}
        } else {
            loginCheckBox.setChecked(false);
        }
        //设置登录按钮的监听
        this.loginCommitButton.setOnClickListener(mConfirmButtonListener);
        //设置演示按钮的监听
        this.loginDemoButton.setOnClickListener(mDemoButtonListener);
        //开通服务
        this.mOpenServerTV.setOnClickListener(mOpenServerTVListener);
        //忘记密码
        this.mForgetPasswordTV.setOnClickListener(mForgetPasswordTVListener);
        //账号编辑textView设置监听事件
		loginAccountEditview.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A new LoginBO is built on every keystroke and replaces the field that the login
				// task uses later.
				loginBO = new LoginBO(mContext);
				String[] str = loginBO.getAccount();
				if (null != str) {
					if (!StringUtils.isEmpty(str[0])) {
						if (!s.toString().equals(str[0])) {
							loginPasswordEditview.setText("");
							loginCheckBox.setChecked(false);
						} else {
							if (!StringUtils.isEmpty(str[1])) {
								loginPasswordEditview.setText(PASSWORD_DEFAULT_CHAR);
								loginCheckBox.setChecked(true);
								// Re-arms the placeholder so the next password edit empties the
								// field again.
								mIsDefaultPWD = true;
								// Assigned after setText for the same reason as in initData: the
								// watcher would otherwise leave the placeholder as the password.
								password = str[1];//加载已保存的密码
							} else {
								loginCheckBox.setChecked(false);
							}
						}
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		loginPasswordEditview.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// If the field still shows the placeholder, the first edit empties it and
					// drops the saved password; mIsDefaultPWD goes false so this happens once per
					// placeholder.
					String passString = loginPasswordEditview.getText().toString();
					if(mIsDefaultPWD && PASSWORD_DEFAULT_CHAR.equalsIgnoreCase(passString)) {
						mIsDefaultPWD = false;
						loginPasswordEditview.setText("");
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Keeps password equal to the field's text after every change, including
					// programmatic setText calls.
					password = loginPasswordEditview.getText().toString();
				}
			});
    }


    /**
     * 登录事件（在线或者离线登录事件）
     */
    public void doLogin() {

        // isCanLog is false from a demo tap until onResume, so a demo session does not also start
        // a network login.
        if(isCanLog){
            // Sends the login broadcast with false before the request starts; each failure branch
            // of the task sends it again with true.
            this.changeMainActivity(false);
            LoginHttp(this.loginCheckBox.isChecked());
        }
    }

    /**
     * 联网登录
     */
    private void LoginHttp(final Boolean isChecked) {
        // doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it,
        // so the dialog, toasts and finish stay on the UI thread.
        AsyncTask<Void, Void, NIloginResponse> nLoginRes = new AsyncTask<Void, Void, NIloginResponse>() {
            ProgressDialog progressDialog = null;
            @Override
            protected void onPreExecute() {
                // Indeterminate, non-cancelable dialog that stays up until the result arrives.
                progressDialog = ProgressDialog.show(LoginActivity.this, LoginActivity.this
                        .getResources().getString(R.string.prompt_login_login_loading_title_string), LoginActivity.this
                        .getResources().getString(R.string.prompt_common_wait_string), true, false);
            }

            @Override
            protected NIloginResponse doInBackground(Void... params) {
                NIloginRequest req = new NIloginRequest();
                NIloginRequestData data = new NIloginRequestData();
                // Any session id from a previous login is cleared, so a failed login leaves none
                // set.
                NIAppContext.setSessionID(null);
                data.setAccount(account);
                data.setPassword(password);
                req.setData(data);
                return NILoginService.getInstance().login(req);
            }

            @Override
            protected void onPostExecute(NIloginResponse result) {
                String tokenId = null;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Success needs a non-null result, non-null data and error code 0; otherwise the
                // error-code branches below pick the toast, and a null result ends in the generic
                // failure toast.
                if (result != null && result.getData() != null && result.getErrorCode() == 0) {
                    //首次加载电子围栏添加到内存中
                    ElecFenceView.isFirstLoad = true;
                    // These static view fields are reset here and in the demo path alike.
                    VehicleStatusView.isFirst = true;
                    VehicleControlView.inputDate = -1;

					// A successful response with an empty vehicle list is handled as a failure;
					// otherwise the first vehicle's license number becomes the current one while
					// the VIN comes from the server's selected VIN.
					if (result.getData().getVehicleList().size() != 0) {
						tokenId = result.getData().getTokenid();
                        Log.e("gxl","gxl go into tokenId");
						AppContext.setValue(AppContext.ACCOUNT, account);
						AppContext.setValue(AppContext.TOKEN_ID, tokenId);
						AppContext.setValue(AppContext.USER_ID, result.getData().getUserId());
						AppContext.setValue(AppContext.B_CALL, result.getData().getBCall());
						AppContext.setValue(AppContext.VERSION, result.getData().getVersion());
						AppContext.setValue(AppContext.VERSION_URL, result.getData().getVersionUrl());
						NIAppContext.setSessionID(tokenId);
						AppContext.setValue(AppContext.VIN, result.getData().getSelectedVin());
						AppContext.setValue(AppContext.V_NUMBER, result.getData().getVehicleList().get(0).getLicenseNumber());
						AppContext.setValue(AppContext.USER_TYPE, AppContext.USER_VEHICLE);
						// Vehicle type comes from the locally stored selected car for this user;
						// when no record or no V_TYPE key exists, AppContext's V_TYPE is left
						// unchanged.
						Map<String, String> info = loginBO.getSelectedCar(AppContext.getValue(AppContext.USER_ID));
						if (info != null && info.containsKey("V_TYPE")) {
							AppContext.setValue(AppContext.V_TYPE, info.get("V_TYPE"));
						}

						// saveUser reads USER_ID and ACCOUNT from AppContext, so it must run after
						// they are set above.
						saveUser();

						Toast.makeText(mContext, getResources().getString(R.string.prompt_login_login_success_string), Toast.LENGTH_SHORT).show();
					} else {
                        changeMainActivity(true);
                        Toast.makeText(mContext, getResources().getString(R.string.prompt_login_login_fail_string), Toast.LENGTH_SHORT).show();
                        return;
					}
					// tokenId is null here only if the server sent no token; then the account, car
					// list and push link are skipped but the activity still closes.
					if (tokenId != null) {
						loginBO.getLastReqTime(AppContext.getValue(AppContext.USER_ID));
						// Stores the password together with the remember flag captured when the
						// login started, not the checkbox's current state.
						loginBO.saveAccount(AppContext.getValue(AppContext.USER_ID), account, password, isChecked,
								AppContext.USER_VEHICLE, AppContext.getValue(AppContext.VIN));

						mPreferenceHelper.putString("USER_NAME", account);
						// The old car list is deleted before the list from this response is saved.
						loginBO.delCarList();
						loginBO.saveCarList(result, AppContext.getValue(AppContext.USER_ID));
						//建立推送链接
						startLink(tokenId);
					}
                    finish();
				} else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR) {
					// Each failure branch below sends the login broadcast with true before its
					// toast, and the activity stays open for another try.
					changeMainActivity(true);
					showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
                } else if (result != null && NIBusinessConstant.NAVINFO_LOGIN_ACCOUNT_NOEXIST == result.getErrorCode()) {
                    changeMainActivity(true);
                    Toast.makeText(mContext, getResources().getString(R.string.prompt_login_pwd_error_string), Toast.LENGTH_SHORT).show();
                } else if (result != null && NIBusinessConstant.NAVINFO_LOGIN_PWD_ERROR == result.getErrorCode()) {
                    changeMainActivity(true);
                    Toast.makeText(mContext, getResources().getString(R.string.prompt_login_pwd_error_string), Toast.LENGTH_SHORT).show();
                } else if (result != null && NIBusinessConstant.NAVINFO_LOGIN_NO_VEHICLES == result.getErrorCode() ) {
                    changeMainActivity(true);
                    Toast.makeText(mContext, getResources().getString(R.string.prompt_login_not_opened_string), Toast.LENGTH_SHORT).show();
                } else if (result != null && NIBusinessConstant.NAVINFO_LOGIN_NO_DREDGE_OR_CLOSE == result.getErrorCode() ) {
                    changeMainActivity(true);
                    Toast.makeText(mContext, getResources().getString(R.string.prompt_login_not_opened_string), Toast.LENGTH_SHORT).show();
                } else if (result != null && NIBusinessConstant.NAVINFO_LOGIN_ACCOUNT_PAST_DUE == result.getErrorCode() ) {
                    changeMainActivity(true);
                    Toast.makeText(mContext, getResources().getString(R.string.prompt_login_account_past_due_string), Toast.LENGTH_SHORT).show();
                } else {
                    changeMainActivity(true);
                    Toast.makeText(mContext, getResources().getString(R.string.prompt_login_login_fail_string), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 保存用户
     */
    private void saveUser() {
        // Looks up the friend record whose friend user id is the logged-in user; if none exists it
        // adds the user's own entry labeled with the "me" string, otherwise it updates that entry.
        Map<String, String> data = friendBO.getFriendInfoByFriendUserId(AppContext.getValue(AppContext.USER_ID));
        if (data == null) {
            friendBO.addFriendOwnData(mContext.getResources().getString(R.string.friend_list_view_me),
                    AppContext.getValue(AppContext.ACCOUNT), AppContext.getValue(AppContext.USER_ID));
        } else {
            friendBO.updateFriendOwnData();
        }
    }


	/**
	 * 广播登录结果
	 * @param flag 是否登录成功
     */
	private void changeMainActivity(boolean flag) {
		// Broadcast through the application context, carrying the flag in IS_LOGIN_SUCCESS.
		Intent intent = new Intent(BusinessConstant.BROADCAST_LOGIN);
		intent.putExtra(BusinessConstant.IS_LOGIN_SUCCESS, flag);
		mContext.sendBroadcast(intent);
	}
    @Override
    protected void onStop() {
        Intent intent = new Intent(BusinessConstant.BROADCAST_LOGIN);
        intent.putExtra(BusinessConstant.IS_JUMP_LOGIN_ACTIVITY, true);
        super.onStop();
    }

    //登录事件
    private View.OnClickListener mConfirmButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that ClickUtil reports as fast double clicks are ignored.
            if (!ClickUtil.isFastDoubleClick()) {
                // The account must be non-blank and at least 11 characters, and the password,
                // typed or saved, at least 6. For example, a 10-character account shows the
                // account prompt and sends no request.
                if(TextUtils.isEmpty(loginAccountEditview.getText().toString().trim()) || loginAccountEditview.length() < 11) {
                    showToast(mContext, R.string.prompt_login_account_nodata_string, Toast.LENGTH_LONG);
                } else if(TextUtils.isEmpty(password) || password.length() < 6) {
                    showToast(mContext, R.string.prompt_login_password_nodata_string, Toast.LENGTH_LONG);
                } else {
                    // Read untrimmed, although the check above trimmed it.
                    account = loginAccountEditview.getText().toString();

                    doLogin();
                }
            }
        }
    };
    //演示
    private View.OnClickListener mDemoButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores fast double taps, like the login button.
            if (!ClickUtil.isFastDoubleClick()) {
                //首次加载电子围栏添加到内存中
                ElecFenceView.isFirstLoad = true;
                VehicleStatusView.isFirst = true;
                VehicleControlView.inputDate = -1;

                PreferenceHelper helper = new PreferenceHelper(mContext, "NAVINFO_GW_KEYNAME");

                // Blocks doLogin until the activity resumes again.
                isCanLog = false;
                AppContext.setValue(AppContext.USER_TYPE, AppContext.USER_DEMO);
                AppContext.setValue(AppContext.SERVICE_TYPE, BusinessConstant.USER_VEHICLE_SERVICE_TYPE_CHERRY);

                // 加载演示相关数据
                account = "demo_admin";
                // Demo data is cleared first, then each save call writes its own demo set.
                loginDemoBO.clearDemoData();
                loginDemoBO.saveDemoMessageInfoData();
                loginDemoBO.saveDemoFriendData();
                loginDemoBO.saveDemoBlackData();
                loginDemoBO.initMessageDemoData();
                loginDemoBO.saveDemoVehicleData();
                loginDemoBO.saveDemoUserData();
                loginDemoBO.saveDemoPoiFavoritesData();
                // ENGINE_CODE keys are built by appending the VIN; the demo vehicle's entry starts
                // at "0".
                AppContext.setValue(AppContext.ENGINE_CODE + "demo_vin_1", "0");
                AppContext.setValue(AppContext.ACCOUNT, account);
                AppContext.setValue(AppContext.USER_ID, "demo_admin");
                AppContext.setValue(AppContext.VIN, "demo_vin_1");
                AppContext.setValue(AppContext.V_TYPE, "H6");

                // Security-password settings are keyed by account name, so these two lines reset
                // only the demo account's values.
                helper.putString(AppContext.getValue(AppContext.ACCOUNT) + "SETTING_SECURITY_PASSWORD_TIME_LIMIT", "0");
                helper.putString(AppContext.getValue(AppContext.ACCOUNT) + "security_password_num", "0");


                // 初始化车辆状态演示数据
                VehicleStatusBO vehicleStatusBO = new VehicleStatusBO(mContext);
                // Refreshes the stored vehicle status for the demo.
                vehicleStatusBO.updateDemoDate();
                // 删除VIN demo_vin_2和VIN demo_vin_3电子围栏
                ArrayList<NITspElecFenceData> list = LoginDemoBO.getTestData_elecFence();
                ElecFenceBO elecFenceBO = new ElecFenceBO(mContext);
                // Fences for the two other demo VINs are cleared before the demo fence list is
                // saved.
                elecFenceBO.clearElecFenceData("demo_vin_2");
                elecFenceBO.clearElecFenceData("demo_vin_3");
                elecFenceBO.saveElecFenceList(list);

                // 清空远程控制保存的数据
                PreferenceHelper mPreferenceHelper = new PreferenceHelper(mContext, "VEHICLE_CONTROL_SET_FILE");
                // Clears every entry in the remote-control settings file, not just the demo ones.
                mPreferenceHelper.ClearData();

                loginDemoBO.addTempData(mContext);
                showToast(mContext, R.string.prompt_login_login_demo_string, Toast.LENGTH_SHORT);

                // Sends the login broadcast with false and closes without contacting the server.
                changeMainActivity(false);
                finish();
            }
        }
    };

    //开通服务
    private View.OnClickListener mOpenServerTVListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickUtil.isFastDoubleClick()) {
                Intent intent = new Intent();
                // Opens the service-opening screen on top of the login dialog.
                intent.setClass(LoginActivity.this, LoginAccountOpenActivity.class);
                LoginActivity.this.startActivity(intent);
            }

        }
    };
    //	忘记密码
    private View.OnClickListener mForgetPasswordTVListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickUtil.isFastDoubleClick()) {
                Intent intent = new Intent();
                // Opens the forgot-password screen on top of the login dialog.
                intent.setClass(LoginActivity.this, LoginForgetPasswordActivity.class);
                LoginActivity.this.startActivity(intent);
            }
        }
    };

    private FriendBO friendBO;

    //建立推送链接
    private void startLink(String token) {
        // Gets the push manager through its getInstance method and starts a connection with the
        // new login token.
        PushConnectionManager linkManager = PushConnectionManager.getInstance(
                mContext);
        linkManager.beginPushConection(token);
    }
    @Override
    protected void onResume() {
        // Re-enables network login each time the activity comes back to the foreground, which
        // undoes the demo block.
        isCanLog = true;
        super.onResume();
    }
}
