package com.qualatra.nimapsdk.view;

import android.app.Activity;

import com.qualatra.nimapsdk.manager.MapEnvironment;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper (map part): brings a map view up as the display system would, by creating and
 * sizing its GL surface, once the engine environment has been initialised.
 */
public final class MapScreenSupport {
    private MapScreenSupport() {
    }

    public static void initEnvironment(Activity activity) {
        new MapEnvironment().init(activity);
    }

    /** Creates the surface of the map inside mainMapView and lets the load message arrive. */
    public static void showSurface(MainMapView mainMapView, int width, int height) {
        NIMapView mapView = mainMapView.getMapView();
        mapView.onSurfaceCreated(null, null);
        mapView.onSurfaceChanged(null, width, height);
        ShadowLooper.idleMainLooper();
    }
}
