package com.qualatra.gw.business.message.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.map.ui.SendToCarActivity;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.gw.business.message.widget.MessageAdapter_FriendLocation;
import com.qualatra.sdk.mapapi.map.subview.MapNaviView;
import com.qualatra.stubs.server.HavalStandIn;
import com.qualatra.stubs.server.TspService;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's location info: a friend's answer to the owner's location request is listed, opened on the map, and its place sent to the owner's car or shared by SMS, and the friend blacklisted. */
@RunWith(RobolectricTestRunner.class)
public class MessageLocationInfoListActivityTest {
	private static final String FRIEND = "13800000002";

	@After
	public void stop() throws Exception {
		OldPush.stop();
	}

	@Test
	public void friendsAnswerIsListedShownSharedAndTheFriendBlacklisted() throws Exception {
		TspService service = OldPush.signIn();
		org.json.JSONObject friend = OldPush.friend(service, FRIEND);
		String token = friend.getString("tokenId");
		MessageLocationInfoListActivity list = Robolectric.buildActivity(MessageLocationInfoListActivity.class,
				Message2ndDiagnosisListActivityTest.open(MessageLocationInfoListActivity.class, MessageTypeEum.FRIEND_LOCATION)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.message_list_listview);
		assertEquals(0, lv.getCount());

		String req = HavalStandIn.call(service, "GW.M.SEND_FRIEND_LOCATION_REQUEST", NIAppContext.getSessionID(), new JSONObject()
				.fluentPut("friendUserId", friend.getString("userId")).fluentPut("description", "你在哪儿？")).getJSONObject("body").getString("reqUID");
		// the friend, whose car has a plate, accepts in the friend's own app
		HavalStandIn.call(service, "GW.M.SET_LICNUM", token, new JSONObject().fluentPut("licenseNumber", "冀F54321"));
		assertEquals(0, HavalStandIn.call(service, "GW.M.HANDLE_FRIEND_LOCATION_REQUEST", token, new JSONObject().fluentPut("reqUID", req).fluentPut("state", 2))
				.getJSONObject("header").getIntValue("c"));
		OldTsp.await(() -> lv.getCount() == 1); // the push makes the app fetch the answer; the list reloads on its broadcast
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		lv.performItemClick(null, 0, 0);

		MessageLocationInfoActivity detail = Robolectric.buildActivity(MessageLocationInfoActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(FRIEND, ((TextView) detail.findViewById(R.id.message_detail_name_textview)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.message_detail_content_textview)).getText().toString().startsWith(FRIEND));
		assertEquals("冀F54321", ((TextView) detail.findViewById(R.id.message_detail_location_car_name)).getText().toString());
		MapNaviView surface = (MapNaviView) NIMapManager.getInstance().getMapView().getChildAt(0);
		surface.surfaceCreated(surface.getHolder()); // the friend's car is marked once the map has loaded
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		NIPoiInfo car = null;
		for (NIPoiInfo poi : NIMapManager.getInstance().getPois()) if ("MAP_USE_ID".equals(poi.getPoiId())) car = poi;
		assertEquals(115.464, car.getLongitude(), 1e-6);
		assertEquals(38.874, car.getLatitude(), 1e-6);

		share(detail, R.id.message_send_to_car_button).performClick();
		Intent send = shadowOf(detail).getNextStartedActivity();
		assertEquals(SendToCarActivity.class.getName(), send.getComponent().getClassName());
		assertEquals(115.464, Double.parseDouble(send.getStringExtra("poi_lon")), 1e-6);
		assertEquals(38.874, Double.parseDouble(send.getStringExtra("poi_lat")), 1e-6);

		share(detail, R.id.message_share_message_button).performClick(); // by SMS, with the server's short link
		OldTsp.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body").contains("http://t.example/"));

		Thread.sleep(600);
		ShadowToast.reset();
		detail.findViewById(R.id.message_detail_location_info_addblack).performClick(); // the friend goes on the owner's blacklist
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(detail.getString(R.string.prompt_message_addblack_success), ShadowToast.getTextOfLatestToast());
		assertEquals(friend.getString("userId"), HavalStandIn.call(service, "GW.M.GET_BLACK_LIST", NIAppContext.getSessionID(), new JSONObject())
				.getJSONObject("body").getJSONArray("blackList").getJSONObject(0).getString("userId"));
	}

	@Test
	public void answerArrivingWhileTheDeleteDialogIsOpenDoesNotGetDeleted() throws Exception {
		TspService service = OldPush.signIn();
		org.json.JSONObject friend = OldPush.friend(service, FRIEND);
		MessageLocationInfoListActivity list = Robolectric.buildActivity(MessageLocationInfoListActivity.class,
				Message2ndDiagnosisListActivityTest.open(MessageLocationInfoListActivity.class, MessageTypeEum.FRIEND_LOCATION)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.message_list_listview);
		answer(service, friend);
		OldTsp.await(() -> lv.getCount() == 1);
		String first = ((MessageAdapter_FriendLocation) lv.getAdapter()).getItemIdString(0);
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0); // the owner asks to delete the first answer

		Thread.sleep(1100); // the next answer is stored a second later, so it is listed on top
		answer(service, friend);
		OldTsp.await(() -> lv.getCount() == 2);
		Thread.sleep(600);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_delete_ok_btn).performClick();

		assertEquals(1, lv.getCount());
		java.util.List<java.util.Map<String, String>> left = new MessageBO(RuntimeEnvironment.getApplication()).getMessagesList(MessageTypeEum.FRIEND_LOCATION);
		assertEquals(1, left.size());
		assertNotEquals(first, left.get(0).get("MESSAGE_KEYID"));
	}

	/** The owner asks the friend's location and the friend accepts in the friend's own app. */
	private static void answer(TspService service, org.json.JSONObject friend) throws Exception {
		String req = HavalStandIn.call(service, "GW.M.SEND_FRIEND_LOCATION_REQUEST", NIAppContext.getSessionID(), new JSONObject()
				.fluentPut("friendUserId", friend.getString("userId")).fluentPut("description", "你在哪儿？")).getJSONObject("body").getString("reqUID");
		assertEquals(0, HavalStandIn.call(service, "GW.M.HANDLE_FRIEND_LOCATION_REQUEST", friend.getString("tokenId"), new JSONObject()
				.fluentPut("reqUID", req).fluentPut("state", 2)).getJSONObject("header").getIntValue("c"));
	}

	/** Opens the detail's share menu and returns its item. */
	private static View share(MessageLocationInfoActivity detail, int item) throws Exception {
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		detail.findViewById(R.id.message_detail_location_info_shareloc).performClick();
		Thread.sleep(600);
		return detail.menuWindow.getContentView().findViewById(item);
	}
}
