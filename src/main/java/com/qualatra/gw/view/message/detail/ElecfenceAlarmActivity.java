/*
 * Shows one electronic-fence alarm: the vehicle name, alarm time and address go into text views,
 * and a map shows the fence centre, its circle and the alarm position. onCreate binds the views,
 * reads the alarm data from the intent bundle, and then sets up the title and the map listener.
 * That order is needed because readIntent writes to bound views and initViews picks the title from
 * the alarmType that readIntent stored. The map is drawn only once the map view reports that it is
 * shown, and an address missing from the bundle is looked up by reverse geocoding. A no-network
 * hint is refreshed on resume and on one event type.
 */
package com.qualatra.gw.view.message.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.listener.PoiClickListener;
import com.qualatra.nimapsdk.listener.PoiSearchListener2;
import com.qualatra.nimapsdk.listener.ShowHideListener;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.util.MapConfig;
import com.qualatra.nimapsdk.view.MainMapView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ElecfenceAlarmActivity extends BaseActivity {
  @BindView(R.id.mainmapview_elecfencealarm)
  MainMapView mainMapView;
  @BindView(R.id.custom_elecfencealarm_message)
  CustomTitleView customTitleView;
  @BindView(R.id.vechile_name_elecfencealarm)
  TextView vechileNameTv;
  @BindView(R.id.vechile_time_elecfencealarm)
  TextView vechileTime;
  @BindView(R.id.vechile_location_elecfencealarm)
  TextView vechileLocation;
  @BindView(R.id.elecfence_alarm_detail_elefencelocation_iv)
  ImageView elefenceLocationIv;
  @BindView(R.id.elecfence_alarm_detail_alarmlocation_iv)
  ImageView alarmLocationIv;
  @BindView(R.id.custom_no_network)
  NoNetworkHintView noNetworkHintView;
  @BindView(R.id.draglayout_elecfencealarm_message)
  DragLayout dragLayout;
  private Unbinder unbinder;
  /**
   * Fence centre and alarm position from the bundle. A value of 0.0, which Bundle.getDouble also
   * returns for an absent key, is treated by markFences as no position.
   */
  private double elecfenceLon;
  private double elecfenceLat;
  private double alarmLon;
  private double alarmLat;
  private String alarmType;
  private String alarmTime;
  private String vehicleName;
  private String address;
  /**
   * Found by the same id as mainMapView, so both fields refer to one view.
   */
  private MainMapView mapView;
  private NIMapManager mapManager;
  private float mapZoom;
  /**
   * Read from the bundle and multiplied by 1000 when the circle is drawn; a value below 1 means no
   * circle.
   */
  private int radius;

  @Override
  public int getContentViewId() {
    return R.layout.activity_elecfence_alarm;
  }

  public void initViews() {
    mapView = (MainMapView) findViewById(R.id.mainmapview_elecfencealarm);
    customTitleView.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // "0" picks the ealarm_activity_into title. Any other value, including null when the bundle
    // lacked the key, picks ealarm_activity_out.
    if ("0".equals(alarmType)) {
      customTitleView.setTitleText(getResources().getString(R.string.ealarm_activity_into));
    } else {
      customTitleView.setTitleText(getResources().getString(R.string.ealarm_activity_out));
    }
    mapView.setLayoutMarginTop(10);
    // setupMap runs from onShow, so it runs again each time the map view is shown; it clears the
    // map first so repeated calls do not stack markers.
    mapView.setMapViewListener(new ShowHideListener() {
      @Override public void onShow() {
        setupMap();
      }

      @Override public void onHide() {
      }
    });
  }

  public void readIntent() {
    Bundle bundle = getIntent().getBundleExtra("elecfencealarm");
    if (bundle != null) {
      alarmTime = bundle.getString("mAlarmTime");
      // A time that is not already a valid date-time string is treated as a milliseconds string
      // and reformatted as yyyy-MM-dd HH:mm:ss; a null or empty time is kept as it is.
      if (!TextUtils.isEmpty(alarmTime) && !TimeUtils.isValidDateTime(alarmTime)) {
        alarmTime = TimeUtils.formatMillisString(alarmTime, "yyyy-MM-dd HH:mm:ss");
      }
      vehicleName = bundle.getString("vehicleName");
      elecfenceLon = bundle.getDouble("mElecfenceLon");
      elecfenceLat = bundle.getDouble("mElecfenceLat");
      alarmLon = bundle.getDouble("mAlarmPositionLon");
      alarmLat = bundle.getDouble("mAlarmPositionLat");
      address = bundle.getString("address");
      alarmType = bundle.getString("alarmType");
      radius = bundle.getInt("radius");
    }
    // With no bundle every field keeps its default, so the views show empty text and the
    // no-address string.
    vechileTime.setText(alarmTime);
    if (StringUtils.isEmpty(address)) {
      vechileLocation.setText(getResources().getString(R.string.ealarm_activity_noadress));
    } else {
      vechileLocation.setText(address);
    }
    vechileNameTv.setText(vehicleName);

    dragLayout.expand();
  }

  private void setupMap() {
    mapManager = mapView.getMapManager();
    if (mapManager != null) {
      // Without an address the alarm position is reverse-geocoded. The result reaches the geocode
      // listener set below, which writes into the location text view.
      if (StringUtils.isEmpty(address)) {
        NIPoiInfo poiInfoReq = new NIPoiInfo(new GeoPoint(alarmLon, alarmLat));
        mapManager.startGeocode(poiInfoReq);
      }
      mapManager.clearAll();
      markFences();
      mapManager.setPoiSelectListener(new PoiSearchListener2() {
        @Override
        public void onPoiFound(NIPoiInfo poiInfo) {
          // A found place recentres the map on it.
          mapManager.setCenter(poiInfo.getLocation());
        }

        @Override public void onPoisFound(List<NIPoiInfo> poiList, int[] poiSegments, int type) {
        }
      });

      mapManager.setGeocodeListener(new PoiClickListener() {
        @Override public void onPoiClick(NIPoiInfo poiInfo, int error) {
          // Only error value 2 shows the returned code as the address; any other value shows the
          // ealarm_activity_map string.
          if (error == 2) {
            vechileLocation.setText(poiInfo.getCode());
          } else {
            vechileLocation.setText(getResources().getString(R.string.ealarm_activity_map));
          }
        }
      });
    }
  }

  private void markFences() {
    // A fence coordinate of exactly 0.0 counts as missing. The map centres on
    // MapConfig.TIANANMEN_POINT at zoom 11, both icons are hidden, and no pin is drawn.
    if (elecfenceLon == 0.0 || elecfenceLat == 0.0) {
      mapManager.setCenter(MapConfig.TIANANMEN_POINT);
      mapManager.setZoom(11.0f);
      elefenceLocationIv.setVisibility(View.GONE);
      alarmLocationIv.setVisibility(View.GONE);
      return;
    }
    // A zero alarm coordinate only hides the icons; the alarm pin below is still placed at those
    // coordinates.
    if (alarmLat == 0 || alarmLon == 0) {
      elefenceLocationIv.setVisibility(View.GONE);
      alarmLocationIv.setVisibility(View.GONE);
    }
    // The pin drawable is passed through setFloor, alarmType through setAddress and the address
    // through setCode, and the name tags this marker as the alarm pin.
    NIPoiInfo poiInfoReq = new NIPoiInfo(new GeoPoint(alarmLon, alarmLat));
    poiInfoReq.setFloor(R.drawable.electronic_fence_2_car_1);
    poiInfoReq.setAddress(alarmType);
    poiInfoReq.setCode(address);
    poiInfoReq.setName("ElecFenceAlarmDropPin");
    poiInfoReq.setDraggable(false);

    NIPoiInfo poiInfoReqCir = new NIPoiInfo(new GeoPoint(elecfenceLon, elecfenceLat));
    // Without a radius of at least 1, no circle or fence pin is drawn and the zoom is fixed at 11.
    if (radius < 1) {
      mapManager.setZoom(11.0f);
      elefenceLocationIv.setVisibility(View.GONE);
      alarmLocationIv.setVisibility(View.GONE);
    } else {
      // Example: radius 3 gives 3000 for the circle. Any earlier circle is removed first so that
      // only one is shown.
      int scaledRadius = radius * 1000;
      mapManager.removeRadius();
      mapManager.showPoiSelected(poiInfoReqCir, scaledRadius);

      poiInfoReqCir.setFloor(R.drawable.electronic_fence_2_2);
      poiInfoReqCir.setName("ElecFenceDrawDropPin");
      poiInfoReqCir.setDraggable(false);
      mapManager.showPoi(poiInfoReqCir);
      // The zoom after the circle is drawn is kept in mapZoom.
      mapZoom = mapManager.getZoom();
    }
    // Every path that reaches this line shows the alarm pin and centres the map on it, and refresh
    // then redraws the map.
    mapManager.showPoi(poiInfoReq);
    mapManager.setCenter(new GeoPoint(alarmLon, alarmLat));
    mapManager.refresh();
  }

  public void updateNetworkHint() {
    // The hint is visible only while AppConfig reports no connection.
    if (AppConfig.getInstance().isNetworkConnected()) {
      noNetworkHintView.setVisibility(View.GONE);
    } else {
      noNetworkHintView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unbinder = ButterKnife.bind(this);
    readIntent();
    initViews();
    // Raised so that the hint draws above the map and its other siblings.
    noNetworkHintView.bringToFront();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the bound view fields, which are null after this call.
    unbinder.unbind();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Connectivity may have changed while the activity was paused.
    updateNetworkHint();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * The base handler runs first; only event type 264 is handled here, by refreshing the network
   * hint.
   */
  @Override @Subscribe
  public void onEventMainThread(BaseEvent event) {
    super.onEventMainThread(event);
    switch (event.getEventType()) {
      case 264:
        updateNetworkHint();
        break;
      default:
        break;
    }
  }
}
