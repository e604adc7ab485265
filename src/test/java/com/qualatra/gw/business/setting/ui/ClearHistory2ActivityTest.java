/*
 * Exercises ClearHistory2Activity's two-step clear. The top-right button with nothing checked only
 * toasts the no-data prompt. Checking the first of nine kinds and confirming in the dialog then
 * clears the seeded search row. The row is inserted for the current user id so the clear has
 * something to remove, and searches counts what is left.
 */
package com.qualatra.gw.business.setting.ui;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The older version's multi-select clear history: only the checked kinds are cleared, after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ClearHistory2ActivityTest {

	/**
	 * Counts every row of POI_SEARCH_HISTORY, whatever its user, and closes the cursor before
	 * returning.
	 */
	private static int searches(DatabaseManager db) {
		Cursor c = db.query("SELECT * FROM POI_SEARCH_HISTORY");
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void checkedKindIsClearedAfterConfirming() throws Exception {
		// The row inserted below uses USER_KEYID 'u1', matching the user id set here.
		AppContext.setValue(AppContext.USER_ID, "u1");
		ClearHistory2Activity a = Robolectric.buildActivity(ClearHistory2Activity.class).setup().get();
		DatabaseManager db = DatabaseManager.getInstance(a);
		db.insert("INSERT INTO POI_SEARCH_HISTORY (KEYID,SEARCH_NAME,CREATE_TIME,USER_KEYID) VALUES ('1','天安门','1','u1')");

		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.common_toptitle_title_right_button).performClick();
		// No kind is checked yet, so the first press yields only the no-data toast.
		assertEquals(a.getString(R.string.prompt_setting_clear_history_nodata_string), ShadowToast.getTextOfLatestToast());

		ListView list = (ListView) a.findViewById(R.id.setting_clear_history_list_lv);
		// Measuring and laying out the list creates its row views, so getChildAt(0) below is not
		// null; a 4000 px height leaves room for all nine rows.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		assertEquals(9, list.getAdapter().getCount());
		((CheckBox) list.getChildAt(0).findViewById(R.id.setting_clear_history_listview_ckb)).setChecked(true);
		Thread.sleep(600);
		a.findViewById(R.id.common_toptitle_title_right_button).performClick();
		// With a kind checked, the second press opens the confirmation dialog, and nothing is
		// cleared until its OK button is pressed.
		Dialog confirm = ShadowDialog.getLatestDialog();
		Thread.sleep(600);
		confirm.findViewById(R.id.setting_clear_history_ok_btn).performClick();
		assertEquals(a.getString(R.string.prompt_setting_clear_history_succeed_string), ShadowToast.getTextOfLatestToast());
		// No rows are left, so the test expects the first row to stand for search history.
		assertEquals(0, searches(db));
	}
}
