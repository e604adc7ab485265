/*
 * Lets the user edit the plate number of the current vehicle and return it to the caller.
 * setupViews shows a prompt with a masked VIN, fills the field from the "carNumber" extra and
 * opens the keyboard. The finish button asks SettingCarNumberPresenter to submit, and the
 * presenter reads the text back through getCarNumber. Its onSaveCarNumber callback returns the new
 * value with result code 11332 and finishes. The no-network hint is refreshed on every resume and
 * on event type 264 from the event bus.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.IModifyCarNumberView;
import com.qualatra.gw.presenter.mine.SettingCarNumberPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 修改车牌
 */
public class SettingCarNumberActivity extends BaseActivity implements IModifyCarNumberView {
    @BindView(R.id.btn_activity_modify_car_number_back)
    ImageButton btnActivityModifyCarNumberBack;
    @BindView(R.id.et_activity_modify_car_number)
    CustomEditText etActivityModifyCarNumber;
    @BindView(R.id.btn_activity_modify_car_number_finish)
    Button btnActivityModifyCarNumberFinish;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.tv_activity_modify_name_ts)
    TextView tvActivityModifyNameTs;
    @BindView(R.id.rll_setting_car_number)
    RelativeLayout rllSettingCarNumber;

    /**
     * Created in setupViews, so it is null until onCreate has run.
     */
    private SettingCarNumberPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定ButterKnife控件
        ButterKnife.bind(this);
        // Keeps the no-network hint drawn above the rest of the layout.
        noNetworkHintView.bringToFront();
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection may have changed while the activity was paused, so the hint is checked
        // again each time it resumes.
        updateNetworkHint();
    }

    private void setupViews() {
        String vin = AppConfig.getInstance().getVin();
        if(!StringUtils.isEmpty(vin)){
            // Shows the first three and last four VIN characters: "LSV12345678901234" becomes
            // "LSV***1234". The VIN must have at least four characters.
            tvActivityModifyNameTs.setText("请输入底盘号为\n" + vin.substring(0,3) + "***" + vin.substring(vin.length()-4,vin.length()) + "的车牌号");
        }
        presenter = new SettingCarNumberPresenter(this,this);
        //设置焦点
        etActivityModifyCarNumber.setFocusable(true);
        etActivityModifyCarNumber.setFocusableInTouchMode(true);
        etActivityModifyCarNumber.requestFocus();
        //获取传入的车牌
        Intent intent = getIntent();
        // Null when the caller passed no extra; setText(null) then shows an empty field.
        String carNumber = intent.getStringExtra("carNumber");
        //展示车牌
        etActivityModifyCarNumber.setText(carNumber);
        //绑定按钮
        ClickUtil.bindButtonToText(etActivityModifyCarNumber, btnActivityModifyCarNumberFinish);
        //设置光标位置
        CommonUtils.setEdittextSelection(etActivityModifyCarNumber);
        // The 200 ms delay lets the window gain focus first, because showSoftInput has no effect
        // on a view whose window is not yet focused.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etActivityModifyCarNumber.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etActivityModifyCarNumber, 0);
            }

        }, 200);

        // Tapping the background hides the keyboard using the tapped view's window token.
        rllSettingCarNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }


    @Override
    public void onSaveCarNumber() {
        // Reuses the launching intent, so any other extras it carried go back to the caller as
        // well.
        Intent intent = getIntent();
        //放置新车牌
        intent.putExtra("carNumber",etActivityModifyCarNumber.getText().toString());
        // The caller tells this result apart by code 11332 and reads the plate from the
        // "carNumber" extra.
        setResult(11332, intent);
        finish();
    }

    @Override
    public String getCarNumber() {
        // Read by the presenter when it submits; the text is returned as typed.
        return etActivityModifyCarNumber.getText().toString();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_number;
    }

    /**
     * 检测网络状态
     */
    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_activity_modify_car_number_back, R.id.btn_activity_modify_car_number_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_number_back:
                finish();
                break;
            // The activity stays open after this; it closes only when the presenter calls
            // onSaveCarNumber.
            case R.id.btn_activity_modify_car_number_finish:
                //提交车牌信息
                presenter.updateCarNumber();
                break;
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Calls the base class first so BaseActivity's handling of the same event still runs.
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            //网络状态变化
            case 264:
                updateNetworkHint();
                break;
        }
    }
}
