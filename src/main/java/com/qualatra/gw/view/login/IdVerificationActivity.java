/*
 * Screen where the user types an ID value and confirms it. The launching intent decides where a
 * successful check leads: "type" 1 opens the security-password screen, and any other value opens
 * the password-change screen in forget mode. Next sends "2" and the cached current user's account
 * to IdVerificationPresenter, which calls back into submitVerification. getId exposes the entered
 * text through IdVerificationView. A no-network banner follows AppConfig on resume and on event
 * type 264.
 */
package com.qualatra.gw.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.login.IdVerificationView;
import com.qualatra.gw.presenter.login.IdVerificationPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.mine.settings.EnterSecurityPasswordActivity;
import com.qualatra.gw.view.mine.settings.ModifyPasswordActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 身份验证界面
 */

public class IdVerificationActivity extends BaseActivity implements IdVerificationView {

    @BindView(R.id.ib_activity_id_verification_back)
    ImageButton ibActivityIdVerificationBack;
    @BindView(R.id.et_id_verification)
    CustomEditText etIdVerification;
    @BindView(R.id.btn_id_verification_next)
    Button btnIdVerificationNext;

    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rll_id_verification)
    RelativeLayout rllIdVerification;

    /**
     * From the "type" extra, defaulting to 0; only 1 is treated differently.
     */
    private int verifyType;

    private IdVerificationPresenter presenter;

    /**
     * From the "scy" extra, default false; forwarded onward only when true.
     */
    private boolean scyFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Next starts unclickable, and ClickUtil.bindButtonToText then links it to the input
        // field.
        btnIdVerificationNext.setClickable(false);
        verifyType = getIntent().getIntExtra("type", 0);
        scyFlag = getIntent().getBooleanExtra("scy", false);
        presenter = new IdVerificationPresenter(this, this);
        noNetworkHintView.bringToFront();
        ClickUtil.bindButtonToText(etIdVerification, btnIdVerificationNext);

        // Tapping the root layout hides the keyboard.
        rllIdVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }
        });

    }

    @Override
    public void submitVerification() {
        // Example: type 1 opens EnterSecurityPasswordActivity; type 0, 2 or a missing extra all
        // take the else branch.
        if (verifyType == 1) {//验证自己
            startActivity(new Intent(IdVerificationActivity.this, EnterSecurityPasswordActivity.class));
        } else {//忘记密码
            Intent intent = new Intent(IdVerificationActivity.this, ModifyPasswordActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("isForget", true);
            // When the flag is false the extra is left out entirely, so the next screen sees no
            // "scy" key rather than false.
            if (scyFlag) {
                intent.putExtra("scy", scyFlag);
            }
            // This screen does not finish, so Back from the next screen returns here.
            startActivity(intent);
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_id_verification;
    }

    @Override
    public String getId() {
        return etIdVerification.getText().toString();
    }

    public void updateNoNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.ib_activity_id_verification_back, R.id.btn_id_verification_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_id_verification_back:
                finish();
                break;
            case R.id.btn_id_verification_next:
                // Empty input makes the click do nothing, with no message shown.
                if (!StringUtils.isEmpty(etIdVerification.getText().toString())) {
                    // Requires AppCache to hold a current user, since its account is read on every
                    // submit.
                    presenter.submitVerification("2", AppCache.getInstance().getCurUserInfo().getAccount());
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNoNetworkHint();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    @Override
    public void onEventMainThread(BaseEvent event) {
        // Base handling runs first; only event type 264 refreshes the banner here.
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264:
                updateNoNetworkHint();
                break;
            default:
                break;
        }
    }


}
