/*
 * Opens the map signed in, lays out the nearby-category list on its search tab and taps one row.
 * It then checks that the server's answer arrives as the result screen's intent and that the
 * result screen lists the places. OldTsp.stop runs after the test.
 */
package com.qualatra.gw.business.map.ui;

import android.content.Intent;
import android.widget.ListView;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's map: a nearby category search answered by the server opens the result list. */
@RunWith(RobolectricTestRunner.class)
public class MapMainActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void nearbyDealersAreListed() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		MapMainActivity a = Robolectric.buildActivity(MapMainActivity.class).setup().get();
		// Tab 3 holds the nearby category list that is searched here.
		a.setCurrentTab(3);
		ListView sorts = (ListView) a.findViewById(R.id.map_circumsearch_search_sortlist_lv);
		sorts.measure(0, 0);
		// The 4000-pixel height lays out enough rows for getChildAt(6) to exist; a short list
		// would leave the seventh row undrawn and null.
		sorts.layout(0, 0, 480, 4000);
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		sorts.performItemClick(sorts.getChildAt(6), 6, 6); // the 4S row asks for the dealers
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
		// still returns it.
		OldTsp.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent results = shadowOf(a).getNextStartedActivity();
		assertEquals(POISearchResultActivity.class.getName(), results.getComponent().getClassName());
		// Going through List<?> lets the Parcelable list be read as maps; this holds only if each
		// item is a Map with String keys.
		List<Map<String, Object>> pois = (List<Map<String, Object>>) (List<?>) results.getExtras().getParcelableArrayList("poi_data");
		assertEquals(2, pois.size());
		assertEquals("北京示例4S店", pois.get(0).get("poi_name"));

		POISearchResultActivity list = Robolectric.buildActivity(POISearchResultActivity.class, results).setup().get();
		// At least the two places the server answered must be in the list's adapter.
		assertTrue(((ListView) list.findViewById(R.id.map_poisearch_searchresult_list_lv)).getAdapter().getCount() >= 2);
	}
}
