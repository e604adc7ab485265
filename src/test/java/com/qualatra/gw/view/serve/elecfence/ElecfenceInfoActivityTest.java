package com.qualatra.gw.view.serve.elecfence;

import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.util.MapUtils;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.nimapsdk.view.MapScreenSupport;
import com.qualatra.stubs.server.HavalStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A fence's page: its centre picked on the map, its name and radius, against the TSP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ElecfenceInfoActivityTest {
    private ActivityController<ElecfenceActivity> screen;
    private ElecfenceActivity list;

    @Before
    public void setUp() throws Exception {
        HavalSession.login();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        HavalSession.logout();
    }

    private static com.alibaba.fastjson.JSONArray fences() {
        return HavalStandIn.call(HavalSession.service, "GW.M.GET_ELEC_FENCE_LIST", AppConfig.getInstance().getTokenId(),
                new JSONObject().fluentPut("vin", HavalSession.vin)).getJSONObject("body").getJSONArray("elecFenceList");
    }

    private static JSONObject fence(int i) {
        return fences().getJSONObject(i);
    }

    /** A fence the owner made earlier, switched on. */
    private static void companyFence() {
        HavalStandIn.call(HavalSession.service, "GW.M.CREATE_ELEC_FENCE", AppConfig.getInstance().getTokenId(),
                new JSONObject().fluentPut("vin", HavalSession.vin).fluentPut("elecFence", new JSONObject()
                        .fluentPut("name", "公司").fluentPut("address", "朝阳北大街1号").fluentPut("lon", 115.486)
                        .fluentPut("lat", 38.885).fluentPut("radius", 5).fluentPut("valid", "1")));
    }

    private RecyclerView rows() throws Exception {
        RecyclerView rows = list.findViewById(R.id.recyclerView_elecfence);
        TspStandIn.await(() -> ((ElecfenceAdapter) rows.getAdapter()).getElecfenceId(1) != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /** Opens the list, then a new fence's page, or the first fence's page. */
    private ElecfenceInfoActivity open(boolean create) throws Exception {
        screen = Robolectric.buildActivity(ElecfenceActivity.class).setup();
        list = screen.get();
        MapScreenSupport.initEnvironment(list);
        if (create) {
            list.findViewById(R.id.create_elecfence).performClick();
        } else {
            rows();
            ((RecyclerView) list.findViewById(R.id.recyclerView_elecfence)).getChildAt(1).performClick();
        }
        ElecfenceInfoActivity info = Robolectric.buildActivity(ElecfenceInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        MapScreenSupport.showSurface((MainMapView) info.findViewById(R.id.mapview_elecfenceinfo), 1080, 1920);
        return info;
    }

    @Test
    public void aNewFenceIsRefusedWithoutACentreThenSavedAroundALongPressedPoint() throws Exception {
        ElecfenceInfoActivity info = open(true);
        ((TextView) info.findViewById(R.id.et_name_elcfenceinfo)).setText("学校");
        info.findViewById(R.id.toolbar_right_tv).performClick();
        assertEquals("请选择电子围栏中心点", ShadowToast.getTextOfLatestToast());

        MainMapView map = info.findViewById(R.id.mapview_elecfenceinfo);
        // the map first moves to the car's last point on the stand-in
        JSONObject car = HavalStandIn.call(HavalSession.service, "GW.M.GET_LAST_POINT", AppConfig.getInstance().getTokenId(),
                new JSONObject().fluentPut("vin", HavalSession.vin)).getJSONObject("body");
        TspStandIn.await(() -> Math.abs(map.getMapManager().getMapCenter().getLon() - car.getDoubleValue("lon")) < 1e-4);
        GeoPoint pressed = MapUtils.pointToGeoPoint(map.getMapView().getMapRenderer().screen2World(new PointF(300, 400)));
        long t = SystemClock.uptimeMillis();
        map.getMapView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(pressed.getLon(), map.getMapManager().getMapCenter().getLon(), 1e-4);
        assertEquals(pressed.getLat(), map.getMapManager().getMapCenter().getLat(), 1e-4);

        // the picked centre's address comes from the map's reverse geocoding, then the fence is saved
        TextView centre = info.findViewById(R.id.et_center_elecfenceinfo);
        TspStandIn.await(() -> centre.getText().length() > 0);
        info.findViewById(R.id.toolbar_right_tv).performClick();
        TspStandIn.await(() -> fences().size() == 1);
        assertEquals("学校", fence(0).getString("name"));
        assertEquals(centre.getText().toString(), fence(0).getString("address"));
        assertEquals(pressed.getLon(), fence(0).getDoubleValue("lon"), 1e-4);
        TspStandIn.await(info::isFinishing);
    }

    @Test
    public void aFenceOpenedFromTheListIsRenamedAndItsRadiusKeptWithin500() throws Exception {
        companyFence();
        ElecfenceInfoActivity info = open(false);
        MainMapView map = info.findViewById(R.id.mapview_elecfenceinfo);
        assertEquals(115.486, map.getMapManager().getMapCenter().getLon(), 1e-4);
        assertEquals("朝阳北大街1号", ((TextView) info.findViewById(R.id.et_center_elecfenceinfo)).getText().toString());
        TextView radius = info.findViewById(R.id.et_radius_elecfenceinfo);
        assertEquals("5", radius.getText().toString());

        ((TextView) info.findViewById(R.id.et_name_elcfenceinfo)).setText("新公司");
        radius.setText("800");
        assertEquals("500", radius.getText().toString());
        info.findViewById(R.id.toolbar_right_tv).performClick();
        TspStandIn.await(() -> "新公司".equals(fence(0).getString("name")));
        assertEquals(500, fence(0).getIntValue("radius"));
        assertEquals(115.486, fence(0).getDoubleValue("lon"), 1e-6);
        TspStandIn.await(info::isFinishing);

        screen.pause().resume();
        assertEquals("新公司", ((TextView) rows().getChildAt(1).findViewById(R.id.tv_name_titem_elecfence)).getText().toString());
    }

    /** The page's switch leaves the fence's state empty: the server refuses the fence, which stays as it was. */
    @Test
    public void aFenceSavedAfterItsSwitchIsTappedIsRefused() throws Exception {
        companyFence();
        ElecfenceInfoActivity info = open(false);
        info.findViewById(R.id.iv_swith).performClick();
        info.findViewById(R.id.toolbar_right_tv).performClick();
        TspStandIn.await(() -> "保存失败".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.net_waiting_tv)).getText().toString()));
        assertEquals("1", fence(0).getString("valid"));
        assertEquals("公司", fence(0).getString("name"));
    }
}
