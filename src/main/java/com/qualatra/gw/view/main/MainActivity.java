/*
 * Hosts a two-tab screen, with a HavalFragment at tab 0 and a MineFragment at tab 1. Each fragment
 * is created the first time its tab is shown, added to R.id.main_content, and afterwards only
 * hidden and shown. Bus events arriving through the onEventMainThread overloads become analytics
 * events, calls on havalService, refreshes of the tab-0 fragment, or update, force-quit and
 * vehicle-change dialogs. titleText holds the page name last reported as open through
 * trackPageView. updateTitle closes that page before opening the next, and onPause and onResume do
 * the same as the activity hides and returns. The three static pending flags let other code
 * request work that the next onResume performs once and then clears.
 */
package com.qualatra.gw.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.event.haval.HavalControlEvent;
import com.qualatra.gw.event.haval.HavalExpandTabEvent;
import com.qualatra.gw.event.haval.HavalRefreshVehicleEvent;
import com.qualatra.gw.event.haval.HavalSwitchTabEvent;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.event.service.UpdateAppEvent;
import com.qualatra.gw.event.service.VersionCheckEvent;
import com.qualatra.gw.service.MessageNotification;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.ForceUpdateDialog;
import com.qualatra.gw.view.dialog.HintVehcileChangeDialog;
import com.qualatra.gw.view.dialog.VersionUpdateDialog;
import com.qualatra.gw.view.haval.HavalFragment;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.map.MapMainActivity;
import com.qualatra.gw.view.mine.MineFragment;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.nimapsdk.manager.MapEnvironment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lnl_elecfence)
    LinearLayout lnlElecfence;

    @BindView(R.id.iv_haval)
    ImageView ivHaval;

    @BindView(R.id.lnl_mine)
    LinearLayout lnlMine;

    @BindView(R.id.iv_map)
    ImageView ivMap;

    @BindView(R.id.iv_mine)
    ImageView ivMine;

    /**
     * Read and cleared by onResume, which then resets the tab-0 fragment to its first page and
     * shows tab 0.
     */
    public static boolean pendingHavalSwitch = false; // 返回时是否需要重置并切换到远程控制页.

    /**
     * Read and cleared by onResume, which then resets the tab-0 fragment to its first page and
     * calls showForceQuitDialog.
     */
    public static boolean pendingHavalRefresh = false;

    /**
     * Read and cleared by onResume, which then resets the tab-0 fragment to its first page and
     * calls showVehicleChangeDialog.
     */
    public static boolean pendingHavalReload = false;

    /**
     * A callback posted 2000 ms after the first press clears this flag, so only a second press
     * inside that window exits.
     */
    private Boolean backPressed = false; // 标识是否已按过一次返回键.

    /**
     * Sub-page index taken from HavalSwitchTabEvent; updateTitle maps values 0 to 4 to page names
     * and keeps the previous titleText for any other value.
     */
    private int tabIndex;

    /**
     * Stays null until the first showTab, so that first call has no previous fragment to hide.
     */
    private TabInfo currentTab;

    /**
     * Index 0 is the HavalFragment tab and index 1 the MineFragment tab, in addTab order; several
     * methods cast tabs.get(0).getFragment() to HavalFragment, so this order must be kept.
     */
    private List<TabInfo> tabs = new ArrayList<>();

    /**
     * Starts as the tab-0 page name, so the first updateTitle closes that name before opening the
     * current one.
     */
    private String titleText = "车锁页面";

    /**
     * totalSize, downloadCount and updateType are copied from the latest UpdateAppEvent, because
     * the runnable posted for that event reads them later to drive
     * forceUpdateDialog.updateProgress.
     */
    private int totalSize = 0;

    private int downloadCount = 0;

    private int updateType = 0;

    // Version Manager.
    private ForceUpdateDialog forceUpdateDialog;

    /**
     * 显示当前界面.
     * @param index
     */
    private void showTab(int index) {
        // The transaction is committed only when the tab actually changes; selecting the current
        // tab again leaves it uncommitted and skips the title update.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        TabInfo newTab = tabs.get(index);
        if (currentTab != newTab) {
            if (currentTab != null) {
                ft.hide(currentTab.fragment);
            }
            // The first visit creates the fragment from its class and arguments and adds it; later
            // visits show the hidden instance, so a fragment keeps its state across tab switches.
            if (newTab.fragment == null) {
                newTab.fragment = Fragment.instantiate(MainActivity.this, newTab.fragmentClass.getName(), newTab.arguments);
                ft.add(R.id.main_content, newTab.fragment);
            } else {
                ft.show(newTab.fragment);
            }

            ft.commit();
            currentTab = newTab;

            // Only index 1, the MineFragment tab, logs "userCenter".
            if (index == 1) {
                logEvent("userCenter");
            }

            // updateTitle reads currentTab, so it must run after the assignment above.
            updateTitle();
        }
    }

    /**
     * 设置Tab.
     */
    private void initTabs() {
        addTab(HavalFragment.class, null);
        addTab(MineFragment.class, null);
        // Selecting tab 0 creates the HavalFragment, so tabs.get(0).getFragment() is non-null for
        // the code that casts it afterwards.
        selectTab(0);
    }

    private void handleForceQuit() {
        LogUtils.log("NIJsonSyncTask", "notifyStop");
        FileLogger.write("MainActivity onEventMainThread EVENT_FORCE_QUIT...");
        // The flag is cleared first, so the isForceQuit check in onResume does not run this
        // handler again.
        AppConfig.getInstance().setForceQuit(false);

        // If havalService exists, its logout is used. Otherwise the session is torn down here:
        // notifications and HTTP tasks are cancelled, the stored session id is cleared and
        // rewritten for the current user, and the config and cache are reset.
        if (havalService != null) {
            havalService.logout();
        } else {
            MessageNotification.getInstance(context).cancelAll();// 退出登录时取消通知
            NiHttpSdk.cancelAll();// 退出登录时，取消所有任务
            UserTableMgr mgr = new UserTableMgr(context);
            mgr.clearSessionId();
            // getUserId is read here, before AppConfig.reset on the next line.
            mgr.updateSessionId("", AppConfig.getInstance().getUserId());
            AppConfig.getInstance().reset();

            AppCache.getInstance().clear();
            AppCache.getInstance().setDiagnosing(false);
            AppCache.getInstance().setRefreshVehicleStatus(-1);
        }
        // Switches back to tab 0 and then resets the HavalFragment to its first page, so the login
        // state is shown from the start.
        selectTab(0);
        showForceQuitDialog();
        ((HavalFragment) tabs.get(0).getFragment()).resetToFirstPage();
    }

    private void showVehicleChangedDialog() {
        // The flag is cleared before the dialog shows, so the isVehicleChanged check in onResume
        // does not open a second one.
        AppConfig.getInstance().setVehicleChanged(false);

        HintVehcileChangeDialog dialog = new HintVehcileChangeDialog(this, R.style.ActionSheetDialogStyle);
        // The dialog can only be left through its button. Confirming logs out when havalService
        // exists and starts LoginActivity; this activity is not finished here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnForceQuitClickListener(new HintVehcileChangeDialog.OnHintVehicleChangeListener() {
            @Override
            public void onConfirmClick() {
                if (havalService != null) {
                    havalService.logout();
                }
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        dialog.show();
    }

    /**
     * 刷新远程控制页.
     */
    private void refreshHavalFragment() {
        HavalFragment havalFragment = (HavalFragment) tabs.get(0).getFragment();
        // getFragment stays null until showTab has created the fragment.
        if (havalFragment != null) {
            havalFragment.updateNetworkHint();
        }
    }

    /**
     * 强制更新的对话框显示.
     */
    private void showForceUpdateDialog() {
        // Runs only when getNeedUpdate is 1; showVersionUpdateDialog handles the value 0.
        if (AppConfig.getInstance().getNeedUpdate() == 1) {
            String versionDesc = AppConfig.getInstance().getVersionDesc();
            // The dialog is built once and reused, so it keeps the versionDesc from its first
            // creation; later calls reattach the listener and show it again.
            if (forceUpdateDialog == null) {
                forceUpdateDialog = new ForceUpdateDialog(this, R.style.ActionSheetDialogStyle, versionDesc);
            }
            forceUpdateDialog.setCanceledOnTouchOutside(false);
            forceUpdateDialog.setCancelable(false);
            forceUpdateDialog.setOnVersionForceClickListener(new ForceUpdateDialog.OnForceUpdateClickListener() {
                @Override
                public void onForceUpdate() {
                    if (havalService != null) {
                        havalService.downloadUpdate();
                    } else {
                        // With no service to download through, the dialog receives type 2 with
                        // zero sizes.
                        forceUpdateDialog.updateProgress(2, 0, 0);
                    }
                }
            });
            forceUpdateDialog.show();
        }
    }

    /**
     * 版本更新的对话框显示.
     */
    private void showVersionUpdateDialog() {
        // Runs only when getNeedUpdate is 0.
        if (AppConfig.getInstance().getNeedUpdate() == 0) {
            String versionDesc = AppConfig.getInstance().getVersionDesc();

            VersionUpdateDialog versionDialog = new VersionUpdateDialog(this, R.style.ActionSheetDialogStyle,
                    versionDesc);
            versionDialog.setCanceledOnTouchOutside(false);
            versionDialog.setCancelable(false);
            versionDialog.setOnVersionUpdateClickListener(new VersionUpdateDialog.OnVersionUpdateClickListener() {

                @Override
                public void onDownloadClick() {
                    if (havalService != null) {
                        havalService.downloadUpdate();
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
            versionDialog.show();
            // After the dialog is shown, need-update becomes -1, which matches neither 0 nor 1.
            // Neither update dialog appears on later onResume calls until the config changes
            // again.
            AppConfig.getInstance().setNeedUpdate(-1);
        }
    }

    /**
     * 页面显示.
     */
    private void updateTitle() {
        if (currentTab != null) {

            // The previous page is reported as closed before titleText is replaced.
            if (!StringUtils.isEmpty(titleText)) {
                trackPageView(false, titleText);
            }

            // The MineFragment check takes priority over tabIndex. Otherwise tabIndex picks the
            // name, for example 2 gives 引擎页面; a value outside 0 to 4 keeps the old name, so the
            // same page is closed and reopened.
            if (currentTab.getFragment().getClass() == MineFragment.class) {
                titleText = "个人中心页面"; // 如果用户当前点击的是个人中心，记录
            } else {
                switch (tabIndex) {
                    case 0:
                        titleText = "车锁页面";
                        break;
                    case 1:
                        titleText = "空调页面";
                        break;
                    case 2:
                        titleText = "引擎页面";
                        break;
                    case 3:
                        titleText = "车况页面";
                        break;
                    case 4:
                        titleText = "诊断页面";
                        break;
                    default:
                        break;
                }
            }
            trackPageView(true, titleText);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * 点击两次退出程序.
     */
    public void handleBackPress() {
        if (!backPressed) {
            backPressed = true;
            ToastUtil.showToast(getApplicationContext(), "再按一次退出程序");
            // The Handler is bound to the calling thread's looper; onKeyDown reaches here on the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        } else {
            // This is the second press inside the 2000 ms window. It cancels notifications, calls
            // MobclickAgent.c, sends a home intent, and then System.exit(0) ends the process.
            MessageNotification.getInstance(context).cancelAll();// 退出时取消通知
            MobclickAgent.c(this);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Read before the switch; it is null only if tab 0 was never shown.
        HavalFragment havalFragment = (HavalFragment) tabs.get(0).getFragment();
        switch (v.getId()) {
            case R.id.lnl_elecfence: {

                // While a diagnosis runs, the map and personal-center buttons only show a toast;
                // the iv_haval button is not blocked.
                if (AppCache.getInstance().isDiagnosing()) {
                    ToastUtil.showToast(context, getResources().getString(R.string.run_diagnose));
                    return;
                }
                // Leaving the control tab switches its icon to the unselected drawable.
                ivHaval.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.key_1_logo_nor));
                logEvent("useMap");
                startActivity(new Intent(this, MapMainActivity.class));

                break;
            }
            case R.id.iv_haval: { // 远程控制.

                if (havalFragment != null) {
                    // The expand flag stored in AppCache is what onResume and the
                    // HavalExpandTabEvent handler read to choose the icon.
                    AppCache.getInstance().setHavalTabViewExpand(true);
                    havalFragment.refreshTab();
                }
                ivHaval.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.key_1_logo_sel));
                selectTab(0);
                break;

            }
            case R.id.lnl_mine: { // 个人中心.
                // 判断车辆诊断的状态
                if (AppCache.getInstance().isDiagnosing()) {
                    ToastUtil.showToast(context, getResources().getString(R.string.run_diagnose));
                    return;
                }
                ivHaval.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.key_1_logo_nor));
                selectTab(1);
                break;
            }
        }
    }

    /**
     * Pairs a fragment class and its arguments with the instance, which stays null until showTab
     * creates it.
     */
    private class TabInfo {

        private Class<?> fragmentClass;

        private Fragment fragment;

        private Bundle arguments;

        TabInfo(Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * Tabs are appended, so a tab's index is the order of its addTab call.
     */
    private void addTab(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        TabInfo tabInfo = new TabInfo(fragmentClass, arguments);
        tabs.add(tabInfo);
    }

    /**
     * Tab选中.
     * @param index
     */
    private void selectTab(int index) {
        showTab(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化地图环境
        MapEnvironment mapEnvironment = new MapEnvironment();
        // The map environment is initialised before the tabs, so it is ready before any fragment
        // is created.
        mapEnvironment.init(this);

        // 初始化Tab
        initTabs();

        // Listeners are attached after initTabs, so onClick always finds tab 0 already created.
        lnlElecfence.setOnClickListener(this);
        ivHaval.setOnClickListener(this);
        lnlMine.setOnClickListener(this);
    }

    /**
     * 车辆控制指令.
     * @param event
     */
    @Subscribe
    public void onEventMainThread(HavalControlEvent event) {
        if (event == null) {
            return;
        }

        // Codes 1 to 7 each log one analytics name, and code 4 also shows a toast; other codes log
        // nothing.
        int cmdCode = event.getCmdCode();
        switch (cmdCode) {
            case 1:
                logEvent("startEngine");
                break;
            case 2:
                logEvent("stopEngine");
                break;
            case 3:
                logEvent("startClimate");
                break;
            case 4:
                ToastUtil.showToast(context, "关闭空调时，引擎不会关闭"); // 展示信息.
                logEvent("stopClimate");

                break;

            case 5:
                logEvent("startUnlock");
                break;

            case 6:
                logEvent("startLock");
                break;

            case 7:
                logEvent("startHonkFlash");
                break;
            default:
        }

        if (havalService != null) {
            // The command is forwarded whatever the code, together with the event's flag and
            // password, whenever havalService exists.
            havalService.sendControlCommand(cmdCode, event.getFlag(), event.getScyPwd());
        }
    }

    @Subscribe
    public void onEventMainThread(HavalExpandTabEvent event) {
        if (event == null) {
            return;
        }
        // Only the AppCache flag decides the icon; the event's content is not read.
        if (AppCache.getInstance().isHavalTabViewExpand()) {
            ivHaval.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.key_1_logo_sel));
        } else {
            ivHaval.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.key_1_logo_nor));
        }

    }

    @Subscribe
    public void onEventMainThread(HavalRefreshVehicleEvent event) {
        if (event == null) {
            return;
        }

        if (havalService != null) {
            havalService.refreshVehicle();
        }
    }

    @Subscribe
    public void onEventMainThread(HavalSwitchTabEvent event) {
        if (event == null) {
            return;
        }

        // Storing the sub-page index and then calling updateTitle closes the old page name and
        // opens the new one.
        tabIndex = event.getCurrentTab();
        updateTitle();
    }

    @Override
    @Subscribe
    public void onEventMainThread(final BaseEvent event) {
        if (event == null) {
            return;
        }

        // Types 263 and 265 return before super.onEventMainThread, so the base class never
        // receives them.
        if (event.getEventType() == 263) {
            handleForceQuit();
            return;
        }

        if (event.getEventType() == 265) {
            showVehicleChangedDialog();
            return;
        }

        // Every other type goes to the base class first, then to the switch below.
        super.onEventMainThread(event);

        HavalFragment havalFragment = (HavalFragment) tabs.get(0).getFragment();

        switch (event.getEventType()) {

            case 264:
                refreshHavalFragment();
                break;
            case 260:
                havalFragment.updateFloatView();
                break;
            case 261:
                havalFragment.refreshFloatView();
                break;
            case 262:
                havalFragment.refreshVehicleStatus();
                break;
            case 257:
                // Type 257 is treated as a VersionCheckEvent. Either dialog method still checks
                // getNeedUpdate itself, so nothing shows unless the config value matches.
                VersionCheckEvent checkEvent = (VersionCheckEvent) event;
                // The dialog call is posted to the main looper rather than run inline.
                Handler handler = new Handler(Looper.getMainLooper());
                if (checkEvent.getIsForceUpdate() == 0) {
                    handler.post(new Runnable() {
                        public void run() {
                            showVersionUpdateDialog();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        public void run() {
                            showForceUpdateDialog();
                        }
                    });
                }
                break;
            case 258: // 下载进度通知.
                // Type 258 is treated as an UpdateAppEvent. Its values go into fields that the
                // posted runnable reads, and the progress is shown only if the force-update dialog
                // was ever built.
                UpdateAppEvent appEvent = (UpdateAppEvent) event;
                totalSize = appEvent.getTotalSize();
                downloadCount = appEvent.getDownloadCount();
                updateType = appEvent.getType();

                // 更新强制更新对话框的进度显示.
                Handler updateHandler = new Handler(Looper.getMainLooper());
                updateHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (forceUpdateDialog != null) {
                            forceUpdateDialog.updateProgress(updateType, totalSize, downloadCount);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back and home keys both go to the double-press exit logic and return false; every other
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            handleBackPress();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        // Reports the current page as closed while the activity is hidden.
        super.onPause();
        // 页面统计
        trackPageView(false, titleText);
    }

    @Override
    protected void onResume() {
        super.onResume();

        HavalFragment havalFragment = (HavalFragment) tabs.get(0).getFragment();
        // The pending flags are handled in order (switch, refresh, reload), and each clears itself
        // before acting, so one request runs once.
        if (pendingHavalSwitch) {
            pendingHavalSwitch = false;
            havalFragment.resetToFirstPage();
            showTab(0);
        }
        if (pendingHavalRefresh) {
            pendingHavalRefresh = false;
            havalFragment.resetToFirstPage();
            showForceQuitDialog();
        }
        if (pendingHavalReload) {
            pendingHavalReload = false;
            havalFragment.resetToFirstPage();
            showVehicleChangeDialog();
        }

        // The tab-0 fragment is refreshed on every return, whatever the flags were.
        havalFragment.updateFloatView();
        havalFragment.refreshVehicleStatus();

        refreshHavalFragment();
        // The selected control icon is shown only when the expand flag is set and the
        // personal-center tab is not current.
        if (AppCache.getInstance().isHavalTabViewExpand() && currentTab.getFragment().getClass() != MineFragment.class) {
            ivHaval.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.key_1_logo_sel));
        } else {
            ivHaval.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.key_1_logo_nor));
        }

        // 页面统计
        trackPageView(true, titleText);
        // Both update dialog methods are called, but each needs a different getNeedUpdate value,
        // so at most one of them shows.
        showVersionUpdateDialog();
        showForceUpdateDialog();

        // Force-quit and vehicle-change requests stored in AppConfig while this activity was
        // hidden are handled when it returns.
        if (AppConfig.getInstance().isForceQuit()) {
            handleForceQuit();
        }

        if (AppConfig.getInstance().isVehicleChanged()) {
            showVehicleChangedDialog();
        }
    }

}
