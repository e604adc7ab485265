/*
 * Shows one point of interest on a simple map, with coordinates, name and address read from the
 * launching intent's extras. onCreate sets the layout, stores the extras and calls initViews.
 * initViews sets up the top title bar, embeds the map view obtained from NIMapManager, adds the
 * POI, sets the zoom and registers pop and map listeners. The pause and resume callbacks forward
 * to the map manager so the map follows the activity lifecycle.
 */
package com.qualatra.gw.business.map.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.map.MapBaseData;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIMapPopListener;
import com.qualatra.gw.base.map.NIMapViewListener;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.base.map.NIWGS84;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.sdk.mapapi.map.MapView;

import java.util.List;

/**
 * <p/>
 * poi详情页简单地图
 *
 * @ClassName: POIDetailLookUpMapActivity
 */
public class POIDetailLookUpMapActivity extends TopTitleActivity {


    /**
     * 上下文
     */
    Context mContext;

    /**
     * 布局填充器
     */
    LayoutInflater mInflater;

    private TextView titleTv;
    private Button titleBtn1;
    private Button titleBtn2;


    /**
     * 导航基础地图,显示地图主窗体
     */
    public FrameLayout mMapView;


    /**
     * 导航基础地图,显示右侧地图按钮操作窗体
     */
    public LinearLayout mMapButtonView;

    /**
     * 导航地图管理
     */
    private NIMapManager mNavMapManager = null;

    /**
     * 导航地图窗体
     */
    private MapView mNavMapView = null;


    /**
     * Holds the intent extras; initViews and the map-load callback read the keys poi_lon, poi_lat,
     * poi_name and poi_address from it.
     */
    private Bundle bundle;//地图组件传递地址

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.map_poidetail_map_ui);
        this.mContext = getBaseContext();

        // Must be assigned before initViews, which reads from bundle straight away, so the
        // launching intent has to carry extras.
        bundle = getIntent().getExtras();
        initViews();
        setBindListeners();


    }

    private void initViews() {
        ViewGroup vg = (ViewGroup) findViewById(R.id.common_toptitle_title_layout);

        displayTopTitle(vg);

        mInflater = LayoutInflater.from(this.mContext);

        // The map view comes from the manager after initMapView and is placed inside this page's
        // frame layout.
        mMapView = (FrameLayout) findViewById(R.id.map_poidetail_map_fl);
        mNavMapManager = NIMapManager.getInstance();
        mNavMapManager.initMapView(this);
        mNavMapView = mNavMapManager.getMapView();
        mMapView.addView(mNavMapView);

        mNavMapManager.clear();

        // Longitude is passed first and latitude second, both as the raw strings from the extras.
        NIPoiInfo navPoi = new NIPoiInfo(new NIWGS84(bundle.getString("poi_lon"), bundle.getString("poi_lat")));
        navPoi.setTitle(bundle.getString("poi_name"));
        // A fixed id is used, since this page only ever adds this one POI.
        navPoi.setPoiId("MAP_USE_ID");
        navPoi.setAddress(bundle.getString("poi_address"));
        navPoi.setAutoGetLocation(false);

        mNavMapManager.addPoi(navPoi);

        mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);

        // Refreshed only after the POI and zoom level are set, so the first drawn map already
        // shows both.
        mNavMapManager.refreshMapView();

        // Only the single-POI pop click does anything: it recentres the map on that POI; the bar
        // click and the list variant are left empty.
        mNavMapManager.setMapPopListener(new NIMapPopListener() {

            @Override
            public void onPoiPopClick(NIPoiInfo poiInfo) {

                mNavMapManager.setCenter(poiInfo.getWgs84Pos());

            }


            @Override
            public void onPoiPopBarClick(NIPoiInfo clickPopPoiInfo) {

            }

            @Override
            public void onPoiPopClick(List<NIPoiInfo> popPoiList, int[] onClickPoiPix, int onClickPopIndex) {

            }
        });

        mNavMapManager.setMapViewListener(new NIMapViewListener() {

            @Override
            public void onMapMoveStart() {


            }

            @Override
            public void onMapLoadFinish() {
                // Centres the map on the same extras coordinates once loading finishes, so the POI
                // is in view when the map first appears.
                mNavMapManager.setCenter(new NIWGS84(bundle.getString("poi_lon"), bundle.getString("poi_lat")));
            }

            @Override
            public void onMapCompass() {


            }

        });

    }

    private void setBindListeners() {


    }

    /**
     * 显示顶部标题栏
     *
     * @param topContentLayout 顶部标题布局
     */
    private void displayTopTitle(ViewGroup topContentLayout) {
        titleTv = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
        titleBtn1 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
        titleBtn2 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button);

        titleTv.setText(R.string.map_poidetail_lookupmap_toptitle_string);
        titleBtn1.setText(R.string.common_goback_goback_string);
        titleBtn1.setVisibility(View.VISIBLE);
        titleBtn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE rather than GONE, so the right button keeps its space and the title stays
        // where the layout puts it.
        titleBtn2.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        // The map is paused before the superclass call; onResume resumes it in the same order.
        mNavMapManager.pauseMapView();

        super.onPause();
    }


    @Override
    protected void onResume() {
        mNavMapManager.resumeMapView();

        super.onResume();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
