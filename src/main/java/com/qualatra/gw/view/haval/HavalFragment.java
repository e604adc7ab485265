/*
 * Runs a five-page ViewPager of child fragments with a tab view, a floating status view and a
 * no-network hint. At first the adapter holds only the first page. 600 ms after onStart, a
 * background thread messages a handler, and the handler adds the other four pages and re-sets the
 * adapter. Each pager update ends in finishUpdate. When the shown item has changed, it records it
 * in currentTab, posts a tab-switch event, refreshes the float view, and re-lays out the shown
 * page and its neighbours. Control commands pass a safety-password prompt and are then posted on
 * EventBus.
 */
package com.qualatra.gw.view.haval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.RemoteControlStatusBean;
import com.qualatra.gw.event.haval.HavalControlEvent;
import com.qualatra.gw.event.haval.HavalSwitchTabEvent;
import com.qualatra.gw.view.base.BaseFragment;
import com.qualatra.gw.view.dialog.HintScypwdErroDialog;
import com.qualatra.gw.view.haval.diagnose.DiagnoseFragment;
import com.qualatra.gw.view.mine.settings.SettingActivity;
import com.qualatra.gw.view.widget.ControlScrollViewPager;
import com.qualatra.gw.view.widget.CustomHavalFloatView;
import com.qualatra.gw.view.widget.CustomHavalTabView;
import com.qualatra.gw.view.widget.HavalRelativeLayout;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.scypwd.ScyPwdUtil;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HavalFragment extends BaseFragment {


    @BindView(R.id.viewpager)
    ControlScrollViewPager viewPager;//采用此viewPager对pager滑动进行控制
    @BindView(R.id.custom_haval_tab_view)
    CustomHavalTabView customHavalTabView;
    @BindView(R.id.custom_float_view)
    CustomHavalFloatView customHavalFloatView;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    /**
     * Backing list for the adapter, whose getCount is its size. It holds only the first page until
     * waitHandler appends the other four, so the pager has 1 page, then 5.
     */
    List<Fragment> fragmentList;
    HavalPagerAdapter pagerAdapter;

    /**
     * Created only while vehicleControlFragment is null, so these instances survive view
     * recreation and are reused by every rebuilt fragmentList.
     */
    private VehicleControlFragment vehicleControlFragment;
    private AirFragment airFragment;
    private EngineFragment engineFragment;
    private VehicleStatusFragment vehicleStatusFragment;

    private DiagnoseFragment diagnoseFragment;
    /**
     * True once the delayed page load has been scheduled for the current view.
     */
    private boolean threadStarted = false;

    private HavalRelativeLayout havalLayout;

    /**
     * Index of the page last handled by finishUpdate, matching positions in fragmentList (0 to 4).
     * The start value -1 matches no pager item, so the first finishUpdate with the fragment
     * attached always counts as a change.
     */
    int currentTab = -1;


    private void initViews() {
        // Rebuilt on every view creation with the first page only; the handler adds the rest
        // later.
        fragmentList = new ArrayList<Fragment>();
        if (vehicleControlFragment == null) {
            vehicleControlFragment = new VehicleControlFragment();
            airFragment = new AirFragment();
            engineFragment = new EngineFragment();
            vehicleStatusFragment = new VehicleStatusFragment();
            diagnoseFragment = new DiagnoseFragment();
        }

        fragmentList.add(vehicleControlFragment);
        pagerAdapter = new HavalPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 with at most 5 pages keeps every created page attached, so refreshing
        // neighbouring pages reaches live views.
        viewPager.setOffscreenPageLimit(5);
        customHavalFloatView.setOnFailClickListener(new CustomHavalFloatView.OnFailClickListener() {
            @Override
            public void onFailClick() {
        /*
         * 点击后悬浮消失
         * */
                switch (currentTab) {
                    // Tabs 0 to 2 share the control status bean, so marking its status -1 hides
                    // the float for all three. Tab 3 uses its own refresh value. Tab 4 needs
                    // nothing because the float is always hidden there.
                    case 0:
                    case 1:
                    case 2:
                        AppCache.getInstance().getControlStatusBean().setStatus(-1);
                        break;
                    case 3:
                        AppCache.getInstance().setRefreshVehicleStatus(-1);
                        break;
                    case 4:
                        break;
                }
                // Re-reads the -1 marks just set, so the float goes away at once.
                updateFloatView();
            }

            @Override
            public void onFailRetry(int count) {
                updateFloatView();
                // count is the number of failed tries so far. With count 2 the message offers 3
                // more tries; at 5 it is replaced by the limit text.
                String msg = "密码错误,您还可以尝试" + (5 - count) + "次";
                if (count == 5) {
                    msg = "密码错误已达上限,请重置或明日再试";
                }
                // Cannot be dismissed by touch or back, so the user must pick forget, which opens
                // settings, or retry, which reopens the password prompt.
                HintScypwdErroDialog dialog = new HintScypwdErroDialog(getActivity(), R.style.ActionSheetDialogStyle, msg);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setOnForceQuitClickListener(new HintScypwdErroDialog.OnHintScypwdErroListener() {
                    @Override
                    public void onForgetClick() {
                        startActivity(new Intent(getActivity(), SettingActivity.class));

                    }

                    @Override
                    public void onRecomeClick() {
                        // A retry resends using AppCache.globalState as the command code.
                        sendControlCommand(AppCache.globalState);

                    }
                });
                dialog.show();
            }

        });

        customHavalTabView.setOnFloatClickListener(new CustomHavalTabView.OnFloatClickListener() {
            @Override
            public void onFloatClick(int tabIndex) {
                 /*
                 * 点击切换页面，诊断中不可切换
                 * */
                if (!AppCache.getInstance().isDiagnosing()) {
                    // The switch runs without animation and goes through the adapter's update
                    // cycle, so finishUpdate picks up the new item and updates currentTab.
                    viewPager.setCurrentItem(tabIndex, false);
                } else {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.run_diagnose));
                }

            }
        });
    }

    /**
     * Carries currentTab, so it must be called only after currentTab is updated, as finishUpdate
     * does.
     */
    private void postSwitchTabEvent() {
        HavalSwitchTabEvent switchTabEvent = new HavalSwitchTabEvent();
        switchTabEvent.setCurrentTab(currentTab);
        EventBus.getDefault().post(switchTabEvent);
    }

    /**
     * Only shows the password prompt. On verification the listener posts a HavalControlEvent with
     * the code captured here plus the prompt's flag and password, leaving the actual send to
     * EventBus subscribers.
     */
    private void sendControlCommand(final int cmdCode) {

        ScyPwdUtil util = ScyPwdUtil.getInstance(getActivity());
        util.show(R.id.custom_haval_tab_view);
        util.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {
            @Override
            public void onPasswordVerified(String scypwd, int flag) {
                HavalControlEvent event = new HavalControlEvent();
                event.setCmdCode(cmdCode);
                event.setFlag(flag);
                event.setScyPwd(scypwd);
                EventBus.getDefault().post(event);
            }
        });
        util.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {
            @Override
            public void onOpenFinger() {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
    }


    /**
     * Repeats the per-tab layout for currentTab without checking for a change. It touches the
     * shown page and its neighbours, and does nothing while currentTab is -1. All pages must be
     * created and havalLayout bound.
     */
    public void refreshTab() {
        switch (currentTab) {
            case 0:
                // The last argument counts the non-null text views passed: 3 here, 2 for the air
                // and engine pages, and 0 for the status page.
                havalLayout.setScaleViews(vehicleControlFragment.getControl(), vehicleControlFragment.getTvHornflashinglights(), vehicleControlFragment.getTvLock(), vehicleControlFragment.getTvUnlock(), 3);
                vehicleControlFragment.layoutCollapsedControls();
                vehicleControlFragment.refreshControlState();
                airFragment.layoutTabCollapsed();
                airFragment.refreshStatus();
                engineFragment.applyCollapsedLayout();
                break;
            case 1:
                havalLayout.setScaleViews(airFragment.getControl(), airFragment.getTvCloseAir(), airFragment.getTvOpenAir(), null, 2);
                vehicleControlFragment.layoutCollapsedControls();
                vehicleControlFragment.refreshControlState();
                airFragment.layoutTabCollapsed();
                airFragment.refreshStatus();
                engineFragment.applyCollapsedLayout();
                engineFragment.refreshStatusIcons();
                break;
            case 2:
                havalLayout.setScaleViews(engineFragment.getControl(), engineFragment.getTvCloseEngine(), engineFragment.getTvOpenEngine(), null, 2);
                engineFragment.refreshStatusIcons();
                airFragment.layoutTabCollapsed();
                airFragment.refreshStatus();
                engineFragment.applyCollapsedLayout();
                vehicleStatusFragment.updateControlLayoutParams();
                vehicleStatusFragment.refreshVehicleStatusState();
                break;
            case 3:
                havalLayout.setScaleViews(vehicleStatusFragment.getControl(), null, null, null, 0);
                engineFragment.applyCollapsedLayout();
                engineFragment.refreshStatusIcons();
                vehicleStatusFragment.updateControlLayoutParams();
                vehicleStatusFragment.refreshVehicleStatusState();
                diagnoseFragment.refreshDiagnoseState();
                break;
            // The diagnose page gets no scaled views; only it and the status page beside it are
            // refreshed.
            case 4:
                vehicleStatusFragment.updateControlLayoutParams();
                vehicleStatusFragment.refreshVehicleStatusState();
                diagnoseFragment.refreshMessageIcon();
                diagnoseFragment.refreshDiagnoseState();
                break;
        }
    }

    /**
     * Refreshes the shown page, then sets float visibility. Logged out or on tab 4, it is hidden.
     * On tab 3 it shows in status mode unless the refresh value is -1. Otherwise, including
     * currentTab -1, it shows in control mode unless the control bean is null or has status -1.
     */
    public void updateFloatView() {
        switch (currentTab) {
            case 0:
                vehicleControlFragment.refreshControlState();
                break;
            case 1:
                airFragment.refreshStatus();
                break;
            case 2:
                engineFragment.refreshStatusIcons();
                break;
            case 3:
                vehicleStatusFragment.refreshVehicleStatusState();
                break;
            case 4:
                diagnoseFragment.refreshDiagnoseState();
                break;

        }

        if (!AppConfig.getInstance().isLogin()) {
            customHavalFloatView.setVisibility(View.GONE);
        } else {
            if (currentTab == 4) {
                customHavalFloatView.setVisibility(View.GONE);
            } else if (currentTab == 3) {
                if (AppCache.getInstance().getRefreshVehicleStatus() == -1) {
                    customHavalFloatView.setVisibility(View.GONE);
                } else {
                    customHavalFloatView.setVisibility(View.VISIBLE);
                    customHavalFloatView.updateStatus(true);
                }
            } else {
                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                if (controlStatusBean == null || controlStatusBean.getStatus() == -1) {
                    customHavalFloatView.setVisibility(View.GONE);
                    customHavalFloatView.setVisibility(View.GONE);
                } else {
                    customHavalFloatView.setVisibility(View.VISIBLE);
                    customHavalFloatView.updateStatus(false);
                }
            }
        }

    }

    /**
     * Jumps without animation; finishUpdate then moves currentTab to 0.
     */
    public void resetToFirstPage() {
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Skipped unless the status page is the one shown.
     */
    public void refreshVehicleStatus() {
        if (currentTab == 3) {
            vehicleStatusFragment.updateVehicleStatus();
        }
    }

    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as updateFloatView, under a second public name.
     */
    public void refreshFloatView() {
        updateFloatView();
    }

    /**
     * Same page refresh as the first half of updateFloatView, without touching the float's
     * visibility.
     */
    public void refreshCurrentPage() {
        switch (currentTab) {
            case 0:
                vehicleControlFragment.refreshControlState();
                break;
            case 1:
                airFragment.refreshStatus();
                break;
            case 2:
                engineFragment.refreshStatusIcons();
                break;
            case 3:
                vehicleStatusFragment.refreshVehicleStatusState();
                break;
            case 4:
                diagnoseFragment.refreshDiagnoseState();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreate = inflater.inflate(R.layout.fragment_haval, null);
        // Binding fills the @BindView fields, and initViews uses them, so bind must come first.
        unbinder = ButterKnife.bind(this, onCreate);
        havalLayout = (HavalRelativeLayout) onCreate.findViewById(R.id.haval_rll);
        initViews();
        // Keeps the hint drawn above the pager.
        noNetworkHintView.bringToFront();
        updateNetworkHint();
        return onCreate;
    }

    // 延迟加载其余页面
    Handler waitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            obtainMessage();
            // Returns if the view was destroyed (unbind nulls viewPager) or the pages were already
            // appended, so each fragmentList grows at most once.
            if (viewPager == null || fragmentList.size() > 1) {
                return;
            }
            fragmentList.add(airFragment);
            fragmentList.add(engineFragment);
            fragmentList.add(vehicleStatusFragment);
            fragmentList.add(diagnoseFragment);
            // Setting the same adapter again makes the pager reread getCount, now 5.
            viewPager.setAdapter(pagerAdapter);
            // Before the pager's first layout no page is attached yet; that layout's finishUpdate
            // refreshes them.
            if (!vehicleControlFragment.isAdded()) {
                return;
            }

            // With the first page attached, this re-lays out it and the newly added air page next
            // to it.
            vehicleControlFragment.layoutCollapsedControls();
            vehicleControlFragment.refreshControlState();
            airFragment.layoutTabCollapsed();

        }

    };

    /**
     * Waits 600 ms off the main thread, then sends one empty message to the handler. If
     * interrupted, it logs the stack trace and still sends.
     */
    public class ThreadWait implements Runnable {
        private Handler handler = null;

        public ThreadWait(Handler handler) {
            this.handler = handler;
        }


        @Override
        public void run() {
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards against starting the delayed load twice; the flag is reset in onDestroyView, so
        // the rest of the pages are added once per view.
        if (!threadStarted) {
            threadStarted = true;
            // The handler was created with the fragment, so handleMessage runs on that thread's
            // looper rather than on this worker thread.
            ThreadWait task = new ThreadWait(waitHandler);
            new Thread(task).start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is what the handler's null check on viewPager
        // detects.
        unbinder.unbind();
        // Lets the next onStart schedule the delayed load again for the new view.
        threadStarted = false;
    }

    class HavalPagerAdapter extends FragmentPagerAdapter {

        public HavalPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            // Positions past the list give null, for example position 1 while only the first page
            // is present.
            return fragmentList.size() > position ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            // Marks the tab for currentTab as it stands before this update; finishUpdate may
            // change it afterwards.
            customHavalTabView.setSelectedIndex(currentTab);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);

            // Expand or collapse follows the cached flag on every pager update.
            if (AppCache.getInstance().isHavalTabViewExpand()) {
                customHavalTabView.expand();
            } else {
                customHavalTabView.collapse();
            }

            // When the fragment is detached, or its first page is not attached yet, only the tab
            // view is updated; currentTab and the pages stay as they were.
            if (getActivity() == null || !vehicleControlFragment.isAdded()) {
                LogUtils.log("NIJsonSyncTask", "havalFragment finishUpdate getActivity = null");
                FileLogger.write("havalFragment finishUpdate getActivity = null");
                return;
            }
            // Everything below runs only when the shown item differs from currentTab, so repeated
            // updates on the same page do no work.
            if (viewPager.getCurrentItem() != currentTab) {
                currentTab = viewPager.getCurrentItem();

                // Order matters: the event and float read the new currentTab before the pages are
                // re-laid out.
                postSwitchTabEvent();
                updateFloatView();
                switch (currentTab) {
                    case 0:
                        havalLayout.setScaleViews(vehicleControlFragment.getControl(), vehicleControlFragment.getTvHornflashinglights(), vehicleControlFragment.getTvLock(), vehicleControlFragment.getTvUnlock(), 3);

                        vehicleControlFragment.refreshControlState();
                        vehicleControlFragment.layoutCollapsedControls();
                        // Before the delayed load, only page 0 is in the list, so the air page is
                        // touched only after the other pages are added.
                        if (fragmentList.size() > 1) {
                            airFragment.layoutTabCollapsed();
                            airFragment.refreshStatus();
                        }
                        break;
                    case 1:
                        vehicleControlFragment.layoutCollapsedControls();
                        vehicleControlFragment.refreshControlState();
                        havalLayout.setScaleViews(airFragment.getControl(), airFragment.getTvCloseAir(), airFragment.getTvOpenAir(), null, 2);
                        airFragment.refreshStatus();

                        airFragment.layoutTabCollapsed();
                        engineFragment.applyCollapsedLayout();
                        engineFragment.refreshStatusIcons();
                        break;
                    case 2:
                        airFragment.layoutTabCollapsed();
                        airFragment.refreshStatus();
                        havalLayout.setScaleViews(engineFragment.getControl(), engineFragment.getTvCloseEngine(), engineFragment.getTvOpenEngine(), null, 2);
                        engineFragment.refreshStatusIcons();
                        engineFragment.applyCollapsedLayout();
                        vehicleStatusFragment.updateControlLayoutParams();
                        vehicleStatusFragment.refreshVehicleStatusState();
                        break;
                    case 3:
                        havalLayout.setScaleViews(vehicleStatusFragment.getControl(), null, null, null, 0);
                        engineFragment.applyCollapsedLayout();
                        engineFragment.refreshStatusIcons();
                        vehicleStatusFragment.updateControlLayoutParams();
                        vehicleStatusFragment.refreshVehicleStatusState();
                        diagnoseFragment.refreshDiagnoseState();
                        break;
                    case 4:
                        vehicleStatusFragment.updateControlLayoutParams();
                        vehicleStatusFragment.refreshVehicleStatusState();
                        diagnoseFragment.refreshMessageIcon();
                        diagnoseFragment.refreshDiagnoseState();
                        break;

                }
            }


        }

        /**
         * Only delegates to the base class.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

}
