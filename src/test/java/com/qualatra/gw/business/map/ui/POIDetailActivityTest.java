/*
 * Covers three actions from the place detail screen, each starting from an intent that carries the
 * place as string extras. Kept places are checked by syncing the favorites tab and reading the
 * server's list through the same endpoint. Showing on the map is read back from NIMapManager.
 * Sharing must produce an SMS intent carrying the server's short link.
 */
package com.qualatra.gw.business.map.ui;

import android.content.Intent;

import com.qualatra.gw.R;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.stubs.server.TspService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's favorites: a place kept from its detail screen reaches the server when the favorites tab syncs. */
@RunWith(RobolectricTestRunner.class)
public class POIDetailActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void keptPlaceIsSyncedToTheServer() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		Intent place = new Intent().putExtra("poi_lon", "116.397").putExtra("poi_lat", "39.984").putExtra("poi_name", "北京示例4S店")
				.putExtra("poi_address", "北四环中路2号").putExtra("poi_id", "d2").putExtra("poi_phone", "0312-0000000");
		POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class, place).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		detail.findViewById(R.id.map_poidetail_favorites_button_btn).performClick();
		// Keeping a place answers with a toast, possibly from another thread, so the test waits
		// for one before reading it.
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(detail.getString(R.string.prompt_map_poidetail_addpoi_succeed_string), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		MapMainActivity map = Robolectric.buildActivity(MapMainActivity.class).setup().get();
		// Tab 2 is the favorites list, whose top-right button starts the sync.
		map.setCurrentTab(2);
		Thread.sleep(600);
		map.findViewById(R.id.common_toptitle_title_right_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(map.getString(R.string.prompt_map_favorites_poilist_synch_succeed_string), ShadowToast.getTextOfLatestToast());
		// The same sync endpoint is called with an empty body to read what the server now holds;
		// one entry with this name shows the kept place arrived.
		JSONArray kept = OldTsp.call("GW.M.SYNC_FAVORITE_POI", new JSONObject()).getJSONObject("body").getJSONArray("favoriteList");
		assertEquals(1, kept.length());
		assertEquals("北京示例4S店", kept.getJSONObject(0).getString("poiName"));
	}
	@Test
	public void placeIsShownOnTheMap() throws Exception {
		// No service is started: showing a place on the map needs only the extras.
		Intent place = new Intent().putExtra("poi_lon", "115.486").putExtra("poi_lat", "38.885").putExtra("poi_name", "保定示例4S店")
				.putExtra("poi_address", "朝阳北大街1号").putExtra("poi_id", "d1");
		POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class, place).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		detail.findViewById(R.id.map_poidetail_lookup_map_btn).performClick();
		// Only setup is needed; building the look-up screen makes it hand the place to
		// NIMapManager under "MAP_USE_ID".
		Robolectric.buildActivity(POIDetailLookUpMapActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		NIPoiInfo shown = NIMapManager.getInstance().getPoi("MAP_USE_ID");
		assertEquals("保定示例4S店", shown.getTitle());
		assertEquals("朝阳北大街1号", shown.getAddress());
		// A 1e-6 tolerance allows for the string extras being turned into doubles.
		assertEquals(115.486, shown.getLongitude(), 1e-6);
		assertEquals(38.885, shown.getLatitude(), 1e-6);
	}
	@Test
	public void placeIsSharedBySmsWithTheServersShortLink() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		Intent place = new Intent().putExtra("poi_lon", "116.397").putExtra("poi_lat", "39.984").putExtra("poi_name", "北京示例4S店")
				.putExtra("poi_address", "北四环中路2号").putExtra("poi_id", "d2").putExtra("poi_phone", "0312-0000000");
		POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class, place).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		detail.findViewById(R.id.map_poidetail_locationshare_btn).performClick();
		OldTsp.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String body = sms.getStringExtra("sms_body");
		// The text around the link must match exactly; only the link's path after t.example/ may
		// vary, as one or more non-space characters.
		assertTrue(body, body.matches("北京示例4S店：北四环中路2号，电话：0312-0000000，位置：http://t\\.example/\\S+\n点击链接查看位置"));
	}
}
