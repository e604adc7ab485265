/*
 * Login screen that checks the phone number and hands a LoginRequest to LoginPresenter. The
 * request carries the encrypted password plus app and device details, and the presenter answers
 * through the ILoginView callbacks. Text watchers on the two input fields keep the login button
 * clickable only while both hold text. On success, showLoading dismisses the secure-password
 * popups, stores flags under the VIN and user id, may open one profile setup screen, and finishes.
 * Bus events refresh the no-network hint, pick the optional or forced update dialog, and pass
 * download progress to the forced dialog through the three cached update fields.
 */
package com.qualatra.gw.view.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ObjectSaveUtils;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.event.service.UpdateAppEvent;
import com.qualatra.gw.event.service.VersionCheckEvent;
import com.qualatra.gw.listener.login.ILoginView;
import com.qualatra.gw.model.login.login.LoginRequest;
import com.qualatra.gw.presenter.login.LoginPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.CustomerPhoneDialog;
import com.qualatra.gw.view.dialog.ForceUpdateDialog;
import com.qualatra.gw.view.dialog.SwitchNetDialog;
import com.qualatra.gw.view.dialog.VersionUpdateDialog;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.CustomPwdEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.scypwd.HintOpenFingerPopupWindow;
import com.qualatra.gw.view.widget.scypwd.ScyPwdPopupWindow;

import android.support.v4.app.ActivityCompat;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_new_user)
    TextView tvNewUser;

    @BindView(R.id.et_login_phone_number)
    CustomEditText etLoginPhoneNumber;
    @BindView(R.id.et_login_password)
    CustomPwdEditText etLoginPassword;

    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    @BindView(R.id.rll_login)
    RelativeLayout rllLogin;
    @BindView(R.id.tv_switch_net)
    TextView tvSwitchNet;

    /**
     * Created in onCreate with this activity as both its context and its view, and used only by
     * attemptLogin.
     */
    private LoginPresenter loginPresenter;
    //版本更新
    private ForceUpdateDialog forceUpdateDialog;
    /**
     * Last download progress taken from a 258 event; all three start at 0 and are read by the
     * posted Runnable rather than captured per event.
     */
    private int updateTotalSize = 0;
    private int updateDownloadCount = 0;
    private int updateType = 0;

    /**
     * 获取App安装包信息
     */
    private static PackageInfo getAppPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Only the password is transformed, through SecurityUtils.encrypt; the account is sent as
     * typed. appVersion is the integer versionCode turned into text, e.g. versionCode 42 becomes
     * "42". Model and osVersion come from Build.
     */
    private LoginRequest buildLoginRequest(String account, String password) {
        String appVersion = String.valueOf(getAppPackageInfo(this).versionCode);
        String model = android.os.Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setPwd(SecurityUtils.encrypt(password));
        loginRequest.setAccount(account);
        loginRequest.setAppVersion(appVersion);
        loginRequest.setModel(model);
        loginRequest.setOsVersion(osVersion);
        return loginRequest;
    }

    private void setupListeners() {
        // 登录界面，手机号码输入框的监听
        etLoginPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Together with the password watcher below, this decides the button state: whichever field
        // changes last re-checks both, so the button is enabled only while both are non-empty.
        etLoginPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0 && !StringUtils.isEmpty(etLoginPassword.getText().toString())) {
                    btnLogin.setClickable(true);
                    btnLogin.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.drawable.button_not_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 登录界面，密码输入框的监听
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0 && !etLoginPhoneNumber.getText().toString().isEmpty()) {
                    btnLogin.setClickable(true);
                    btnLogin.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.drawable.button_not_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the background layout hides the soft keyboard for the tapped view's window.
        rllLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        // A stored token means an earlier session, which is reset before the new request is built.
        // This is skipped when havalService is null.
        if (!StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            if (null != havalService) {
                havalService.resetSession();
            }
        }
        // 获取用户输入的登录帐号和密码
        final String loginUserPhoneNumber = etLoginPhoneNumber.getText().toString();
        String loginUserPassword = etLoginPassword.getText().toString();

        // An empty number and one shorter than 11 characters get the same toast. Since the length
        // filter stops input at 11, only exactly 11 characters reach the presenter. The password
        // is not checked here; the watchers keep the button unclickable while it is empty.
        if (StringUtils.isEmpty(loginUserPhoneNumber)) {
            ToastUtil.showToast(getApplicationContext(), "请输入11位有效手机号");
        } else if (loginUserPhoneNumber.length() < 11) {
            ToastUtil.showToast(getApplicationContext(), "请输入11位有效手机号");
        } else {
            final LoginRequest loginRequest = buildLoginRequest(loginUserPhoneNumber, loginUserPassword);
            loginPresenter.login(loginRequest);
        }
    }

    /**
     * 切换网络Dialog
     */
    private void showSwitchNetDialog() {
        // A new dialog is built on each tap. tv_switch_net, the only caller, is hidden in
        // onCreate.
        SwitchNetDialog dialog = new SwitchNetDialog(LoginActivity.this, R.style.ActionSheetDialogStyle);
        dialog.show();
    }

    /**
     * 版本强制更新Dialog
     */
    private void showForceUpdateDialog() {
        // Runs only when needUpdate is 1. The dialog cannot be cancelled by back or by an outside
        // touch, so it stays until the dialog itself closes.
        if (AppConfig.getInstance().getNeedUpdate() == 1) {
            String desc = AppConfig.getInstance().getVersionDesc();
            // The description is fixed when the dialog is first created; later calls reuse that
            // instance and keep the first text.
            if (null == forceUpdateDialog) {
                forceUpdateDialog = new ForceUpdateDialog(LoginActivity.this, R.style.ActionSheetDialogStyle, desc);
            }
            forceUpdateDialog.setCanceledOnTouchOutside(false);
            forceUpdateDialog.setCancelable(false);
            // 版本强制升级 的监听
            forceUpdateDialog.setOnVersionForceClickListener(new ForceUpdateDialog.OnForceUpdateClickListener() {
                @Override
                public void onForceUpdate() {
                   if (havalService != null) {
                       havalService.downloadUpdate();
                   } else {
                       // With no havalService to download through, the dialog gets type 2 with
                       // zero total and zero count.
                       forceUpdateDialog.updateProgress(2, 0, 0);
                   }
                }
            });
            forceUpdateDialog.show();
        }
    }

    /**
     * 版本更新Dialog
     */
    private void showVersionUpdateDialog() {
        // Runs only when needUpdate is 0. Setting it to -1 afterwards matches neither this check
        // nor the forced one, so a repeated version-check event shows nothing until needUpdate is
        // set back.
        if (AppConfig.getInstance().getNeedUpdate() == 0) {
            String desc = AppConfig.getInstance().getVersionDesc();
            VersionUpdateDialog updateDialog = new VersionUpdateDialog(LoginActivity.this, R.style.ActionSheetDialogStyle, desc);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
            updateDialog.setOnVersionUpdateClickListener(new VersionUpdateDialog.OnVersionUpdateClickListener() {
                @Override
                public void onDownloadClick() {
                   // With a null havalService the download tap does nothing, unlike the forced
                   // dialog, which reports type 2.
                   if (havalService != null) {
                       havalService.downloadUpdate();
                   }
                }

                @Override
                public void onCancelClick() {

                }
            });
            updateDialog.show();
            AppConfig.getInstance().setNeedUpdate(-1);
        }
    }

    @Override
    public void showLoading() {
        // Despite its name, this ends the login screen. It sets the login state on havalService,
        // closes both popup singletons, writes "1" under the VIN key, may open a setup screen, and
        // finishes.
        if (null != havalService) {
            havalService.setLoginState(true);
        }

        // 关闭已有的popupWindow
        ScyPwdPopupWindow.getInstance(getApplicationContext()).dismiss();
        HintOpenFingerPopupWindow.getInstance(getApplicationContext()).dismiss();

        // 以VIN为键保存标识
        ObjectSaveUtils.writeObject(context,
                AppConfig.getInstance().getVin(), "1");

        // 登录后跳转到设置问题界面，设置密保问题、输入昵称、输入车牌号
        if (null == ObjectSaveUtils.readObject(context, AppConfig.getInstance().getUserId())) {
            // Reached only when no flag is stored under the current userId. Just the first missing
            // item opens a screen, checked in this order: security question, nickname, car number.
            if (!AppCache.getInstance().isHasSecurityQuestion()) {
                startActivity(new Intent(LoginActivity.this, SettingSecurityQuestionActivity.class));
            } else if (!AppCache.getInstance().isHasNickName()) {
                startActivity(new Intent(LoginActivity.this, SettingNameActivity.class));
            } else if (!AppCache.getInstance().isHasCarNumber()) {
                startActivity(new Intent(LoginActivity.this, RegisterCarNumberActivity.class));
            }
            // Written after the branch, even when no screen opened, so the next login with this
            // userId skips the whole chain.
            ObjectSaveUtils.writeObject(context,
                    AppConfig.getInstance().getUserId(), "1");
        }
        // Called after any startActivity above, so the setup screen, if one was started, is left
        // on top once this screen closes.
        finish();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoginError(int type) {
        // type is passed to the dialog unchanged. The call button dials only when CALL_PHONE is
        // already granted; otherwise the tap opens the dialer with the number.
        CustomerPhoneDialog dialog = new CustomerPhoneDialog(context, R.style.ActionSheetDialogStyle, type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
            @Override
            public void onPhoneClick() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));//Uri 解析号码
                //判断是否获得拨打电话权限
                if (ActivityCompat.checkSelfPermission(LoginActivity.this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    //直接拨号
                    LoginActivity.this.startActivity(intent);
                } else {
                    // ACTION_DIAL needs no permission and only fills in the number, so the user
                    // can still place the call.
                    LoginActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }
        });
        dialog.show();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * Called from onResume and on bus event 264. Visibility follows AppConfig.isNetworkConnected
     * at the moment of the call.
     */
    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both RegisterActivity flows start with request code 123. Result 456 closes this screen
        // too; any other result leaves it open.
        if (123 == requestCode && 456 == resultCode) {
            finish();
        }
    }

    /**
     * Both RegisterActivity entries use request code 123 and differ only in the "type" extra: 1
     * for the forgotten-password link and 0 for the new-user link.
     */
    @OnClick({R.id.ib_close, R.id.btn_login, R.id.tv_forget_password, R.id.tv_new_user, R.id.tv_switch_net})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_forget_password:
                Intent intentForgetPassword = new Intent(LoginActivity.this, RegisterActivity.class);
                intentForgetPassword.putExtra("type", 1);
                startActivityForResult(intentForgetPassword, 123);
                break;
            case R.id.tv_new_user:
                Intent intentNewUser = new Intent(LoginActivity.this, RegisterActivity.class);
                intentNewUser.putExtra("type", 0);
                startActivityForResult(intentNewUser, 123);
                break;
            case R.id.tv_switch_net:
                showSwitchNetDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenter(this, this);
        // Starts unclickable because both fields start empty; the text watchers take over from the
        // first edit.
        btnLogin.setClickable(false);

        // Keeps the no-network hint drawn above its sibling views.
        noNetworkHintView.bringToFront();
        setupListeners();
        // The switch-net entry is hidden, so showSwitchNetDialog cannot be reached from this
        // screen as it stands.
        tvSwitchNet.setVisibility(View.GONE);
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        // The base class sees every event first; only 264, 257 and 258 are handled here.
        super.onEventMainThread(baseEvent);
        switch (baseEvent.getEventType()) {
            case 264:
                updateNetworkHint();
                break;
            case 257:
                // @Subscribe without a thread mode delivers on the posting thread, so the dialog
                // work is posted to the main looper to run on the UI thread.
                Handler handlerVersionCheck = new Handler(Looper.getMainLooper());
                // A force flag of 0 picks the optional dialog and any other value the forced one.
                // Each dialog then checks needUpdate itself, so nothing shows if that flag
                // disagrees with the event.
                if (((VersionCheckEvent) baseEvent).getIsForceUpdate() == 0) {
                    handlerVersionCheck.post(new Runnable() {
                        @Override
                        public void run() {
                           showVersionUpdateDialog();
                        }
                    });
                } else {
                    handlerVersionCheck.post(new Runnable() {
                        @Override
                        public void run() {
                            showForceUpdateDialog();
                        }
                    });
                }
                break;
            case 258:
                // Progress is copied into fields before posting, and the Runnable reads those
                // fields. If a second 258 event arrives before the post runs, the dialog shows the
                // newer values for both runs.
                final UpdateAppEvent updateAppEvent = (UpdateAppEvent) baseEvent;
                updateTotalSize = updateAppEvent.getTotalSize();
                updateDownloadCount = updateAppEvent.getDownloadCount();
                updateType = updateAppEvent.getType();
                Handler handlerUpdateProgress = new Handler(Looper.getMainLooper());
                handlerUpdateProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is dropped when the forced dialog was never created, e.g. when
                        // only the optional dialog was shown.
                        if (null != forceUpdateDialog) {
                            forceUpdateDialog.updateProgress(updateType, updateTotalSize, updateDownloadCount);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads connectivity each time the screen returns to the foreground, since bus events
        // are not replayed here.
        updateNetworkHint();
    }
}
