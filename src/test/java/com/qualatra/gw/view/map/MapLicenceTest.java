/*
 * Checks that without a map-engine licence the map screen shows only its no-data layout. The test
 * boots the app, initialises the map environment for it and confirms the engine is unauthorised
 * before it opens the screen.
 */
package com.qualatra.gw.view.map;

import android.app.Application;
import android.view.View;

import com.qualatra.gw.AppStart;
import com.qualatra.gw.R;
import com.qualatra.nimapsdk.manager.MapEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MapLicenceTest {

    /** Without a licence for the map engine, the map screen shows only its no-data page. */
    @Test
    public void mapStaysRefusedWithoutALicence() {
        Application app = AppStart.bootAndroid();
        new MapEnvironment().init(app);
        // The precondition the assertion depends on: without it, the no-data layout would not
        // prove the licence check.
        assertFalse(MapEnvironment.isAuthorized());

        MapMainActivity activity = Robolectric.buildActivity(MapMainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rll_layout_map_nodata).getVisibility());
    }
}
