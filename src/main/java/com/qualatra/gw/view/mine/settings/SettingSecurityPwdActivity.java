/*
 * Screen that asks for the current security password, hands it to ModifyPasswordPresenter for
 * checking, and offers a forgotten-password route through SMS verification. onCreate binds the
 * views with ButterKnife and then creates the presenter, which can read the typed text back
 * through getOldPassword and answer through IModifyPasswordView callbacks such as onSavePassword.
 * A no-network banner is refreshed on every resume and whenever a BaseEvent of type 264 arrives.
 * When the activity restarts, a failure flag in AppCache decides whether the typed password is
 * wiped.
 */
package com.qualatra.gw.view.mine.settings;

import android.content.Context;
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
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.IModifyPasswordView;
import com.qualatra.gw.presenter.mine.ModifyPasswordPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.login.IdVerificationActivity;
import com.qualatra.gw.view.login.SmsVerificationActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class SettingSecurityPwdActivity extends BaseActivity implements IModifyPasswordView
{
    /**
     * Bound fields are package-private because SettingSecurityPwdActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.ib_activity_scy_pwd_back)
    ImageButton ibActivityScyPwdBack;

    @BindView(R.id.et_activity_scy_pwd)
    CustomEditText etActivityScyPwd;

    @BindView(R.id.btn_activity_scy_pwd_finish)
    Button btnActivityScyPwdFinish;

    @BindView(R.id.tv_activity_scy_pwd_forget_password)
    TextView tvActivityScyPwdForgetPassword;

    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    @BindView(R.id.rll_activity_setting_scy_pwd)
    RelativeLayout rllActivitySettingScyPwd;

    @BindView(R.id.tv_activity_scy_pwd_title)
    TextView tvActivityScyPwdTitle;

    //密码修改Presenter
    private ModifyPasswordPresenter presenter = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_scy_pwd;
    }

    /**
     * IModifyPasswordView callback; opens IdVerificationActivity with the integer extra "type" set
     * to 1.
     */
    @Override
    public void onSavePassword() {
        Intent intentToScyPwdCheckValidCode = new Intent(SettingSecurityPwdActivity.this, IdVerificationActivity.class);
        intentToScyPwdCheckValidCode.putExtra("type", 1);
        startActivity(intentToScyPwdCheckValidCode);
    }

    @Override
    public String getOldPassword() {
        return etActivityScyPwd.getText().toString();
    }

    /**
     * Always returns null: the only input on this screen is the password read by getOldPassword.
     */
    @Override
    public String getNewPassword() {
        return null;
    }

    /**
     * 更新网络状态
     */
    public void updateNoNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back, finish and forgot-password clicks all arrive here through the debouncing listeners set
     * up by the binding class.
     */
    @OnClick({R.id.ib_activity_scy_pwd_back, R.id.btn_activity_scy_pwd_finish, R.id.tv_activity_scy_pwd_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_scy_pwd_back:
                //返回
                finish();
                break;
            // An empty field sends nothing to the presenter, so the check runs only when some text
            // has been typed.
            case R.id.btn_activity_scy_pwd_finish:
                //完成
                if (!StringUtils.isEmpty(etActivityScyPwd.getText().toString()))
                    presenter.verifyOldPassword();
                break;
            case R.id.tv_activity_scy_pwd_forget_password:
                //忘记密码
                Intent intentToScyPwdCheckValidCode = new Intent(SettingSecurityPwdActivity.this, SmsVerificationActivity.class);
                // The SMS screen receives the current user's account as "phoneNumber", plus "type"
                // 2 and "scy" true; if getCurUserInfo returned null, this line would throw.
                String phoneNumber = AppCache.getInstance().getCurUserInfo().getAccount();
                intentToScyPwdCheckValidCode.putExtra("phoneNumber", phoneNumber);
                intentToScyPwdCheckValidCode.putExtra("type", 2);
                intentToScyPwdCheckValidCode.putExtra("scy", true);
                startActivity(intentToScyPwdCheckValidCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The finish button starts unclickable; ClickUtil.bindButtonToText then links it to the
        // password field.
        btnActivityScyPwdFinish.setClickable(false);
        // Created after binding, so presenter is set before the finish button can reach
        // verifyOldPassword.
        presenter = new ModifyPasswordPresenter(this, this);
        // Raised above its siblings so the banner is drawn over the rest of the layout when shown.
        noNetworkHintView.bringToFront();
        ClickUtil.bindButtonToText(etActivityScyPwd, btnActivityScyPwdFinish);
        // Tapping the root layout hides the soft keyboard, using the tapped view's window token.
        rllActivitySettingScyPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    @Subscribe
    @Override
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        // Every event goes to the base class first; only type 264 is handled here.
        switch (event.getEventType()) {
            case 264:
                //刷新网络提示
                updateNoNetworkHint();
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
    protected void onRestart() {
        super.onRestart();
        // If AppCache reports a failed attempt, the field is cleared and the flag reset, so the
        // wipe happens once per failure.
        if (AppCache.getInstance().isSettingScyPwdFailed()) {
            etActivityScyPwd.setText("");
            AppCache.getInstance().setSettingScyPwdFailed(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume because connectivity may have changed while the screen was
        // hidden.
        updateNoNetworkHint();
    }
}
