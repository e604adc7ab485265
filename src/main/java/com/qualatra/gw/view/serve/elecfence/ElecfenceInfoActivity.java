/*
 * Shows one electronic fence on a map, either for creating a new one or for viewing and editing a
 * saved one. The presenter is built in onCreate. It reads the intent extras, loads the last point
 * and calls back through the ElecfenceInfoView methods to fill the name, address, radius and
 * switch fields and to place markers. Drawing needs mapManager, which only showElecfenceAt
 * fetches. Until that runs, addPoiMarker, drawFenceCircle and setPoiMapCenter do nothing. The
 * radius field drives the fence circle: its watcher forces typed values into range, closing the
 * keyboard redraws the circle, and the title bar's right button submits the form through the
 * presenter.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.elecfence.ElecfenceInfoView;
import com.qualatra.gw.presenter.elecfence.ElecfenceInfoPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.serve.elecfence.wieget.KeyboardChangeListener;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.ElcfenceEdiText;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.util.MapConfig;
import com.qualatra.nimapsdk.view.MainMapView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen that both displays fence data pushed by ElecfenceInfoPresenter and collects the user's
 * edits for submitForm.
 */
public class ElecfenceInfoActivity extends BaseActivity implements ElecfenceInfoView {
    @BindView(R.id.mapview_elecfenceinfo)
    MainMapView mainMapView;
    @BindView(R.id.et_radius_elecfenceinfo)
    ElcfenceEdiText et_radius;
    @BindView(R.id.et_center_elecfenceinfo)
    TextView et_centerPoint;
    @BindView(R.id.elecfence_editor_vehicle_location_iv)
    ImageView vehicleLocationIv;
    @BindView(R.id.iv_swith)
    ImageView swithIv;
    @BindView(R.id.et_name_elcfenceinfo)
    ElcfenceEdiText et_name;
    @BindView(R.id.rll_elcfenceinfo)
    RelativeLayout relativeLayout;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.iv_elecfence_keyboard)
    ImageView ivKeyBoard;
    @BindView(R.id.rll_activity_ele_keyboard)
    RelativeLayout rllActivityEleKeyboard;

    private Unbinder unbinder;
    private ElecfenceInfoPresenter presenter;
    private CustomTitleView titleView;
    private GeoPoint vehicleLocation;//车辆位置
    private NIMapManager mapManager = null;
    private NIPoiInfo poiInfo;//创建电子围栏Poiinfo
    /**
     * Sent with submitForm. showElecfenceInfo sets it from the bean, and only the string "1"
     * selects the on switch image there.
     */
    private String validState = "";
    /**
     * Radius as parsed from et_radius. drawFenceCircle passes radius * 1000 to the map, so 15
     * becomes 15000.
     */
    private int radius;//围栏监控半径
    /**
     * Bounds for the radius watcher, set to 500 and 1 by initViews. If either is 0, the watcher
     * skips its checks.
     */
    int maxRadius;
    int minRadius;
    /**
     * Picks the switch image for the next tap. It starts true, so the first tap shows the on
     * image.
     */
    private boolean switchFlag = true;
    /**
     * Whether the rllActivityEleKeyboard panel is shown. It starts true and is flipped by the
     * keyboard icon.
     */
    private boolean keyboardVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: every @BindView field is null until ButterKnife.bind has run.
        unbinder = ButterKnife.bind(this);
        presenter = new ElecfenceInfoPresenter(this, this);
        et_name.setPadding(10, 0, 30, 20);
        et_radius.setPadding(10, 0, 30, 20);
        // initTitleBar calls into the presenter, so the presenter must already exist. initViews
        // then sets up the listeners and the radius bounds.
        initTitleBar();
        initViews();
        noNetworkHintView.bringToFront();
        // Both fields start non-focusable so no keyboard opens on entry. The touch listeners below
        // make a field focusable only once it is touched.
        et_name.setFocusableInTouchMode(false);
        et_name.setFocusable(false);
        et_radius.setFocusableInTouchMode(false);
        et_radius.setFocusable(false);
        et_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                et_name.requestFocus();
                // Returning false lets the field's own touch handling continue, so the tap still
                // places the cursor.
                return false;
            }
        });
        et_radius.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_radius.setFocusable(true);
                et_radius.setFocusableInTouchMode(true);
                et_radius.requestFocus();
                return false;
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and click listeners; any callback after this finds them
        // null.
        unbinder.unbind();
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Only event type 264 is handled here, by refreshing the no-network banner. Every event
        // still reaches the base class first.
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264: {
                updateNetworkHint();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name passed to trackPageView depends on presenter.getEdit(). onResume reports
        // with the same choice, so start and end events match.
        if (presenter.getEdit()) {
            trackPageView(false, "电子围栏详情页");
        } else {
            trackPageView(false, "新建围栏页面");
        }
        mainMapView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter.getEdit()) {
            trackPageView(true, "电子围栏详情页");
        } else {
            trackPageView(true, "新建围栏页面");
        }
        // Checked again on resume because the connection may have changed while paused.
        updateNetworkHint();
        mainMapView.resume();
    }

    /**
     * 隐藏键盘并显示车辆当前位置
     */
    private void hideKeyboardAndShowLocation(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        vehicleLocationIv.setVisibility(View.VISIBLE);
    }


    /**
     * 创建电子围栏poi中心点
     */
    private void showFencePoi(Boolean draggable, GeoPoint location) {
        // The fixed name is the key that addPoiMarker passes to removePoiByKey, so a new fence
        // marker replaces the earlier one rather than adding another.
        poiInfo = new NIPoiInfo(location);
        poiInfo.setFloor(R.drawable.electronic_fence_2_2);
        poiInfo.setDraggable(draggable);
        poiInfo.setName("ELECFENCE_LONG_DROPPIN");
        poiInfo.setType(1);
        poiInfo.setCategory(100);
        poiInfo.setHighlighted(false);
        addPoiMarker(poiInfo);
        drawFenceCircle(poiInfo);
    }

    private void addPoiMarker(NIPoiInfo info) {
        // No-op until showElecfenceAt has set mapManager. The map recenters on the marker unless
        // presenter.getIsEditorAndFirstLastLpp() returns true.
        if (mapManager != null) {
            mapManager.removePoiByKey(info.getName());
            mapManager.showPoi(info);
            if (!presenter.getIsEditorAndFirstLastLpp())
                mapManager.setCenter(info.getLocation());
            mapManager.refresh();
        }
    }

    private void drawFenceCircle(NIPoiInfo info) {
        if (mapManager != null) {
            // The old circle is removed before the new one is drawn, so a changed radius leaves no
            // stale ring.
            mapManager.removeRadius();
            mapManager.showPoiSelected(info, radius * 1000);
        }
    }

    /**
     * 根据输入的半径更新围栏
     */
    private void updateRadius() {
        // An empty field leaves radius unchanged. Otherwise the circle is redrawn and the map is
        // centered on the fence point. If there is no fence point it centers on vehicleLocation,
        // and if that is also absent it uses MapConfig.TIANANMEN_POINT.
        if (et_radius != null) {
            String radiusString = et_radius.getText().toString();
            if (StringUtils.isNotEmpty(et_radius.getText().toString())) {
                radius = Integer.parseInt(radiusString);
                if (mapManager != null) {
                    drawFenceCircle(poiInfo);
                    if (poiInfo != null && poiInfo.getLocation() != null) {
                        mapManager.setCenter(poiInfo.getLocation());
                    } else {
                        if (vehicleLocation != null) {
                            mapManager.setCenter(vehicleLocation);
                        } else {
                            mapManager.setCenter(MapConfig.TIANANMEN_POINT);
                        }
                    }
                }
            }
        } else {
            // Reached only when the bound field is null, as after onDestroy has unbound the views.
            ToastUtil.showToast(context, getResources().getString(R.string.e_info_elecfenceimport));
        }
    }

    @Override
    public void showLoading() {
        // Closes the screen; no progress indicator is shown.
        finish();
    }

    public void setRadiusRange(int maxRadius, int minRadius) {
        this.maxRadius = maxRadius;
        this.minRadius = minRadius;
    }

    @Override
    public void showElecfenceInfo(TSPElecfenceBean elecfenceBean, Boolean isEditor) {
        // The name is set before nameTextWatcher is attached, so a stored name that starts with a
        // space is not cleared here. Later typing is checked.
        if (isEditor) {
            titleView.setTitleText(getResources().getString(R.string.e_info_elecfencedetail));
        } else {
            titleView.setTitleText(getResources().getString(R.string.e_info_title_newcreate));
        }
        et_name.setText(elecfenceBean.getName());

        // Attached on every call, so calling this method twice adds the watcher twice.
        et_name.addTextChangedListener(nameTextWatcher);

        if (!StringUtils.isEmpty(elecfenceBean.getAddress()))
            et_centerPoint.setText(elecfenceBean.getAddress());
        // Setting the text fires the radius watcher, which forces a stored value outside 1..500
        // back into range.
        et_radius.setText(elecfenceBean.getRadius() + "");
        validState = elecfenceBean.getValid();
        // Only the exact string "1" shows the on image; null or any other value shows off.
        if ("1".equals(validState))
            swithIv.setImageResource(R.drawable.on_switch);
        else
            swithIv.setImageResource(R.drawable.off_switch);
        CommonUtils.setEdittextSelection(et_name);
    }

    @Override
    public void showPoiInfo(NIPoiInfo poiInfo) {
        poiInfo.setName("ELECFENCE_LONG_DROPPIN");
        poiInfo.setFloor(R.drawable.electronic_fence_2_2);
        this.poiInfo = poiInfo;
        addPoiMarker(this.poiInfo);
        drawFenceCircle(this.poiInfo);
        updateRadius();
        setPoiCenterHint(getResources().getString(R.string.e_info_elecfencegain));
    }

    @Override
    public void showPoiInfoAt(NIPoiInfo poiInfo, int status) {
        // Status 2 writes the point's code into the address field. Any other status clears the
        // field and shows the cannot-gain hint.
        if (status == 2)
            et_centerPoint.setText(poiInfo.getCode());
        else
            setPoiCenterHint(getResources().getString(R.string.e_info_elecfencecannotgain));
    }

    @Override
    public void moveMapCenter(GeoPoint geoPoint) {
        // Does not recenter by itself. It stores the vehicle location as updateRadius's fallback
        // center and adds a non-draggable car marker under its own key. addPoiMarker may then
        // center on that marker.
        vehicleLocation = geoPoint;
        NIPoiInfo vehicleInfo = new NIPoiInfo(geoPoint);
        vehicleInfo.setFloor(R.drawable.electronic_fence_2_car_2);
        vehicleInfo.setDraggable(false);
        vehicleInfo.setName("ELECFENCE_VEHICLE_DROPPIN");
        vehicleInfo.setType(1);
        vehicleInfo.setCategory(100);
        vehicleInfo.setHighlighted(false);
        addPoiMarker(vehicleInfo);

    }

    @Override
    public void showElecfenceAt(Boolean isDetail, GeoPoint location, TSPElecfenceBean elecfenceBean) {
        // This is the only place mapManager is assigned. If getMapManager returns null, nothing is
        // drawn and every later map call stays a no-op.
        mapManager = mainMapView.getMapManager();
        if (mapManager != null) {
            mapManager.clearAll();

            presenter.setMapListener(mapManager);
            // A longitude of 0 counts as no known vehicle position, so no car marker is added.
            if (location != null && location.lon != 0) {
                moveMapCenter(location);
            }
            // Detail mode zooms to 11 and places a fixed, non-draggable fence marker and circle at
            // the bean's lon/lat, then centers on it.
            if (isDetail) {
                mapManager.setZoom(11f);
                showFencePoi(false, new GeoPoint(elecfenceBean.getLon(), elecfenceBean.getLat()));//电子围栏
                mapManager.setCenter(new GeoPoint(elecfenceBean.getLon(), elecfenceBean.getLat()));//电子围栏居中
                updateRadius();
            }

        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void hideLoading() {
        // Only hides the soft keyboard, using the map view's window token. The keyboard-icon
        // handler reuses it for that.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mainMapView.getWindowToken(), 0);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_elecfenceinfo;
    }

    public void initTitleBar() {
        titleView = (CustomTitleView) findViewById(R.id.custom_elecfenceinfo);
        titleView.setShowSetting(false);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElecfenceInfoActivity.this.finish();
            }
        });
        // The presenter reads its edit/create state from the extras here, before onResume asks
        // getEdit().
        presenter.initFromBundle(getIntent().getExtras());
        presenter.loadLastPoint(false);
        titleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString();
                String address = et_centerPoint.getText().toString();
                // An empty radius blocks submission with a toast. Otherwise StringUtils.toInt
                // converts it, and the name, the address text (empty if only a hint is shown),
                // radius and validState go to submitForm.
                if (!TextUtils.isEmpty(et_radius.getText())) {
                    radius = StringUtils.toInt(et_radius.getText().toString());
                    presenter.submitForm(name, address, radius, validState);
                } else ToastUtil.showToast(context, "监控半径不可为空");
            }
        });
        mainMapView.setLayoutMarginTop(context.getResources().getDimensionPixelSize(R.dimen.dimen_common_10));
        presenter.setMapViewListener(mainMapView);

    }

    public void initViews() {
        initListeners();
        // Maximum 500, minimum 1. Both are positive, so the radius watcher's checks are active.
        setRadiusRange(500, 1);
    }

    /**
     * 围栏名称不能以空格开头
     */
    TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A leading space clears the whole field, not just the space: " a" becomes "". The
            // resulting setText re-enters this watcher with empty text, which passes.
            if (s.toString().indexOf(" ") == 0) {
                ToastUtil.showToast(context, "");
                et_name.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void initListeners() {
        et_centerPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sets no input type and consumes the touch, so the address field cannot be typed
                // into.
                et_centerPoint.setInputType(InputType.TYPE_NULL);
                return true;
            }
        });
        // A phone keypad also offers non-digits such as + and *. The numeric check in the watcher
        // below trims them.
        et_radius.setInputType(InputType.TYPE_CLASS_PHONE);
        et_radius.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (start >= 0 && minRadius > 0 && maxRadius > 0) {
                    try {
                        // With bounds 1..500, typing 600 rewrites the field to 500, and 0 rewrites
                        // it to 1. Each setText re-enters this watcher with an in-range value, so
                        // the recursion stops. Text that is not an integer skips this block.
                        int number = Integer.parseInt(s.toString());
                        if (number > maxRadius) {
                            s = String.valueOf(maxRadius);
                            et_radius.setText(s);
                            ToastUtil.showToast(ElecfenceInfoActivity.this, "");
                        } else if (number < minRadius && number > 0) {
                            s = String.valueOf(minRadius);
                            et_radius.setText(s);
                        } else if (number <= 0) {
                            s = String.valueOf(1);
                            et_radius.setText(s);
                            ToastUtil.showToast(ElecfenceInfoActivity.this, "");
                        }
                    } catch (NumberFormatException e) {
                    }
                    // Drops the last character of non-numeric text, so "12*" becomes "12". That
                    // setText also re-enters the watcher.
                    if (s.length() > 0 && !StringUtils.isNumeric(s.toString())) {
                        et_radius.setText(s.toString().substring(0, s.length() - 1));
                    }
                    CommonUtils.setEdittextSelection(et_radius);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any radius change hides the vehicle-location button. It returns when the
                // keyboard closes or the layout is tapped.
                vehicleLocationIv.setVisibility(View.INVISIBLE);
            }
        });
        // Closing the keyboard is when a typed radius takes effect. An empty field is reset to 15,
        // the location button reappears and updateRadius redraws the circle.
        keyboardListener = new KeyboardChangeListener(this);
        keyboardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    if (StringUtils.isEmpty(String.valueOf(et_radius.getText())))
                        et_radius.setText("15");
                    vehicleLocationIv.setVisibility(View.VISIBLE);
                    updateRadius();
                } else
                    vehicleLocationIv.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    public void setPoiCenterHint(String hint) {
        // Clearing the text is what makes the new hint visible.
        et_centerPoint.setHint(hint);
        et_centerPoint.setText("");
    }

    @Override
    public void setPoiMapCenter(GeoPoint geoPoint) {
        if (mapManager != null) {
            mapManager.setCenter(geoPoint);
            mapManager.refresh();
        }

    }

    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.elecfence_editor_vehicle_location_iv, R.id.iv_swith, R.id.rll_elcfenceinfo, R.id.iv_elecfence_keyboard})
    public void showRadiusList(View v) {
        switch (v.getId()) {
            case R.id.elecfence_editor_vehicle_location_iv:
                presenter.centerMap();
                break;
            case R.id.iv_swith:
                // Each tap swaps the switch image and flips switchFlag.
                if (switchFlag) {
                    swithIv.setImageResource(R.drawable.on_switch);
                    validState = "";
                    switchFlag = !switchFlag;
                } else {
                    swithIv.setImageResource(R.drawable.off_switch);
                    validState = "";
                    switchFlag = !switchFlag;
                }
                break;
            case R.id.rll_elcfenceinfo:
                hideKeyboardAndShowLocation(v);
                break;
            case R.id.iv_elecfence_keyboard:
                // Hiding the panel also hides the soft keyboard through hideLoading. Showing the
                // panel again does not open the keyboard.
                if (keyboardVisible) {
                    keyboardVisible = false;
                    rllActivityEleKeyboard.setVisibility(View.GONE);
                    hideLoading();
                }else {
                    keyboardVisible = true;
                    rllActivityEleKeyboard.setVisibility(View.VISIBLE);
                }

        }

    }

    /**
     * Assigned in initListeners during onCreate.
     */
    private KeyboardChangeListener keyboardListener;

}
