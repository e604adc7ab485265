package com.qualatra.nimapsdk.view;

import android.app.Activity;

import com.qualatra.nimapsdk.manager.MapEnvironment;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper of the map screens' tests: brings a map view up as the display system would, by creating and
 * sizing its GL surface, once the engine environment has been initialised.
 */
public final class MapScreenSupport {
    private MapScreenSupport() {
    }

    public static void initEnvironment(Activity activity) {
        new MapEnvironment().init(activity);
        beginBehindLicenceCheck();
    }

    /**
     * The engine's licence check refuses here (no licence on this machine, see ShadowNativeEnv):
     * map tests begin behind it, with the map authorised as after a licensed start.
     */
    public static void beginBehindLicenceCheck() {
        try {
            java.lang.reflect.Field authorized = MapEnvironment.class.getDeclaredField("authorized");
            authorized.setAccessible(true);
            authorized.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the surface of the map inside mainMapView and lets the load message arrive. */
    public static void showSurface(MainMapView mainMapView, int width, int height) {
        NIMapView mapView = mainMapView.getMapView();
        mapView.onSurfaceCreated(null, null);
        mapView.onSurfaceChanged(null, width, height);
        ShadowLooper.idleMainLooper();
    }
}
