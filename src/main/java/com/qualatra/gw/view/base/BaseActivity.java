/*
 * Base for the app's screens. It inflates the subclass layout, binds views with ButterKnife and
 * ties each visible period to shared services. Between onResume and onPause it is bound to
 * HavalService and registered on the EventBus, so forced-quit and vehicle-change events reach it
 * only while it is resumed. Both flows log out through the service when it is bound, and otherwise
 * clear the session, AppConfig and AppCache themselves. It also reuses a single progress dialog
 * with delayed hiding, reports page views to MobclickAgent by class name, pins the font scale to 1
 * and fetches the message list when the app returns from background.
 */
package com.qualatra.gw.view.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.bean.RefreshVehicleBean;
import com.qualatra.gw.database.message.ControlResultBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.event.service.NewMessageEvent;
import com.qualatra.gw.model.message.MessageListener;
import com.qualatra.gw.model.message.MessageModel;
import com.qualatra.gw.model.message.MessageRequest;
import com.qualatra.gw.service.HavalService;
import com.qualatra.gw.view.dialog.ForceQuitDialog;
import com.qualatra.gw.view.dialog.HintVehcileChangeDialog;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.main.MainActivity;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 基类
 */
public abstract class BaseActivity extends FragmentActivity {
    protected ForceQuitDialog forceQuitDialog;
    protected HintVehcileChangeDialog vehicleChangeDialog;
    /**
     * Starts true. onStop clears it when the app is not in the foreground, and the next onResume
     * reads the false value to detect a return from background and then sets it back to true.
     */
    private boolean visible = true;
    protected Context context;
    /**
     * Set when the HavalService binding connects and null before that; callers check it and fall
     * back to local cleanup or skip the call.
     */
    protected HavalService havalService;
    private NetProgressDialog progressDialog;
    /**
     * Bound to the looper of the thread that constructs the activity, so delayed hide tasks run
     * there; showProgressDialog removes all of its pending tasks.
     */
    private final Handler hideHandler = new Handler();

    public abstract int getContentViewId();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        //不恢复已保存的状态
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        setContentView(getContentViewId());
        //绑定view
        ButterKnife.bind(this);
        // Kept so the anonymous listeners and helpers below can use the activity as their Context.
        context = this;

    }

    /**
     * Records a custom MobclickAgent event with the given id, using this activity as the context.
     */
    public void logEvent(String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public void trackPageView(boolean interested, String trackString) {
        // An empty label means the page is not tracked, so neither a start nor an end is sent.
        if (StringUtils.isEmpty(trackString)) {
            return;
        }
        // true pairs onPageStart with onResume, and false pairs onPageEnd with onPause.
        // trackCurrentPage passes true from onResume and false from onPause, so every start is
        // later closed.
        if (interested) {
            MobclickAgent.onPageStart(trackString);
            MobclickAgent.onResume(context);
        } else {
            MobclickAgent.onPageEnd(trackString);
            MobclickAgent.onPause(context);
        }
    }

    /**
     * 网络加载提示框
     */
    public void showProgressDialog() {
        // The dialog is created once and reused. showLoading runs even when the dialog is already
        // showing.
        hideHandler.removeCallbacksAndMessages(null);
        if (progressDialog == null) {
            progressDialog = new NetProgressDialog(this, R.style.NetProgressDialogStyle);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.showLoading();

    }

    //  延迟1秒关闭加载框
    public void hideProgressDialog() {
        // The state is checked when the task runs, 1000 ms later. A showProgressDialog call made
        // during that second cancels this task.
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, 1000);

    }

    /**
     * 强制退出
     */
    public void forceQuit() {
        AppConfig.getInstance().setForceQuit(false);

        // When the service is bound, logout is left to HavalService. Otherwise the else branch
        // cancels pending NiHttpSdk requests and clears the session, AppConfig and AppCache
        // directly.
        if (havalService != null) {
            havalService.logout();
        } else {
            NiHttpSdk.cancelAll();
            //清空session_id
            UserTableMgr tableMgr = new UserTableMgr(context);
            tableMgr.clearSessionId();
            // The user id is read here, before AppConfig.reset() runs below, so the empty session
            // id is written against the user as it stood before the reset.
            tableMgr.updateSessionId("", AppConfig.getInstance().getUserId());

            AppConfig.getInstance().reset();
            AppCache.getInstance().clear();
            AppCache.getInstance().setDiagnosing(false);
            AppCache.getInstance().setRefreshVehicleStatus(-1);
        }

        // The static flag and the isForceQuit extra are both set before MainActivity starts. This
        // activity then finishes, so it is removed from the back stack.
        MainActivity.pendingHavalRefresh = true;
        Intent toMain = new Intent(this, MainActivity.class);
        toMain.putExtra("isForceQuit", true);
        startActivity(toMain);
        this.finish();
    }

    public String getClassName() {
        return this.getClass().getSimpleName();
    }

    public NetProgressDialog getNetProgressDialog() {
        return progressDialog;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 车辆变更提示dialog
     */
    protected void showVehicleChangeDialog() {
        // Built once and reused. Back and outside touches cannot close it, so the user has to
        // confirm.
        if (vehicleChangeDialog == null) {
            vehicleChangeDialog = new HintVehcileChangeDialog(this, R.style.ActionSheetDialogStyle);
        }
        vehicleChangeDialog.setCanceledOnTouchOutside(false);
        vehicleChangeDialog.setCancelable(false);
        // The listener is set again on every call and replaces the previous one.
        vehicleChangeDialog.setOnForceQuitClickListener(new HintVehcileChangeDialog.OnHintVehicleChangeListener() {
            @Override
            public void onConfirmClick() {
                // Uses the same logout split as forceQuit, but then starts LoginActivity. This
                // activity is not finished and no MainActivity flag is set.
                if (havalService != null) {
                    havalService.logout();
                } else {
                    NiHttpSdk.cancelAll();
                    //清空session_id
                    UserTableMgr tableMgr = new UserTableMgr(context);
                    tableMgr.clearSessionId();
                    tableMgr.updateSessionId("", AppConfig.getInstance().getUserId());
                    AppConfig.getInstance().reset();
                    AppCache.getInstance().clear();

                    AppCache.getInstance().setDiagnosing(false);
                    AppCache.getInstance().setRefreshVehicleStatus(-1);
                }
                Intent toMain = new Intent(BaseActivity.this.context, LoginActivity.class);
                startActivity(toMain);
            }
        });
        vehicleChangeDialog.show();
    }

    /**
     * 强制退出dialog
     */
    protected void showForceQuitDialog() {
        // Like the vehicle-change dialog, it is built once, cannot be cancelled by back or outside
        // touch, and gets new listeners on every call.
        if (forceQuitDialog == null) {
            forceQuitDialog = new ForceQuitDialog(this, R.style.ActionSheetDialogStyle);
        }
        forceQuitDialog.setCanceledOnTouchOutside(false);
        forceQuitDialog.setCancelable(false);
        forceQuitDialog.setOnForceQuitClickListener(new ForceQuitDialog.OnForceQuitClickListener() {
            @Override
            public void onKnowClick() {
                // Both buttons dismiss the dialog and call checkVersion if the service is bound.
                // Only the login button also opens LoginActivity, and it does not finish this
                // activity.
                forceQuitDialog.dismiss();
                if (havalService != null) {
                    havalService.checkVersion();
                }
            }

            @Override
            public void onLoginClick() {
                forceQuitDialog.dismiss();
                Intent toMain = new Intent(BaseActivity.this.context, LoginActivity.class);
                startActivity(toMain);
                if (havalService != null) {
                    havalService.checkVersion();
                }
            }
        });
        forceQuitDialog.show();
    }

    /**
     * 车辆变更，返回首页
     */
    public void handleVehicleChanged() {
        // Unlike forceQuit, this performs no logout. It clears the vehicle-changed flag, sets
        // pendingHavalReload rather than pendingHavalRefresh, and still sends isForceQuit as true
        // to MainActivity.
        LogUtils.debug("NIJsonSyncTask", "hint_vehicle_change");
        FileLogger.write("BaseActivity onEventMainThread hint_vehicle_change...");
        //重置车辆变更标记
        AppConfig.getInstance().setVehicleChanged(false);
        //跳转到首页
        MainActivity.pendingHavalReload = true;
        Intent toMain = new Intent(BaseActivity.this, MainActivity.class);
        toMain.putExtra("isForceQuit", true);
        startActivity(toMain);
        BaseActivity.this.finish();
    }

    ServiceConnection havalConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // onResume binds HavalService, so the IBinder received here is cast to its HavalBinder
            // to obtain the service instance.
            HavalService.HavalBinder binder = (HavalService.HavalBinder) service;
            havalService = binder.getService();
            if (havalService != null) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only dismisses the dialog. A hide task posted within the last second can still run
        // afterwards, and its isShowing check then finds nothing to close.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Null events are ignored. Case 263 runs forceQuit, case 265 runs handleVehicleChanged,
        // and any other type does nothing.
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            //强制退出
            case 263:
                forceQuit();
                break;
            //车辆变更
            case 265:
                handleVehicleChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the bind and register done in onResume, so both stay balanced across each resume
        // and pause; the page-view end is reported last.
        unbindService(havalConnection);
        EventBus.getDefault().unregister(this);
        trackCurrentPage(false);
    }

    @Override
    protected void onResume() {
        // visible is false only after onStop saw the app out of the foreground, so this block runs
        // on the first resume after that, not on every resume.
        if (!visible) {

            this.visible = true;
            Log.i("ACTIVITY", "程序从后台唤醒");
            // Messages are fetched only when a token is stored. A timeout posts a NewMessageEvent,
            // and vehicle-refresh and control results go to the service only if it is bound when
            // the callback arrives.
            if (AppConfig.getInstance().getTokenId() != null) {
                MessageModel model = new MessageModel(context);
                MessageRequest messageRequest = new MessageRequest();
                model.getMessageList(messageRequest, context, new MessageListener() {

                    @Override
                    public void onTimeout() {
                        EventBus.getDefault().post(new NewMessageEvent());
                    }

                    @Override
                    public void onRefreshVehicle(RefreshVehicleBean bean) {
                        FileLogger.write("getMessageFromServer---刷新车况结果");
                        //处理刷新车况结果
                        if (havalService != null) {
                            havalService.handleRefreshVehicleResult(bean);
                        }
                    }

                    @Override
                    public void onControlResult(ControlResultBo bo) {
                        FileLogger.write("getMessageFromServer---车辆控制执行结果: " + bo.toString());
                        //处理车辆控制执行结果
                        if (havalService != null) {
                            havalService.handleRemoteControlResult(bo);
                        }
                    }
                });
            }
        }

        super.onResume();
        // BIND_AUTO_CREATE starts HavalService if needed. havalService is filled later, when
        // onServiceConnected fires, not during this call.
        bindService(new Intent(this, HavalService.class), havalConnection,
                Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
        trackCurrentPage(true);
    }

    private void trackCurrentPage(boolean isEntered) {
        // Switches on the simple name of the runtime subclass. Subclasses not listed here fall
        // through untracked, and renaming a listed subclass stops its page statistics.
        switch (getClassName()) {
            case "LoginActivity": {
                trackPageView(isEntered, "登录页");
                break;
            }
            case "RegisterActivity": {
                trackPageView(isEntered, "注册输入手机号页面");
                break;
            }
            case "RegisterSetNewPwdActivity": {
                trackPageView(isEntered, "设置密码页面");
                break;
            }
            case "MessageTypeActivity": {
                trackPageView(isEntered, "消息列表页");
                break;
            }
            case "HavalSettingActivity": {
                trackPageView(isEntered, "空调引擎设置页面");
                break;
            }
            case "MapMainActivity": {
                trackPageView(isEntered, "地图页面");
                break;
            }
            case "ElecfenceActivity": {
                trackPageView(isEntered, "电子围栏列表页");
                break;
            }
            case "ElecfenceAlarmActivity": {
                trackPageView(isEntered, "围栏报警记录");
                break;
            }
            case "MineDataActivity": {
                trackPageView(isEntered, "我的资料页面");
                break;
            }
            case "CarInformationActivity": {
                trackPageView(isEntered, "车辆信息页面");
                break;
            }
            case "SettingActivity": {
                trackPageView(isEntered, "设置页面");
                break;
            }
            case "SettingSecurityPwdActivity": {
                trackPageView(isEntered, "安防密码管理页面");
                break;
            }
            case "ModifyPasswordActivity": {
                trackPageView(isEntered, "修改登录密码页面");
                break;
            }
            case "SettingSecurityTimeActivity": {
                trackPageView(isEntered, "安防密码时效页面");
                break;
            }
            case "SettingCarNumberActivity": {
                trackPageView(isEntered, "修改车牌号页面");
                break;
            }
            case "FeedbackActivity": {
                trackPageView(isEntered, "意见反馈页面");
                break;
            }
            case "AboutHavalActivity": {
                trackPageView(isEntered, "关于页面");
                break;
            }
        }
    }

    /**
     * 检测app是否退到后台
     */
    @Override
    protected void onStop() {
        // When CommonUtils.isAppInForeground reports false, visible is cleared so the next
        // onResume treats that resume as a return from background.
        if (!CommonUtils.isAppInForeground(context)) {
            this.visible = false;
            Log.i("ACTIVITY", "程序进入后台");
        }
        super.onStop();
    }
}
