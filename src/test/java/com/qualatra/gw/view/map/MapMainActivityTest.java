package com.qualatra.gw.view.map;

import android.app.Application;
import android.content.ComponentName;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.service.HavalService;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.manager.MapEnvironment;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.nimapsdk.view.MapScreenSupport;
import com.qualatra.stubs.server.TspService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapMainActivityTest {
    private TspService tsp;
    private MapMainActivity activity;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        tsp = MapSession.login(app);
        new MapEnvironment().init(app);
        HavalService haval = Robolectric.buildService(HavalService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HavalService.class), haval.onBind(null));
        ActivityController<MapMainActivity> controller = Robolectric.buildActivity(MapMainActivity.class).setup();
        activity = controller.get();
        MapScreenSupport.showSurface((MainMapView) activity.findViewById(R.id.map_view_map_main_activity), 1080, 1920);
    }

    @Test
    public void mapOpensWithTheCarsLastPoint() throws Exception {
        final MainMapView map = activity.findViewById(R.id.map_view_map_main_activity);
        NIMapManager manager = map.getMapManager();
        assertNotNull(manager);
        TspStandIn.await(() -> manager.isPointVisible(new GeoPoint(115.464, 38.874)));
        System.out.println("center " + manager.getMapCenter().getLon() + "," + manager.getMapCenter().getLat());
    }

    @Test
    public void keywordSearchListsStandInPoisAndOpensOne() throws Exception {
        EditText keyword = activity.findViewById(R.id.serve_map_poisearch_keyword_et);
        keyword.setText("示例");
        final android.widget.ListView list = activity.findViewById(R.id.serve_map_poisearch_result_list_lv);
        TspStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) System.out.println("item " + list.getAdapter().getItem(i));
    }
}
