/*
 * Checks that a destination sent by another owner reaches this owner's send-to-car list.
 * friendSends switches the session to the friend's token, sends the place to the owner's phone,
 * and then restores the owner's session. The test announces type 13 on the push link, expects a
 * notification with sound and vibration, opens the one listed row, and adds the sender as a friend
 * through the name dialog. The server's friend list must then hold the friend's phone.
 */
package com.qualatra.gw.business.message.ui;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.stubs.server.TspService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's send-to-car messages: a destination a friend sends is listed, opened, and its sender added as a friend. */
@RunWith(RobolectricTestRunner.class)
public class MessageSendtoCarListActivityTest {
	/**
	 * Used as the friend account's phone number, and it is also the sender name the detail must
	 * show.
	 */
	private static final String FRIEND = "13800000002";

	@After
	public void stop() throws Exception {
		OldPush.stop();
	}

	/** The friend, another owner, sends the destination from the friend's own app. */
	private static void friendSends(TspService service, String poi) throws Exception {
		// The owner's session is saved so it can be restored once the friend has sent.
		String owner = NIAppContext.getSessionID();
		// The friend account from OldPush.friend supplies tokenId, which is made the session so
		// the send goes out as the friend.
		NIAppContext.setSessionID(OldPush.friend(service, FRIEND).getString("tokenId"));
		// targetList names only the owner's phone, so exactly one message should reach this owner.
		JSONObject body = new JSONObject().put("lon", 116.39).put("lat", 39.91).put("poiName", poi).put("poiAddress", "北京市东城区")
				.put("targetList", new JSONArray().put(new JSONObject().put("phone", OldTsp.PHONE)));
		// The send must report failCount 0 before the owner's session is put back.
		assertEquals(0, OldTsp.call("GW.M.SENDTOCAR", body).getJSONObject("body").getInt("failCount"));
		NIAppContext.setSessionID(owner);
	}

	@Test
	public void friendsDestinationIsListedAndItsSenderAdded() throws Exception {
		TspService service = OldPush.signIn();
		friendSends(service, "天安门");
		// The push announcement comes after the send, so the app's fetch finds the stored
		// destination.
		OldPush.announce(13);
		NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// defaults is a bit mask and must equal exactly sound plus vibrate; only the first posted
		// notification is checked.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, shadowOf(notices).getAllNotifications().get(0).defaults); // the owner hears it

		MessageSendtoCarListActivity list = Robolectric.buildActivity(MessageSendtoCarListActivity.class,
				Message2ndDiagnosisListActivityTest.open(MessageSendtoCarListActivity.class, MessageTypeEum.SEND_TO_CAR)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.message_list_listview);
		assertEquals(1, lv.getAdapter().getCount());
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		// Tapping row 0 starts the send-to-car detail for that message.
		lv.performItemClick(null, 0, 0);

		MessageSendToCarActivity detail = Robolectric.buildActivity(MessageSendToCarActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(FRIEND, ((TextView) detail.findViewById(R.id.message_detail_name_textview)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.message_detail_content_textview)).getText().toString().contains("天安门"));
		Thread.sleep(600);
		// Clears earlier toasts so the await below waits for the add-friend answer alone.
		ShadowToast.reset();
		detail.findViewById(R.id.message_sendtocar_addfriend_button).performClick();
		// The add-friend button opens a dialog that asks for a name for the new friend.
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.friend_detail_other_dialog_name_edittext)).setText("老王");
		// Keeps the OK tap more than 500 ms after the add-friend tap.
		Thread.sleep(600);
		name.findViewById(R.id.frienddetail_other_dialog_ok_button).performClick();
		// The toast comes only after the server answers, so the test polls for it instead of
		// reading it at once.
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(detail.getString(R.string.prompt_message_addfriend_success), ShadowToast.getTextOfLatestToast());
		// The server's friend list, fetched under the owner's restored session, must start with
		// the sender's phone.
		assertEquals(FRIEND, OldTsp.call("GW.M.GET_FRIEND_LIST", new JSONObject()).getJSONObject("body")
				.getJSONArray("friendList").getJSONObject(0).getJSONObject("friend").getString("phone"));
	}
}
