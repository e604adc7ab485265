/*
 * Lets a user enter a nickname and then moves on to the next screen. onCreate binds the views and
 * picks the account: the intent extra if present, otherwise the cached current user. It also
 * creates a SettingNamePresenter with this activity as its IModifyNameView, and getName and
 * onSaveName implement that interface. Every exit finishes the screen. Skip, onBackPressed and a
 * saved name first open car-number registration with type 3 when AppCache reports no car number.
 * The back button and back key instead go through goNextOrFinish and follow the launch type. A
 * network hint tracks connectivity on resume and on event 264.
 */
package com.qualatra.gw.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.IModifyNameView;
import com.qualatra.gw.presenter.mine.SettingNamePresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class SettingNameActivity extends BaseActivity implements IModifyNameView {

    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    @BindView(R.id.btn_activity_setting_name_back)
    ImageButton btnActivitySettingNameBack;
    @BindView(R.id.tv_activity_setting_name_title)
    TextView tvActivitySettingNameTitle;
    @BindView(R.id.et_activity_setting_name)
    CustomEditText etActivitySettingName;
    @BindView(R.id.btn_activity_setting_name_finish)
    Button btnActivitySettingNameFinish;
    @BindView(R.id.tv_activity_setting_name_skip)
    TextView tvActivitySettingNameSkip;
    @BindView(R.id.rll_setting_name)
    RelativeLayout rllSettingName;

    private SettingNamePresenter presenter;
    private String account = "";

    /**
     * Shows the hint bar only while AppConfig reports no connection; onResume and event 264 both
     * call it.
     */
    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the back key, this route ignores activityType. It sends a user without a car
        // number to RegisterCarNumberActivity with type 3, and finish runs in both cases.
        if(!AppCache.getInstance().isHasCarNumber()) {
            Intent intent = new Intent(SettingNameActivity.this, RegisterCarNumberActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }

        finish();
    }

    @OnClick({R.id.btn_activity_setting_name_back, R.id.btn_activity_setting_name_finish, R.id.tv_activity_setting_name_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_setting_name_back:
                goNextOrFinish();
                break;
            case R.id.btn_activity_setting_name_finish:
                // An empty name is silently ignored. Only non-empty text triggers the update, with
                // the presenter's type set to 1 before the call.
                if (!StringUtils.isEmpty(etActivitySettingName.getText().toString())) {
                    presenter.setType(1);
                    presenter.updateNickName(account);
                }
                break;
            case R.id.tv_activity_setting_name_skip:
                if(!AppCache.getInstance().isHasCarNumber()) {
                    Intent intent = new Intent(SettingNameActivity.this, RegisterCarNumberActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }

                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Finish starts unclickable; ClickUtil.bindButtonToText below is given both the field and
        // this button.
        btnActivitySettingNameFinish.setClickable(false);

        // getStringExtra returns null when no account extra was sent, and the empty check then
        // falls back to the cached user's account.
        account = getIntent().getStringExtra("account");
        if(StringUtils.isEmpty(account)) {
            account = AppCache.getInstance().getCurUserInfo().getAccount();
        }
        presenter = new SettingNamePresenter(this, this);
        // Raises the hint above its sibling views so the form does not cover it.
        noNetworkHintView.bringToFront();
        ClickUtil.bindButtonToText(etActivitySettingName, btnActivitySettingNameFinish);
        // Launch type, default 1. Type 2 is what SettingSecurityQuestionActivity passes, and it
        // makes goNextOrFinish reopen that screen.
        activityType = getIntent().getIntExtra("type", 1);

        rllSettingName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    private int activityType = 1;
    /**
     * Used by the back button and back key. With activityType 2 it reopens
     * SettingSecurityQuestionActivity; for any other value it only closes this screen.
     */
    private void goNextOrFinish() {
        if (activityType == 2) {
            Intent intent = new Intent(SettingNameActivity.this, SettingSecurityQuestionActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public String getName() {
        // Returns the raw field text, untrimmed, to IModifyNameView callers.
        return etActivitySettingName.getText().toString();
    }

    @Override
    public void onSaveName() {
        //更新本地用户数据
        UserTableMgr dao = new UserTableMgr(this);
        // Stores the text currently in the field, read again here rather than taken from the
        // request.
        dao.updateNickName(etActivitySettingName.getText().toString());
        if(!AppCache.getInstance().isHasCarNumber()) {
            Intent intent = new Intent(SettingNameActivity.this, RegisterCarNumberActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }

        finish();
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            // Only event type 264 is handled here; super runs first for every event.
            case 264:
                updateNetworkHint();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks connectivity on each return to the foreground, so the hint is correct even if
        // no event arrived in between.
        updateNetworkHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key returns false without calling super and routes through goNextOrFinish. It
        // therefore follows activityType rather than onBackPressed's car-number check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = false;
            goNextOrFinish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
