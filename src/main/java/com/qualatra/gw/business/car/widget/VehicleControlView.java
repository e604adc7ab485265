/*
 * Renders the remote vehicle-control screen and sends control commands for the current VIN. Each
 * control button stores its command in cmdCode and calls dialogLogic, which either reuses the
 * cached password or opens a PasswordDialog. remote then fakes success for demo users or runs
 * httpRemote, an AsyncTask that posts the command through NICarService. The static password and
 * inputDate fields cache a typed password across instances. receivedResult handles command results
 * that arrive later, updating the stored engine state, the engine button and a timer-driven fade
 * animation with optional vibration. loadView uses views that init creates, so getView has to run
 * first.
 */
package com.qualatra.gw.business.car.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.business.car.NICarService;
import com.qualatra.gw.business.car.bo.CarActivityResultCode;
import com.qualatra.gw.business.car.bo.VehicleControlCode;
import com.qualatra.gw.business.car.sendcommend.NISendCommandRequest;
import com.qualatra.gw.business.car.sendcommend.NISendCommandRequestData;
import com.qualatra.gw.business.car.sendcommend.NISendCommandResponse;
import com.qualatra.gw.business.car.ui.CarMainActivity;
import com.qualatra.gw.business.car.ui.PasswordDialog;
import com.qualatra.gw.business.car.ui.VehicleControlSetActivity;
import com.qualatra.gw.business.message.bo.MessageBO;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述： 车辆控制界面
 */
public class VehicleControlView extends BaseView {

    /**
     * Holds the one pending command; each button handler sets it just before dialogLogic, and
     * remote and httpRemote read it later to pick the request fields and the animation.
     */
    private   String                          cmdCode;                // 控制指令
    private   ImageView                       carImg;                 // 汽车图片
    private   ImageView                       carStatusImg;           // 汽车状态图片
    private   ImageView                       car_control_engine;     // 发动机状态图片
    private   Context                         mContext;
    private   PasswordDialog                  dialog;
    private   Vibrator                        vibrator;
    private   ViewGroup                       mViewGroup;
    private   ImageView                       engineBt;
    private   TextView                        incarTempTextView;
    private   Timer                           timer;
    private   Timer                           vibTimer;
    /**
     * Animation timing in milliseconds: the fade steps every perTime (50 ms) and stops after
     * durTime (10 s). Vibration starts at perTimeVibrator + 500 (1500 ms), repeats every 1000 ms
     * and is cancelled at vibDurTime (4 s). That gives pulses at 1500, 2500 and 3500 ms, so three
     * in all.
     */
    private   final long                      durTime       = 10000L;
    private   final long                      vibDurTime    = 4000L;
    private   final long                      perTime       = 50L;
    private   final long                      perTimeVibrator= 1000L;

    /**
     * Static, so the cached password and the time it was typed (epoch ms, -1 meaning none) outlive
     * any one view. isUsePassword is true only while the current command carries a freshly typed
     * password, and only then is that password cached after a successful send.
     */
    private   static   String                                   password      = "";
    public    static   long                                     inputDate     = -1L;
    private   static   boolean                                  isUsePassword = false;
    /**
     * At 0.05 per 50 ms tick, alpha goes from 0 to about 1 in roughly 20 ticks (about 1 s). A full
     * fade in and out takes about 2 s, so the 10 s run blinks about five times.
     */
    private   final    float                                    stepAlpha     = 0.05F;

    /**
     * Direction of the fade, shared with the TimerTask in doAnimation and reset to fade-in at each
     * start.
     */
    private   boolean                         isPlus        = true;

    /**
     * mContext is later cast to Activity and CarMainActivity, so the context passed in has to be a
     * CarMainActivity.
     */
    public VehicleControlView(Context inContext, Handler handler) {
        mContext = inContext;
    }

    @Override
    public ViewGroup getView(Context context) {
        // Inflates lazily on the first call; later calls return the same view group, so listeners
        // and bound views are set up only once.
        if (null==mViewGroup) {
           init();
        }
        return mViewGroup;
    }

    private boolean isLoadView = true;

    @Override
    public Boolean isLoadView() {
        return isLoadView;
    }

    public void setLoadView(boolean isLoadView) {
        this.isLoadView = isLoadView;
    }

    @Override
    public void loadView(Context context, ViewGroup vg) {
        // Runs each time the view is shown. It re-reads the saved temperature so values changed in
        // the settings screen appear, and it picks the engine button from the engine state stored
        // per VIN.
        setActionBarButton(vg);
        // 刷新温度
        String saveTemp = getSaveTemp();
        setTempValue(saveTemp);

        TextView mTitle = (TextView) vg.findViewById(R.id.common_toptitle_title_middle_text);
        mTitle.setText("车辆控制");
        mTitle.setVisibility(View.VISIBLE);        
        
      //读取存储的点火状态        
        String engeineCode = AppContext.getValue(AppContext.ENGINE_CODE + AppContext.getValue(AppContext.VIN));
        Log.e("enginecode1", "engeineCode:" + engeineCode);
        // A stored "0" or no value means the engine is treated as off and the start button is
        // shown; any other value, such as "1", shows the stop button.
        if ("0".equals(engeineCode) || TextUtils.isEmpty(engeineCode))
        {
            setEngineBt_Start();
        } else {
            setEngineBt_Stop();
        }
        

    }

    /**
     * The key is suffixed with the VIN, so each vehicle keeps its own temperature setting;
     * httpRemote reads the same key when building an air-conditioning command.
     */
    private String getSaveTemp() {
        PreferenceHelper managerHelper = new PreferenceHelper(mContext,
                "VEHICLE_CONTROL_SET_FILE");
        return managerHelper.getString("VehicleControlSet_AirTemp_"
                + AppContext.getValue(AppContext.VIN));
    }

    /**
     * An empty value shows the default 25. Otherwise the text is parsed to an int, so "026"
     * displays as "26", and non-numeric text throws NumberFormatException.
     */
    public void  setTempValue(String tempString){
        if (CommonUtils.isEmpty(tempString)) {
            incarTempTextView.setText("25");
        } else {
            int temp = Integer.parseInt(tempString);
            incarTempTextView.setText("" + temp);
        }
    }
    
    /**
     * Binds the views, installs the click listeners and shows the initial temperature. The engine
     * button gets no listener here; loadView attaches it through setEngineBt_Start or
     * setEngineBt_Stop.
     */
    private void init() {
        Log.e(this.getClass().getSimpleName(),this.getClass().getSimpleName()+":"+ StringUtils.getCurrentTime());
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.car_vehiclecontrol_view, null);

        // ################ UI设置 ###################//
        RelativeLayout airOn = (RelativeLayout) mViewGroup.findViewById(R.id.car_control_layout_aircon_on);
        RelativeLayout airOff = (RelativeLayout) mViewGroup.findViewById(R.id.car_control_layout_aircon_off);
        ImageView flashOn = (ImageView) mViewGroup.findViewById(R.id.car_control_flash_on_bt);
        engineBt = (ImageView) mViewGroup.findViewById(R.id.car_control_layout_engine);        
        RelativeLayout doorOpen = (RelativeLayout) mViewGroup.findViewById(R.id.car_control_layout_door_open);
        RelativeLayout doorClose = (RelativeLayout) mViewGroup.findViewById(R.id.car_control_layout_door_close);                
        incarTempTextView = (TextView) mViewGroup.findViewById(R.id.car_control_temp_tv);        
        carImg = (ImageView) mViewGroup.findViewById(R.id.car_control_car);
        carStatusImg = (ImageView) mViewGroup.findViewById(R.id.car_control_car2);
        car_control_engine = (ImageView) mViewGroup.findViewById(R.id.car_control_engine);

        // Has to come after the findViewById calls, because it writes to carImg,
        // car_control_engine and carStatusImg.
        setCarImg_Normal();

        // ################设置监听器 ###################//
        // 空调开
        airOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ClickUtil.isFastDoubleClick drops rapid repeat taps, so a double tap does not
                // send two commands; the same guard wraps each button listener in init.
                if (!ClickUtil.isFastDoubleClick()) {
                    airOn();
                }
            }
        });

        // 空调关
        airOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    airOff();
                }
            }
        });

        // 闪灯
        flashOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    flashOn();
                }
            }
        });

        // 车门开
        doorOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    doorOpen();
                }
            }
        });

        // 车门关闭
        doorClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    doorClose();
                }
            }
        });

        // Unlike setTempValue, this shows the stored string as-is without parsing it to an int.
        String temp = getSaveTemp();
        System.out.println("### temp:" + temp);
        if (CommonUtils.isEmpty(temp)) {
            temp = "25";
        }
        incarTempTextView.setText(temp);
    }
    
 // 设置关于页面标题按钮
    private void setActionBarButton(ViewGroup vg) {

        // 右侧按钮组
        Button rightButton = (Button) vg.findViewById(R.id.common_toptitle_title_right_button);
        rightButton.setText("设置");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
        // Opens the settings screen with CAR_CONTROL_SET_REQUEST, so the host activity can
        // recognise the result when it returns.
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass((Activity) mContext, VehicleControlSetActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, CarActivityResultCode.CAR_CONTROL_SET_REQUEST);
                }
            }
        });

    }
    
    // 监听确定的处理动作
    private PasswordDialog.OnClickOkListener     onClickOkListener     = null;

    // 监听取消的处理动作
    private PasswordDialog.OnClickCancelListener onClickCancelListener = null;

    /**
     * The time limit is read per account in minutes, with "0" as the default. It is compared with
     * the last value seen, stored under security_password_num; when they differ, the new value is
     * stored and the user must type the password again.
     */
    private void dialogLogic() {
        PreferenceHelper helper = new PreferenceHelper(mContext, "NAVINFO_GW_KEYNAME");
        int ps_setting = Integer.parseInt(helper.getStringOrDefault(AppContext.getValue(AppContext.ACCOUNT) + "SETTING_SECURITY_PASSWORD_TIME_LIMIT", "0"));
        int oldSetting = Integer.parseInt(helper.getStringOrDefault(AppContext.getValue(AppContext.ACCOUNT) + "security_password_num", "0"));
        boolean settingChanged = false;
        if (ps_setting != oldSetting) {
            settingChanged = true;
            helper.putString(AppContext.getValue(AppContext.ACCOUNT) + "security_password_num", String.valueOf(ps_setting));
        }
        // 若密码安全时长有改动或者有效时长为0或者从未输入过密码或者输入过的密码为空的，则弹出输入密码对话框
        if (settingChanged || ps_setting == 0 || inputDate == -1 || "".equalsIgnoreCase(password) || (new Date().getTime() - inputDate >= (ps_setting * 60 * 1000))) {
            showDialog();
        } else {
            // Cleared so that a successful send with the cached password does not reset inputDate.
            isUsePassword = false;
            remote(password);
        }
    }

    private void airOn() {
        // Each control handler only records its command code; dialogLogic, remote and httpRemote
        // carry out the rest of the flow.
        cmdCode = VehicleControlCode.VEHICLECONTROL_AC_ON;
        dialogLogic();
    }

    private void airOff() {
        cmdCode = VehicleControlCode.VEHICLECONTROL_AC_OFF;
        dialogLogic();
    }

    private void engineOn() {
        cmdCode = VehicleControlCode.VEHICLECONTROL_ENG_ON;
        dialogLogic();
    }

    private void engineOff() {
        cmdCode = VehicleControlCode.VEHICLECONTROL_ENG_OFF;
        dialogLogic();
    }

    private void flashOn() {
        cmdCode = VehicleControlCode.VEHICLECONTROL_HONK_ON;
        dialogLogic();
    }

    private void doorOpen() {
        cmdCode = VehicleControlCode.VEHICLECONTROL_DOORLOCK_OPEN;
        dialogLogic();
    }

    private void doorClose() {
        cmdCode = VehicleControlCode.VEHICLECONTROL_DOORLOCK_LOCK;
        dialogLogic();
    }

    private void httpRemote(final String pwd) {
        System.out.println("### httpRemote");
        // onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
        // thread. cmdCode is read in doInBackground, so it holds whatever value the field has when
        // the task runs.
        AsyncTask<Void, Void, NISendCommandResponse> asyncTask = new AsyncTask<Void, Void, NISendCommandResponse>() {
            ProgressDialog progressDialog = null;

            @Override
            protected void onPreExecute() {

                // Indeterminate and not cancelable, so the user cannot leave or act until
                // onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(
                        mContext,
                        mContext.getResources().getString(
                                R.string.prompt_car_control_title),
                        mContext.getResources().getString(
                                R.string.prompt_common_wait_string), true,
                        false);
            }

            @Override
            protected NISendCommandResponse doInBackground(Void... params) {
                // 从配置文件中获取空调时长和空调温度
                PreferenceHelper helper = new PreferenceHelper(mContext,
                        "VEHICLE_CONTROL_SET_FILE");
                String air_time = helper
                        .getString("VehicleControlSet_AirTime_"
                                + AppContext.getValue(AppContext.VIN));
                String air_temp = helper
                        .getString("VehicleControlSet_AirTemp_"
                                + AppContext.getValue(AppContext.VIN));
                String eng_time = helper
                        .getString("VehicleControlSet_EngineTime_"
                                + AppContext.getValue(AppContext.VIN));
                // Missing settings fall back to 15 for the air-conditioning time, 25 for the
                // temperature and 15 for the engine time.
                if (CommonUtils.isEmpty(air_time)) {
                    air_time = "15";
                }
                if (CommonUtils.isEmpty(air_temp)) {
                    air_temp = "25";
                }
                if (CommonUtils.isEmpty(eng_time)) {
                    eng_time = "15";
                }

                NISendCommandRequest request = new NISendCommandRequest();
                NISendCommandRequestData data = new NISendCommandRequestData();
                data.setCmdCode(cmdCode);
                // 空调开关设置空调工作时间 点火开关持续时间
                try {
                    // Only AC_ON and ENG_ON carry a duration, and only AC_ON carries a
                    // temperature. A stored value that cannot be parsed jumps to the catch, so the
                    // fields after it, including the password, are not set on that request.
                    if (VehicleControlCode.VEHICLECONTROL_AC_ON
                            .equals(cmdCode)) {
                        data.setDuration(Integer.parseInt(air_time));
                    } else if (VehicleControlCode.VEHICLECONTROL_ENG_ON
                            .equals(cmdCode)) {
                        data.setDuration(Integer.parseInt(eng_time));
                    }
                    data.setPwd(pwd);
                    // 空调打开设置空调温度
                    if (VehicleControlCode.VEHICLECONTROL_AC_ON
                            .equals(cmdCode)) {
                        data.setTemperature(Integer.parseInt(air_temp));
                    }
                } catch (NumberFormatException e) {
                    System.out.println("httpRemote " + e.getMessage());
                }
                data.setVin(AppContext.getValue(AppContext.VIN));
                request.setData(data);
                NISendCommandResponse response = NICarService.getInstance()
                        .sendCommand(request);
                // 返回 服务器接口执行结果
                return response;
            }

            @Override
            protected void onPostExecute(NISendCommandResponse result) {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                // Error codes map to messages: 0 means sent, NET_ERROR is a network failure and
                // NAVINFO_TOKENID_INVALID is an expired session. A null result falls through to
                // the generic failure toast. No animation starts here; successAnime runs from
                // receivedResult or from the demo path in remote.
                if (null != result && 0 == result.getErrorCode()) {
                    Toast.makeText(mContext,
                            R.string.prompt_car_control_success,
                            Toast.LENGTH_SHORT).show();
                    if (isUsePassword) {
                        password = pwd;
                        inputDate = new Date().getTime();
                    }
                } else if (null != result && (NIBusinessConstant.NET_ERROR == result.getErrorCode())) {
                    ((CarMainActivity) mContext).showToast(
                            mContext,
                            R.string.prompt_common_net_error_string,
                            Toast.LENGTH_SHORT);
                } else if (null != result && (NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode())) {
                    ((CarMainActivity) mContext)
                            .showToast(
                                    mContext,
                                    R.string.prompt_common_session_timeout_string,
                                    Toast.LENGTH_SHORT);
                } else if (null != result && (-1 == result.getErrorCode())) {
                    // Code -1 means the password was rejected; resetting inputDate to -1 makes
                    // dialogLogic prompt again next time.
                    inputDate = -1;
                    Toast.makeText(mContext,
                            R.string.prompt_car_control_pwd_failed,
                            Toast.LENGTH_SHORT).show();
                } else if (null != result && (-2 == result.getErrorCode())) {
                    // Code -2 means a command is already in progress, yet the password was
                    // accepted, so a typed password is still cached.
                    if (isUsePassword) {
                        password = pwd;
                        inputDate = new Date().getTime();
                    }
                    Toast.makeText(mContext,
                            R.string.prompt_car_control_in_progress_failed,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext,
                            R.string.prompt_car_control_failed,
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * 输入密码弹出框
     */
    private void showDialog() {
        // A new dialog is built for each prompt. The listeners below are created once and reuse
        // the dialog field, so they always act on the dialog shown most recently.
        dialog = new PasswordDialog(mContext, R.style.FrieidUpdateNameDialog);
        if (onClickCancelListener == null) {
            onClickCancelListener = new PasswordDialog.OnClickCancelListener() {

                @Override
                public void click() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };
        }
        if (onClickOkListener == null) {

            onClickOkListener = new PasswordDialog.OnClickOkListener() {

                @Override
                public void click(EditText pwdEditText) {
                    // 确定密码
                    String pwdString = pwdEditText.getText().toString();
                    // 密码规则判断
                    if (!judge6(pwdString)) {
                        ((CarMainActivity) mContext).showToast(mContext,
                                "请输入6位密码", Toast.LENGTH_LONG);
                    } else {
                        // Dismisses the dialog and hides the keyboard before sending, so neither
                        // stays on screen while the progress dialog runs.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.hideKeyboard();
                        }
                        // Marks the password as freshly typed, so a successful send stores it and
                        // starts the reuse window in dialogLogic.
                        isUsePassword = true;
                        remote(pwdString);
                    }
                }
            };
        }
        dialog.setOnClickOkListener(onClickOkListener);
        dialog.setOnClickCancelListener(onClickCancelListener);
        dialog.show();
    }

    /**
     * 执行车辆控制指令
     * 
     * @param pwdString 密码
     */
    private void remote(String pwdString) {
        // Demo users never reach the server: success is shown at once, the stored engine state and
        // the password cache are updated locally, and the animation and engine button change right
        // away. For real users these updates come from onPostExecute and receivedResult.
        if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO)) {// demo演示
            ((CarMainActivity) mContext).showToast(mContext, R.string.prompt_car_control_success, Toast.LENGTH_SHORT);
            if (VehicleControlCode.VEHICLECONTROL_ENG_OFF.equals(cmdCode)) {
                AppContext.setValue(AppContext.ENGINE_CODE + AppContext.getValue(AppContext.VIN), "0");
            } else if (VehicleControlCode.VEHICLECONTROL_ENG_ON.equals(cmdCode)) {
                AppContext.setValue(AppContext.ENGINE_CODE + AppContext.getValue(AppContext.VIN), "1");
            }
            if (isUsePassword) {
                inputDate = new Date().getTime();
                password = pwdString;
            }
            successAnime(cmdCode);
            if (VehicleControlCode.VEHICLECONTROL_ENG_OFF.equals(cmdCode)) {
                setEngineBt_Start();
            } else if (VehicleControlCode.VEHICLECONTROL_ENG_ON.equals(cmdCode)) {
                setEngineBt_Stop();
            }
        } else {
            httpRemote(pwdString);
        }
    }

    /**
     * Checks only the length after trimming, so "123456 " passes while the untrimmed text is what
     * gets sent; letters pass as well.
     */
    private boolean judge6(String pwd) {
        if (null == pwd || pwd.trim().length() != 6) {
            return false;
        } else {
            return true;
        }
    }

    // 设置车辆的默认图片
    private void setCarImg_Normal() {
        // Here the type is tested for "H9" and any other type uses H8 images, while the state
        // setters below test for "H8" and fall back to H9 images.
        if ("H9".equalsIgnoreCase(AppContext.getValue(AppContext.V_TYPE))) {
            carImg.setImageResource(R.drawable.car_h9_control_img_base);
        } else {
            carImg.setImageResource(R.drawable.car_h8_control_img_base);
        }
        car_control_engine.setVisibility(View.INVISIBLE);
        carStatusImg.setVisibility(View.INVISIBLE);
    }

    // 设置车辆空调开启图片
    private void setCarImg_AirCondition() {
        // Air conditioning shows the faded base image, the normal engine icon and the
        // air-conditioning overlay, and it blinks without vibration.
        if ("H8".equalsIgnoreCase(AppContext.getValue(AppContext.V_TYPE))) {
            carImg.setImageResource(R.drawable.car_h8_control_img_alpha);
        } else {
            carImg.setImageResource(R.drawable.car_h9_control_img_alpha);
        }
        
        car_control_engine.setImageResource(R.drawable.car_control_img_engine_normal);
        car_control_engine.setVisibility(View.VISIBLE);
        carStatusImg.setVisibility(View.VISIBLE);
        carStatusImg.setImageResource(R.drawable.car_control_img_aircon);
        doAnimation(false);
    }

    // 设置车辆启动图片
    private void setCarImg_EngineOn() {                              
        
        // Engine start uses the deep engine icon and the engine overlay, and it is the only state
        // that blinks with vibration besides honk.
        if ("H8".equalsIgnoreCase(AppContext.getValue(AppContext.V_TYPE))) {
            carImg.setImageResource(R.drawable.car_h8_control_img_alpha);
        } else {
            carImg.setImageResource(R.drawable.car_h9_control_img_alpha);
        }             
        car_control_engine.setImageResource(R.drawable.car_control_img_engine_deep);
        car_control_engine.setVisibility(View.VISIBLE);
        carStatusImg.setVisibility(View.VISIBLE);
        carStatusImg.setImageResource(R.drawable.car_control_img_engine);
        doAnimation(true);
    }

    // 设置车门开启图片
    private void setCarImg_DoorOpen() {
        // Door open hides the engine icon and blinks the door overlay without vibration.
        car_control_engine.setVisibility(View.INVISIBLE);
        carStatusImg.setVisibility(View.VISIBLE);
        if ("H8".equalsIgnoreCase(AppContext.getValue(AppContext.V_TYPE))) {
            carImg.setImageResource(R.drawable.car_h8_control_img_base);
            carStatusImg.setImageResource(R.drawable.car_h8_control_img_door);
        } else {
            carImg.setImageResource(R.drawable.car_h9_control_img_base);
            carStatusImg.setImageResource(R.drawable.car_h9_control_img_door);
        }
        doAnimation(false);
    }

    // 设置鸣笛， 闪灯图片
    private void setCarImg_HonkFlash() {
        // Honk and flash blink the honk overlay with vibration.
        car_control_engine.setVisibility(View.INVISIBLE);
        carStatusImg.setVisibility(View.VISIBLE);

        if ("H8".equalsIgnoreCase(AppContext.getValue(AppContext.V_TYPE))) {
            carImg.setImageResource(R.drawable.car_h8_control_img_base);
            carStatusImg.setImageResource(R.drawable.car_h8_control_img_honk);
        } else {
            carImg.setImageResource(R.drawable.car_h9_control_img_base);
            carStatusImg.setImageResource(R.drawable.car_h9_control_img_honk);
        }
        doAnimation(true);
    }

    // 将停止按钮换为启动按钮
    private void setEngineBt_Start() {
        // The listener is replaced each time, so the button always sends the command opposite to
        // the state its image shows: the start image sends ENG_ON.
        engineBt.setImageResource(R.drawable.car_control_engine_start);
        engineBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engineOn();
            }
        });
    }

    // 将启动按钮换为停止按钮
    private void setEngineBt_Stop() {
        engineBt.setImageResource(R.drawable.car_control_engine_stop);
        engineBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engineOff();
            }
        });
    }

    // 渐隐渐现的闪烁动画，可选震动
    private void doAnimation(boolean isVibrator) {
        // Cancels any running timers so only one animation runs at a time. A cancelled Timer
        // cannot schedule again, so fresh Timers are created below. Without vibration, the old
        // vibration timer is only cancelled and not replaced.
        if (null != timer) {
            timer.cancel();
        }
        if (null != vibTimer) {
            vibTimer.cancel();
        }
        // The overlay starts fully transparent, matching the task's starting alpha of 0.
        carStatusImg.setAlpha(0.0F);
        isPlus = true;
        TimerTask animeTask = new TimerTask() {
            private float alpha = 0.0F;

            @Override
            public void run() {
                // Bounces between the bounds, a triangle wave: alpha rises in 0.05 steps until it
                // reaches 1, then falls until it reaches 0, and so on.
                if (alpha >= 1.0) {
                    isPlus = false;
                }
                if (alpha <= 0.0) {
                    isPlus = true;
                }
                if (isPlus) {
                    alpha += stepAlpha;
                } else {
                    alpha -= stepAlpha;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        carStatusImg.setAlpha(alpha);
                    }
                });
            }
        };
        final TimerTask vibratorTask = new TimerTask() {
            @Override
            public void run() {
                vibrator.vibrate(500);
            }
        };

        // After durTime, it stops the fade on the UI thread and restores the plain car image.
        TimerTask timeDelayTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAnime();
                    }
                });

            }
        };

        final TimerTask vibTimeDelayTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopVibAnime();
                    }
                });

            }
        };

        timer = new Timer();
        // The fade task starts at once and repeats every 50 ms; the stop task fires once at 10 s
        // on the same Timer.
        timer.schedule(animeTask, 0, perTime);
        timer.schedule(timeDelayTask, durTime);

        if (isVibrator) {
            vibTimer = new Timer();
            // This uses a separate Timer so vibration can end at 4 s while the fade runs on to 10
            // s.
            vibTimer.schedule(vibratorTask, perTimeVibrator+500, perTimeVibrator);
            vibTimer.schedule(vibTimeDelayTask, vibDurTime);
        }
    }

    // 停止渐变动画
    private void stopAnime() {
        // Cancelling stops further alpha updates. setCarImg_Normal then hides the overlay and
        // engine icon and restores the base image.
        if (null != timer) {
            timer.cancel();
        }
        setCarImg_Normal();
    }

    // 停止震动动画
    private void stopVibAnime() {
        if (null != vibTimer) {
            vibTimer.cancel();
        }
    }

    // 车辆控制操作成功，播放相应的动画
    private void successAnime(String cmd) {
        // AC_OFF, DOORLOCK_LOCK, ENG_OFF and any unknown code fall through to the plain image with
        // no animation.
        if (VehicleControlCode.VEHICLECONTROL_DOORLOCK_OPEN.equals(cmd)) {
            setCarImg_DoorOpen();
        } else if (VehicleControlCode.VEHICLECONTROL_AC_ON.equals(cmd)) {
            setCarImg_AirCondition();
        } else if (VehicleControlCode.VEHICLECONTROL_HONK_ON.equals(cmd)) {
            setCarImg_HonkFlash();
        } else if (VehicleControlCode.VEHICLECONTROL_ENG_ON.equals(cmd)) {
            setCarImg_EngineOn();
        } else {
            setCarImg_Normal();
        }
    }

    /**
     * Handles a command result that arrives after sending. A toast is always shown, but only
     * resultCode 0 changes the state. The type is compared case-insensitively. ENG_ON stores "1"
     * and ENG_OFF stores "0" in the per-VIN engine code, which loadView reads to choose the engine
     * button. AC_OFF and DOORLOCK_LOCK results only show the toast.
     */
    public void receivedResult(String Type, int resultCode) {
        Toast.makeText(mContext, MessageBO.getControlResultInfo(Type, resultCode), Toast.LENGTH_SHORT).show();

        if (resultCode == 0) {
            if (VehicleControlCode.VEHICLECONTROL_AC_ON.equalsIgnoreCase(Type)) {
                successAnime(VehicleControlCode.VEHICLECONTROL_AC_ON);
            } else if (VehicleControlCode.VEHICLECONTROL_DOORLOCK_OPEN.equalsIgnoreCase(Type)) {
                successAnime(VehicleControlCode.VEHICLECONTROL_DOORLOCK_OPEN);
            } else if (VehicleControlCode.VEHICLECONTROL_ENG_ON.equalsIgnoreCase(Type)) {
                AppContext.setValue(AppContext.ENGINE_CODE + AppContext.getValue(AppContext.VIN), "1");
                successAnime(VehicleControlCode.VEHICLECONTROL_ENG_ON);
                setEngineBt_Stop();
            } else if (VehicleControlCode.VEHICLECONTROL_ENG_OFF.equalsIgnoreCase(Type)) {
                AppContext.setValue(AppContext.ENGINE_CODE + AppContext.getValue(AppContext.VIN), "0");
                setEngineBt_Start();
            } else if (VehicleControlCode.VEHICLECONTROL_HONK_ON.equalsIgnoreCase(Type)) {
                successAnime(VehicleControlCode.VEHICLECONTROL_HONK_ON);
            }
        }
    }
}
