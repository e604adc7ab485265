/*
 * Checks the search panel's result adapter, which renders rows from maps keyed poi_name,
 * poi_address, poi_distance and poi_favorites_flag. Rows are handed over through updateResults,
 * whose boolean picks the search-result case (true) or the favourites case (false). The icon
 * helper reads, through the Robolectric shadow, which drawable resource an ImageView's image was
 * created from, so the tests can compare resource ids.
 */
package com.qualatra.gw.view.map;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search panel's result list: numbered search results, and favourites marked by sync state. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchResultAdapterTest {

    /**
     * Every row has the same address and distance; only the name and the favourites flag vary.
     */
    private static Map<String, Object> row(String name, String flag) {
        Map<String, Object> m = new HashMap<>();
        m.put("poi_name", name);
        m.put("poi_address", "长安街10号");
        m.put("poi_distance", "1.2km");
        m.put("poi_favorites_flag", flag);
        return m;
    }

    private static View render(PoiSearchResultAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    /**
     * Robolectric records the resource id a drawable was loaded from, which lets the icon be
     * compared with R.drawable constants.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_item_mapmain)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchResultsAreNumberedUpToTenAndTheKeywordIsMarked() {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Eleven rows, one more than the ten numbered icons, so the last row shows what lies past
        // them.
        for (int i = 0; i < 11; i++) {
            rows.add(row("北京示例停车场" + i, null));
        }
        PoiSearchResultAdapter adapter = new PoiSearchResultAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // The keyword whose occurrence in each name gets a coloured span.
        adapter.setPage("停车");
        adapter.updateResults(rows, true);
        // Positions 0 and 9 show the numbered icons 1 and 10; position 10 falls back to
        // map_6_fill.
        assertEquals(R.drawable.map_9_icon_1, icon(render(adapter, 0)));
        assertEquals(R.drawable.map_9_icon_10, icon(render(adapter, 9)));
        assertEquals(R.drawable.map_6_fill, icon(render(adapter, 10)));
        View first = render(adapter, 0);
        assertEquals("1.2km", ((TextView) first.findViewById(R.id.tv_distance_list_poi_search)).getText().toString());
        Spanned name = (Spanned) ((TextView) first.findViewById(R.id.tv_item_name_mapmain)).getText();
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // In "北京示例停车场0" the keyword "停车" begins after the four characters "北京示例", so the span
        // covers indices 4 to 6.
        assertEquals(4, name.getSpanStart(spans[0]));
        assertEquals(6, name.getSpanEnd(spans[0]));
    }

    @Test
    public void favouritesNotYetSyncedShowThePlainIcon() {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Flags "0", "2" and "4"; only "0" is expected to show the selected favourite icon, and
        // the other two the plain one.
        rows.add(row("已同步", "0"));
        rows.add(row("新收藏", "2"));
        rows.add(row("改名", "4"));
        PoiSearchResultAdapter adapter = new PoiSearchResultAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        adapter.updateResults(rows, false);
        assertEquals(R.drawable.map_14_icon_collect_2_sel, icon(render(adapter, 0)));
        assertEquals(R.drawable.map_14_icon_collect_2, icon(render(adapter, 1)));
        assertEquals(R.drawable.map_14_icon_collect_2, icon(render(adapter, 2)));
        View row = render(adapter, 0);
        // In the favourites case the distance is hidden and the arrow to the favourite's details
        // is shown.
        assertEquals(View.GONE, row.findViewById(R.id.tv_distance_list_poi_search).getVisibility());
        assertTrue(row.findViewById(R.id.iv_next_favorites_list).getVisibility() == View.VISIBLE);
    }
}
