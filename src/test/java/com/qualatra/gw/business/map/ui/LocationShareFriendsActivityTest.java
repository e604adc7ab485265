package com.qualatra.gw.business.map.ui;

import android.content.Intent;
import android.widget.ListView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.business.friend.bo.FriendBO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's receiver picker: the owner's friends are listed, a checked one is handed back to the send-to-car screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationShareFriendsActivityTest {

	@Test
	public void checkedFriendIsHandedBack() throws Exception {
		// The same id is given as the friend's owner below, so the picker, running as this user,
		// finds the row.
		AppContext.setValue(AppContext.USER_ID, "u1");
		new FriendBO(RuntimeEnvironment.getApplication()).addFriendOwnData("自己", "13800000001", "u1"); // as LoginActivity lists the owner

		Intent place = new Intent().putExtra("poi_lon", "116.397").putExtra("poi_lat", "39.984").putExtra("poi_name", "北京示例4S店");
		SendToCarActivity send = Robolectric.buildActivity(SendToCarActivity.class, place).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		send.findViewById(R.id.map_poidetail_sendtocar_receiver_ibtn).performClick();
		LocationShareFriendsActivity pick = Robolectric.buildActivity(LocationShareFriendsActivity.class,
				shadowOf(send).getNextStartedActivity()).setup().get();
		ListView list = (ListView) pick.findViewById(R.id.map_poidetail_locationshare_friend_list_lv);
		list.measure(0, 0);
		// A ListView has no child rows until it is measured and laid out; without this,
		// getChildAt(0) returns null.
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.map_poidetail_locationshare_friends_listview_check1_cb).performClick();
		pick.findViewById(R.id.common_toptitle_title_right_button).performClick();

		// 2011 is the result code the send-to-car screen gets back for a confirmed pick.
		assertEquals(2011, shadowOf(pick).getResultCode());
		ArrayList<String> chosen = shadowOf(pick).getResultIntent().getStringArrayListExtra("friendList");
		assertEquals("自己\u322913800000001", chosen.get(0));
	}

	@Test
	public void preselectedFriendIsHandedBackUndrawn() throws Exception {
		// A second id and phone keep this case's data apart from the first test's.
		AppContext.setValue(AppContext.USER_ID, "u2");
		new FriendBO(RuntimeEnvironment.getApplication()).addFriendOwnData("自己", "13800000002", "u2");

		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add("自己\u322913800000002"); // as the send-to-car screen reopens the picker
		LocationShareFriendsActivity pick = Robolectric.buildActivity(LocationShareFriendsActivity.class,
				new Intent().putStringArrayListExtra("friendList", chosen)).create().start().resume().get(); // not shown: no row is drawn
		pick.findViewById(R.id.common_toptitle_title_right_button).performClick();

		assertEquals(chosen, shadowOf(pick).getResultIntent().getStringArrayListExtra("friendList"));
	}
}
