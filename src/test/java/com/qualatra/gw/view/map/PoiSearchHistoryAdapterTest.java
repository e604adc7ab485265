/*
 * Checks the search panel's history adapter in Robolectric: rows are built through getView, and
 * the name filter runs through getFilter with its result reported to a listener. Each test builds
 * a fresh adapter from the same two history entries, one POI with an address and one plain
 * keyword. The filter helper clears the shared flag, starts a filter and pumps the main looper
 * until the listener answers, so each assertion reads the adapter after that filter has been
 * published.
 */
package com.qualatra.gw.view.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.database.map.PoiSearchHistoryBo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search panel's history list: rows by type and the name filter the keyword box drives. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchHistoryAdapterTest {
    /**
     * One-element holder so the listener lambda can write into it; null means the listener has not
     * answered since the last reset.
     */
    private final Boolean[] matched = new Boolean[1];

    private static PoiSearchHistoryBo history(String name, String type, String address) {
        PoiSearchHistoryBo bo = new PoiSearchHistoryBo();
        bo.setSearchName(name);
        bo.setType(type);
        bo.setAddress(address);
        return bo;
    }

    private PoiSearchHistoryAdapter adapter() {
        List<PoiSearchHistoryBo> list = new ArrayList<>();
        // Type "1" with an address is the POI row; type "0" with a null address is the keyword row
        // whose detail line the first test expects hidden.
        list.add(history("北京示例停车场", "1", "长安街10号"));
        list.add(history("加油站", "0", null));
        PoiSearchHistoryAdapter adapter = new PoiSearchHistoryAdapter(RuntimeEnvironment.getApplication(), list);
        // The listener receives whether the filter kept any rows, which the tests read back from
        // matched[0].
        adapter.setOnFilterChangeListener(hasResults -> matched[0] = hasResults);
        return adapter;
    }

    private void filter(PoiSearchHistoryAdapter adapter, String text) throws InterruptedException {
        // Cleared first, so the wait below stops only on this filter's answer and not on an
        // earlier one.
        matched[0] = null;
        adapter.getFilter().filter(text);
        // An Android Filter works on a worker thread and publishes on the main looper, so this
        // polls up to 250 times at 20 ms, about 5 s, running the main looper each time until the
        // listener has been called.
        for (int i = 0; i < 250 && matched[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void poiRowsShowTheirAddressKeywordRowsDoNot() {
        PoiSearchHistoryAdapter adapter = adapter();
        // A null convertView makes the adapter inflate a new row; the FrameLayout only serves as a
        // parent for inflation.
        View poiRow = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        View keywordRow = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("北京示例停车场", ((TextView) poiRow.findViewById(R.id.map_poisearch_clearhistory_lv_name_tv)).getText());
        TextView address = poiRow.findViewById(R.id.map_poi_search_clearhistory_lv_detail_tv);
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("长安街10号", address.getText().toString());
        assertEquals(View.GONE, keywordRow.findViewById(R.id.map_poi_search_clearhistory_lv_detail_tv).getVisibility());
    }

    @Test
    public void typedTextKeepsMatchingNamesAndEmptyTextAllOfThem() throws InterruptedException {
        PoiSearchHistoryAdapter adapter = adapter();
        // "停车" occurs only in the first entry's name, so one row is kept and the listener reports
        // true.
        filter(adapter, "停车");
        assertTrue(matched[0]);
        assertEquals(1, adapter.getCount());
        assertEquals("北京示例停车场", adapter.getList().get(0).getSearchName());

        // "医院" is in neither name, so the listener reports false and the list is empty.
        filter(adapter, "医院");
        assertFalse(matched[0]);
        assertEquals(0, adapter.getCount());

        // Empty text brings back both entries.
        filter(adapter, "");
        assertTrue(matched[0]);
        assertEquals(2, adapter.getCount());
    }
}
