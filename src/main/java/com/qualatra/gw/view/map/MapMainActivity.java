/*
 * Runs the main map screen. It holds a map view, a draggable bottom sheet that shows either a POI
 * search panel or a POI detail panel, and buttons for vehicle and phone location. onCreate creates
 * the presenter, which drives the map data and calls back through the MapMainImp methods here. The
 * search and detail panels are built only when the map environment is authorized; otherwise a
 * no-data layout is shown, with a button that requests authorization. Map events on the bus are
 * dispatched by type code to handlers that switch the sheet between search and detail mode, resize
 * it, and show or clear overlays. Back navigation closes the screen only after a one-second timer
 * has finished.
 */
package com.qualatra.gw.view.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.DisplayUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.map.imp.MapMainImp;
import com.qualatra.gw.presenter.map.MapMainPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.CommonDialog;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.map.event.BaseMapEvent;
import com.qualatra.gw.view.map.event.JumToPoiDetailEvent;
import com.qualatra.gw.view.map.event.PoiNameChangeEvent;
import com.qualatra.gw.view.map.event.PoiSearchResultEvent;
import com.qualatra.gw.view.map.event.SlideViewRightBtnClickEvent;
import com.qualatra.gw.view.message.detail.DragLayout;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.nimapsdk.manager.MapEnvironment;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.view.MainMapView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MapMainActivity extends BaseActivity implements MapMainImp {
    private MapMainPresenter presenter;
    /**
     * Stays null when the environment is not authorized, because initMapViews returns before
     * creating it.
     */
    private PoiSearchView poiSearchView;
    /**
     * Assigned in initMapViews from the same id as the bound poiDetailViewMapMainActivity field,
     * so both names refer to one view.
     */
    private PoiDetailView poiDetailView;
    private Unbinder unbinder;
    private CommonDialog commonDialog;
    /**
     * Captured in showPoiMarker just before the sheet switches to detail mode, and restored by the
     * type-2 right-button event.
     */
    private int savedDragState;
    /**
     * A Boolean object set to false in onCreate and to true by the timer; both the back button and
     * the back key read it.
     */
    private Boolean backEnabled;
    private NetProgressDialog netProgressDialog;
    private MainMapView mainMapView;
    @BindView(R.id.iv_location_vehicle_map_activity)
    ImageView ivVehicleLocation;
    @BindView(R.id.iv_ph_location_map_activity)
    ImageView ivPhLocation;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rll_back_map_activity)
    RelativeLayout ivBackMapactivity;
    @BindView(R.id.rll_layout_map_nodata)
    RelativeLayout rllLayoutMapNodata;
    @BindView(R.id.rll_map_main_activity)
    RelativeLayout rllMapMain;
    @BindView(R.id.rll_map_activity_ph_location)
    RelativeLayout rllMapActivityPhLocation;
    @BindView(R.id.poi_detail_view_map_main_activity)
    PoiDetailView poiDetailViewMapMainActivity;
    @BindView(R.id.frame_layout_map_main_activity)
    MyFrameLayout slideView;
    @BindView(R.id.drag_layout_map_main_activity)
    DragLayout dragLayout;
    @BindView(R.id.btn_nativeEnv_map_activity)
    Button btnNativeEnvMapActivity;

    // Leaving the screen is only allowed once this timer has finished
    private CountDownTimer exitEnableTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // With a 1000 ms total and a 1000 ms interval, onTick does nothing and this fires
            // about one second after start() in onCreate; onDestroy cancels the timer if the
            // screen closes first.
            MapMainActivity.this.backEnabled = Boolean.valueOf(true);
        }
    };

    private void onJumpToPoiDetail(BaseMapEvent baseMapEvent) {
        // The cast relies on type 518 always carrying a JumToPoiDetailEvent.
        this.presenter.onJumToPoiDetail((JumToPoiDetailEvent) baseMapEvent);
    }

    private void onPoiNameChanged(PoiNameChangeEvent poiNameChangeEvent) {
        // Only name-change type 0 updates the detail title; every other type is ignored here.
        if (poiNameChangeEvent.getPoiNameChangeType() == 0) {
            this.poiDetailView.setTitleIfDefault(poiNameChangeEvent.getPoiName());
        }
    }

    private void showSlideView(Boolean shouldCollapse, Boolean shouldRefresh) {
        // INVISIBLE, not GONE, so the detail panel keeps its layout space and its layout listener
        // still reports a top.
        this.poiDetailView.setVisibility(View.INVISIBLE);
        this.slideView.setVisibility(View.VISIBLE);
        // With shouldRefresh, the search view is rebuilt and its search reset before the sheet is
        // put back into half-slide mode, collapsed only when shouldCollapse is true.
        if (shouldRefresh) {
            refreshPoiSearchView();
            poiSearchView.resetSearch();
        }
        setDragLayoutState(Boolean.valueOf(true), shouldCollapse);
    }

    private void onPoiSearchResult(BaseMapEvent event) {
        PoiSearchResultEvent poiSearchResultEvent = (PoiSearchResultEvent) event;
        Bundle bundle = poiSearchResultEvent.getBundle();
        int searchResultType = poiSearchResultEvent.getSearchResultType();
        // Type 0 restores the earlier search. Type 1 shows the city list before passing the data
        // to the presenter, and type 2 passes the data first and then shows the results. Type 4
        // has the presenter show a POI and returns the sheet to a collapsed search mode; any other
        // type is ignored.
        if (searchResultType == 0) {
            poiSearchView.restoreSearch(bundle);
        } else if (searchResultType == 1) {
            poiSearchView.showCityList(bundle);
            this.presenter.setPoiData(bundle, searchResultType, poiSearchResultEvent.getmKeyWord());
        } else if (searchResultType == 2) {
            this.presenter.setPoiData(bundle, searchResultType, poiSearchResultEvent.getmKeyWord());
            poiSearchView.onSearchResult(poiSearchResultEvent);
        } else if (searchResultType == 4) {
            this.presenter.showPoiFromBundle(bundle);
            showSlideView(Boolean.valueOf(true), Boolean.valueOf(true));
        }
    }

    private void setDragLayoutState(Boolean enableHalfSlide, Boolean shouldCollapse) {
        // Detail mode uses the 55 and 130 dimens added together with no half slide, while search
        // mode uses the 57 dimen and allows half slide. For example, dimens resolving to 165 px
        // and 390 px give a 555 px bottom height.
        if (!enableHalfSlide) {
            this.dragLayout.setBottomHeight((getResources().getDimensionPixelOffset(R.dimen.dimen_common_55) + getResources().getDimensionPixelOffset(R.dimen.dimen_common_130)));
            this.dragLayout.setCanHalfSlide(enableHalfSlide);
        } else {
            this.dragLayout.setBottomHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_common_57));
            this.dragLayout.setCanHalfSlide(enableHalfSlide);
        }
        if (shouldCollapse) {
            this.dragLayout.collapse();
        }
    }

    private void onPoiSearchStarted(BaseMapEvent event) {
        // Starting a search clears POI overlays and selection markers, then shows the search panel
        // without collapsing or rebuilding it, and reloads the history.
        this.presenter.clearPoiOverlays(true);
        this.presenter.clearSelectionMarkers();
        showSlideView(Boolean.valueOf(false), Boolean.valueOf(false));
        this.poiSearchView.handleMapEvent(event);
        this.poiSearchView.refreshHistory();
    }

    private void onSlideViewRightBtnClick(BaseMapEvent baseMapEvent) {
        // The expanded drag state hides the vehicle button; any other state shows it.
        if (this.dragLayout.getDragStates() == DragLayout.STATE_EXPANDED) {
            this.ivVehicleLocation.setVisibility(View.GONE);
        } else {
            this.ivVehicleLocation.setVisibility(View.VISIBLE);
        }
        SlideViewRightBtnClickEvent slideViewRightBtnClickEvent = (SlideViewRightBtnClickEvent) baseMapEvent;
        // Type 0 rebuilds the search panel and shows the pending POI only when the keyword field
        // has text, then clears overlays. Type 1 only clears overlays. Type 2 leaves detail mode.
        if (slideViewRightBtnClickEvent.getType() == 0) {
            showSlideView(Boolean.valueOf(true), Boolean.valueOf(true));
            if (!StringUtils.isEmpty(poiSearchView.getKeyWordEt().getText().toString())) {
                presenter.showPendingPoi();
            }
            presenter.clearPoiOverlays(true);
        } else if (slideViewRightBtnClickEvent.getType() == 1) {
            presenter.clearPoiOverlays(true);
        } else if (slideViewRightBtnClickEvent.getType() == 2) {
            poiDetailView.setVisibility(View.INVISIBLE);
            // Collapse is off here, so the drag state restored on the next line is the one that
            // stays in effect.
            setDragLayoutState(Boolean.valueOf(true), Boolean.valueOf(false));
            dragLayout.setDragStates(savedDragState);
            slideView.setVisibility(View.VISIBLE);
            presenter.refreshPoiOverlays();
            presenter.clearSelectionMarkers();
            presenter.setLocationMode(0);
            poiSearchView.handleBack();
            // The detail panel is now invisible, so this takes the parent-bottom branch.
            updateLocationViews();
        }
    }

    private void initMapViews() {
        // Without authorization, no listeners are set and poiSearchView stays null; later calls
        // that dereference it assume this branch was passed.
        if (!MapEnvironment.isAuthorized()) {
            rllLayoutMapNodata.setVisibility(View.VISIBLE);
            return;
        }
        rllLayoutMapNodata.setVisibility(View.GONE);
        presenter.setMapViewListener(mainMapView);
        this.poiSearchView = new PoiSearchView(this.context, dragLayout);
        poiDetailView = findViewById(R.id.poi_detail_view_map_main_activity);
        slideView.addView(this.poiSearchView.createView(this.dragLayout));
        rllMapMain.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only growth of the root matters: if its bottom moves from 1200 to 1800, the
                // sheet's second view gets a 600 px top margin; shrinking leaves the margin
                // unchanged.
                if (oldBottom < bottom && dragLayout != null && dragLayout.getSecondView() != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dragLayout.getSecondView().getLayoutParams();
                    layoutParams.setMargins(0, bottom - oldBottom, 0, 0);
                    dragLayout.getSecondView().setLayoutParams(layoutParams);
                }
            }
        });
        this.poiDetailView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // While the detail panel is visible, the location button is kept 29 dp and the
                // compass 38 dp above the panel's top on each panel relayout.
                if (poiDetailView.getVisibility() == View.VISIBLE) {
                    rllMapActivityPhLocation.setTop(top - DisplayUtil.dip2px(MapMainActivity.this, 29.0f));
                    mainMapView.getCompassRly().setTop(top - DisplayUtil.dip2px(MapMainActivity.this, 38.0f));
                }
            }
        });
        this.rllMapActivityPhLocation.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A layout pass places the button from its layout params and would undo the manual
                // setTop, so the offset is applied again after it.
                if (poiDetailView.getVisibility() == View.VISIBLE) {
                    updateLocationViews();
                }
            }
        });
        this.dragLayout.setOnViewChangeListener(new DragLayout.OnViewChangeListener() {
            @Override
            public void onSlide(float percent, int status) {
                // The float comparisons are exact, so only slides that end at exactly 1.0, 0.5 or
                // 0.0 act. Fully open hides the vehicle button unless the detail panel is visible,
                // half resets the location mode and shows it, and closed also shows it.
                if (percent == 1.0f) {
                    presenter.setLocationMode(0);
                    if (poiDetailView.getVisibility() != View.VISIBLE) {
                        ivVehicleLocation.setVisibility(View.GONE);
                    }
                }
                if (percent == 0.5f) {
                    presenter.setLocationMode(0);
                    poiSearchView.setTypeVisible(false);
                    ivVehicleLocation.setVisibility(View.VISIBLE);
                }
                if (percent == 0.0f) {
                    poiSearchView.setTypeVisible(false);
                    ivVehicleLocation.setVisibility(View.VISIBLE);
                }
                // Equivalent to: the detail panel is hidden, poiSearchView exists, and its result
                // list is visible; only then does the presenter ensure it is initialized.
                if (!(poiDetailView.getVisibility() == View.VISIBLE || poiSearchView == null || !poiSearchView.getPoiSearchResultVisibleStatus())) {
                    presenter.ensureInitialized();
                }
            }
        });
        // Starts at the same 60 dp compass margin that updateLocationViews applies in search mode.
        mainMapView.setCompassRlyMarginBottom(DisplayUtil.dip2px(this, 60.0f));
        // The detail panel shares the search panel's keyword field.
        this.poiDetailView.setKeyWordEt(this.poiSearchView.getKeyWordEt());
    }

    private void requestAuthorization() {
        showAuthProgress();
        // The existing environment instance is cleaned up before a fresh one is initialized, and
        // the listener is attached to the new instance.
        MapEnvironment.getInstance().cleanup();
        MapEnvironment mapEnvironment = new MapEnvironment();
        mapEnvironment.init(this);
        mapEnvironment.setOnNINaviteEnvListener(new MapEnvironment.EnvListener() {
            @Override
            public void onEnvStatus(int status) {
                // Status 0 replaces the progress dialog with the success dialog. Any other status
                // shows an error text in the progress dialog and dismisses it 1000 ms later.
                if (status == 0) {
                    dismissAuthProgress();
                    showAuthSuccessDialog();
                    return;
                }
                netProgressDialog.setErrorInfo("授权失败");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAuthProgress();
                    }
                }, 1000);
            }
        });
    }

    private void showAuthProgress() {
        // Created lazily and reused across attempts, and shown only if not already visible, so
        // repeated taps do not stack dialogs.
        if (netProgressDialog == null) {
            netProgressDialog = new NetProgressDialog(this, R.style.NetProgressDialogStyle);
        }
        if (!netProgressDialog.isShowing()) {
            netProgressDialog.show();
        }
        netProgressDialog.showLoading();
        netProgressDialog.setWaitingTv("正在获取授权");
    }

    private void dismissAuthProgress() {
        if (netProgressDialog != null && netProgressDialog.isShowing()) {
            netProgressDialog.dismiss();
        }
    }

    private void showAuthSuccessDialog() {
        commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        // The dialog can be closed only by its left button, which finishes this screen; the right
        // button does nothing and gets a null text.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        commonDialog.show();
        commonDialog.setContentStr("授权成功，请返回上级页面，重新进入");
        commonDialog.setButtonTexts("知道了", null);
        commonDialog.setTitleStr("");
    }

    private void refreshPoiSearchView() {
        // The old view is removed before a new one from createView is added, so slideView holds a
        // single search view, brought to front to draw above its siblings.
        this.slideView.removeView(this.poiSearchView.getView());
        this.slideView.addView(this.poiSearchView.createView(this.dragLayout));
        this.poiSearchView.getView().bringToFront();
    }

    @Override
    public void onMapReady(NIMapManager aMap) {
        // Dereferences poiSearchView, which exists only when initMapViews ran past its
        // authorization check.
        this.poiSearchView.setMapManager(aMap);
    }

    @Override
    public void showPoiMarker(NIPoiInfo info) {
        // The drag state is saved before the sheet is collapsed and locked to detail height, so
        // the type-2 right-button event can return to it.
        this.savedDragState = this.dragLayout.getDragStates();
        this.poiSearchView.toggleSoftKeyboard(false);
        this.poiDetailView.setVisibility(View.VISIBLE);
        this.ivVehicleLocation.setVisibility(View.VISIBLE);
        this.slideView.setVisibility(View.GONE);
        this.dragLayout.collapse();
        setDragLayoutState(Boolean.valueOf(false), Boolean.valueOf(false));
        this.poiDetailView.showPoiInfo(info, true);
    }

    @Override
    public void showPoiMarkerAt(NIPoiInfo info, int type) {
        String address;
        // Type 2 shows the POI's own address. Types 0 and 3 share one fixed message, and any other
        // type shows a second fixed message.
        if (type == 2) {
            address = info.getAddress();
        } else if (type == 3 || type == 0) {
            address = "无法获取地址信息...";
        } else {
            address = "正在获取地址信息...";
        }
        this.poiDetailView.setAddress(address);
    }

    @Override
    public void showMapMessage(String message) {
        // The presenter's message is stored in the search view's keyword history.
        this.poiSearchView.saveKeywordHistory(message);
    }

    @Override
    public void showMapData(Map<String, Object> data) {
        this.poiSearchView.handleFavorite(data);
    }

    @Override
    public void showMapStatus(boolean isSuccess, String message) {
        this.poiDetailView.showDetailAlert(isSuccess, message);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_map;
    }

    /**
     * Anchors the location button and compass to the detail panel while it is visible. At density
     * 3, 29 dp is about 87 px, so a panel top of 1500 puts the button top near 1413. Otherwise the
     * button goes to the parent bottom with a 20 dp left margin and a 75 dp bottom margin.
     */
    public void updateLocationViews() {
        // Any missing reference makes the call a no-op, since it runs from layout listeners and
        // events that can fire while views are absent.
        if (this.rllMapActivityPhLocation != null && this.mainMapView != null && this.poiDetailView != null) {
            if (this.poiDetailView.getVisibility() == View.VISIBLE) {
                this.rllMapActivityPhLocation.setTop(this.poiDetailView.getTop() - DisplayUtil.dip2px(this, 29.0f));
                this.mainMapView.getCompassRly().setTop(this.poiDetailView.getTop() - DisplayUtil.dip2px(this, 38.0f));
                return;
            }
            // New params replace the old ones entirely, so any rules or margins set on the button
            // elsewhere are dropped.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(DisplayUtil.dip2px(this, 20.0f), 0, 0, DisplayUtil.dip2px(this, 75.0f));
            this.rllMapActivityPhLocation.setLayoutParams(layoutParams);
            this.mainMapView.setCompassRlyMarginBottom(DisplayUtil.dip2px(this, 60.0f));
        }
    }

    public void updateNetworkHint() {
        // Same banner toggle as in EditorNameActivity, driven by AppConfig's connection flag.
        if (AppConfig.getInstance().isNetworkConnected()) {
            this.noNetworkHintView.setVisibility(View.GONE);
        } else {
            this.noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 200 is handled, which is the code EditorNameActivity's save
        // path sets, so leaving that screen by back changes nothing here.
        if (requestCode == 100 && resultCode == 200) {
            this.poiDetailView.setName(data.getStringExtra("detailName"));
            this.poiDetailView.refreshFavorite();
        }
    }

    @OnClick({R.id.rll_back_map_activity, R.id.iv_location_vehicle_map_activity, R.id.iv_ph_location_map_activity, R.id.btn_nativeEnv_map_activity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nativeEnv_map_activity:
                requestAuthorization();
                return;
            case R.id.rll_back_map_activity:
                // Taps on back during the first second after creation are ignored.
                if (this.backEnabled.booleanValue()) {
                    finish();
                    return;
                }
                return;
            case R.id.iv_location_vehicle_map_activity:
                // With no stored token id, the login screen opens instead of locating the vehicle.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                logEvent("vehiclePosation");
                // Favorites and custom icons are turned off and overlays refreshed before the
                // vehicle is shown and located; the location mode and button background are reset
                // to the fixed state.
                this.presenter.setFavoritesAndCustomIcon(false);
                this.presenter.refreshPoiOverlays();
                this.presenter.showVehicle();
                this.presenter.setLocationMode(0);
                setLocationgBg(R.drawable.map_1_fixed);
                this.presenter.requestVehicleLocation(true);
                return;
            case R.id.iv_ph_location_map_activity:
                // Phone location repeats the same overlay reset, then leaves the rest to the
                // presenter.
                this.presenter.setFavoritesAndCustomIcon(false);
                this.presenter.refreshPoiOverlays();
                this.presenter.onLocateClick();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else so the back handlers never read a null Boolean once the screen
        // exists.
        this.backEnabled = Boolean.valueOf(false);
        super.onCreate(savedInstanceState);
        this.unbinder = ButterKnife.bind(this);
        // Looked up directly rather than bound, so unbind does not null it and onDestroy can still
        // destroy it after unbinding.
        this.mainMapView = findViewById(R.id.map_view_map_main_activity);
        // The presenter must exist before initMapViews, which hands it the map view and installs
        // listeners that call it.
        this.presenter = new MapMainPresenter(this, this);
        this.presenter.requestVehicleLocation(false);
        this.presenter.loadLastLocation();
        initMapViews();
        this.noNetworkHintView.bringToFront();
        // Starts the one-second gate on back navigation.
        this.exitEnableTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Location mode and button background are reset while ivPhLocation is still bound; after
        // unbind the null check in setLocationgBg would skip the call.
        this.presenter.setLocationMode(0);
        setLocationgBg(R.drawable.map_1_fixed);
        this.unbinder.unbind();
        super.onDestroy();
        // Markers are cleared and the map view destroyed after super.onDestroy, and the timer is
        // cancelled last so its onFinish cannot run after teardown.
        this.presenter.clearMapMarkers();
        mainMapView.destroy();
        this.exitEnableTimer.cancel();
    }

    @Subscribe
    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // The base handling runs first; only base type 264 is handled here.
        super.onEventMainThread(baseEvent);
        switch (baseEvent.getEventType()) {
            case 264:
                updateNetworkHint();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseMapEvent baseMapEvent) {
        // Map event codes go to their handlers: 513 name change, 514 search result, 515 right
        // button, 516 search start, 517 detail release, 518 jump to detail, and 521 opens login;
        // other codes are ignored. The casts rely on each code carrying the matching event class.
        switch (baseMapEvent.getEventType()) {
            case 513:
                onPoiNameChanged((PoiNameChangeEvent) baseMapEvent);
                return;
            case 514:
                onPoiSearchResult(baseMapEvent);
                return;
            case 515:
                onSlideViewRightBtnClick(baseMapEvent);
                return;
            case 516:
                onPoiSearchStarted(baseMapEvent);
                return;
            case 517:
                this.poiDetailView.release();
                return;
            case 518:
                onJumpToPoiDetail(baseMapEvent);
                return;
            case 521:
                startActivity(new Intent(this, LoginActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // super is not called for back, so a press during the first second does nothing at all;
        // after that it finishes the screen.
        if (this.backEnabled.booleanValue()) {
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter pauses before the map view, and onResume resumes them in the same order.
        this.presenter.onPauseMap();
        mainMapView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNetworkHint();
        this.presenter.onResumeMap();
        mainMapView.resume();
        // History refreshes only when the search panel exists, which needs authorization, and a
        // user id is stored.
        if (this.poiSearchView != null && !StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            this.poiSearchView.refreshHistoryIfShown();
        }
    }

    @Override
    public void setLocationgBg(int resourceId) {
        // ivPhLocation is null before binding and after unbind, and the call is skipped then.
        if (this.ivPhLocation != null) {
            this.ivPhLocation.setBackground(getResources().getDrawable(resourceId));
        }
    }

    @Override
    public void setSelectionItem(int index) {
        // Scrolls the search panel's list to the index the presenter selected.
        this.poiSearchView.scrollToPosition(index);
    }
}
