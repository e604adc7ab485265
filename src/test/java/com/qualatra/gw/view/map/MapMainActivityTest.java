package com.qualatra.gw.view.map;

import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.database.map.PoiFavoritesBo;
import com.qualatra.gw.database.map.PoiFavoritesTableMgr;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.service.HavalService;
import com.qualatra.gw.view.main.MainActivity;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.manager.MapEnvironment;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.util.MapConfig;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.nimapsdk.view.MapScreenSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen of the current version against the TSP stand-in: the car's last point, the car
 * button, a keyword search, a result's detail, favourite, rename and send to car, and a blank
 * keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class MapMainActivityTest {
    private MapMainActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapSession.login(app);
        // as the main screen does before it opens the map
        new MapEnvironment().init(app);
        MapScreenSupport.beginBehindLicenceCheck();
        HavalService haval = Robolectric.buildService(HavalService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HavalService.class), haval.onBind(null));
        // as after the splash screen: the service fetches the https certificate
        haval.updatePubCert();
        PreferenceHelper cert = new PreferenceHelper(app, "CER_NAME");
        TspStandIn.await(() -> cert.getString("CER_STR") != null);
        // the map opens from the main screen's map button
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lnl_elecfence).performClick();
        activity = Robolectric.buildActivity(MapMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MapScreenSupport.showSurface((MainMapView) activity.findViewById(R.id.map_view_map_main_activity), 1080, 1920);
    }

    @Test
    public void mapOpensWithTheCarsLastPointAndTheCarButtonShowsIt() throws Exception {
        MainMapView map = activity.findViewById(R.id.map_view_map_main_activity);
        NIMapManager manager = map.getMapManager();
        assertNotNull(manager);
        // the phone's default place and the car's last point from the stand-in both fit the map
        GeoPoint car = new GeoPoint(115.464, 38.874);
        TspStandIn.await(() -> manager.isPointVisible(car));
        assertTrue(manager.isPointVisible(MapConfig.DEFAULT_CENTER));

        activity.findViewById(R.id.iv_location_vehicle_map_activity).performClick();
        ShadowLooper.idleMainLooper(); // lets the bound buttons take taps again
        PoiDetailView detail = activity.findViewById(R.id.poi_detail_view_map_main_activity);
        TspStandIn.await(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("车辆位置", ((TextView) detail.findViewById(R.id.tv_address_poi_detail_view)).getText().toString());
        assertTrue(manager.isPointVisible(car));
        // the engine's reverse geocoding answers the car's point in place of the placeholder
        TextView address = activity.findViewById(R.id.serve_map_poidetail_address_tv);
        TspStandIn.await(() -> "115.46400,38.87400".equals(address.getText().toString()));
    }

    @Test
    public void locateButtonShowsThePhonesPlaceOnceTheEngineAnswers() {
        activity.findViewById(R.id.iv_ph_location_map_activity).performClick();
        TextView address = activity.findViewById(R.id.serve_map_poidetail_address_tv);
        assertEquals("正在获取地址信息...", address.getText().toString());
        ShadowLooper.idleMainLooper();
        // the stand-in engine answers with the requested point (MapConfig.DEFAULT_CENTER here)
        assertEquals("116.44717,39.90668", address.getText().toString());
    }

    /** The phone's GPS reports it here and the locate button centres the map there: a keyword search looks around the map's centre. */
    private void locatePhoneAt(double lon, double lat) throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lon);
        here.setLatitude(lat);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
        activity.findViewById(R.id.iv_ph_location_map_activity).performClick();
        ShadowLooper.idleMainLooper();
        NIMapManager manager = ((MainMapView) activity.findViewById(R.id.map_view_map_main_activity)).getMapManager();
        assertEquals(lon, manager.getMapCenter().getLon(), 1e-4);
        Thread.sleep(600); // the panel drops a tap that follows another within 500 ms
    }

    @Test
    public void keywordSearchListsStandInPoisAndOpensOne() throws Exception {
        locatePhoneAt(115.49, 38.89);
        EditText keyword = activity.findViewById(R.id.serve_map_poisearch_keyword_et);
        keyword.setText("保定");
        final ListView list = activity.findViewById(R.id.serve_map_poisearch_result_list_lv);
        TspStandIn.await(() -> rowOf(list, "保定示例4S店") > 0);
        int row = rowOf(list, "保定示例4S店");
        assertEquals(-1, rowOf(list, "保定示例加油站")); // 3.3 km away: outside the search's 3000 m

        // open a result: the detail panel shows it and the map centres on it
        list.performItemClick(list, row, row);
        ShadowLooper.idleMainLooper();
        PoiDetailView detail = activity.findViewById(R.id.poi_detail_view_map_main_activity);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("保定示例4S店", ((TextView) detail.findViewById(R.id.tv_address_poi_detail_view)).getText().toString());
        NIMapManager manager = ((MainMapView) activity.findViewById(R.id.map_view_map_main_activity)).getMapManager();
        assertEquals(115.486, manager.getMapCenter().getLon(), 1e-4);

        // save it as a favourite
        detail.findViewById(R.id.serve_map_pop_favorite_iv).performClick();
        String user = AppConfig.getInstance().getUserId();
        PoiFavoritesTableMgr favorites = new PoiFavoritesTableMgr(activity);
        assertNotNull(favorite(favorites.getFavorites(user), "保定示例4S店"));

        // rename it: the editor opens with the name, and its result renames the favourite
        detail.findViewById(R.id.serve_map_poidetail_title_editor_btn).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditorNameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("保定示例4S店", editor.getStringExtra("detailName"));
        shadowOf(activity).receiveResult(editor, 200, new Intent().putExtra("detailName", "常去的4S店"));
        assertEquals("常去的4S店", ((TextView) detail.findViewById(R.id.tv_address_poi_detail_view)).getText().toString());
        assertNotNull(favorite(favorites.getFavorites(user), "常去的4S店"));
        assertNull(favorite(favorites.getFavorites(user), "保定示例4S店"));

        // send it to the car
        detail.findViewById(R.id.serve_map_pop_sendtocar_lly).performClick();
        TspStandIn.await(() -> dialogShows("发送成功"));
    }

    @Test
    public void favouritesSyncWithTheStandInAndCanBeDeleted() throws Exception {
        locatePhoneAt(116.41, 39.91);
        EditText keyword = activity.findViewById(R.id.serve_map_poisearch_keyword_et);
        keyword.setText("停车场");
        final ListView list = activity.findViewById(R.id.serve_map_poisearch_result_list_lv);
        TspStandIn.await(() -> rowOf(list, "北京示例停车场") > 0);
        list.performItemClick(list, rowOf(list, "北京示例停车场"), 1);
        ShadowLooper.idleMainLooper();
        PoiDetailView detail = activity.findViewById(R.id.poi_detail_view_map_main_activity);
        detail.findViewById(R.id.serve_map_pop_favorite_iv).performClick();

        // the favourites list: the first opening syncs the new favourite to the server and
        // lists what the server holds
        detail.findViewById(R.id.rl_cancel_detail_view).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(600); // the panel drops a tap that follows another within 500 ms
        activity.findViewById(R.id.serve_map_poisearch_favorites_btn).performClick();
        TspStandIn.await(() -> dialogShows("同步收藏夹成功"));
        String user = AppConfig.getInstance().getUserId();
        PoiFavoritesTableMgr favorites = new PoiFavoritesTableMgr(activity);
        PoiFavoritesBo saved = favorite(favorites.getFavorites(user), "北京示例停车场");
        assertEquals("1", saved.getFlag()); // as the server lists it
        int row = rowOf(list, "北京示例停车场");

        // delete it from the list and sync again: the server no longer holds it
        ShadowDialog.getLatestDialog().dismiss();
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_positive_delete_favorite_dialog).performClick();
        Thread.sleep(600);
        activity.findViewById(R.id.rl_sync_favorites_list_poi_search_view).performClick();
        TspStandIn.await(() -> dialogShows("同步收藏夹成功"));
        assertNull(favorite(favorites.getFavorites(user), "北京示例停车场"));
    }

    /** The list row showing the POI of this name, or -1. */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Map && name.equals(((Map<?, ?>) item).get("poi_name"))) {
                return i;
            }
        }
        return -1;
    }

    private static PoiFavoritesBo favorite(List<PoiFavoritesBo> list, String name) {
        for (PoiFavoritesBo bo : list) {
            if (name.equals(bo.getName())) {
                return bo;
            }
        }
        return null;
    }

    @Test
    public void blankKeywordIsRefused() {
        EditText keyword = activity.findViewById(R.id.serve_map_poisearch_keyword_et);
        keyword.setText("  ");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
