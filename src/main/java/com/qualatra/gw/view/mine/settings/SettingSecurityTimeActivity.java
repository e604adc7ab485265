/*
 * Screen for choosing the security password's valid time from four fixed options and saving it to
 * the vehicle settings store. onCreate loads the saved value for the current user and VIN through
 * VehicleSettingMgr, shows its check mark, and wires the save button. Row taps in onClick only
 * change selectedTime and the marks. Saving writes on a background thread, reloads AppCache and
 * resets the security-password state, while the screen shows a toast and finishes at once. The
 * no-network banner is refreshed on resume and on BaseEvent type 264.
 */
package com.qualatra.gw.view.mine.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.vehicle.VehicleSettingBo;
import com.qualatra.gw.database.vehicle.VehicleSettingMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class SettingSecurityTimeActivity extends BaseActivity {
    @BindView(R.id.ib_activity_setting_scy_time_back)
    ImageButton ibActivitySettingScyTimeBack;

    @BindView(R.id.lnl_setting_scy_time_three)
    LinearLayout lnlSettingScyTimeThree;

    @BindView(R.id.lnl_setting_scy_time_five)
    LinearLayout lnlSettingScyTimeFive;

    @BindView(R.id.lnl_setting_scy_time_ten)
    LinearLayout lnlSettingScyTimeTen;

    @BindView(R.id.lnl_setting_scy_time_every)
    LinearLayout lnlSettingScyTimeEvery;

    @BindView(R.id.iv_setting_scy_time_three)
    ImageView ivSettingScyTimeThree;

    @BindView(R.id.iv_setting_scy_time_five)
    ImageView ivSettingScyTimeFive;

    @BindView(R.id.iv_setting_scy_time_ten)
    ImageView ivSettingScyTimeTen;

    @BindView(R.id.iv_setting_scy_time_every)
    ImageView ivSettingScyTimeEvery;

    @BindView(R.id.btn_activity_setting_security_time)
    Button btnActivitySettingSecurityTime;

    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    /**
     * Created in onCreate and reused by the background save thread.
     */
    private VehicleSettingMgr settingMgr;
    /**
     * Row for the current user and VIN; may be null when no row exists, which selects the default
     * "0".
     */
    private VehicleSettingBo vehicleSetting;
    /**
     * Holds "0", "3", "5" or "10" after a row tap; when loaded it takes the stored string
     * unchanged, so it can be any non-empty value.
     */
    private String selectedTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_scy_time;
    }

    /**
     * 更新网络状态
     */
    public void updateNoNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected())
            noNetworkHintView.setVisibility(View.GONE);
        else
            noNetworkHintView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ib_activity_setting_scy_time_back, R.id.lnl_setting_scy_time_three, R.id.lnl_setting_scy_time_five, R.id.lnl_setting_scy_time_ten, R.id.lnl_setting_scy_time_every})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_setting_scy_time_back:
                finish();
                break;
            // Each row sets selectedTime and shows only its own check mark; the others become
            // INVISIBLE, keeping their layout space. Example: tapping the five row leaves
            // selectedTime "5" with only ivSettingScyTimeFive visible.
            case R.id.lnl_setting_scy_time_three:
                selectedTime = "3";
                ivSettingScyTimeThree.setVisibility(View.VISIBLE);
                ivSettingScyTimeFive.setVisibility(View.INVISIBLE);
                ivSettingScyTimeTen.setVisibility(View.INVISIBLE);
                ivSettingScyTimeEvery.setVisibility(View.INVISIBLE);
                break;
            case R.id.lnl_setting_scy_time_five:
                selectedTime = "5";
                ivSettingScyTimeThree.setVisibility(View.INVISIBLE);
                ivSettingScyTimeFive.setVisibility(View.VISIBLE);
                ivSettingScyTimeTen.setVisibility(View.INVISIBLE);
                ivSettingScyTimeEvery.setVisibility(View.INVISIBLE);
                break;
            case R.id.lnl_setting_scy_time_ten:
                selectedTime = "10";
                ivSettingScyTimeThree.setVisibility(View.INVISIBLE);
                ivSettingScyTimeFive.setVisibility(View.INVISIBLE);
                ivSettingScyTimeTen.setVisibility(View.VISIBLE);
                ivSettingScyTimeEvery.setVisibility(View.INVISIBLE);
                break;
            // The every row maps to "0", the same value used when nothing is stored.
            case R.id.lnl_setting_scy_time_every:
                selectedTime = "0";
                ivSettingScyTimeThree.setVisibility(View.INVISIBLE);
                ivSettingScyTimeFive.setVisibility(View.INVISIBLE);
                ivSettingScyTimeTen.setVisibility(View.INVISIBLE);
                ivSettingScyTimeEvery.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        noNetworkHintView.bringToFront();

        //初始化时间
        selectedTime = "0";
        settingMgr = new VehicleSettingMgr(SettingSecurityTimeActivity.this);
        // The query result may be null.
        vehicleSetting = settingMgr.queryByUserAndVin(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        // A null row or an empty stored time falls back to "0"; otherwise the stored string is
        // used as is.
        if (vehicleSetting != null && !StringUtils.isEmpty(vehicleSetting.getScyPwdVaildTime()))
            selectedTime = vehicleSetting.getScyPwdVaildTime();
        else
            selectedTime = "0";
        // Only the matching check mark is made visible; a stored value other than the four options
        // matches no case and shows none.
        switch (selectedTime) {
            case "0":
                ivSettingScyTimeEvery.setVisibility(View.VISIBLE);
                break;
            case "3":
                ivSettingScyTimeThree.setVisibility(View.VISIBLE);
                break;
            case "5":
                ivSettingScyTimeFive.setVisibility(View.VISIBLE);
                break;
            case "10":
                ivSettingScyTimeTen.setVisibility(View.VISIBLE);
                break;
        }
        // Save is wired here rather than through @OnClick; it saves whatever selectedTime holds
        // when tapped, even if unchanged.
        btnActivitySettingSecurityTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSecurityTime(selectedTime);
                // The toast and finish run immediately, without waiting for the background write
                // to complete.
                ToastUtil.showToast(context, "保存成功");
                finish();
            }
        });
    }

    /**
     * 保存安全密码时间
     * @param time 所选的有效时间
     */
    private void saveSecurityTime(final String time) {
        // Runs off the main thread; the three steps run in order, so the cache reload follows the
        // write and the state reset follows the reload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                settingMgr.updateScyPwdValidTime(time);
                AppCache.getInstance().reloadVehicleSettingInfo(context);
                AppCache.getInstance().resetScyPwdState();
            }
        }).start();
    }

    @Subscribe
    @Override
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        // Every event reaches the base handler; only type 264 refreshes the banner here.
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
    protected void onResume() {
        // Rechecked on resume because connectivity can change while the screen is hidden.
        super.onResume();
        updateNoNetworkHint();
    }
}
