/*
 * Runs the map screen. Once the map view reports it is shown, it takes the map manager, restores
 * the view to the vehicle or phone position, starts a LocationTracker and attaches listeners.
 * Those listeners move the map, swap marker icons and pass marker info back through MapMainImp.
 * Search results come in through setPoiData as a list of maps and are drawn as numbered type-5
 * markers by refreshPoiOverlays, and highlightPoi enlarges the chosen one. Shared fields hold the
 * phone point, vehicle point, location mode and pending message. mapManager stays null until
 * onShow, so restoreLocation, showPoi, setFavoritesAndCustomIcon, setupMapListeners and
 * showPoiFromBundle must not run before it.
 */
package com.qualatra.gw.presenter.map;

import android.content.Context;
import android.os.Bundle;

import com.ellaza.map.Overlay;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.map.PoiFavoritesBo;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.listener.map.imp.MapMainImp;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointListener;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointModel;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointRequest;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.map.MapMainActivity;
import com.qualatra.gw.view.map.event.JumToPoiDetailEvent;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.listener.MapEventListener;
import com.qualatra.nimapsdk.listener.PoiClickListener;
import com.qualatra.nimapsdk.listener.PoiDetailListener;
import com.qualatra.nimapsdk.listener.PoiSearchListener2;
import com.qualatra.nimapsdk.listener.ShowHideListener;
import com.qualatra.nimapsdk.manager.LocationTracker;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.util.MapConfig;
import com.qualatra.nimapsdk.util.MapUtils;
import com.qualatra.nimapsdk.view.MainMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MapMainPresenter 负责地图主页面的展示与交互：
 * - 地图初始化、手机位置与车辆位置的展示
 * - 将 POI 结果/收藏点渲染到地图覆盖物上
 * - 处理地图回调并把结果回传给 Activity
 */
public class MapMainPresenter {

    private Context        context;       // Activity 上下文
    private MapMainImp     mainView;      // 将地图事件/结果回传 Activity
    private MapMainActivity activity;     // 直接操作 Activity 中的视图

    // 基础状态
    private NIMapManager   mapManager   = null;                         // 地图引擎入口
    /**
     * Starts at the MapConfig default until loadLastLocation or tracker updates replace it;
     * onLocateClick and onPauseMap write it to the user table.
     */
    private GeoPoint       currentPoint = MapConfig.DEFAULT_CENTER;     // 当前手机位置
    /**
     * restoreLocation treats null, or a zero lon or lat, as no known vehicle position and centers
     * on the phone instead.
     */
    private GeoPoint       vehiclePoint = MapConfig.NEARBY_POINT;       // 车辆位置
    /**
     * onLocateClick cycles this 0 to 1, 1 to 2 and 2 back to 1; setLocationMode picks the locate
     * button background from it.
     */
    private int            locationMode = 0;     // 定位模式：0、1、2
    private boolean        autoLocate   = true;  // 自动定位
    /**
     * Set to the negation of the requestVehicleLocation argument and read later in its response
     * callback.
     */
    private Boolean        silentMode   = true;  // 静默模式（不展示车辆点信息）

    // POI 展示与选择
    private List<Map<String, Object>> poiList = null;  // 当前展示到地图上的 POI 列表
    /**
     * Set by setPoiData, emptied by clearPoiOverlays(true), and sent to the activity by
     * showPendingPoi only when non-empty.
     */
    private String         poiTag;                    // 待提示的信息
    /**
     * Rebuilt from the event map on each onJumToPoiDetail call.
     */
    private PoiFavoritesBo poiFavorite;               // 当前选中的 POI
    /**
     * Null until the first onShow; each onShow stops the previous tracker before creating a new
     * one.
     */
    private LocationTracker mapHelper;                 // 定位辅助

    // 定位模式常量
    final int modeNone   = 0;
    final int modeFollow = 1;

    // 标记：POI 结果是否已渲染到覆盖物
    private Boolean hasAddResultPoi = false;

    // 车辆位置请求/用户表
    private GetLastPointModel lastPointModel;
    private UserTableMgr      userTableMgr;

    public MapMainPresenter(Context context, MapMainImp mainView) {
        this.context  = context;
        this.mainView = mainView;
        this.lastPointModel = new GetLastPointModel(context); // 拉取车辆最近位置
        // The cast requires the passed context to be a MapMainActivity; setLocationMode calls back
        // into it directly.
        this.activity = (MapMainActivity) context;
        this.poiList  = new ArrayList<>();
        this.userTableMgr = new UserTableMgr(context);
    }

    // 根据索引与选中态返回图标资源
    private int getIconResource(int index, int state) {
        // Callers pass a 1-based position. State 0 gives the normal icon and any other state the
        // enlarged one. Examples: (3, 0) gives map_9_icon_3, (3, 1) gives map_9_icon_3_bigger,
        // (11, 1) gives map_6_fill, and (1, 0) or (11, 0) keep the map_9_icon_1 fallback.
        int iconRes = R.drawable.map_9_icon_1; // 默认兜底
        if (state == 0) {
            switch (index) {
                case 2:  iconRes = R.drawable.map_9_icon_2; break;
                case 3:  iconRes = R.drawable.map_9_icon_3; break;
                case 4:  iconRes = R.drawable.map_9_icon_4; break;
                case 5:  iconRes = R.drawable.map_9_icon_5; break;
                case 6:  iconRes = R.drawable.map_9_icon_6; break;
                case 7:  iconRes = R.drawable.map_9_icon_7; break;
                case 8:  iconRes = R.drawable.map_9_icon_8; break;
                case 9:  iconRes = R.drawable.map_9_icon_9; break;
                case 10: iconRes = R.drawable.map_9_icon_10; break;
                default: break;
            }
        } else {
            switch (index) {
                case 1:  iconRes = R.drawable.map_9_icon_1_bigger;  break;
                case 2:  iconRes = R.drawable.map_9_icon_2_bigger;  break;
                case 3:  iconRes = R.drawable.map_9_icon_3_bigger;  break;
                case 4:  iconRes = R.drawable.map_9_icon_4_bigger;  break;
                case 5:  iconRes = R.drawable.map_9_icon_5_bigger;  break;
                case 6:  iconRes = R.drawable.map_9_icon_6_bigger;  break;
                case 7:  iconRes = R.drawable.map_9_icon_7_bigger;  break;
                case 8:  iconRes = R.drawable.map_9_icon_8_bigger;  break;
                case 9:  iconRes = R.drawable.map_9_icon_9_bigger;  break;
                case 10: iconRes = R.drawable.map_9_icon_10_bigger; break;
                default: iconRes = R.drawable.map_6_fill;         break;
            }
        }
        return iconRes;
    }

    // 构造 NIPoiInfo
    private NIPoiInfo createPoiInfo(String address, String name, String id, GeoPoint point, int type) {
        NIPoiInfo info = new NIPoiInfo(point);
        info.setAddress(address);
        info.setName(name);
        info.setPoiId(id);
        info.setType(type);
        return info;
    }

    // 构造 NIPoiInfo（从 POI 结果 Map 恢复）
    private NIPoiInfo createPoiInfoFromMap(Map<String, Object> poiData) {
        // Values go through String.valueOf, so a missing key becomes the text "null". Lon and lat
        // are parsed with Double.valueOf, which throws NumberFormatException when they are absent
        // or not numeric. GeoPoint takes lon before lat here, as everywhere in this class.
        NIPoiInfo info = new NIPoiInfo();
        info.setPoiId(String.valueOf(poiData.get("poi_id")));
        info.setName(String.valueOf(poiData.get("poi_name")));
        info.setAddress(String.valueOf(poiData.get("poi_address")));
        info.setPhone(String.valueOf(poiData.get("poi_phone")));
        info.setPoint(new GeoPoint(
                Double.valueOf(String.valueOf(poiData.get("poi_lon"))).doubleValue(),
                Double.valueOf(String.valueOf(poiData.get("poi_lat"))).doubleValue()));
        if (poiData.containsKey("poi_desc")) {
            info.setDesc(String.valueOf(poiData.get("poi_desc")));
        }
        return info;
    }

    // 选中/高亮一个 POI
    private void selectItem(int index) {
        // The list selection is always updated; the map icon is only re-highlighted for indexes
        // below 11.
        mainView.setSelectionItem(index);
        if (index < 11) {
            highlightPoi(index);
        }
    }

    // 显示收藏类 POI
    private void showFavorite(PoiFavoritesBo poiFavorite, int type) {
        // Builds the marker from the favorite's own lon/lat; showPoi then replaces the icon and
        // cancels follow mode.
        GeoPoint point = new GeoPoint(poiFavorite.getLon(), poiFavorite.getLat());
        NIPoiInfo info = new NIPoiInfo(point);
        info.setName(poiFavorite.getName());
        info.setSelected(false);
        info.setPoiId(poiFavorite.getPoiId());
        info.setType(type);
        info.setPhone(poiFavorite.getPhone());
        showPoi(info);
    }

    // 展示操作结果（Dialog）
    private void showDialogResult(NetProgressDialog progressDialog, Boolean result, String message) {
        // A null dialog means nothing is shown; the result only picks success or error styling.
        if (progressDialog != null) {
            if (result == true) {
                progressDialog.setSuccessInfo(message);
            } else {
                progressDialog.setErrorInfo(message);
            }
        }
    }

    // 在地图上添加一个 POI，并取消跟随
    private void showPoi(NIPoiInfo nIPoiInfo) {
        // Every marker placed here gets the same enlarged icon, level 100 and the unique flag.
        // Clearing types 1, 4, 6 and 7 first leaves at most one such selection marker on the map.
        nIPoiInfo.setIconRes(R.drawable.map_9_icon_11_bigger);
        nIPoiInfo.setLevel(100);
        nIPoiInfo.setUnique(true);
        clearSelectionMarkers();
        mapManager.showPoi(nIPoiInfo);
        setLocationMode(0); // 取消跟随
    }

    // 地图平移到某个点，并刷新
    private void moveMapTo(GeoPoint point) {
        // Null-safe, so callers may use it before the map is shown.
        if (mapManager != null) {
            mapManager.setCenter(point);
            mapManager.refresh();
        }
    }

    // 显示车辆位置标记
    private void showCarLocation(GeoPoint point, Boolean isChange) {
        // The fixed key LPP_ID lets removePoiByKey drop the previous vehicle marker, so only one
        // stays. With isChange true the marker is selected and the map recenters only when the
        // point is off screen. MapConfig.getInstance is called before the name is read from it.
        NIPoiInfo info = new NIPoiInfo(point);
        MapConfig.getInstance(context.getApplicationContext());
        info.setName(MapConfig.getVehicleLocationName());
        info.setIconRes(R.drawable.electronic_fence_2_car_2);
        info.setPoiId("LPP_ID");
        info.setType(3);
        info.setLevel(100);
        info.setUnique(false);
        if (isChange) {
            info.setSelected(true);
        }
        if (mapManager != null) {
            mapManager.removePoiByKey("LPP_ID"); // 先删旧车辆点
            mapManager.showPoi(info);
            if (isChange && !mapManager.isPointVisible(info.getPoint())) {
                mapManager.setCenter(info.getPoint());
            }
        }
    }

    // 高亮某一个列表中的 POI（更换图标）
    private void highlightPoi(int index) {
        // Rebuilds every entry of poiList and resets its icon by position, so only one entry ends
        // up enlarged. Example with index 2: the third entry gets map_9_icon_3_bigger at level
        // 100, the second gets map_9_icon_2 at level 2, and the first gets map_9_icon_1 at level
        // 1.
        int iconIndex = 0;
        for (Map<String, Object> poiData : poiList) {
            NIPoiInfo info = createPoiInfoFromMap(poiData);
            if (iconIndex == index) {
                info.setIndex(iconIndex);
                info.setIconRes(getIconResource(index + 1, 1)); // 大图标
                info.setLevel(100); // 提高层级
                if (mapManager != null) {
                    mapManager.updatePoiIcon(info, index);
                }
            } else {
                info.setIndex(iconIndex);
                info.setIconRes(getIconResource(iconIndex + 1, 0)); // 普通图标
                info.setLevel(iconIndex + 1);
                if (mapManager != null) {
                    mapManager.updatePoiIcon(info, iconIndex);
                }
            }
            iconIndex++;
        }
        if (mapManager != null) {
            mapManager.refresh();
        }
    }

    // 将 POI 信息转成 Map 回传给 Activity
    private void saveRecentPoi(NIPoiInfo info) {
        // Builds a map with the keys createPoiInfoFromMap reads, without poi_desc, and hands it to
        // mainView.showMapData; nothing is stored in this class.
        Map<String, Object> map = new HashMap<>();
        map.put("poi_name",   info.getName());
        map.put("poi_address",info.getAddress());
        map.put("poi_lat",    info.getLat());
        map.put("poi_lon",    info.getLon());
        map.put("poi_phone",  info.getPhone());
        map.put("poi_id",     info.getPoiId());
        mainView.showMapData(map);
    }

    // 保存“当前坐标”到 SharedPreferences
    private void saveLocation(GeoPoint point) {
        // Lon and lat are written as strings under separate keys of the same preference file,
        // overwriting the previous values.
        PreferenceHelper preferenceHelper =
                new PreferenceHelper(context, "GWEAD_CUR_PHONE_LOCATION_STR");
        preferenceHelper.putString("GWEAD_CUR_PHONE_LOCATION_LON", String.valueOf(point.getLon()));
        preferenceHelper.putString("GWEAD_CUR_PHONE_LOCATION_LAT", String.valueOf(point.getLat()));
    }

    // 挂接地图管理器各类回调
    private void setupMapListeners() {
        // 当用户选中 POI 时
        mapManager.setPoiSelectListener(new PoiSearchListener2() {
            // Fires when a marker is tapped. It cancels follow mode, centers on the marker, fills
            // in an address placeholder, then sets the selection state and redraws results
            // according to the marker type.
            @Override
            public void onPoiFound(NIPoiInfo info) {
                setLocationMode(0);                // 关闭跟随
                moveMapTo(info.getPoint());      // 居中该 POI
                String description = info.getAddress();
                // With no address, the placeholder is shown and reverse geocoding starts; its
                // result comes back through the geocode listener as showPoiMarkerAt.
                if (StringUtils.isEmpty(info.getAddress())) {
                    description = "正在获取地址信息...";
                    mapManager.startGeocode(info); // 地理编码补齐地址
                }
                // 结果列表中的点：回传 POI 数据
                if (info.getType() == 5 || info.getType() == 6) {
                    showPendingPoi();
                    saveRecentPoi(info);
                }
                // Written back after geocoding starts so the marker panel shows the placeholder
                // instead of an empty address.
                info.setAddress(description);
                mainView.showPoiMarker(info);

                if (info.getType() == 5 || info.getType() == 6) {
                    // 已在结果列表中，则高亮
                    showPendingPoi();
                    // Uses the index stored on the marker when it was drawn, so the highlight
                    // follows list order.
                    selectItem(info.getIndex());
                }

                // Types 1, 4, 6 and 7 are the single selection markers placed through showPoi;
                // tapping one selects them, and any other tap deselects them.
                if (info.getType() == 4 || info.getType() == 1 || info.getType() == 7 || info.getType() == 6) {
                    setFavoritesAndCustomIcon(true);
                } else {
                    setFavoritesAndCustomIcon(false);
                }

                // Redrawing resets all numbered icons to normal size; it is skipped for type 5 so
                // the highlight just set by selectItem survives.
                if (info.getType() != 5) {
                    refreshPoiOverlays(); // 重新渲染结果覆盖物
                }
            }

            @Override
            public void onPoisFound(List<NIPoiInfo> list, int[] iArr, int i) {
            }
        });

        // 地图点选（自定义点）
        mapManager.setTouchListener(new PoiDetailListener() {
            @Override
            public void onDismiss() {
                setLocationMode(0);
            }

            // Tapping an empty map spot places a type-1 custom marker under CUSTOM_ID, replacing
            // any earlier selection marker. The activity gets a new info object with the
            // placeholder address; no geocode is started here.
            @Override
            public void onPoiSelected(NIPoiInfo info) {
                // 添加“自定义点”覆盖物
                info.setName(MapConfig.getCustomLocationName());
                info.setSelected(true);
                info.setType(1);
                info.setPoiId("CUSTOM_ID");
                showPoi(info);
                refreshPoiOverlays();
                mainView.showPoiMarker(createPoiInfo(
                        "正在获取地址信息...",
                        info.getName(),
                        "CUSTOM_ID",
                        new GeoPoint(info.getLon(), info.getLat()),
                        1));
            }

            @Override
            public void onPointSelected(GeoPoint point) {
            }
        });

        // Reverse-geocode results started elsewhere in this class arrive here and go to the
        // activity with their tag.
        mapManager.setGeocodeListener(new PoiClickListener() {
            @Override
            public void onPoiClick(NIPoiInfo info, int tag) {
                mainView.showPoiMarkerAt(info, tag);
            }
        });

        // LocationTracker 层面的事件：手机位置点选或位置更新
        mapHelper.setMapEventListener(new MapEventListener() {
            @Override
            public void onOverlayClick(Overlay overlay) {
            }

            // Tapping the phone position shows it as a type-2 marker with key CDP_ID. Geocoding
            // starts only when the address is empty.
            @Override
            public void onPoiSelected(NIPoiInfo info) {
                moveMapTo(info.getPoint());
                String address = info.getAddress();
                if (StringUtils.isEmpty(info.getAddress())) {
                    address = "正在获取地址信息...";
                    mapManager.startGeocode(info);
                }
                setFavoritesAndCustomIcon(false);
                refreshPoiOverlays();
                mainView.showPoiMarker(createPoiInfo(
                        address,
                        MapConfig.getPhoneLocationName(),
                        "CDP_ID",
                        new GeoPoint(info.getLon(), info.getLat()),
                        2));
            }

            @Override
            public void onPoiChanged(NIPoiInfo info) {
                // 当前位置变化时，更新缓存并持久化
                currentPoint = MapUtils.pointToGeoPoint(MapUtils.geoPointToPoint(info.getPoint()));
                saveLocation(currentPoint);
            }
        });
    }

    // 恢复位置显示：有车辆位置时显示车辆并自适应范围，否则居中手机位置
    private void restoreLocation() {
        // Zero in either coordinate counts as no vehicle, so the map centers on the phone at zoom
        // 11. Otherwise it shows the car and fits both points in view.
        if (vehiclePoint == null || vehiclePoint.lon == 0.0 || vehiclePoint.lat == 0.0) {
            mapManager.setCenter(new GeoPoint(currentPoint.lon, currentPoint.lat));
            mapManager.setZoom(11.0F);
        } else {
            showCarLocation(new GeoPoint(vehiclePoint.getLon(), vehiclePoint.getLat()), false);
            fitBoundsToPoints(); // 车-手自适应视野
        }
    }

    // 车与手机两点之间自适应视野
    private void fitBoundsToPoints() {
        // Does nothing until both points and the map manager exist.
        if (mapManager != null && currentPoint != null && vehiclePoint != null) {
            mapManager.showRange(currentPoint, vehiclePoint);
            mapManager.refresh();
        }
    }

    // 按 POI 列表调整视野
    private void showPoiList() {
        if (mapManager != null) {
            // With two or more results the map zooms to cover all of them; with exactly one it
            // centers on it; with none the view is left unchanged.
            if (poiList != null && poiList.size() > 1) {
                List<NIPoiInfo> topNList = new ArrayList<>();
                for (Map<String, Object> poiData : poiList) {
                    topNList.add(createPoiInfoFromMap(poiData));
                }
                mapManager.zoomToPois(topNList);
                mapManager.refresh();
            } else if (poiList != null && poiList.size() == 1) {
                NIPoiInfo info = createPoiInfoFromMap(poiList.get(0));
                NIPoiInfo top = createPoiInfoFromMap(poiList.get(0));
                top.getLon();
                mapManager.setCenter(new GeoPoint(info.getLon(), info.getLat()));
                mapManager.refresh();
            }
        }
    }

    /** 读取本地存储的手机位置与车辆位置 */
    public void loadLastLocation() {
        // 手机上次位置
        String uId = AppConfig.getInstance().getUserId();
        // A stored position with zero lon or lat is ignored and currentPoint keeps its previous
        // value; saveLocation still runs, so preferences always hold a point.
        UserBo savedPoint = userTableMgr.findUserById(uId);
        if (savedPoint != null && savedPoint.getLon() != 0.0 && savedPoint.getLat() != 0.0) {
            currentPoint = new GeoPoint(savedPoint.getLon(), savedPoint.getLat());
        }
        saveLocation(currentPoint); // 刷新一次持久化

        // 车辆上次位置
        VehicleMgr vehicleMgr = new VehicleMgr(context);
        VehicleBo vehicleLocation = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        // Same zero check for the stored vehicle position; when it fails, vehiclePoint keeps its
        // previous value.
        if (vehicleLocation != null && vehicleLocation.getLon() != 0.0 && vehicleLocation.getLat() != 0.0) {
            vehiclePoint = new GeoPoint(vehicleLocation.getLon(), vehicleLocation.getLat());
        }
    }

    /** 根据 Bundle 带来的位置信息切换地图中心 */
    public void showPoiFromBundle(Bundle bundle) {
        // Bundle.getDouble returns 0.0 for a missing key, so a bundle without coordinates skips
        // the block. The zoom depends on type_code: AC01 gives 5, AC02 gives 8, AC03 gives 12, and
        // anything else gives 0. mapManager is used without a null check.
        Double poi_lon   = bundle.getDouble("poi_lon");
        Double poi_lat   = bundle.getDouble("poi_lat");
        String type_code= bundle.getString("type_code");
        String poi_name  = bundle.getString("poi_name");
        if (poi_lon != 0 && poi_lat != 0) {
            GeoPoint point = new GeoPoint(poi_lon, poi_lat);
            if ("AC01".equals(type_code)) {
                mapManager.setZoom(5.0F);
            } else if ("AC02".equals(type_code)) {
                mapManager.setZoom(8.0F);
            } else if ("AC03".equals(type_code)) {
                mapManager.setZoom(12.0F);
            } else {
                mapManager.setZoom(0.0F);
            }
            ToastUtil.showToast(context, "切换到" + poi_name);
            clearPoiOverlays(false);
            clearSelectionMarkers();
            mapManager.setCenter(point);
            mapManager.refresh();
        }
    }

    /** 设置需要展示到地图上的 POI 列表 */
    public void setPoiData(Bundle bundle, int code, String msg) {
        // Resetting the flag makes the next ensureInitialized redraw and refit. Any code other
        // than 2 leaves the list empty, and the bundle entries must be maps for the later reads to
        // work.
        hasAddResultPoi = false;
        poiTag = msg;
        poiList.clear();
        if (code == 2) { // 2 表示从 Bundle 抽取“poi_data”列表
            ArrayList newPoiList = bundle.getParcelableArrayList("poi_data");
            poiList.addAll(newPoiList);
        }
    }

    /** 列表/收藏页点击后，展示该 POI 的详情（并渲染到地图） */
    public void onJumToPoiDetail(JumToPoiDetailEvent event) {
        // The string fields are cast, so a non-String value throws ClassCastException; lat and lon
        // go through String.valueOf and are parsed by the favorite's setters.
        Map<String, Object> poiData = event.getPoiResultData();
        poiFavorite = new PoiFavoritesBo();
        poiFavorite.setAddress((String) poiData.get("poi_address"));
        poiFavorite.setName((String) poiData.get("poi_name"));
        poiFavorite.setPoiId((String) poiData.get("poi_id"));
        poiFavorite.setLat(String.valueOf(poiData.get("poi_lat")));
        poiFavorite.setLon(String.valueOf(poiData.get("poi_lon")));
        poiFavorite.setPhone((String) poiData.get("poi_phone"));
        if (poiData.containsKey("poi_desc")) {
            poiFavorite.setDesc((String) poiData.get("poi_desc"));
        }
        if (poiData.containsKey("poi_fid")) {
            poiFavorite.setfPoiId((String) poiData.get("poi_fid"));
        }
        // Event type 0 means a pick from the result list. Type 1 becomes a type-4 marker, and any
        // other type becomes a type-7 marker.
        if (event.getType() == 0) {
            // 结果列表类：回传待提示信息
            showPendingPoi();
        }
        NIPoiInfo info = new NIPoiInfo(new GeoPoint(poiFavorite.getLon(), poiFavorite.getLat()));
        info.setName(poiFavorite.getName());
        info.setAddress(poiFavorite.getAddress());
        info.setPoiId(poiFavorite.getPoiId());
        info.setPhone(poiFavorite.getPhone());
        info.setDesc(poiFavorite.getDesc());

        // ensureInitialized runs first so the numbered markers exist. num below 10 has a drawn
        // marker to highlight and becomes type 5. Higher numbers are never drawn by
        // refreshPoiOverlays, so they get their own type-6 marker. The status label is 1-based:
        // num 3 shows "4".
        if (event.getType() == 0 && poiData.containsKey("num")) {
            // 从结果列表中选择：高亮为编号图标
            int num = (Integer) poiData.get("num");
            ensureInitialized();
            if (num < 10) {
                info.setType(5);
                highlightPoi(num);
            } else {
                info.setType(6);
                showFavorite(poiFavorite, 6);
            }
            info.setIndex(num);
            mainView.showMapStatus(false, String.valueOf(num + 1));
        } else if (event.getType() == 1) {
            info.setType(4);
            showFavorite(poiFavorite, 4);
        } else {
            info.setType(7);
            showFavorite(poiFavorite, 7);
        }
        mainView.showPoiMarker(info);
        if (mapManager != null) {
            // Centers on the raw map values, not on the favorite, using StringUtils.parseDouble on
            // their text.
            GeoPoint center = new GeoPoint(
                    StringUtils.parseDouble(poiData.get("poi_lon").toString()),
                    StringUtils.parseDouble(poiData.get("poi_lat").toString()));
            mapManager.setCenter(center);
            mapManager.refresh();
        }
    }

    /** 远端拉取车辆最后已知位置，并更新到地图 */
    public void requestVehicleLocation(boolean isTrue) {
        // The same flag is passed to fetchLastPoint. silentMode is read inside the callback to
        // decide whether to show vehicle details.
        silentMode = !isTrue;
        GetLastPointRequest getLastPointRequest = new GetLastPointRequest();
        getLastPointRequest.setVin(AppConfig.getInstance().getVin());
        lastPointModel.fetchLastPoint(getLastPointRequest, isTrue, context, new GetLastPointListener() {
            @Override
            public void onResult(GetLastPointResponse response, NetProgressDialog dialog) {
                // Error code 0 is success, even when the reply has zero coordinates and no marker
                // is drawn. -1, 501 and any other code or a null response each get their own
                // failure message.
                if (response != null && response.getErrorCode() == 0) {
                    if (response.getLon() != 0 && response.getLat() != 0) {
                        GeoPoint vehicleLocation = new GeoPoint(response.getLon(), response.getLat());
                        // The marker is drawn before vehiclePoint is updated. Passing true selects
                        // it and recenters the map if the car is off screen.
                        showCarLocation(vehicleLocation, true); // 标记车辆点
                        vehiclePoint = new GeoPoint(vehicleLocation.getLon(), vehicleLocation.getLat());
                        if (!silentMode) {
                            // 非静默：同时展示车辆点信息
                            String carName = MapConfig.getVehicleLocationName();
                            if (mapManager != null) {
                                mapManager.startGeocode(new NIPoiInfo(vehiclePoint)); // 反查车辆位置地址
                            }
                            mainView.showPoiMarker(createPoiInfo("正在获取地址信息...", carName, "LPP_ID", vehiclePoint, 3));
                        }
                    }
                    showDialogResult(dialog, true, "车辆位置获取成功");
                } else if (response != null && -1 == response.getErrorCode()) {
                    showDialogResult(dialog, false, "无法获取车辆位置");
                } else if (response != null && response.getErrorCode() == 501) {
                    showDialogResult(dialog, false, "网络连接失败，请稍后再试");
                } else {
                    showDialogResult(dialog, false, "车辆位置获取失败");
                }
            }
        });
    }

    /** 定位按钮点击：展示手机位置信息并切换定位模式 */
    public void onLocateClick() {
        // Shows the phone position with a placeholder address while geocoding runs, advances the
        // locate mode and recenters. It also saves the point to the user table so loadLastLocation
        // can restore it later.
        if (mapManager != null) {
            NIPoiInfo info = new NIPoiInfo(currentPoint);
            mapManager.startGeocode(info); // 反查当前位置地址
            mainView.showPoiMarker(createPoiInfo("正在获取地址信息...",
                    MapConfig.getPhoneLocationName(),
                    "CDP_ID",
                    currentPoint,
                    2));
            if (locationMode == 0) {
                setLocationMode(1);
            } else if (locationMode == 1) {
                setLocationMode(2);
            } else {
                setLocationMode(1);         // 兜底
            }
            moveMapTo(currentPoint);
            userTableMgr.updateLonLat(currentPoint.getLon(), currentPoint.getLat());
        }
    }

    /** 清理“搜索结果类”覆盖物，selectItem=true 时同时清空 POI 列表与提示信息 */
    public void clearPoiOverlays(boolean selectItem) {
        // Passing true also empties the result list and the pending message. Either way, only
        // type-5 markers are removed.
        if (selectItem) {
            poiList.clear();
            poiTag = "";
        }
        if (mapManager != null) {
            mapManager.removePoiByType(5); // 仅清除结果点
        }
    }

    /** 展示车辆：若不在视野内则居中 */
    public void showVehicle() {
        // The status call runs even when the map is not ready.
        if (mapManager != null) {
            if (!mapManager.isPointVisible(vehiclePoint)) {
                moveMapTo(vehiclePoint);
            }
        }
        mainView.showMapStatus(true, "");
    }

    /** 清理类型 1、6、4、7 的覆盖物 */
    public void clearSelectionMarkers() {
        // Removes the markers placed through showPoi; the vehicle marker (type 3) and numbered
        // results (type 5) stay.
        if (mapManager != null) {
            mapManager.removePoiByType(1);
            mapManager.removePoiByType(6);
            mapManager.removePoiByType(4);
            mapManager.removePoiByType(7);
        }
    }

    /** 首次：把 POI 列表渲染到地图上并调整视野 */
    public void ensureInitialized() {
        // The flag is set after drawing, so later calls do nothing until setPoiData or
        // setHasAddResultPoi(false) clears it.
        if (!hasAddResultPoi) {
            refreshPoiOverlays();
            showPoiList();
            hasAddResultPoi = true;
        }
    }

    /** 将当前 poiList 渲染到地图（最多前10个） */
    public void refreshPoiOverlays() {
        // Clearing type 5 first keeps repeated calls from stacking duplicates. order keeps
        // counting past 10 but only the first ten entries are drawn. Levels run 11 to 20 and index
        // is zero-based to match highlightPoi. Example: the third entry gets icon 3, level 13,
        // index 2.
        clearPoiOverlays(false);
        int order = 1;
        for (Map<String, Object> poiData : poiList) {
            if (order <= 10) {
                NIPoiInfo info = createPoiInfoFromMap(poiData);
                info.setIconRes(getIconResource(order, 0));
                info.setSelected(false);
                info.setLevel(order + 10);
                info.setIndex(order - 1);
                info.setType(5);
                if (mapManager != null) {
                    mapManager.showPoi(info);
                }
            }
            order++;
        }
        if (mapManager != null) {
            mapManager.refresh();
        }
    }

    /** 若有待提示的信息，回传给 Activity */
    public void showPendingPoi() {
        // Null and empty messages are both skipped.
        if (!StringUtils.isEmpty(poiTag)) {
            mainView.showMapMessage(poiTag);
        }
    }

    public Boolean getHasAddResultPoi() { return hasAddResultPoi; }

    /** 重新开启定位与传感器 */
    public void onResumeMap() {
        // Does nothing before the first onShow has created the tracker.
        if (mapHelper != null) {
            mapHelper.restartLocation();
            mapHelper.restartSensor();
        }
    }

    /** 保存当前位置并停止定位与传感器 */
    public void onPauseMap() {
        // Saves the position before tracking stops so loadLastLocation can restore it.
        userTableMgr.updateLonLat(currentPoint.getLon(), currentPoint.getLat());
        if (mapHelper != null) {
            mapHelper.stopLocation();
            mapHelper.stopSensor();
        }
    }

    /** 清空所有覆盖物 */
    public void clearMapMarkers() {
        if (mapManager != null) {
            mapManager.clearAll();
        }
    }

    /** 设置收藏与自定义点类覆盖物的状态 */
    public void setFavoritesAndCustomIcon(Boolean state) {
        // mapManager is used without a null check, so this needs the map to be shown. The flag is
        // applied to all four selection marker types.
        mapManager.updateSelection(4, state);
        mapManager.updateSelection(1, state);
        mapManager.updateSelection(7, state);
        mapManager.updateSelection(6, state);
    }

    public void setHasAddResultPoi(Boolean hasAddResultPoi) {
        this.hasAddResultPoi = hasAddResultPoi;
    }

    /** 设置定位模式并更新定位按钮背景 */
    public void setLocationMode(int mode) {
        // The mode goes to the tracker, then the button background: 2 and 1 have their own images,
        // and any other value uses the plain one. The activity then refreshes its location views.
        locationMode = mode;
        if (mapHelper != null) {
            mapHelper.setMode(locationMode);
        }
        if (locationMode == 2) {
            mainView.setLocationgBg(R.drawable.map_1_fixed_2);
        } else if (locationMode == 1) {
            mainView.setLocationgBg(R.drawable.map_1_fixed_1);
        } else {
            mainView.setLocationgBg(R.drawable.map_1_fixed);
        }
        activity.updateLocationViews();
    }

    /** 绑定 MapView 回调（显示/隐藏） */
    public void setMapViewListener(MainMapView mainMapView) {
        // onShow can fire more than once; each time it rereads the manager and rebuilds the
        // tracker. Listeners are attached last because they reference both the manager and the
        // tracker.
        mainMapView.setMapViewListener(new ShowHideListener() {
            @Override
            public void onShow() {
                mapManager = mainMapView.getMapManager();
                if (mapManager != null) {
                    mainView.onMapReady(mapManager);
                    restoreLocation(); // 恢复视野

                    if (mapHelper != null) {
                        mapHelper.stopLocation();
                        mapHelper.stopSensor();
                    }
                    mapHelper = new LocationTracker(context, mapManager);
                    mapHelper.startSensor();
                    // The new tracker starts from currentPoint in mode 0, so the map does not
                    // follow until the locate button is pressed.
                    mapHelper.startTracking(MapUtils.geoPointToPoint(currentPoint));
                    mapHelper.setMode(modeNone);

                    setupMapListeners(); // 绑定地图内部回调
                }
            }

            @Override
            public void onHide() {
                // Hiding resets to mode 0, which also resets the locate button background through
                // setLocationMode.
                setLocationMode(modeNone);
            }
        });
    }
}
