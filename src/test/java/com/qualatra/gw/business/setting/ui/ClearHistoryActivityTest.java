/*
 * Checks ClearHistoryActivity's per-row clear. Search rows for accounts u1 and u2 are seeded, then
 * the first row's button is pressed while u1 is the current account. Only u1's row must be gone
 * afterwards.
 */
package com.qualatra.gw.business.setting.ui;

import android.database.Cursor;
import android.widget.ListView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The older version's clear-history screen: one row per kind of record, each row's button clears it. */
@RunWith(RobolectricTestRunner.class)
public class ClearHistoryActivityTest {

	/**
	 * Counts the search-history rows of one user; the id is joined into the SQL text, so it must
	 * not contain a quote.
	 */
	private static int count(DatabaseManager db, String user) {
		Cursor c = db.query("SELECT * FROM POI_SEARCH_HISTORY WHERE USER_KEYID = '" + user + "'");
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void searchHistoryRowClearsOnlyTheAccountsSearches() {
		AppContext.setValue(AppContext.ACCOUNT, "u1");
		ClearHistoryActivity activity = Robolectric.buildActivity(ClearHistoryActivity.class).setup().get();
		DatabaseManager db = DatabaseManager.getInstance(activity);
		db.insert("INSERT INTO POI_SEARCH_HISTORY (KEYID,SEARCH_NAME,CREATE_TIME,USER_KEYID) VALUES ('1','天安门','1','u1')");
		// A row for a second account checks that the clear is limited to the current account.
		db.insert("INSERT INTO POI_SEARCH_HISTORY (KEYID,SEARCH_NAME,CREATE_TIME,USER_KEYID) VALUES ('2','西单','1','u2')");

		ListView list = (ListView) activity.findViewById(R.id.setting_clear_history_list_lv);
		list.measure(0, 0);
		// Layout creates the row views so that getChildAt(0) returns the first row; the adapter
		// holds four kinds.
		list.layout(0, 0, 480, 2000);
		assertEquals(4, list.getAdapter().getCount());
		list.getChildAt(0).findViewById(R.id.setting_clear_history_listview_btn).performClick();
		// Runs the main-looper work the click queued, so the delete and its toast finish before
		// the checks.
		ShadowLooper.idleMainLooper();

		assertEquals(0, count(db, "u1"));
		assertEquals(1, count(db, "u2"));
		assertEquals(activity.getString(R.string.prompt_setting_clear_history_succeed_string), ShadowToast.getTextOfLatestToast());
	}
}
