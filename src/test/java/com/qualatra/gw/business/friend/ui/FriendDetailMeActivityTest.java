/*
 * Opens the owner's own friend page, passing the owner's user id as both friend id and friend user
 * id, and checks that its refresh button fetches the car's last position. Before the refresh, the
 * report time reads the not-exists text. After it, the page shows the server's uploadTime in
 * StringUtils.format.
 */
package com.qualatra.gw.business.friend.ui;

import android.content.Intent;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.friend.bo.FriendBO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The owner's own row of the friend list: its page fetches the car's last position from the server. */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailMeActivityTest {

	/**
	 * Stops the server after each test so the next one starts its own.
	 */
	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void ownCarsPositionIsRefreshed() throws Exception {
		OldTsp.signIn(OldTsp.start());
		String me = AppContext.getValue(AppContext.USER_ID);
		new FriendBO(RuntimeEnvironment.getApplication()).addFriendOwnData("我", OldTsp.PHONE, me); // as LoginActivity keeps it
		FriendDetailMeActivity a = Robolectric.buildActivity(FriendDetailMeActivity.class,
				new Intent().putExtra(FriendDetailBaseActivity.FRIEND_ID, me).putExtra("FRIEND_USER_ID", me)).setup().get();
		TextView reported = (TextView) a.findViewById(R.id.friend_detail_lastloc_reporttime_text);
		// No position has been fetched yet when the page opens.
		assertEquals(a.getString(R.string.friend_detail_lastestlocation_not_exists_string), reported.getText().toString());

		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.friend_detail_me_refresh_loc_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("我的位置刷新成功", ShadowToast.getTextOfLatestToast());
		long uploaded = OldTsp.call("GW.M.GET_LAST_POINT", new JSONObject()).getJSONObject("body").getLong("uploadTime");
		// Reading uploadTime straight from the server ties the shown text to the value the refresh
		// received.
		assertEquals(StringUtils.format(new Date(uploaded)), reported.getText().toString());
	}
}
