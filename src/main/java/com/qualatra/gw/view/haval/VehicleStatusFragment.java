/*
 * Shows the current vehicle's condition (tire pressures, fuel, mileage, door states and last
 * upload time) from the shared AppCache, and handles taps on the message, more and car image
 * areas. onStart redraws from the cache and registers with the default EventBus, and onStop
 * unregisters, so HavalExpandTabEvent reaches the fragment only while it is started; each such
 * event re-applies the bottom margin of the control container. Tapping the car image runs login,
 * service-type, network and in-progress checks, then opens a confirmation dialog whose confirm
 * posts a HavalRefreshVehicleEvent for another subscriber to act on. A first-run guide image stays
 * visible until tapped, with the flag kept in a PreferenceHelper store.
 */
package com.qualatra.gw.view.haval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.DisplayUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleStatusBo;
import com.qualatra.gw.event.haval.HavalExpandTabEvent;
import com.qualatra.gw.event.haval.HavalRefreshVehicleEvent;
import com.qualatra.gw.view.base.BaseFragment;
import com.qualatra.gw.view.dialog.HintRefreshVehicleDialog;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.gw.view.serve.MoreActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ButterKnife.bind in onCreateView fills the package-private view fields below and unbinder.unbind
 * in onDestroyView clears them, so any method that touches a view is only valid between those two
 * calls.
 */
public class VehicleStatusFragment extends BaseFragment implements View.OnClickListener{

    //消息按钮
    @BindView(R.id.rll_message)
    RelativeLayout rllMessage;

    //更多按钮
    @BindView(R.id.rll_more)
    RelativeLayout rllMore;

    //消息图标
    @BindView(R.id.ib_message)
    ImageView ibMessage;

    //上传时间
    @BindView(R.id.tv_upload_time)
    TextView tvUploadTime;

    /**
     * Each pressure text pairs with the tire icon of the same prefix further down; the redraw
     * turns the text red and shows that icon when the tire's state is nonzero.
     */
    @BindView(R.id.tv_fl_tire_pressure)
    TextView tvFlTirePressure;
    @BindView(R.id.tv_rl_tire_pressure)
    TextView tvRlTirePressure;
    @BindView(R.id.tv_fr_tire_pressure)
    TextView tvFrTirePressure;
    @BindView(R.id.tv_rr_tire_pressure)
    TextView tvRrTirePressure;

    //背景
    @BindView(R.id.iv_bg)
    ImageView ivCar;

    //首次使用的背景
    @BindView(R.id.iv_first_bg)
    ImageView ivFirstBg;
    /**
     * This is the guide image actually shown on first run; setFirstGuideVisible keeps ivFirstBg
     * hidden in both of its cases.
     */
    @BindView(R.id.iv_first_car)
    ImageView ivFirstCar;

    //全局图背景
    @BindView(R.id.rll_all_bg)
    RelativeLayout rllAllBg;

    //左前胎
    @BindView(R.id.iv_fl_tire)
    ImageView ivFlTire;
    //右前胎
    @BindView(R.id.iv_fr_tire)
    ImageView ivFrTire;
    //左后胎
    @BindView(R.id.iv_rl_tire)
    ImageView ivRlTire;
    //右后胎
    @BindView(R.id.iv_rr_tire)
    ImageView ivRrTire;

    //控件容器
    @BindView(R.id.rll_content_vehicle_status)
    RelativeLayout rllControl;

    //公里数
    @BindView(R.id.tv_mileage)
    TextView tvMileage;

    //油量
    @BindView(R.id.tv_fuelLevel)
    TextView tvFuelLevel;

    //车辆背景图
    @BindView(R.id.iv_car_bg)
    ImageView ivCarBg;
    /**车辆背景图的点击控件*/
    @BindView(R.id.rll_car_bg)
    RelativeLayout rllCarBg;

    //左前门
    @BindView(R.id.iv_fl_door)
    ImageView ivFlDoor;
    //右前门
    @BindView(R.id.iv_fr_door)
    ImageView ivFrDoor;
    //左后门
    @BindView(R.id.iv_rl_door)
    ImageView ivRlDoor;
    //右后门
    @BindView(R.id.iv_rr_door)
    ImageView ivRrDoor;

    //左前门(关)
    @BindView(R.id.iv_fl_door_close)
    ImageView ivFlDoorClose;
    //右前门(关)
    @BindView(R.id.iv_fr_door_close)
    ImageView ivFrDoorClose;
    //左后门(关)
    @BindView(R.id.iv_rl_door_close)
    ImageView ivRlDoorClose;
    //右后门(关)
    @BindView(R.id.iv_rr_door_close)
    ImageView ivRrDoorClose;


    /**
     * Hands out the bottom control container, the same view whose layout params
     * updateControlLayoutParams replaces; it is null before binding and after unbinding.
     */
    public View getControl() {
        return rllControl;
    }

    /**更新车辆状态*/
    public void updateVehicleStatus() {
        // Redraws only the status views; unlike refreshVehicleStatusState, it leaves the upload
        // time visibility and the message icon as they are.
        this.refreshVehicleStatusViews();
    }

    /**
     * 更新底部控件的布局属性，以应对底部浮窗操作栏的关闭或展开
     * <br>展开浮窗操作栏时，底部间距为95dp再加45px
     * <br>关闭浮窗操作栏时，底部间距为21dp再加45px
     */
    public void updateControlLayoutParams() {
        // A fresh LayoutParams replaces the container's old one entirely, so any rule or margin
        // set in the layout XML is dropped and only bottom alignment plus the bottom margin
        // remain.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        if (AppCache.getInstance().isHavalTabViewExpand()) {
            // The 45 is added after the dp conversion, so it is raw pixels and does not scale with
            // screen density, while the 95 or 21 part does.
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 95.0F) + 45);
        } else {
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 21.0F) + 45);
        }
        rllControl.setLayoutParams(layoutParams);


    }
    /**刷新车辆状态状态*/
    public void refreshVehicleStatusState() {
        // A value of -1 is the state in which the upload time is shown, and onClick also allows a
        // new refresh only at -1; any other value hides the time.
        if (AppCache.getInstance().getRefreshVehicleStatus() == -1) {
            tvUploadTime.setVisibility(View.VISIBLE);
        } else {
            tvUploadTime.setVisibility(View.GONE);
        }
        // This runs after the visibility choice above, so with no cached status the redraw hides
        // the upload time whatever the refresh state is.
        this.refreshVehicleStatusViews();

        // 未读消息||无消息
        if (AppCache.getInstance().hasUnreadMessage(getActivity())) {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.key_1_btn_news_sel));
        } else {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.key_1_btn_news_nor));
        }
    }
    /**刷新车况信息*/
    private void refreshVehicleStatusViews() {
            // The status is read from AppCache on every call; the fragment keeps no copy, so a
            // redraw always reflects whatever the cache holds at that moment.
            VehicleStatusBo vehicleStatus = AppCache.getInstance().getCurVehicleStatusInfo();
            if (vehicleStatus != null) {
                // When the views are unbound, tvUploadTime is null and the populated branch draws
                // nothing.
                if (tvUploadTime != null) {
                    // The upload time is a numeric string parsed as a long timestamp; a null or
                    // non-numeric value throws NumberFormatException and the rest of the redraw
                    // does not run.
                    String uploadTime = TimeUtils.formatTimestamp(Long.parseLong(vehicleStatus.getUploadTime()));
                    tvUploadTime.setText(uploadTime);

                    tvFlTirePressure.setText(vehicleStatus.getFlTirePressure());
                    // Every tire follows one rule: an empty state or a state of 0 hides the
                    // warning icon and draws the pressure white, and any other integer shows the
                    // icon and draws it red (ff0059). For example, state "2" gives red text and a
                    // visible icon. A non-numeric state throws NumberFormatException.
                    if (StringUtils.isEmpty(vehicleStatus.getFlTirePressureState())) {
                        ivFlTire.setVisibility(View.GONE);
                        tvFlTirePressure.setTextColor(Color.WHITE);
                    } else if (Integer.parseInt(vehicleStatus.getFlTirePressureState()) == 0) {
                        ivFlTire.setVisibility(View.GONE);
                        tvFlTirePressure.setTextColor(Color.WHITE);
                    } else {
                        ivFlTire.setVisibility(View.VISIBLE);
                        tvFlTirePressure.setTextColor(Color.rgb(0xff, 0x00, 0x59));
                    }
                    tvRlTirePressure.setText(vehicleStatus.getRlTirePressure());
                    if (StringUtils.isEmpty(vehicleStatus.getRlTirePressureState())) {
                        ivRlTire.setVisibility(View.GONE);
                        tvRlTirePressure.setTextColor(Color.WHITE);
                    } else if (Integer.parseInt(vehicleStatus.getRlTirePressureState()) == 0) {
                        ivRlTire.setVisibility(View.GONE);
                        tvRlTirePressure.setTextColor(Color.WHITE);
                    } else {
                        ivRlTire.setVisibility(View.VISIBLE);
                        tvRlTirePressure.setTextColor(Color.rgb(0xff, 0x00, 0x59));
                    }
                    tvFrTirePressure.setText(vehicleStatus.getFrTirePressure());
                    if (StringUtils.isEmpty(vehicleStatus.getFrTirePressureState())) {
                        ivFrTire.setVisibility(View.GONE);
                        tvFrTirePressure.setTextColor(Color.WHITE);
                    } else if (Integer.parseInt(vehicleStatus.getFrTirePressureState()) == 0) {
                        ivFrTire.setVisibility(View.GONE);
                        tvFrTirePressure.setTextColor(Color.WHITE);
                    } else {
                        ivFrTire.setVisibility(View.VISIBLE);
                        tvFrTirePressure.setTextColor(Color.rgb(0xff, 0x00, 0x59));
                    }
                    tvRrTirePressure.setText(vehicleStatus.getRrTirePressure());
                    if (StringUtils.isEmpty(vehicleStatus.getRrTirePressureState())) {
                        ivRrTire.setVisibility(View.GONE);
                        tvRrTirePressure.setTextColor(Color.WHITE);
                    } else if (Integer.parseInt(vehicleStatus.getRrTirePressureState()) == 0) {
                        ivRrTire.setVisibility(View.GONE);
                        tvRrTirePressure.setTextColor(Color.WHITE);
                    } else {
                        ivRrTire.setVisibility(View.VISIBLE);
                        tvRrTirePressure.setTextColor(Color.rgb(0xff, 0x00, 0x59));
                    }

                    // Mileage is concatenated as given, so a mileage of 12345 is shown as "总里程:
                    // 12345km".
                    tvMileage.setText("总里程: " + vehicleStatus.getMileage() + "km");
                    tvFuelLevel.setText(vehicleStatus.getFuelLevel());
                    // Fuel uses the same empty-or-zero rule as the tires, but its normal color is
                    // dark grey 4c4c4c rather than white, and it has no warning icon.
                    if (StringUtils.isEmpty(vehicleStatus.getFuelLevelState())) {
                        tvFuelLevel.setTextColor(Color.rgb(0x4c, 0x4c, 0x4c));
                    } else if (Integer.parseInt(vehicleStatus.getFuelLevelState()) == 0) {
                        tvFuelLevel.setTextColor(Color.rgb(0x4c, 0x4c, 0x4c));
                    } else {
                        tvFuelLevel.setTextColor(Color.rgb(0xff, 0x00, 0x59));
                    }

                    // Each door flag shows the open image only when it equals exactly 1; any other
                    // value, such as 0, draws the door closed. The open and closed images of a
                    // door are always toggled together, so exactly one of them is visible.
                    if (vehicleStatus.getDriverDoorSts() == 1) {
                        ivFlDoor.setVisibility(View.VISIBLE);
                        ivFlDoorClose.setVisibility(View.GONE);
                    } else {
                        ivFlDoor.setVisibility(View.GONE);
                        ivFlDoorClose.setVisibility(View.VISIBLE);
                    }
                    if (vehicleStatus.getPassengerDoorSts() == 1) {
                        ivFrDoor.setVisibility(View.VISIBLE);
                        ivFrDoorClose.setVisibility(View.GONE);
                    } else {
                        ivFrDoor.setVisibility(View.GONE);
                        ivFrDoorClose.setVisibility(View.VISIBLE);
                    }
                    if (vehicleStatus.getRlDoorSts() == 1) {
                        ivRlDoor.setVisibility(View.VISIBLE);
                        ivRlDoorClose.setVisibility(View.GONE);
                    } else {
                        ivRlDoor.setVisibility(View.GONE);
                        ivRlDoorClose.setVisibility(View.VISIBLE);
                    }
                    if (vehicleStatus.getRrDoorSts() == 1) {
                        ivRrDoor.setVisibility(View.VISIBLE);
                        ivRrDoorClose.setVisibility(View.GONE);
                    } else {
                        ivRrDoor.setVisibility(View.GONE);
                        ivRrDoorClose.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                // With no status, the tires show "--" in white, the warning icons are hidden and
                // all doors are drawn closed. The fuel text is reset to its normal dark grey.
                tvUploadTime.setVisibility(View.GONE);
                tvFlTirePressure.setText("--");
                tvRlTirePressure.setText("--");
                tvFrTirePressure.setText("--");
                tvRrTirePressure.setText("--");
                tvFlTirePressure.setTextColor(Color.WHITE);
                tvRlTirePressure.setTextColor(Color.WHITE);
                tvFrTirePressure.setTextColor(Color.WHITE);
                tvRrTirePressure.setTextColor(Color.WHITE);

                ivFlTire.setVisibility(View.GONE);
                ivFrTire.setVisibility(View.GONE);
                ivRlTire.setVisibility(View.GONE);
                ivRrTire.setVisibility(View.GONE);

                tvMileage.setText("总里程: --km");
                tvFuelLevel.setText("--");
                tvFuelLevel.setTextColor(Color.rgb(0x4c, 0x4c, 0x4c));

                ivFlDoor.setVisibility(View.GONE);
                ivFlDoorClose.setVisibility(View.VISIBLE);
                ivFrDoor.setVisibility(View.GONE);
                ivFrDoorClose.setVisibility(View.VISIBLE);
                ivRlDoor.setVisibility(View.GONE);
                ivRlDoorClose.setVisibility(View.VISIBLE);
                ivRrDoor.setVisibility(View.GONE);
                ivRrDoorClose.setVisibility(View.VISIBLE);
            }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_vehicle_status, null);
        // The returned Unbinder is stored so that onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        // 添加监听
        this.bindClickListeners();
        // 如果是首次运行，需要首先引导用户使用
        String isFirst = new PreferenceHelper(getActivity(), "isFirst_vehicleStatus_KEY")
                .getStringOrDefault("isFirst_vehicleStatus", "TRUE");
        // The flag is a string that defaults to "TRUE" when it was never stored; only the exact
        // value "TRUE" shows the guide, and the guide tap in onClick writes "FALSE" to end it.
        if ("TRUE".equals(isFirst)) {
            setFirstGuideVisible(true);
        } else {
            setFirstGuideVisible(false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment redraws from the cache before registering, so it shows current data even if
        // no event arrives. Registration here pairs with the unregister in onStop, and EventBus
        // throws if the same subscriber registers twice.
        refreshVehicleStatusViews();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            Intent intent = null;
            switch (v.getId()) {
                //消息
                case R.id.rll_message: {
                    // 跳转登录界面
                    if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // An empty token id counts as logged out and sends the user to login
                        // instead, so only logged-in opens record the analytics event.
                        MobclickAgent.onEvent(getActivity(), "useMessageCenter");
                        // 跳转到消息
                        intent = new Intent(getActivity(),
                                MessageTypeActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                //更多
                case R.id.rll_more: {
                    intent = new Intent(getActivity(),
                            MoreActivity.class);
                    startActivity(intent);
                    break;
                }
                // The checks run in order, and the first one to fail shows a toast and returns: a
                // serviceType of "0", no network, or a refresh already running (state not -1).
                // Only when all of them pass is the dialog shown. A missing vehicle record or an
                // empty serviceType skips the first check, and a non-numeric serviceType throws
                // NumberFormatException.
                case R.id.rll_car_bg: {
                    if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        VehicleBo vehicleInfo = AppCache.getInstance().getCurVehicleInfo();
                        if (vehicleInfo != null) {
                            String serviceType = vehicleInfo.getServiceType();
                            if (!StringUtils.isEmpty(serviceType)
                                    && Integer.parseInt(serviceType) == 0) {
                                ToastUtil.showToast(getActivity(), "当前车辆不支持该功能");
                                return;
                            }
                        }

                        if (!AppConfig.getInstance().isNetworkConnected()) {
                            ToastUtil.showToast(getActivity(),
                                    getActivity().getResources().getString(R.string.prompt_net_stop_string));
                            return;
                        }
                        if (AppCache.getInstance().getRefreshVehicleStatus() != -1) {
                            ToastUtil.showToast(getActivity(), "正在刷新车况，请稍后");
                            return;
                        }
                        // 显示刷新车况对话框
                        showRefreshVehicleDialog();
                    }
                    break;
                }

                //首次页面
                case R.id.iv_first_bg:
                // The flag is read again so that a tap after dismissal does nothing. On the first
                // tap it stores "FALSE" and hides both guide images, and later onCreateView calls
                // then keep the guide hidden.
                case R.id.iv_first_car: {
                    PreferenceHelper preferenceHelper = new PreferenceHelper(
                            getActivity(), "isFirst_vehicleStatus_KEY");
                    String isFirst = preferenceHelper.getStringOrDefault(
                            "isFirst_vehicleStatus", "TRUE");
                    if ("TRUE".equals(isFirst)) {
                        preferenceHelper.putString("isFirst_vehicleStatus", "FALSE");
                        ivFirstBg.setVisibility(View.GONE);
                        ivFirstCar.setVisibility(View.GONE);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }



    /**显示车况刷新对话框*/
    private void showRefreshVehicleDialog() {
        // The dialog cannot be closed by back press or by touches outside it; only its confirm
        // callback posts the refresh event.
        final HintRefreshVehicleDialog dialog = new HintRefreshVehicleDialog(getActivity(),
                R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnForceQuitClickListener(new HintRefreshVehicleDialog.OnHintRefreshVehicleListener() {
            @Override
            public void onConfirm() {
                mtPostRefreshVehicleEvent();
            }
        });
        dialog.show();
    }

    /**
     * This must run after ButterKnife.bind, because the fields are null before it. rllAllBg has no
     * case in onClick, so its taps end in the default branch and do nothing.
     */
    private void bindClickListeners() {
        // 消息
        this.rllMessage.setOnClickListener(this);
        // 更多
        this.rllMore.setOnClickListener(this);

        this.rllCarBg.setOnClickListener(this);
        this.rllAllBg.setOnClickListener(this);

        //首次使用的提示
        this.ivFirstCar.setOnClickListener(this);
    }

    /**
     * 设置首次使用的提示view是否显示
     * @param isVisibility 如果是首次使用的提示则显示提示view，否则隐藏
     */
    private void setFirstGuideVisible(boolean isVisibility) {
        // Both branches keep ivFirstBg hidden, so the guide consists only of ivFirstCar, which is
        // brought to the front so it draws above its sibling views.
        if (isVisibility) {
            ivFirstBg.setVisibility(View.GONE);
            ivFirstCar.setVisibility(View.VISIBLE);
            ivFirstCar.bringToFront();
        } else {
            ivFirstBg.setVisibility(View.GONE);
            ivFirstCar.setVisibility(View.GONE);
        }
    }

    /**刷新车辆*/
    private void mtPostRefreshVehicleEvent() {
        // The fragment does not fetch new status itself; whichever subscriber handles this event
        // performs the refresh.
        HavalRefreshVehicleEvent event = new HavalRefreshVehicleEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 点击了"展开"或"关闭"按钮，都会有该回调
     */
    @Subscribe
    public void onEventMainThread(HavalExpandTabEvent event) {
        // A @Subscribe without a threadMode uses EventBus's POSTING mode, so this runs on the
        // thread that posted the event, and the layout change needs that to be the main thread.
        if (event != null) {
            this.updateControlLayoutParams();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields, after which methods that touch views, such as
        // updateControlLayoutParams, would meet null fields.
        this.unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
