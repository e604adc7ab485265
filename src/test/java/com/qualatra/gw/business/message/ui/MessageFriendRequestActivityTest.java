package com.qualatra.gw.business.message.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.base.widget.PullDownListView;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.bean.NITspFriend;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.friend.ui.FriendDetailOtherActivity;
import com.qualatra.gw.business.friend.ui.FriendMainActivity;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.gw.business.message.bo.PushConnectionManager;
import com.qualatra.stubs.server.HavalStandIn;
import com.qualatra.stubs.server.PushServer;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's location requests between two owners on one phone: the owner's request
 * reaches the friend's phone through the push link; the friend accepts it, adds the owner as a
 * friend, and the owner's friend page shows the friend's car; or the friend blacklists the owner
 * and takes the owner off the blacklist again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFriendRequestActivityTest {
	private static final String FRIEND = "13900000002";
	private TspService service;
	private String ownerToken, ownerId, friendToken, friendId;

	@Before
	public void owners() throws Exception {
		service = OldTsp.start();
		PushServer.start(8992); // the older push link's telematics.example:8992
		OldTsp.signIn(service);
		ownerToken = NIAppContext.getSessionID();
		ownerId = AppContext.getValue(AppContext.USER_ID);
		service.addAccount(FRIEND, "130602199001010022", "LGWEF4A51HS000002"); // the friend owns a car too
		HavalStandIn.call(service, "GW.M.READY_FOR_SERVICE", null, new JSONObject().fluentPut("account", FRIEND).fluentPut("dealType", 1));
		JSONObject account = new JSONObject().fluentPut("account", FRIEND).fluentPut("pwd", OldTsp.PWD);
		HavalStandIn.call(service, "GW.M.OPEN_UP_SERVICE", null, ((JSONObject) account.clone()).fluentPut("verifyCode", service.smsCode(FRIEND)));
		JSONObject login = HavalStandIn.call(service, "GW.M.ANDRIOD_LOGIN", null, account).getJSONObject("body");
		friendToken = login.getString("tokenId");
		friendId = login.getString("userId");
	}

	@After
	public void stop() throws Exception {
		OldTsp.stop();
		PushServer.running().stop();
	}

	/** The phone is now this owner's: the session and the push link that the older LoginActivity keeps. */
	private static void use(String token, String userId, String phone) throws Exception {
		NIAppContext.setSessionID(token);
		AppContext.setValue(AppContext.TOKEN_ID, token);
		AppContext.setValue(AppContext.USER_ID, userId);
		AppContext.setValue(AppContext.ACCOUNT, phone);
		PushConnectionManager.getInstance(RuntimeEnvironment.getApplication()).beginPushConection(token);
		OldTsp.await(() -> PushServer.running().isLoggedIn(token));
	}

	private int ask() {
		return HavalStandIn.call(service, "GW.M.SEND_FRIEND_LOCATION_REQUEST", ownerToken, new JSONObject().fluentPut("friendUserId", friendId)
				.fluentPut("description", "你在哪儿？").fluentPut("s2c", "0")).getJSONObject("header").getIntValue("c");
	}

	/** Taps the view and returns the toast that answers it. */
	private static String tap(View view) throws Exception {
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		ShadowToast.reset();
		view.performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The owner asks for the friend's position (the asking screen is FriendMainActivityTest's); the
	 * friend's phone fetches it when the server pushes, lists it and opens it.
	 */
	private MessageFriendRequestActivity requestOnTheFriendsPhone() throws Exception {
		use(friendToken, friendId, FRIEND);
		Bundle type = new Bundle();
		type.putSerializable("MESSAGE_TYPE", MessageTypeEum.REQUEST_LOCATION);
		MessageFriendRequestListActivity list = Robolectric.buildActivity(MessageFriendRequestListActivity.class,
				new Intent().putExtra("MESSAGE_BUNDLE", type)).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.message_list_listview);
		assertEquals(0, rows.getCount());
		assertEquals(0, ask());
		OldTsp.await(() -> rows.getCount() == 1); // reloaded on the new-message broadcast
		Thread.sleep(600);
		rows.performItemClick(null, 0, 0);
		MessageFriendRequestActivity request = Robolectric.buildActivity(MessageFriendRequestActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(OldTsp.PHONE, ((TextView) request.findViewById(R.id.message_detail_name_textview)).getText().toString());
		assertEquals("你在哪儿？", ((TextView) request.findViewById(R.id.message_detail_request_loc_rqdesc_textview)).getText().toString());
		return request;
	}

	@Test
	public void acceptedRequestShowsTheFriendsCarOnTheOwnersFriendPage() throws Exception {
		MessageFriendRequestActivity request = requestOnTheFriendsPhone();
		assertEquals(request.getString(R.string.prompt_message_reqeustposition_accept_success),
				tap(request.findViewById(R.id.message_detail_friend_request_accept_button)));
		assertTrue(((TextView) request.findViewById(R.id.message_detail_res_textview)).getText().toString()
				.startsWith(request.getString(R.string.message_detail_accept_status)));
		Thread.sleep(600);
		request.findViewById(R.id.message_detail_friend_request_addfriend_button).performClick(); // the asker becomes the friend's friend too
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.friend_detail_other_dialog_name_edittext)).setText("王五");
		assertEquals(request.getString(R.string.prompt_message_addfriend_success), tap(name.findViewById(R.id.frienddetail_other_dialog_ok_button)));
		assertEquals(OldTsp.PHONE, HavalStandIn.call(service, "GW.M.GET_FRIEND_LIST", friendToken, new JSONObject()).getJSONObject("body")
				.getJSONArray("friendList").getJSONObject(0).getJSONObject("friend").getString("phone"));

		// the owner's phone again, with the friend's page open
		use(ownerToken, ownerId, OldTsp.PHONE);
		JSONObject added = HavalStandIn.call(service, "GW.M.CREATE_FRIEND", ownerToken,
				new JSONObject().fluentPut("friend", new JSONObject().fluentPut("name", "张三").fluentPut("phone", FRIEND))).getJSONObject("body").getJSONObject("friend");
		NITspFriend friend = new NITspFriend();
		friend.setId(added.getString("id"));
		friend.setName(added.getString("name"));
		friend.setFriendUserId(added.getString("friendUserId"));
		friend.setMobile(FRIEND);
		new FriendBO(request).saveFriendList(Collections.singletonList(friend));
		FriendDetailOtherActivity page = Robolectric.buildActivity(FriendDetailOtherActivity.class, new Intent()
				.putExtra(FriendDetailOtherActivity.FRIEND_ID, friend.getId()).putExtra("FRIEND_USER_ID", friendId)).setup().get();
		TextView reported = (TextView) page.findViewById(R.id.friend_detail_lastloc_reporttime_text);
		String none = page.getString(R.string.friend_detail_lastestlocation_not_exists_string);
		assertEquals(none, reported.getText().toString());

		PushServer.running().push(ownerToken, 12, "好友位置"); // the server announces the answer queued while the phone was the friend's
		OldTsp.await(() -> !none.equals(reported.getText().toString()));
		assertEquals(new FriendBO(page).getFriendInfoByFriendUserId(friendId).get("LAST_RQ_TIME"), reported.getText().toString());
		NIPoiInfo car = null;
		for (NIPoiInfo poi : NIMapManager.getInstance().getPois()) if ("Map_friend_friend_poi".equals(poi.getPoiId())) car = poi;
		assertEquals(115.464, car.getLongitude(), 1e-6);
		assertEquals(38.874, car.getLatitude(), 1e-6);
	}

	@Test
	public void askerIsBlacklistedAndTakenOffAgain() throws Exception {
		MessageFriendRequestActivity request = requestOnTheFriendsPhone();
		assertEquals(request.getString(R.string.prompt_message_addblack_success),
				tap(request.findViewById(R.id.message_detail_friend_request_addblack_button)));
		assertEquals(-3, ask()); // refused while on the friend's blacklist

		Activity friends = Robolectric.buildActivity(FriendMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the list tab opens and loads half a second later
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		ListView list = ((PullDownListView) friends.findViewById(R.id.friend_list_view_frame)).mListView;
		Thread.sleep(600);
		friends.findViewById(R.id.map_poidetail_circumsearch_btn).performClick();
		OldTsp.await(() -> list.getCount() == 2); // header and the owner
		Thread.sleep(600);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		assertEquals(friends.getString(R.string.prompt_friend_delete_blacklist_success_string),
				tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_delete_ok_btn)));
		assertEquals(0, HavalStandIn.call(service, "GW.M.GET_BLACK_LIST", friendToken, new JSONObject())
				.getJSONObject("body").getJSONArray("blackList").size());
		assertEquals(-1, ask()); // the first request still waits for its answer
	}
}
