/*
 * Shows the current charging state, read from the ChargeBo cached in AppCache. This covers the
 * charge-port text and icon, a charging status with a finish-time or duration line, the battery
 * graphic, remaining charge, the distance value, mode, SOC limit and current. onCreate wires the
 * title bar (back, message center, charge settings) and raises the no-network hint. onResume
 * refreshes the hint and rebuilds all charge views from the cache, so the screen shows whatever
 * was cached when it last came forward. Event type 264 updates only the hint; no event here
 * refreshes the charge data.
 */
package com.qualatra.gw.view.serve.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.charge.ChargeBo;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.ReznorTextView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 充电界面
 */
public class ChargeActivity extends BaseActivity {
    @BindView(R.id.custom_title_charge)
    CustomTitleView customTitleView;
    @BindView(R.id.iv_obcSts)
    ImageView ivObcSts;//充电口状态图片
    @BindView(R.id.tv_obcSts)
    TextView tvObcSts;//充电口状态
    @BindView(R.id.tv_charging_status)
    TextView tvChargingStatus;//充电状态
    @BindView(R.id.tv_charging_finishTime)
    TextView tvChargingFinishTime;//充电完成时间

    @BindView(R.id.telecontrol_battery_battsoc_tv)
    ReznorTextView battSocTv;//电池续航

    @BindView(R.id.telecontrol_battery_soclimit_tv)
    ReznorTextView socLimitTv;//充电上限

    @BindView(R.id.telecontrol_battery_current_tv)
    ReznorTextView currentTv;//充电电流

    @BindView(R.id.telecontrol_battery_chgmodel_tv)
    TextView chgModelTv;//充电模式

    /**
     * Given a live SOC string plus startCharging when chgSts is 1; otherwise given stopCharging
     * plus a static integer progress.
     */
    @BindView(R.id.battlayout)
    ChargeBattLayout battlayout;//充电图形区域

    @BindView(R.id.telecontrol_battery_remainkm_tv)
    ReznorTextView remainKmTv;//剩余电量
    /**
     * Shown beside a numeric remainKmTv value and hidden for the low and high labels. Its
     * visibility is left unchanged when the value is empty or --.
     */
    @BindView(R.id.tv_per)
    TextView tvPer;//剩余电量单位

    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    /**
     * 添加标题点击事件
     */
    private void setupTitleListeners() {
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.this.finish();
            }
        });

        // The right button records an analytics event, then opens the message type screen.
        customTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "useMessageCenter");
                Intent messageIntent = new Intent(ChargeActivity.this, MessageTypeActivity.class);
                startActivity(messageIntent);
            }
        });
        /*设置*/
        customTitleView.setSettingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChargeSettingActivity, which reads the same cached ChargeBo from AppCache.
                Intent chargeSettingIntent = new Intent(ChargeActivity.this, ChargeSettingActivity.class);
                startActivity(chargeSettingIntent);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge;
    }

    /**
     * 更新充电配置信息text
     */
    public void updateChargeInfo() {

        // Reads the shared cache on each call. A null value clears only the three status texts;
        // the icon, graphic and other values keep what they last showed.
        ChargeBo chargeInfo = AppCache.getInstance().getCurChargeInfo();
        if (chargeInfo == null) {
            tvObcSts.setText("");
            tvChargingStatus.setText("");
            tvChargingFinishTime.setText("");
        } else {

            // Status 0 and any value other than 0 or 1 both show the error gun icon, each with its
            // own text; only 1 shows the normal icon.
            if (chargeInfo.getObcSts() == 0) {
                tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_0));
                ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun_error);
            } else if (chargeInfo.getObcSts() == 1) {
                tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_1));
                ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun);
            } else {
                tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_2));
                ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun_error);
            }


            // Indexed directly at 1, 3 and 6, and at 0 for every other status, so the array needs
            // at least seven entries.
            String[] states = getResources().getStringArray(
                    R.array.moudle_battery_charg_states);
            final int status = chargeInfo.getChgSts();
            switch (status) {
                case 1://正在充电
                    tvChargingStatus.setText(states[1]);
                    tvChargingFinishTime.setVisibility(View.VISIBLE);
                    // -1 means there is no finish time. Any other value is formatted by TimeUtils
                    // with the pattern yyyy/MM/dd HH:mm.
                    long chargeTimestamp = chargeInfo.getFinishTime();
                    // -1 表示没有完成时间
                    if ((chargeTimestamp == -1L)) {
                        tvChargingFinishTime.setText("预计完成时间：--");
                    } else {
                        String time = TimeUtils.formatTimestampWithPattern(chargeInfo.getFinishTime(), "yyyy/MM/dd HH:mm");
                        tvChargingFinishTime.setText("预计完成时间：" + time);
                    }
                    break;
                case 3://充电完成
                    tvChargingStatus.setText(states[3]);
                    tvChargingFinishTime.setVisibility(View.VISIBLE);
                    // Reuses the variable declared in case 1, because all cases of a Java switch
                    // share one scope.
                    chargeTimestamp = chargeInfo.getFinishTime();
                    if ((chargeTimestamp == -1L)) {
                        tvChargingFinishTime.setText("完成时间：--");
                    } else {
                        String time = TimeUtils.formatTimestampWithPattern(chargeInfo.getFinishTime(), "yyyy/MM/dd HH:mm");
                        tvChargingFinishTime.setText("完成时间：" + time);
                    }
                    break;
                // Status 6 has no time to show, so the line holds only a -- placeholder.
                case 6:
                    tvChargingStatus.setText(states[6]);
                    tvChargingFinishTime.setVisibility(View.VISIBLE);
                    tvChargingFinishTime.setText("--");
                    break;
                // Every unlisted status uses states[0] and shows an estimated duration taken from
                // chgTime.
                default:
                    tvChargingStatus.setText(states[0]);
                    tvChargingFinishTime.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(chargeInfo.getChgTime())) {
                        tvChargingFinishTime.setText("还需要 --分钟");
                    } else {
                        // chgTime is a minute count held as text. For example, "135" gives 135/60
                        // = 2 hours and 135%60 = 15 minutes; "45" is under 60 and is shown as 45
                        // minutes.
                        int chaDuration = Integer.parseInt(chargeInfo.getChgTime());
                        if (chaDuration >= 60) {
                            int hour = chaDuration / 60;
                            int minute = chaDuration % 60;
                            tvChargingFinishTime.setText("预计充电时长：" + hour + "小时" + minute + "分");
                        } else {
                            // 直接显示分钟
                            tvChargingFinishTime.setText("预计充电时长："
                                    + chaDuration + "分");
                        }
                    }
                    break;
            }

            /*充电图形*/
            if (chargeInfo.getChgSts() == 1) {/*正在充电*/
                // Only status 1 animates. The raw SOC string goes to the charging view, and
                // startCharging makes ChargeBattLayout keep green images at any progress.
                battlayout.setChargingSoc(chargeInfo.getBattSoc());
                battlayout.startCharging();
            } else {
                // Stopping comes first, so isCharging is already false when the static level is
                // set and the colour follows the progress thresholds.
                battlayout.stopCharging();
                // Both -- and an empty value map to 0; any other battSoc must parse as an int.
                if ("--".equals(chargeInfo.getBattSoc())) {
                    battlayout.setProgress(0);
                } else {
                    battlayout.setProgress(Integer.parseInt(TextUtils.isEmpty(chargeInfo.getBattSoc()) ? "0" : chargeInfo.getBattSoc()));
                }
            }

            String battsoc = chargeInfo.getBattSoc();
            if (StringUtils.isEmpty(battsoc) || "--".equals(battsoc)) {
                remainKmTv.setText("--");
            } else {
                int battsoc_ = Integer.parseInt(battsoc);
                // The bounds are exclusive: 16 through 89 show the number, 15 or less shows low,
                // and 90 or more shows high. For example, 15 gives low, 50 gives 50, and 90 gives
                // high.
                if (battsoc_ > 15 && battsoc_ < 90) {
                    tvPer.setVisibility(View.VISIBLE);
                    remainKmTv.setText(battsoc);
                } else {
                    tvPer.setVisibility(View.GONE);
                    if (battsoc_ <= 15) {
                        remainKmTv.setText("low");
                    } else {
                        remainKmTv.setText("high");
                    }
                }
            }

            //电池续航
            battSocTv.setText(TextUtils.isEmpty(chargeInfo.getHcuEVContnsDistance()) ? "--" : chargeInfo.getHcuEVContnsDistance());
            //充电模式
            if (chargeInfo.getModel() == 1) {
                // Model 1 shows the immediately string; every other model value shows the order
                // string.
                chgModelTv.setText(getResources().getString(R.string.moudle_battery_fm_tv_immediately_string));
            } else {
                chgModelTv.setText(getResources().getString(R.string.moudle_battery_fm_tv_order_string));
            }

            //soc  max
            String[] socs = getResources().getStringArray(
                    R.array.moudle_battery_soc_limit);
            // socLimit here, and current below, are used directly as array indexes, so each must
            // lie within its string array's bounds.
            socLimitTv.setText(socs[chargeInfo.getSocLimit()]);

            //当前充电电流
            String[] currents = getResources().getStringArray(
                    R.array.moudle_battery_current);
            currentTv.setText(currents[chargeInfo.getCurrent()]);
        }
    }

    /**
     * 刷新网络状态
     */
    public void refreshNetworkState() {
        /*刷新网络状态显示*/
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title listeners are set once here. The charge content is filled in onResume instead, so
        // it is rebuilt every time the screen returns.
        setupTitleListeners();
        // Keeps the hint drawn above the charge content when it becomes visible.
        noNetworkHintView.bringToFront();

    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Base handling runs first; only type 264 is acted on here.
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
        refreshNetworkState();
        // Runs after the hint refresh and rebuilds every charge view from the cache as it stands
        // now.
        updateChargeInfo();
    }
}
