/*
 * Collects a new password on one screen in two passes: step 1 checks and stores the first entry,
 * and step 2 compares the re-entry and asks RegisterPresenter to submit it. The mode sent is 2
 * when the isForget extra is set and 1 otherwise. RegisterPresenter is built with this activity in
 * all three roles, and getRegisterAccount and getRegisterPassword hand it the phone number and
 * stored password. After onRegisterSuccess starts a login in the same mode, showLoading or
 * hideLoading close the screen with result 456. onActivityResult passes 456 up in the same way
 * when a child returns it for request 123.
 */
package com.qualatra.gw.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.login.ILoginView;
import com.qualatra.gw.listener.login.IRegisterView;
import com.qualatra.gw.presenter.login.RegisterPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomPwdEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.scypwd.HintOpenFingerPopupWindow;
import com.qualatra.gw.view.widget.scypwd.ScyPwdPopupWindow;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设置新密码(注册或重置密码)
 */

public class RegisterSetNewPwdActivity extends BaseActivity implements ILoginView, IRegisterView {

    @BindView(R.id.ib_activity_register_new_pwd_back)
    ImageButton ibActivityRegisterNewPwdBack;
    @BindView(R.id.et_activity_register_new_pwd)
    CustomPwdEditText etActivityRegisterNewPwd;
    @BindView(R.id.tv_activity_register_new_pwd_ts)
    TextView tvActivityRegisterNewPwdTs;
    @BindView(R.id.btn_register_new_pwd_next)
    Button btnRegister;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rll_register_set_new_pwd)
    RelativeLayout rllRegisterSetNewPwd;

    /**
     * Created once in onCreate and used both for the submit call and for the login that follows
     * it.
     */
    private RegisterPresenter registerPresenter;

    /**
     * Read from the phoneNumber extra and returned by getRegisterAccount as the account being
     * submitted.
     */
    private String phoneNumber;
    /**
     * Set only when step 1 accepts an entry; step 2 compares against it, and getRegisterPassword
     * returns it.
     */
    private String password;
    /**
     * 1 while entering the password and 2 while confirming it; the next button moves it to 2, and
     * both back paths return it to 1.
     */
    private int step = 1;

    /**
     * Read from the isForget extra; it picks mode 2 over 1 for both requestPasswordReset and
     * login, and it hides the requirements hint in onCreate.
     */
    private boolean isForget = false;

    @Override
    public void showLoading() {
        // havalService may be null, so the login flag is set only when the service exists.
        if (havalService != null) {
            havalService.setLoginState(true);
        }

        // Clears the state of both popup singletons, which are shared through getInstance.
        ScyPwdPopupWindow.getInstance(this).reset();
        HintOpenFingerPopupWindow.getInstance(this).reset();

        //密保问题
        if (!AppCache.getInstance().isHasSecurityQuestion()) {
            // Only the first missing item, in the order security question, nickname, car number,
            // opens a setup screen; when all three are present none is started.
            startActivity(new Intent(this, SettingSecurityQuestionActivity.class));
        } else if (!AppCache.getInstance().isHasNickName()) {
            //昵称
            startActivity(new Intent(this, SettingNameActivity.class));
        } else if (!AppCache.getInstance().isHasCarNumber()) {
            //车牌号
            startActivity(new Intent(this, RegisterCarNumberActivity.class));
        }

        // RegisterSmsVerActivity starts this screen for request 123 and finishes itself on 456, so
        // the chain closes behind the next screen.
        setResult(456, getIntent());
        finish();
    }

    @Override
    public void showLoginError(int errorType) {

    }

    @Override
    public void hideLoading() {
        // Same 456 result as showLoading, but the user goes to the login screen instead of a setup
        // step.
        setResult(456, getIntent());
        ClickUtil.startLoginActivity(RegisterSetNewPwdActivity.this);
        finish();
    }

    @Override
    public void onRegisterSuccess() {

        // The login reuses the mode number that was passed to requestPasswordReset for this flow.
        if (isForget) {
            registerPresenter.login(2);
        } else {
            registerPresenter.login(1);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_set_new_pwd;
    }

    @Override
    public String getRegisterAccount() {
        return phoneNumber;
    }


    @Override
    public String getRegisterPassword() {
        return password;
    }


    /**
     * Shows the no-network banner while AppConfig reports no connection; it runs on resume and on
     * event type 264.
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
        // A child started for request 123 that returns 456 means the flow is finished, so this
        // screen forwards 456 and closes as well.
        if (requestCode == 123 && resultCode == 456) {
            setResult(456, getIntent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // On step 2, back returns to the first entry instead of leaving: the field is cleared and
        // the hint and button text are restored, while password keeps its old value until step 1
        // accepts a new one.
        if (step == 1) {
            finish();
        } else if (step == 2) {
            step = 1;
            btnRegister.setText("下一步");
            tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
            etActivityRegisterNewPwd.setText("");
            etActivityRegisterNewPwd.setHint("输入密码,6-20位数字和字母的组合");
        }
    }

    @OnClick({R.id.ib_activity_register_new_pwd_back,
            R.id.btn_register_new_pwd_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_register_new_pwd_back:
                // Same step handling as onBackPressed, so the on-screen back button and the system
                // back button behave alike.
                if (step == 1) {
                    finish();
                } else if (step == 2) {
                    step = 1;
                    btnRegister.setText("下一步");
                    tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
                    etActivityRegisterNewPwd.setText("");
                    etActivityRegisterNewPwd.setHint("输入密码,6-20位数字和字母的组合");
                }
                break;
            case R.id.btn_register_new_pwd_next:
                // An empty field does nothing, with no toast and no change of step.
                if (!StringUtils.isEmpty(etActivityRegisterNewPwd.getText()
                        .toString())) {
                    String pwdStr = etActivityRegisterNewPwd.getText().toString();

                    if (step == 1) {
                        // The entry must pass StringUtils.isLetterAndDigit, be at least 6
                        // characters long and contain no space. For example, abc12 (5 characters)
                        // gets the toast, while abc123 moves on to step 2.
                        if (StringUtils.isLetterAndDigit(pwdStr) && pwdStr.length() > 5 &&
                                !pwdStr.contains(" ")) {
                            step = 2;
                            password = pwdStr;
                            etActivityRegisterNewPwd.setText("");
                            tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
                            etActivityRegisterNewPwd.setHint("再次输入密码");
                            btnRegister.setText("完 成");
                        } else {
                            ToastUtil.showToast(context, "密码为6-20位,必须包含数字和字母");
                        }
                    } else if (step == 2) {
                        // String.equals is exact and case-sensitive. On a mismatch the typed text
                        // stays and step remains 2.
                        if (password.equals(pwdStr)) {
                            //完成做处理
                            if (isForget) {
                                //重置密码
                                registerPresenter.requestPasswordReset(2);
                            } else {
                                //注册
                                registerPresenter.requestPasswordReset(1);
                            }
                        } else {
                            ToastUtil.showToast(context, "两次输入密码不一致");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The button starts unclickable before ClickUtil.bindButtonToText is handed both the field
        // and the button.
        btnRegister.setClickable(false);

        phoneNumber = getIntent().getStringExtra("phoneNumber");
        isForget = getIntent().getBooleanExtra("isForget", false);
        registerPresenter = new RegisterPresenter(this, this, this);

        // step still holds its initial 1 here, so the hint shows unless the isForget check just
        // below hides it.
        if (step == 1) {
            tvActivityRegisterNewPwdTs.setVisibility(View.VISIBLE);
        } else {
            tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
        }

        if (isForget) {
            tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
        }

        ClickUtil.bindButtonToText(etActivityRegisterNewPwd, btnRegister);

        // Raised so the banner draws above its sibling views in the layout.
        noNetworkHintView.bringToFront();

        rllRegisterSetNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭软键盘
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Tapping the background closes the soft keyboard.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // super handles the event first; this screen adds only a banner refresh for type 264.
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264://网络状态改变
                updateNetworkHint();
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
        // Refreshes the banner on each return, because connectivity may have changed while the
        // screen was paused.
        updateNetworkHint();
    }
}
