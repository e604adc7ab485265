/*
 * Exercises the friend screens against the local server: adding a friend through the add-view
 * dialog, renaming and deleting a friend already on the server, and importing the phone's
 * contacts. Results are checked twice, by the toast the app shows and by GW.M.GET_FRIEND_LIST
 * fetched straight from the server. The nested Contacts provider serves the address book that the
 * sync reads.
 */
package com.qualatra.gw.business.friend.ui;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.widget.PullDownListView;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.friend.bo.FriendBO;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's friends: a friend added through the dialog is kept by the server and can be
 * asked for the car's position with a message; a listed friend is renamed on its page and deleted
 * from the list; the phone's contacts become friends.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendMainActivityTest {

	/**
	 * Stops the server after each test so the next starts its own on the same ports.
	 */
	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void addedFriendIsAskedForTheCarsPosition() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		// Registering the friend's number as a second account on the server makes the added friend
		// a car owner too.
		service.addAccount("13900000002", "130602199001010022", "LGWEF4A51HS000002"); // the friend owns a car too
		FriendMainActivity a = Robolectric.buildActivity(FriendMainActivity.class).setup().get();
		// Tab 2 is the add view holding the create and sync buttons.
		a.setCurrentTab(2);
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.friend_addview_create_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.friend_main_addview_name_edittext)).setText("张三");
		((EditText) dialog.findViewById(R.id.friend_main_addview_phone_edittext)).setText("13900000002");
		Thread.sleep(600);
		dialog.findViewById(R.id.friend_main_addview_dialog_ok_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_friend_addfriend_success_string), ShadowToast.getTextOfLatestToast());

		JSONArray friends = OldTsp.call("GW.M.GET_FRIEND_LIST", new JSONObject()).getJSONObject("body").getJSONArray("friendList");
		assertEquals(1, friends.length());
		assertEquals("13900000002", friends.getJSONObject(0).getJSONObject("friend").getString("phone"));

		// The friend's local ID comes from the app's own store, looked up by number, so the detail
		// page opens the row that the add saved.
		Intent detail = new Intent().putExtra(FriendDetailOtherActivity.FRIEND_ID, new FriendBO(a).getFriendInfoByTel("13900000002").get("ID"));
		FriendDetailOtherActivity other = Robolectric.buildActivity(FriendDetailOtherActivity.class, detail).setup().get();
		assertEquals("张三", ((TextView) other.findViewById(R.id.friend_detail_name_textview)).getText().toString());
		Thread.sleep(600);
		other.findViewById(R.id.friend_detail_other_request_loc_layout).performClick();
		// The request button only records the intent for the message screen, which is then built
		// by hand.
		Intent ask = shadowOf(other).getNextStartedActivity();
		FriendLeaveMessageActivity leave = Robolectric.buildActivity(FriendLeaveMessageActivity.class, ask).setup().get();
		((EditText) leave.findViewById(R.id.friend_leave_message_edittext)).setText("你在哪儿？");
		// Clears the add toast so the wait below stops only on the send's answer.
		ShadowToast.reset();
		Thread.sleep(600);
		leave.findViewById(R.id.friend_leave_message_send_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(leave.getString(R.string.prompt_friend_getlocation_success_string), ShadowToast.getTextOfLatestToast());
	}

	/** Taps an OK button of a dialog and returns the toast that answers it. */
	private static String ok(android.view.View button) throws Exception {
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		ShadowToast.reset();
		button.performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void listedFriendIsRenamedAndDeleted() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		// the owner's own row heads the list, as LoginActivity keeps it
		new FriendBO(RuntimeEnvironment.getApplication()).addFriendOwnData("我", OldTsp.PHONE, AppContext.getValue(AppContext.USER_ID));
		// The friend exists only on the server, so the list shows it only after the tab's load
		// fetches it.
		OldTsp.call("GW.M.CREATE_FRIEND", new JSONObject().put("friend", new JSONObject().put("name", "张三").put("phone", "13900000002")));
		FriendMainActivity a = Robolectric.buildActivity(FriendMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the list tab opens and loads half a second later
		ListView list = ((PullDownListView) a.findViewById(R.id.friend_list_view_frame)).mListView;
		// Waits for both the three rows and the refresh toast before asserting the toast text.
		OldTsp.await(() -> list.getCount() == 3 && ShadowToast.getLatestToast() != null); // header, the owner, the friend
		assertEquals(a.getString(R.string.prompt_common_refresh_success_string), ShadowToast.getTextOfLatestToast());

		Thread.sleep(600);
		// Position 2 is the friend, after the header at 0 and the owner at 1.
		list.performItemClick(null, 2, 0);
		FriendDetailOtherActivity other = Robolectric.buildActivity(FriendDetailOtherActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		Thread.sleep(600);
		other.findViewById(R.id.friend_detail_update_friendname_button).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.friend_detail_other_dialog_name_edittext)).setText("李四");
		assertEquals(a.getString(R.string.prompt_friend_detail_updatename_success_string), ok(rename.findViewById(R.id.frienddetail_other_dialog_ok_button)));
		assertEquals("李四", ((TextView) other.findViewById(R.id.friend_detail_name_textview)).getText().toString());
		JSONArray friends = OldTsp.call("GW.M.GET_FRIEND_LIST", new JSONObject()).getJSONObject("body").getJSONArray("friendList");
		// The server's copy carries the new name and a pinyin value computed for it.
		assertEquals("李四", friends.getJSONObject(0).getJSONObject("friend").getString("name"));
		assertEquals("lisi", friends.getJSONObject(0).getJSONObject("friend").getString("pinyin"));

		Thread.sleep(600);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		assertEquals(a.getString(R.string.prompt_friend_delete_friendlist_success_string), ok(ShadowDialog.getLatestDialog().findViewById(R.id.common_delete_ok_btn)));
		// Only the header and the owner's row remain.
		assertEquals(2, list.getCount());
		assertEquals(0, OldTsp.call("GW.M.GET_FRIEND_LIST", new JSONObject()).getJSONObject("body").getJSONArray("friendList").length());
	}

	/** The phone's address book. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[]{"张三", "139 0000 0002"});
			c.addRow(new Object[]{"李四", "+86 137-0000-0009"});
			c.addRow(new Object[]{"我", OldTsp.PHONE}); // the owner's own number is left out
			return c;
		}

		/**
		 * Type and write requests return null or 0 and store nothing, so the rows never change.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactsBecomeFriends() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		// Registers the provider under the contacts authority, so the app's contact queries reach
		// these rows.
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		FriendMainActivity a = Robolectric.buildActivity(FriendMainActivity.class).setup().get();
		a.setCurrentTab(2);
		assertEquals(a.getString(R.string.prompt_friend_syn_success_string), ok(a.findViewById(R.id.friend_addview_syncaddress_layout)));
		JSONArray friends = OldTsp.call("GW.M.GET_FRIEND_LIST", new JSONObject()).getJSONObject("body").getJSONArray("friendList");
		// Two friends, not three, because the owner's own number is left out.
		assertEquals(2, friends.length());
		assertEquals("13900000002", friends.getJSONObject(0).getJSONObject("friend").getString("phone"));
		// Numbers arrive without spaces, hyphens or the +86 prefix: "+86 137-0000-0009" becomes
		// 13700000009, and the order follows the provider's rows.
		assertEquals("13700000009", friends.getJSONObject(1).getJSONObject("friend").getString("phone"));
		assertEquals("lisi", friends.getJSONObject(1).getJSONObject("friend").getString("pinyin"));
	}
}
