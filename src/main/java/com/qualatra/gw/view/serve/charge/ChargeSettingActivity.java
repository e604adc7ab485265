/*
 * Shows the charge settings screen, which currently holds a title bar with a back action and the
 * no-network hint. onCreate reads the cached ChargeBo from AppCache and wires the back button. The
 * hint is refreshed on every resume and whenever the event bus delivers type 264.
 */
package com.qualatra.gw.view.serve.charge;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.database.charge.ChargeBo;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 充电设置界面
 */
public class ChargeSettingActivity extends BaseActivity {

    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    //充电信息对象
    private ChargeBo chargeInfo;
    @BindView(R.id.custom_title_charge_setting)
    CustomTitleView customTitleView;
    /**
     * 添加标题点击事件
     */
    private void setupTitleListeners() {
        /*返回*/
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this activity, returning to the screen beneath it.
                ChargeSettingActivity.this.finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_setting;
    }

    /**
     * 检查充电配置信息信息
     */
    public void checkChargeInfo() {
        ChargeBo chargeInfo = AppCache.getInstance().getCurChargeInfo();
        if (chargeInfo == null) {/*AppCache充电配置为空，暂不处理*/
        }
    }


    /**
     * 刷新网络状态
     */
    public void refreshNetworkState() {
        /*刷新网络状态显示*/
        if (AppConfig.getInstance().isNetworkConnected()) {
            // GONE removes the hint from the layout entirely while connected.
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the AppCache value once, at creation; later changes to the cache do not reach this
        // field.
        chargeInfo = AppCache.getInstance().getCurChargeInfo();
        checkChargeInfo();
        /*设置标题点击事件*/
        setupTitleListeners();
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // The base class handles the event first; type 264 also refreshes the hint here.
        super.onEventMainThread(event);

        switch (event.getEventType()) {
            /*网络状态变化*/
            case 264:
                refreshNetworkState();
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
        // The resume refresh covers connectivity changes made while this screen was not in front.
        refreshNetworkState();

    }

}
