/*
 * Shows remote engine start and stop buttons for the current vehicle, plus entries to messages,
 * settings and a more page. Views are bound by ButterKnife in onCreateView and released in
 * onDestroyView, and the fragment is on the EventBus only between onStart and onStop, where it
 * re-lays out its control panel on each HavalExpandTabEvent. A start or stop tap first passes
 * canSendControl, which checks login, the vehicle's service type and the shared AppCache command
 * status. It then goes to sendControlCommand, which posts a HavalControlEvent with code 1 or 2,
 * either at once with a cached password or after ScyPwdUtil has verified one. refreshStatusIcons
 * reads the cached command status and unread state to update the moving icon and the message
 * badge.
 */
package com.qualatra.gw.view.haval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.DisplayUtil;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.RemoteControlStatusBean;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.event.haval.HavalControlEvent;
import com.qualatra.gw.event.haval.HavalExpandTabEvent;
import com.qualatra.gw.view.base.BaseFragment;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.gw.view.mine.settings.SettingActivity;
import com.qualatra.gw.view.serve.MoreActivity;
import com.qualatra.gw.view.widget.scypwd.ScyPwdUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EngineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ib_message)
    ImageView ibMessage;
    @BindView(R.id.rll_message)
    RelativeLayout rllMessage;
    @BindView(R.id.rll_more)
    RelativeLayout rllMore;
    @BindView(R.id.rll_setting)
    RelativeLayout rllSetting;
    @BindView(R.id.iv_engine_move)
    ImageView ivEngineMove;
    @BindView(R.id.rll_control_engine)
    RelativeLayout rllControl;
    @BindView(R.id.iv_open_engine)
    ImageView ivOpenEngine;
    @BindView(R.id.iv_close_engine)
    ImageView ivCloseEngine;
    @BindView(R.id.lnl_open_engine)
    LinearLayout lnlOpenEngine;
    @BindView(R.id.lnl_close_engine)
    LinearLayout lnlCloseEngine;
    @BindView(R.id.tv_open_engine)
    TextView tvOpenEngine;
    @BindView(R.id.tv_close_engine)
    TextView tvCloseEngine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root the container does not resolve the layout's top-level layout
        // attributes, and the view is not attached here; the returned view is attached by the
        // fragment machinery.
        View mView = inflater.inflate(R.layout.fragment_engine, null);
        // The Unbinder is kept so onDestroyView can release the bound fields; setClickListeners
        // must run after this line, or every view field is still null.
        unbinder = ButterKnife.bind(this, mView);
        setClickListeners();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; EventBus rejects registering the same subscriber
        // twice, so this must not also be done elsewhere in the lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void setClickListeners() {
        rllSetting.setOnClickListener(this);
        rllMessage.setOnClickListener(this);
        ivOpenEngine.setOnClickListener(this);
        ivCloseEngine.setOnClickListener(this);
        rllMore.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending hide task touches ivEngineMove, which unbind sets to null, so it has to be
        // removed before unbinding, or a delayed run would hit a null field.
        mHandler.removeCallbacks(hideMoveIconTask);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.rll_message:
                    // Without a token every protected entry sends the user to login instead of the
                    // target screen.
                    if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                        startActivity(new Intent(getActivity(),
                                LoginActivity.class));
                    } else {
                      MobclickAgent.onEvent(getActivity(),"useMessageCenter");
                        startActivity(new Intent(getActivity(),
                                MessageTypeActivity.class));
                    }
                    break;
                case R.id.rll_setting:

                    if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                        startActivity(new Intent(getActivity(),
                                LoginActivity.class));
                    } else {
                        VehicleBo havalVehicleBo = AppCache.getInstance()
                                .getCurVehicleInfo();
                        if (havalVehicleBo != null) {
                            String serviceType = havalVehicleBo
                                    .getServiceType();
                            if (!StringUtils.isEmpty(serviceType)) {
                                // A service type of "0" means the feature is off for this vehicle;
                                // an empty type skips the check, and a non-numeric one makes
                                // parseInt throw NumberFormatException.
                                if (Integer.parseInt(serviceType) == 0) {
                                    ToastUtil.showToast(getActivity(), "当前车辆不支持该功能");
                                    return;
                                }
                            }
                        }
                        startActivity(new Intent(getActivity(), HavalSettingActivity.class));
                    }
                    break;
                case R.id.iv_open_engine:
                    if (!canSendControl()) {
                        return;
                    }
                    // Code 1 is the start command and 2 the stop command; refreshStatusIcons
                    // animates only for code 1.
                    sendControlCommand(1);
                    break;
                case R.id.iv_close_engine:
                    if (!canSendControl()) {
                        return;
                    }
                    sendControlCommand(2);
                    break;
                case R.id.rll_more:
                    startActivity(new Intent(getActivity(),
                            MoreActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when all three gates pass, in this order: a login token exists, the
     * current vehicle's service type is not 0, and the cached control status says no command is
     * running. Each failing gate shows its own toast or the login screen, so a tap never sends a
     * command silently rejected.
     */
    private boolean canSendControl() {
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            getActivity().startActivity(new Intent(getActivity(),
                    LoginActivity.class));
            return false;
        }
        VehicleBo havalVehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (havalVehicleBo != null) {
            String serviceType = havalVehicleBo.getServiceType();
            if (!StringUtils.isEmpty(serviceType)) {
                int serviceCode = Integer.parseInt(serviceType);
                if (serviceCode == 0) {
                    ToastUtil.showToast(getActivity(), "当前车辆不支持该功能");
                    return false;
                }
            }
        }
        RemoteControlStatusBean vehicleStatusBean = AppCache.getInstance()
                .getControlStatusBean();
        // Unlike refreshStatusIcons, this reads the status bean without a null check, so AppCache
        // must hold one whenever a control button can be tapped.
        int mStatus = vehicleStatusBean.getStatus();
        // -1 means no command is currently running
        if (mStatus != -1) {
            ToastUtil.showToast(getActivity(), "有指令正在执行，请稍后");
            return false;
        }
        return true;
    }

    /**
     * Exposes the control panel and the two labels to code outside the fragment; they are null
     * once the view is destroyed.
     */
    public View getControl() {
        return rllControl;
    }

    public TextView getTvCloseEngine() {
        return tvCloseEngine;
    }

    public TextView getTvOpenEngine() {
        return tvOpenEngine;
    }


    /**
     * The anim resource must have a set as its root, or the cast throws ClassCastException. The
     * icon stays visible for 4000 ms, after which hideMoveIconTask hides it and stops the
     * animation.
     */
    private void showMoveAnimation(ImageView mIv) {
        mIv.setVisibility(View.VISIBLE);
        AnimationSet animationSet = (AnimationSet) AnimationUtils
                .loadAnimation(getActivity(), R.anim.window_alpha_anim);
        mIv.startAnimation(animationSet);
        mHandler.postDelayed(hideMoveIconTask, 4000);
    }

    /**
     * A Handler created this way uses the Looper of the thread that constructs the fragment, so
     * hideMoveIconTask runs on that thread.
     */
    private final Handler mHandler = new Handler();

    private Runnable hideMoveIconTask = new Runnable() {
        @Override
        public void run() {
            ivEngineMove.setVisibility(View.GONE);
            ivEngineMove.clearAnimation();
        }
    };

    /**
     * Without a network connection it only shows a toast and sends nothing. With a valid cached
     * security password it posts the event at once. With fingerprint control on, the password is
     * encrypt(vin + token) and the flag is 1. Otherwise the cached password goes out with flag 0.
     * Without a valid cached password the user is asked for one first.
     */
    private void sendControlCommand(int cmdCode) {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(getActivity(), getActivity()
                    .getResources().getString(
                            R.string.prompt_net_stop_string));
        } else {
            if (AppCache.getInstance().isScyPwdVaild()) {
                if (AppCache.getInstance().isFpControl()) {
                    String scyPwd = SecurityUtils.encrypt((AppConfig.getInstance()
                            .getVin() + AppConfig.getInstance().getTokenId()));
                    HavalControlEvent havalControlEvent = new HavalControlEvent();
                    havalControlEvent.setCmdCode(cmdCode);
                    havalControlEvent.setFlag(1);
                    havalControlEvent.setScyPwd(scyPwd);
                    EventBus.getDefault().post(havalControlEvent);
                } else {
                    HavalControlEvent havalControlEvent = new HavalControlEvent();
                    havalControlEvent.setCmdCode(cmdCode);
                    havalControlEvent.setFlag(0);
                    havalControlEvent.setScyPwd(AppCache.getInstance().getScyPwd());
                    EventBus.getDefault().post(havalControlEvent);
                }
            } else {
                verifyAndSendCommand(cmdCode);
            }
        }
    }

    // Asks for the security password, then posts the command with it
    private void verifyAndSendCommand(final int cmdCode) {
        // The pending command is also kept in a shared static field on AppCache while the password
        // dialog is open.
        AppCache.globalState = cmdCode;
        ScyPwdUtil util = ScyPwdUtil.getInstance(getActivity());
        util.show(R.id.iv_open_engine);
        util.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {
            @Override
            public void onPasswordVerified(String pwd, int flag) {
                HavalControlEvent havalControlEvent = new HavalControlEvent();
                havalControlEvent.setCmdCode(cmdCode);
                havalControlEvent.setFlag(flag);
                havalControlEvent.setScyPwd(pwd);
                EventBus.getDefault().post(havalControlEvent);
            }
        });
        util.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {
            @Override
            public void onOpenFinger() {
                // Opening fingerprint login from the dialog leads to the settings screen rather
                // than sending a command.
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
    }

    /**
     * For example, a cached status with cmdCode 1 and status 0 starts the moving icon, while
     * cmdCode 2 or any other status leaves it as it is. A null status bean skips only the
     * animation; the message badge is still updated.
     */
    public void refreshStatusIcons() {
        RemoteControlStatusBean vehicleStatusBean = AppCache.getInstance()
                .getControlStatusBean();

        if (vehicleStatusBean != null) {
            int cmdCode = vehicleStatusBean.getCmdCode();
            int mStatus = vehicleStatusBean.getStatus();
            if (cmdCode == 1
                    && mStatus == 0) {
                showMoveAnimation(ivEngineMove);
            }
        }

        if (AppCache.getInstance().hasUnreadMessage(getActivity())) {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                    R.drawable.key_1_btn_news_sel));
        } else {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                    R.drawable.key_1_btn_news_nor));
        }
    }

    @Subscribe
    public void onEventMainThread(HavalExpandTabEvent event) {
        if (event != null) {
            if (AppCache.getInstance().isHavalTabViewExpand()) {
                applyExpandedLayout();
            } else {
                applyCollapsedLayout();
            }
        }
    }

    /**
     * Places the start group at the left and the stop group at the right, each 48 dp from its
     * edge. Both buttons are sized to 60 dp square and the panel is reset to scale 1. The panel
     * sits 95 dp above the parent's bottom plus defaultPadding, which is added after conversion
     * and so counts as raw pixels, not dp.
     */
    public void applyExpandedLayout() {
        float scale = 1;
        RelativeLayout.LayoutParams llParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        llParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams lrParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lrParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        llParam.setMargins(DisplayUtil.dip2px(getActivity(), 48), 0, 0, 0);
        lnlOpenEngine.setLayoutParams(llParam);
        lrParam.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 48), 0);
        lnlCloseEngine.setLayoutParams(lrParam);
        LinearLayout.LayoutParams ivLayout = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(getActivity(), 60),
                DisplayUtil.dip2px(getActivity(), 60));
        tvCloseEngine.setScaleX(scale);
        tvCloseEngine.setScaleY(scale);
        tvOpenEngine.setScaleX(scale);
        tvOpenEngine.setScaleY(scale);
        ivOpenEngine.setLayoutParams(ivLayout);
        ivCloseEngine.setLayoutParams(ivLayout);
        ivOpenEngine.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.selector_btn_click_open_engine_up));
        ivCloseEngine.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.selector_btn_click_close_engine_up));
        RelativeLayout.LayoutParams rllLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.TRUE);
        int expand = DisplayUtil.dip2px(getContext(), 95);
        int defaultPadding = 10;
        rllLayoutParams.setMargins(0, 0, 0, expand + defaultPadding);
        rllControl.setLayoutParams(rllLayoutParams);
        rllControl.setScaleX(scale);
        rllControl.setScaleY(scale);

    }

    /**
     * When AppCache still reports the view as expanded, this applies the same 95 dp plus 10 px
     * bottom margin as the expanded layout. Otherwise the panel drops to 21 dp plus 10 px and is
     * scaled by 1 / (6/7) = 7/6 ≈ 1.167, while the labels inside are scaled by 6/7 ≈ 0.857. The
     * labels therefore keep their on-screen size, since 7/6 × 6/7 = 1. Button sizes and group
     * margins set by applyExpandedLayout are left as they are.
     */
    public void applyCollapsedLayout() {
        RelativeLayout.LayoutParams rllLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.TRUE);
        int defaultPadding = 10;
        int expand = 95;
        float scale = 1;
        float scaleShrink = 6f / 7f;
        if (AppCache.getInstance().isHavalTabViewExpand()) {
            rllLayoutParams.setMargins(0, 0, 0,
                    DisplayUtil.dip2px(getContext(), expand) + defaultPadding);
            rllControl.setLayoutParams(rllLayoutParams);
            rllControl.setScaleY(scale);
            rllControl.setScaleX(scale);
            tvOpenEngine.setScaleX(scale);
            tvOpenEngine.setScaleY(scale);
            tvCloseEngine.setScaleX(scale);
            tvCloseEngine.setScaleY(scale);
        } else {
            rllLayoutParams.setMargins(0, 0, 0,
                    DisplayUtil.dip2px(getContext(), 21) + defaultPadding);
            rllControl.setLayoutParams(rllLayoutParams);
            rllControl.setScaleY(scale / scaleShrink);
            rllControl.setScaleX(scale / scaleShrink);
            tvOpenEngine.setScaleX(scaleShrink);
            tvOpenEngine.setScaleY(scaleShrink);
            tvCloseEngine.setScaleX(scaleShrink);
            tvCloseEngine.setScaleY(scaleShrink);
        }
    }
}
