package com.qualatra.nimapsdk.view;

import android.app.Activity;

import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.listener.ShowHideListener;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.util.MapConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainMapViewTest {
    private MainMapView mainMapView;
    private boolean shown;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapScreenSupport.initEnvironment(activity);
        mainMapView = new MainMapView(activity);
        activity.setContentView(mainMapView);
        mainMapView.setMapViewListener(new ShowHideListener() {
            @Override
            public void onShow() {
                shown = true;
            }

            @Override
            public void onHide() {
            }
        });
        MapScreenSupport.showSurface(mainMapView, 1000, 2000);
    }

    @Test
    public void surfaceLoadsMapCentredOnTiananmenAndHandsOutManager() {
        assertTrue(shown);
        NIMapManager manager = mainMapView.getMapManager();
        assertNotNull(manager);
        GeoPoint center = manager.getMapCenter();
        assertEquals(MapConfig.TIANANMEN_POINT.getLon(), center.getLon(), 1e-5);
        assertEquals(MapConfig.TIANANMEN_POINT.getLat(), center.getLat(), 1e-5);
        assertEquals(11f, manager.getZoom(), 0f);
    }

    @Test
    public void showRangeFitsBothPointsAndCentresBetweenThem() {
        NIMapManager manager = mainMapView.getMapManager();
        GeoPoint phone = new GeoPoint(116.30, 39.90);
        GeoPoint car = new GeoPoint(116.50, 40.00);
        manager.setZoom(17f);
        assertFalse(manager.isPointVisible(car));
        manager.showRange(phone, car);
        assertTrue(manager.isPointVisible(phone));
        assertTrue(manager.isPointVisible(car));
        assertEquals(116.40, manager.getMapCenter().getLon(), 1e-4);
        assertEquals(39.95, manager.getMapCenter().getLat(), 1e-4);
        // one level closer no longer holds both
        manager.setZoom(manager.getZoom() + 1f);
        assertFalse(manager.isPointVisible(phone) && manager.isPointVisible(car));
    }

    @Test
    public void longPressOnMapReportsThePressedPlace() {
        final NIPoiInfo[] picked = new NIPoiInfo[1];
        NIMapManager manager = mainMapView.getMapManager();
        manager.setCenter(new GeoPoint(116.40, 39.90));
        manager.setTouchListener(new com.qualatra.nimapsdk.listener.PoiDetailListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onPoiSelected(NIPoiInfo info) {
                picked[0] = info;
            }

            @Override
            public void onPointSelected(GeoPoint point) {
            }
        });
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500f, 1000f, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 500f, 1000f, 0);
        NIMapView mapView = mainMapView.getMapView();
        mapView.onTouch(mapView, down);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        mapView.onTouch(mapView, up);
        assertNotNull(picked[0]);
        assertEquals(116.40, picked[0].getLon(), 1e-4);
        assertEquals(39.90, picked[0].getLat(), 1e-4);
    }

    @Test
    public void mapCacheKeepsKeysWithEqualHashCodeAndLengthApart() {
        com.ellaza.mapdal.DataCache.init(mainMapView.getContext());
        // "Aa" and "BB" have the same hash code and the same length
        assertTrue(com.ellaza.mapdal.DataCache.put("poi", "Aa", new byte[] { 1 }, Long.MAX_VALUE));
        assertTrue(com.ellaza.mapdal.DataCache.put("poi", "BB", new byte[] { 2 }, Long.MAX_VALUE));
        org.junit.Assert.assertArrayEquals(new byte[] { 1 }, com.ellaza.mapdal.DataCache.get("poi", "Aa"));
    }
}
