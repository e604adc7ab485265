/*
 * Opens the fence-alarm message screen in Robolectric with a Bundle of alarm details, then checks
 * the shown text and the map's view. The map environment is initialised and HavalService is
 * registered for binding before the activity is built, so the activity finds both when it starts.
 * The map view is then given a surface size so that its centre and point visibility can be
 * queried.
 */
package com.qualatra.gw.view.message.detail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.service.HavalService;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.manager.MapEnvironment;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.nimapsdk.view.MapScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A fence alarm message opened on the map: its text, and the map centred on the alarm point. */
@RunWith(RobolectricTestRunner.class)
public class ElecfenceAlarmActivityTest {

    @Test
    public void alarmOpensOnTheMapAtTheAlarmPoint() {
        Application app = RuntimeEnvironment.getApplication();
        // Map SDK setup that the screen's MainMapView needs before the activity inflates it.
        new MapEnvironment().init(app);
        HavalService haval = Robolectric.buildService(HavalService.class).create().get();
        // Registers the service's binder so that a bindService call from the activity to
        // HavalService connects under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HavalService.class), haval.onBind(null));
        // Keys the activity reads from the "elecfencealarm" extra: the fence centre (mElecfence*)
        // and the alarm position (mAlarmPosition*) are deliberately different points.
        Bundle alarm = new Bundle();
        alarm.putString("vehicleName", "示例车型");
        alarm.putString("mAlarmTime", "2026-12-15 08:30:00");
        alarm.putDouble("mElecfenceLon", 115.476);
        alarm.putDouble("mElecfenceLat", 38.862);
        alarm.putDouble("mAlarmPositionLon", 115.50);
        alarm.putDouble("mAlarmPositionLat", 38.88);
        alarm.putString("address", "七一路5号");
        alarm.putString("alarmType", "1");
        alarm.putInt("radius", 2);
        Intent intent = new Intent(app, ElecfenceAlarmActivity.class).putExtra("elecfencealarm", alarm);
        ElecfenceAlarmActivity activity = Robolectric.buildActivity(ElecfenceAlarmActivity.class, intent).setup().get();
        assertEquals("七一路5号", ((TextView) activity.findViewById(R.id.vechile_location_elecfencealarm)).getText().toString());
        assertEquals("示例车型", ((TextView) activity.findViewById(R.id.vechile_name_elecfencealarm)).getText().toString());

        MainMapView map = activity.findViewById(R.id.mainmapview_elecfencealarm);
        // Robolectric views have no real size; a 1080x1920 surface gives isPointVisible a screen
        // area to test against.
        MapScreenSupport.showSurface(map, 1080, 1920);
        NIMapManager manager = map.getMapManager();
        // The map is centred on the alarm position (115.50, 38.88), not on the fence centre,
        // within 1e-4 degrees.
        assertEquals(115.50, manager.getMapCenter().getLon(), 1e-4);
        assertEquals(38.88, manager.getMapCenter().getLat(), 1e-4);
        // The fence centre lies about 0.024° of longitude and 0.018° of latitude from the centre
        // and must still be on screen.
        assertTrue(manager.isPointVisible(new GeoPoint(115.476, 38.862)));
    }
}
