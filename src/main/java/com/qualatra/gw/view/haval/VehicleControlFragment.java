/*
 * Shows the remote key screen for the current vehicle and turns taps on its unlock, lock and
 * horn/flash buttons into command events posted on EventBus. A tap first passes
 * checkControlAvailable (login, service type, no command already running per the shared AppCache
 * status). Then sendControlCommand picks how the security password is supplied: the cached
 * password, a fingerprint-derived value, or a verification dialog through ScyPwdUtil. Results come
 * back through the status bean in AppCache, which refreshControlState turns into a lock animation
 * or a light sweep. Layout switches between expanded and collapsed sizes follow
 * HavalExpandTabEvent, which is received only between onStart and onStop.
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
import com.qualatra.gw.view.widget.CustomLockAnimView;
import com.qualatra.gw.view.widget.scypwd.ScyPwdUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener; setClickListeners must run after ButterKnife.bind, because the
 * bound fields are null before that.
 */
public class VehicleControlFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ib_message)
    ImageView ibMessage;
    @BindView(R.id.rll_message)
    RelativeLayout rllMessage;
    @BindView(R.id.rll_more)
    RelativeLayout rllMore;

    /**
     * Set to lock or unlock mode by updateLockAnim, and made visible only after a successful lock
     * or unlock command.
     */
    @BindView(R.id.iv_anim_lock)
    CustomLockAnimView lockAnimView;
    /**
     * Light sweep overlay, shown after a horn/flash success and hidden again by hideLightMoveTask.
     */
    @BindView(R.id.iv_light_move)
    ImageView ivLightMove;

    @BindView(R.id.rll_control_key)
    RelativeLayout rllControl;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_hornflashinglights)
    ImageView ivHornflashinglights;
    @BindView(R.id.iv_unlock)
    ImageView ivUnlock;
    @BindView(R.id.lnl_unlock)
    LinearLayout lnlUnLock;
    @BindView(R.id.lnl_lock)
    LinearLayout lnlLock;
    @BindView(R.id.tv_hornflashinglights)
    TextView tvHornflashinglights;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.tv_lock)
    TextView tvLock;

    /**
     * Only the message and more entries and the three command icons get a listener; the
     * surrounding LinearLayouts and the text labels get none, so a tap on a label does nothing.
     */
    private void setClickListeners() {
        rllMessage.setOnClickListener(this);
        rllMore.setOnClickListener(this);
        ivUnlock.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        ivHornflashinglights.setOnClickListener(this);
    }




    /*
    * 操作车辆前的的权限验证
    * */
    private boolean checkControlAvailable() {

        // No token means not logged in: the login screen opens and the method falls through to
        // return false, so nothing is sent on this tap even if the user then logs in.
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));

        } else {
            //服务类型为0的车辆不支持该功能
            VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
            // A missing vehicle or an empty service type skips this check and lets the command
            // through; a service type that is not a number makes parseInt throw
            // NumberFormatException, which nothing here catches.
            if (vehicleBo != null) {
                String serviceType = vehicleBo.getServiceType();
                if (!StringUtils.isEmpty(serviceType)) {
                    if (Integer.parseInt(serviceType) == 0) {
                        ToastUtil.showToast(getActivity(), "当前车辆不支持该功能");
                        return false;
                    }
                }
            }

            // Any status but -1 counts as a command still running, including 0, the value
            // refreshControlState treats as success, so only one command is in flight at a time.
            if (AppCache.getInstance().getControlStatusBean().getStatus() != -1) {

                ToastUtil.showToast(getActivity(), "有指令正在执行，请稍后");
                return false;
            }

            return true;
        }

        return false;

    }

    /*
    * 灯光控制动画
    * */
    private void showLightMoveAnimation(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        // The cast requires the root of window_alpha_anim to be a set; any other root would throw
        // ClassCastException here.
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.window_alpha_anim);
        imageView.startAnimation(set);

        // The Handler uses the calling thread's looper, and the sweep is hidden after 4000 ms
        // whatever the animation's own length; each success posts its own hide task, so the
        // earliest one hides the view.
        new Handler().postDelayed(hideLightMoveTask, 4000);

    }

    /*
     * 隐藏移动的光亮
     */
    private Runnable hideLightMoveTask = new Runnable() {

        @Override
        public void run() {
            // The task can fire after onDestroyView has unbound the views, when this field is
            // already null.
            if (ivLightMove != null) {
                ivLightMove.setVisibility(View.GONE);
                ivLightMove.clearAnimation();
            }

        }
    };


    /*
    * 发送远程操控指令
    * */
    private void sendControlCommand(int cmdCode) {

        // Network is checked first, so no password dialog opens while offline.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.prompt_net_stop_string));
            return;
        } else if (AppCache.getInstance().isScyPwdVaild()) {
            //安全密码有效
            if (!AppCache.getInstance().isFpControl()) {
                //非指纹控车，则直接发送密码
                HavalControlEvent controlRequestEvent = new HavalControlEvent();
                controlRequestEvent.setCmdCode(cmdCode);
                controlRequestEvent.setFlag(0);
                controlRequestEvent.setScyPwd(AppCache.getInstance().getScyPwd());
                EventBus.getDefault().post(controlRequestEvent);

            } else {//指纹控车
                // Fingerprint mode sends no stored password: it encrypts the VIN joined with the
                // token id and marks the event with flag 1, against flag 0 on the cached-password
                // path.
                String scyPwd = SecurityUtils.encrypt(AppConfig.getInstance().getVin() + AppConfig.getInstance().getTokenId());
                HavalControlEvent controlRequestEvent = new HavalControlEvent();
                controlRequestEvent.setCmdCode(cmdCode);
                controlRequestEvent.setFlag(1);
                controlRequestEvent.setScyPwd(scyPwd);
                EventBus.getDefault().post(controlRequestEvent);
            }
        } else {
            // Without a valid cached password the dialog path verifies and posts later, so this
            // method returns before any event is sent.
            verifySafetyPasswordAndSend(cmdCode);
        }
    }

    /**
     * @Title verifySafetyPasswordAndSend
     * @Description:验证指纹或者安全密码并发送控制指令
     */
    private void verifySafetyPasswordAndSend(final int cmdCode) {
        // The command code is also kept in the static AppCache.globalState while the dialog is
        // open.
        AppCache.globalState = cmdCode;
        ScyPwdUtil scyPwdUtil = ScyPwdUtil.getInstance(getActivity());
        // The dialog is shown with the lock button's id whichever command was tapped.
        scyPwdUtil.show(R.id.iv_lock);

        // Listeners are attached after show; this callback is the only place on this path that
        // posts the event, using the flag and password string the dialog reports.
        scyPwdUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {

            @Override
            public void onPasswordVerified(String s, int i) {
                //安全密码验证成功
                HavalControlEvent controlRequestEvent = new HavalControlEvent();
                controlRequestEvent.setCmdCode(cmdCode);
                controlRequestEvent.setFlag(i);
                controlRequestEvent.setScyPwd(s);
                EventBus.getDefault().post(controlRequestEvent);

            }
        });
        // Choosing to turn on fingerprint control opens the settings screen instead, and no
        // command is sent from that path.
        scyPwdUtil.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {

            @Override
            public void onOpenFinger() {
                Intent fpIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(fpIntent);
            }

        });

    }

    /**
     * Draw type and starting background are set together: true uses the closing frame and false
     * the opening one; then the view is shown and startCountdown is called.
     */
    private void updateLockAnim(boolean lock) {
        lockAnimView.setDrawType(lock);
        if (lock) {
            lockAnimView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.key_6_btn_closing_1));
        } else {
            lockAnimView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.key_6_btn_opening_1));
        }
        lockAnimView.setVisibility(View.VISIBLE);
        lockAnimView.startCountdown();
    }

    /**
     * Expanded layout: unlock is pinned left and lock pinned right with 48 dp side margins, all
     * three icons become 60 dp squares with the up-state selectors, and every scale goes back to
     * 1, undoing the collapsed scaling.
     */
    public void layoutExpandedControls() {
        RelativeLayout.LayoutParams layoutParamsUnlock = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsUnlock.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams layoutParamsLock = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsLock.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        layoutParamsUnlock.setMargins(DisplayUtil.dip2px(getActivity(), 48f), 0, 0, 0);
        lnlUnLock.setLayoutParams(layoutParamsUnlock);
        layoutParamsLock.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 48f), 0);
        lnlLock.setLayoutParams(layoutParamsLock);

        LinearLayout.LayoutParams layoutParams60 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(getActivity(), 60f), DisplayUtil.dip2px(getActivity(), 60f));

        tvHornflashinglights.setScaleX(1f);
        tvHornflashinglights.setScaleY(1f);
        tvLock.setScaleX(1f);
        tvLock.setScaleY(1f);
        tvUnlock.setScaleX(1f);
        tvUnlock.setScaleY(1f);

        ivUnlock.setLayoutParams(layoutParams60);
        ivLock.setLayoutParams(layoutParams60);
        ivHornflashinglights.setLayoutParams(layoutParams60);

        ivUnlock.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selector_btn_click_unlock_up));
        ivLock.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selector_btn_click_lock_up));
        ivHornflashinglights.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selector_btn_click_light_up));

        RelativeLayout.LayoutParams rllLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The bottom margin mixes units: 95 dp converted to pixels plus 10 raw pixels, and the
        // collapsed branch below does the same.
        rllLayoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 95f) + 10);
        rllControl.setLayoutParams(rllLayoutParams);

        rllControl.setScaleY(1f);
        rllControl.setScaleX(1f);
    }

    public void layoutCollapsedControls() {

        RelativeLayout.LayoutParams rllLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // The shared flag is checked again here; when the tab is expanded this branch sets the
        // same 95 dp margin and unit scales as layoutExpandedControls, but leaves icon sizes and
        // side margins unchanged.
        if (AppCache.getInstance().isHavalTabViewExpand()) {
            rllLayoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 95f) + 10);
            rllControl.setLayoutParams(rllLayoutParams);

            rllControl.setScaleY(1f);
            rllControl.setScaleX(1f);
            tvUnlock.setScaleX(1f);
            tvUnlock.setScaleY(1f);
            tvLock.setScaleX(1f);
            tvLock.setScaleY(1f);
            tvHornflashinglights.setScaleX(1f);
            tvHornflashinglights.setScaleY(1f);
        } else {
            rllLayoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 21f) + 10);
            rllControl.setLayoutParams(rllLayoutParams);

            // Collapsed: the margin shrinks to 21 dp plus 10 px and the whole key row grows by
            // 7/6, while each label shrinks by 6/7, so its net scale is 7/6 × 6/7 = 1 and the text
            // keeps its size.
            rllControl.setScaleY(7f / 6f);
            rllControl.setScaleX(7f / 6f);
            tvUnlock.setScaleX(6f / 7f);
            tvUnlock.setScaleY(6f / 7f);
            tvLock.setScaleX(6f / 7f);
            tvLock.setScaleY(6f / 7f);
            tvHornflashinglights.setScaleX(6f / 7f);
            tvHornflashinglights.setScaleY(6f / 7f);
        }
    }

    public void refreshControlState() {
        RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
        if (null != controlStatusBean) {
            // Only status 0 gives feedback, using the same codes onClick sends; any other status
            // or code leaves the key views as they are.
            if (controlStatusBean.getStatus() == 0) {
                //表示指令执行成功
                if (controlStatusBean.getCmdCode() == 5) {//解锁车辆
                    updateLockAnim(false);
                } else if (controlStatusBean.getCmdCode() == 6) {//锁车
                    updateLockAnim(true);
                } else if (controlStatusBean.getCmdCode() == 7) {//鸣笛闪灯
                    showLightMoveAnimation(ivLightMove);
                }
            }
        }

        // The message icon is refreshed on every call, whatever the control status.
        if(AppCache.getInstance().hasUnreadMessage(getActivity())){
            ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.key_1_btn_news_sel));
        }else{
            ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.key_1_btn_news_nor));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_control, null);
        // Binding fills every @BindView field and stores the Unbinder in unbinder, which
        // onDestroyView releases; listeners can be set only after this.
        unbinder = ButterKnife.bind(this, view);
        setClickListeners();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so expand and collapse events posted while
        // the fragment is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view field is null, and later callbacks such as hideLightMoveTask
        // have to check for that.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These getters return the bound views, or null once onDestroyView has run.
     */
    public View getControl() {
        return rllControl;
    }

    public TextView getTvHornflashinglights() {
        return tvHornflashinglights;
    }

    public TextView getTvLock() {
        return tvLock;
    }

    public TextView getTvUnlock() {
        return tvUnlock;
    }


    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.rll_more: {
                    Intent moreIntent = new Intent(getActivity(), MoreActivity.class);
                    startActivity(moreIntent);
                    break;
                }
                case R.id.rll_message: {
                    // The message centre needs a login, like the command buttons, and the
                    // analytics event is logged only for logged-in users.
                    if ( StringUtils.isEmpty( AppConfig.getInstance().getTokenId() ) ) {
                        startActivity( new Intent( getActivity(), LoginActivity.class ) );
                    } else {
                        MobclickAgent.onEvent(getActivity(),"useMessageCenter");
                        startActivity(new Intent(getActivity(), MessageTypeActivity.class));
                    }
                    break;
                }
                case R.id.iv_hornflashinglights: {
                    // Each command button runs the same check and then sends its own code: 7 here,
                    // 5 for unlock, 6 for lock.
                    if (checkControlAvailable()) {
                        sendControlCommand(7);
                    }

                    break;
                }
                case R.id.iv_unlock: {
                    if (checkControlAvailable()) {
                        sendControlCommand(5);
                    }
                    break;
                }
                case R.id.iv_lock: {
                    if (checkControlAvailable()) {
                        sendControlCommand(6);
                    }
                    break;
                }
            }
        }

    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread whatever the method name,
     * so the view changes here run on the poster's thread; the event's content is unused, since
     * the expanded state is read from AppCache.
     */
    @Subscribe
    public void onEventMainThread(HavalExpandTabEvent event) {
        if (event != null) {
            if (AppCache.getInstance().isHavalTabViewExpand()) {
                layoutExpandedControls();
            } else {
                layoutCollapsedControls();
            }
        }
    }


}
