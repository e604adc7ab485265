/*
 * Collects a licence plate number during registration and saves it. The user types into the edit
 * field, and the next button asks SettingCarNumberPresenter to update the number. The presenter
 * holds this activity as its IModifyCarNumberView, so it can read the text through getCarNumber
 * and report success through onSaveCarNumber, which stores the number locally, reloads cached
 * vehicle info and closes the screen. The "type" intent extra read in onCreate decides which
 * screen back navigation opens. A no-network banner is refreshed on resume and on network events.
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
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.IModifyCarNumberView;
import com.qualatra.gw.presenter.mine.SettingCarNumberPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 注册页的车牌号码输入界面
 */
public class RegisterCarNumberActivity extends BaseActivity implements IModifyCarNumberView {
    @BindView(R.id.et_activity_register_car_number_number)
    CustomEditText etActivityRegisterCarNumberNumber;
    @BindView(R.id.btn_register_car_number_next)
    Button btnRegisterCarNumberNext;
    @BindView(R.id.ib_activity_register_car_number_back)
    ImageButton ibActivityRegisterCarNumberBack;
    @BindView(R.id.tv_activity_register_car_number_sr)
    TextView tvActivityRegisterCarNumberSr;
    @BindView(R.id.tv_activity_register_car_number_skip)
    TextView tvActivityRegisterCarNumberSkip;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rll_register_car_num)
    RelativeLayout rllRegisterCarNum;
    private SettingCarNumberPresenter presenter;
    /**
     * 1 is the default; 2 sends back navigation to the security question screen and 3 to the name
     * screen, while any other value just finishes.
     */
    private int registerType = 1; //来源类型，决定返回时跳转的页面

    @OnClick({R.id.ib_activity_register_car_number_back, R.id.btn_register_car_number_next,
            R.id.tv_activity_register_car_number_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_register_car_number_back:
                navigateBackByType();
                break;
            case R.id.btn_register_car_number_next:
                // Guards against blank text even if the button receives a click, so the presenter
                // is never asked to save an empty number.
                if (!StringUtils.isEmpty(etActivityRegisterCarNumberNumber.getText().toString())) {
                    presenter.updateCarNumber();
                }
                break;
            // Skip finishes without calling navigateBackByType, so for type 2 or 3 it does not
            // reopen the earlier screen.
            case R.id.tv_activity_register_car_number_skip:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Starts unclickable before ClickUtil.bindButtonToText is handed the field and this button
        // below.
        btnRegisterCarNumberNext.setClickable(false);

        String vinString = AppConfig.getInstance().getVin();
        if (!StringUtils.isEmpty(vinString)) {
            // Masks the VIN to its first 3 and last 4 characters: for a 17-character VIN,
            // characters 0–2 and 13–16 are shown with "***" between them, such as "LFV***1234".
            tvActivityRegisterCarNumberSr.setText("请输入底盘号为\n" + vinString.substring(0, 3) + "***" + vinString.substring(vinString.length() - 4, vinString.length()) + "的车牌号");
        }
        presenter = new SettingCarNumberPresenter(this, this);
        // Brought to the front so the banner draws over the other views in the layout.
        noNetworkHintView.bringToFront();

        ClickUtil.bindButtonToText(etActivityRegisterCarNumberNumber, btnRegisterCarNumberNext);

        // Falls back to 1 when the launching intent has no "type" extra.
        registerType = getIntent().getIntExtra("type", 1);

        // Tapping the background hides the soft keyboard, using the tapped view's window token.
        rllRegisterCarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_car_number;
    }

    /**
     * 更新无网络提示
     */
    public void updateNoNetworkHint() {
        // Called on every resume because the connection may have changed while this screen was
        // hidden.
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNoNetworkHint();
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // The base class handles the event first; this screen only adds the banner refresh for the
        // one event type it cares about.
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264: // 网络状态变化
                updateNoNetworkHint();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // The hardware back key goes through navigateBackByType instead of super.onKeyDown, so it
        // picks the same destination from registerType as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBackByType();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    @Override
    public void onSaveCarNumber() {
        // Writes the entered number to the vehicle store first, so the AppCache reload runs after
        // the write, and only then closes the screen.
        VehicleMgr mgr = new VehicleMgr(this);
        mgr.updateCarNumber(etActivityRegisterCarNumberNumber.getText().toString());
        AppCache.getInstance().reloadVehicleInfo(this);
        finish();
    }

    @Override
    public String getCarNumber() {
        // Read from the field on each call, so the presenter gets whatever is currently typed.
        return etActivityRegisterCarNumberNumber.getText().toString();
    }

    private void navigateBackByType() {
        // For type 2 or 3 the earlier registration screen is started before this one finishes; for
        // any other value only finish runs, returning to whatever lies beneath.
        if (registerType == 2) {
            Intent intent = new Intent(this, SettingSecurityQuestionActivity.class);
            this.startActivity(intent);
        } else if (registerType == 3) {
            Intent intent = new Intent(this, SettingNameActivity.class);
            this.startActivity(intent);
        }
        finish();
    }
}
