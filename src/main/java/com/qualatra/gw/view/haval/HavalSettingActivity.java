/*
 * Runs the screen where the user sets how many minutes the engine and the air conditioning run
 * (each 1 to 30) and the air temperature (17 to 31). onCreate loads stored values from the
 * AppCache vehicle setting info and replaces out-of-range ones, and onResume switches the view to
 * the engine tab. Clicks go through onClick to trackCurrentPage for tab switches, addOrLess for
 * minutes, and inline handlers for temperature; the seek bar listener writes airTemp back. Submit
 * stores all three values through VehicleSettingMgr, reloads the cache and closes the screen,
 * while network-status events show or hide the no-network hint.
 */
package com.qualatra.gw.view.haval;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.vehicle.VehicleSettingBo;
import com.qualatra.gw.database.vehicle.VehicleSettingMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.BubbleSeekBar;
import com.qualatra.gw.view.widget.HavalSettingBar;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class HavalSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.seekbar_temperature)
    BubbleSeekBar seekBarTemperature;
    @BindView(R.id.btn_setting_engine)
    Button btnSettingEngine;
    @BindView(R.id.btn_setting_air)
    Button btnSettingAir;
    @BindView(R.id.ib_less)
    ImageButton ibLess;
    @BindView(R.id.ib_more)
    ImageButton ibMore;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.car_control_airtemp_rll)
    RelativeLayout rllAirTemp;
    @BindView(R.id.iv_air_temp_tmp)
    ImageView ivAirTempTmp;
    @BindView(R.id.iv_air_temp_less)
    ImageView ivAirTempLess;
    @BindView(R.id.iv_air_temp_more)
    ImageView ivAirTempMore;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.lnl_select)
    LinearLayout lnlSelect;
    @BindView(R.id.haval_setting_bar)
    HavalSettingBar havalSettingBar;
    @BindView(R.id.lnl_less)
    LinearLayout lnlLess;
    @BindView(R.id.lnl_more)
    LinearLayout lnlMore;


    /**
     * Nothing in the class changes this, so switching to the air tab always goes through the
     * ThreadWait and progressHandler path.
     */
    private boolean useDelay = true;
    /**
     * Starts true so that the first trackCurrentPage(false) from onResume is not skipped by its
     * equality check and really lays out the engine tab.
     */
    private boolean airSelected = true;     //开启空调
    private int engineTime = 15;           //开启发动机开启时间
    private int airTime = 15;           //开启空调开启时间
    /**
     * Held in degrees from 17 to 31; the seek bar stores it as an offset, so progress = airTemp -
     * 17 (23 gives 6, and the range is 0 to 14).
     */
    private int airTemp = 23;

    /**
     * Built with no Looper argument while the activity is being created, so it handles messages on
     * the UI thread. That lets the seek bar be updated after ThreadWait's background sleep.
     */
    Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //将延迟的操作放在这里
            obtainMessage();
            // The progress value and its label both come from the current airTemp, so the bar
            // shows whatever temperature was loaded or last chosen.
            seekBarTemperature.setProgress(airTemp-17);
            seekBarTemperature.setProgressText(airTemp-17);
            seekBarTemperature.setShowIndicator(true);
        }
    };
    /**
     * Runs on its own thread: it waits delayMillis milliseconds (3, set in the constructor) and
     * then sends an empty Message to the handler it was given.
     */
    public class ThreadWait implements Runnable{
        private Handler handler = null;
        private int delayMillis = 0;

        public ThreadWait(Handler handler)
        {
            this.handler = handler;
            delayMillis = 3;
        }

        @Override
        public void run() {
            // 线程等待delayMillis毫秒后再执行handler
            try {
                // If the sleep is interrupted, the stack trace is printed and the message is still
                // sent.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }
    /**
     * 用于跟踪当前页面元素
     * @param selected
     */
    private void trackCurrentPage(boolean selected) {
        // Makes a click on the tab that is already active do nothing, so the layout and bar are
        // only redrawn on a real switch.
        if (airSelected != selected) {
            airSelected = selected;
            if (airSelected) {//空调
                lnlSelect.setBackgroundResource(R.drawable.air_engine_setting_sel_right);
                seekBarTemperature.setVisibility(View.VISIBLE);
                rllAirTemp.setVisibility(View.VISIBLE);
                ivAirTempTmp.setVisibility(View.VISIBLE);
                ivAirTempLess.setVisibility(View.VISIBLE);
                ivAirTempMore.setVisibility(View.VISIBLE);
                tvTime.setText(String.valueOf(airTime));
                // When useDelay is set, the indicator is not set here; the handler turns it on and
                // restores the progress after the short delay.
                if (useDelay){
                    ThreadWait threadWait = new ThreadWait(progressHandler);
                    new Thread(threadWait).start();
                }else {
                    seekBarTemperature.setShowIndicator(selected);
                }
                // The bar's 0 to 180 scale maps minutes as 180 * t / 30, so 15 gives 90 and 30
                // gives 180. The value 1 alone is divided by 60 and gives 3 instead of 6.
                if (airTime == 1){
                    double time = StringUtils.parseNumber(airTime+"");
                    havalSettingBar.setProgress((float) (180*(time/60)));
                }else {
                    double time = StringUtils.parseNumber(airTime+"");
                    havalSettingBar.setProgress((float) (180*(time/30)));
                }

            } else {//发动机
                lnlSelect.setBackgroundResource(R.drawable.air_engine_setting_sel_left);
                seekBarTemperature.setVisibility(View.GONE);
                rllAirTemp.setVisibility(View.GONE);
                ivAirTempTmp.setVisibility(View.GONE);
                ivAirTempLess.setVisibility(View.GONE);
                ivAirTempMore.setVisibility(View.GONE);
                tvTime.setText(String.valueOf(engineTime));
                seekBarTemperature.setShowIndicator(selected);
                if (engineTime == 1){
                    double time = StringUtils.parseNumber(engineTime+"");
                    havalSettingBar.setProgress((float) (180*(time/60)));
                }else {
                    double time = StringUtils.parseNumber(engineTime+"");
                    havalSettingBar.setProgress((float) (180*(time/30)));
                }
            }
        }
    }

    /**
     * 时间+-
     */
    private void addOrLess(boolean isAdd){
        // Changes the minutes of whichever tab is active by one and clamps the result to 1 to 30.
        // For example, 30 plus 1 stays 30 and 1 minus 1 stays 1. It then refreshes the label and
        // the bar using the same mapping as trackCurrentPage.
        if (airSelected){
            if (isAdd){
                airTime++;
                if (airTime > 30){
                    airTime = 30;
                }
            }else {
                airTime--;
                if (airTime < 1){
                    airTime = 1;
                }
            }
            tvTime.setText(String.valueOf(airTime));
            if (airTime == 1){
                double time = StringUtils.parseNumber(airTime+"");
                havalSettingBar.setProgress((float) (180*(time/60)));
            }else {
                double time = StringUtils.parseNumber(airTime+"");
                havalSettingBar.setProgress((float) (180*(time/30)));
            }
        }else {
            if (isAdd){
                engineTime++;
                if (engineTime > 30){
                    engineTime = 30;
                }
            }else {
                engineTime--;
                if (engineTime < 1){
                    engineTime = 1;
                }
            }
            tvTime.setText(String.valueOf(engineTime));
            if (engineTime == 1){
                double time = StringUtils.parseNumber(engineTime+"");
                havalSettingBar.setProgress((float) (180*(time/60)));
            }else {
                double time = StringUtils.parseNumber(engineTime+"");
                havalSettingBar.setProgress((float) (180*(time/30)));
            }
        }
    }

    /**
     * config listeners.
     */
    private void bindListeners() {
        ibBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnSettingEngine.setOnClickListener(this);
        btnSettingAir.setOnClickListener(this);
        ibLess.setOnClickListener(this);
        ibMore.setOnClickListener(this);
        lnlLess.setOnClickListener(this);
        lnlMore.setOnClickListener(this);
        ivAirTempLess.setOnClickListener(this);
        ivAirTempMore.setOnClickListener(this);
        // Moving the bar only changes airTemp, turning progress back into degrees (progress 6
        // gives 23); it redraws nothing.
        seekBarTemperature.setOnSeekBarChangedListener(new BubbleSeekBar.OnSeekBarChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                airTemp = progress + 17;
            }
        });
    }

    /**
     * Stores air time, air temperature and engine time as strings in that order, whichever tab is
     * visible. It then reloads the cached vehicle settings so that later reads of
     * getCurVehicleSettingInfo see the new values, shows a toast and closes the activity.
     */
    private void saveSettings() {
        VehicleSettingMgr mgr = new VehicleSettingMgr(context);
        mgr.updateApptSettings(String.valueOf(airTime),String.valueOf(airTemp),String.valueOf(engineTime));

        logEvent("climateEngineSetting");
        AppCache.getInstance().reloadVehicleSettingInfo(context);//同步缓存的数据
        ToastUtil.showToast(context, "保存成功");
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_haval_setting;
    }

    /**
     * 更新View显示
     */
    public void updateNoNetworkHint() {
        AppConfig config = AppConfig.getInstance();
        // Network state is read from AppConfig each time, so this method can be called both on
        // resume and when an event arrives.
        if (config.isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // A null view has no id to switch on.
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.ib_back: {
                finish();
            }
            break;
            case R.id.btn_submit: {
                saveSettings();
            }
            break;
            case R.id.btn_setting_engine: {
                trackCurrentPage(false);
            }
            break;
            case R.id.btn_setting_air: {
                trackCurrentPage(true);
            }
            break;
            // The row container and the icon inside it do the same thing, so a tap on either
            // changes the minutes.
            case R.id.lnl_less:
            case R.id.ib_less: {
                addOrLess(false);
            }
            break;
            case R.id.lnl_more:
            case R.id.ib_more: {
                addOrLess(true);
            }
            break;
            case R.id.iv_air_temp_less: {
                // Temperature changes stop at 17 and 31, the same bounds onCreate enforces, so the
                // seek bar progress stays within 0 to 14.
                if (airTemp > 17){
                    airTemp --;
                    seekBarTemperature.setProgress(airTemp-17);
                }
            }
            break;
            case R.id.iv_air_temp_more: {
                if (airTemp < 31){
                    airTemp ++;
                    seekBarTemperature.setProgress(airTemp-17);
                }
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every listener is attached to a bound view field, so these fields must already be set
        // when this runs.
        bindListeners();

        // Raises the hint above its sibling views so it is drawn on top when it is shown.
        noNetworkHintView.bringToFront();

        VehicleSettingBo vehicleSettingBo = AppCache.getInstance().getCurVehicleSettingInfo();
        // With no cached settings, the defaults of 15, 15 and 23 stay, and the bar is first set by
        // onResume's tab switch.
        if (vehicleSettingBo != null){  //发动机设置数据
            String engine = vehicleSettingBo.getEngineApptTimeSetting();
            if (!StringUtils.isEmpty(engine)) {
                // Integer.parseInt throws NumberFormatException if the stored text is not a whole
                // number.
                engineTime = Integer.parseInt(engine);
            }
            // An out-of-range stored engine time falls back to 30, not to the field's default of
            // 15.
            if (engineTime < 1 || engineTime > 30) {
                engineTime = 30;
            }
            // Only the engine time is drawn on the bar here; the air values are shown when the
            // user switches tabs.
            if (engineTime == 1){
                double time = StringUtils.parseNumber(engineTime+"");
                havalSettingBar.setProgress((float) (180*(time/60)));
            }else {
                double time = StringUtils.parseNumber(engineTime+"");
                havalSettingBar.setProgress((float) (180*(time/30)));
            }
            //空调设置数据
            String airTimeStr = vehicleSettingBo.getAirApptTimeSetting();
            if (!StringUtils.isEmpty(airTimeStr)) {
                airTime = Integer.parseInt(airTimeStr);
            }
            if (airTime < 1 || airTime > 30) {
                airTime = 30;
            }
            String tempStr = vehicleSettingBo.getAirApptTempSetting();
            if (!StringUtils.isEmpty(tempStr)) {
                airTemp = Integer.parseInt(tempStr);
            }
            // A stored temperature outside 17 to 31 falls back to 23.
            if (airTemp < 17 || airTemp > 31) {
                airTemp = 23;
            }
        }

    }

    @Subscribe
    @Override
    public void onEventMainThread(BaseEvent eventObj) {
        super.onEventMainThread(eventObj);
        // All other event types are handled only by the superclass call above.
        switch (eventObj.getEventType()) {
            case 264: //网络状态事件
                updateNoNetworkHint();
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

        // Because airSelected starts true, the first resume switches the whole layout to the
        // engine tab. Later resumes only do so if the air tab was left active.
        trackCurrentPage(false); //发动机设置页面
        updateNoNetworkHint();
    }


}
