/*
 * Runs the keyword search screen from a launch intent carrying the phone's position. A non-blank
 * keyword is sent to the server, and the places it returns go on to the result screen, where a
 * tapped row opens its detail. A blank keyword is rejected with a toast before any request, and
 * the field is cleared.
 */
package com.qualatra.gw.business.map.ui;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's keyword search: the server's places are listed, one opens its detail; a blank keyword is refused. */
@RunWith(RobolectricTestRunner.class)
public class POISearchActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	private static POISearchActivity open() {
		// as the map's search bar opens it, with the phone's position
		Intent from = new Intent().putExtra("poi_lon", "115.47").putExtra("poi_lat", "38.87");
		return Robolectric.buildActivity(POISearchActivity.class, from).setup().get();
	}

	@Test
	public void keywordResultsAreListedAndOneOpensItsDetail() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		POISearchActivity a = open();
		EditText keyword = (EditText) a.findViewById(R.id.map_poisearch_search_et);
		keyword.setText("加油站");
		// Calling onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key would;
		// the key event is null, as for an action sent without one.
		a.onEditorAction(keyword, EditorInfo.IME_ACTION_SEARCH, null);
		OldTsp.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent results = shadowOf(a).getNextStartedActivity();
		assertEquals(POISearchResultActivity.class.getName(), results.getComponent().getClassName());
		List<Map<String, Object>> pois = (List<Map<String, Object>>) (List<?>) results.getExtras().getParcelableArrayList("poi_data");
		// The server answers this keyword with exactly one place.
		assertEquals(1, pois.size());
		assertEquals("保定示例加油站", pois.get(0).get("poi_name"));

		POISearchResultActivity list = Robolectric.buildActivity(POISearchResultActivity.class, results).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		ListView rows = (ListView) list.findViewById(R.id.map_poisearch_searchresult_list_lv);
		// A null view is passed, so opening the detail here rests on the row position alone, 0.
		rows.performItemClick(null, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("保定示例加油站", detail.getStringExtra("poi_name"));
		// 115.476 is the place's longitude from the server's answer, not the 115.47 position the
		// search was opened with.
		assertEquals("115.476", detail.getStringExtra("poi_lon"));
	}

	@Test
	public void blankKeywordIsRefused() throws Exception {
		// No service is started, since a blank keyword must be refused before any request is made.
		POISearchActivity a = open();
		EditText keyword = (EditText) a.findViewById(R.id.map_poisearch_search_et);
		keyword.setText("  ");
		Thread.sleep(600);
		a.onEditorAction(keyword, EditorInfo.IME_ACTION_SEARCH, null);
		assertEquals(a.getString(R.string.prompt_map_poisearch_not_empty_string), ShadowToast.getTextOfLatestToast());
		// Spaces alone count as blank, and the field is cleared to empty as well as refused.
		assertEquals("", keyword.getText().toString());
	}
}
