/*
 * Takes a remote-command result from the server to the screen. After signing in through OldTsp and
 * sending command code 5, the test fetches the detail message list through NICherryMessageService
 * and stores it with AsyncMessageBO. It then opens MessageTypeListActivity and follows the click
 * on its fourth row into Message2ndRemoteResultListActivity. Both screens read what saveMessages
 * stored, so the one-second wait has to come before either activity is built.
 */
package com.qualatra.gw.business.message.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.message.bo.AsyncMessageBO;
import com.qualatra.gw.business.message.bo.PushConnectionManager;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageRequest;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageRequestData;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageResponse;
import com.qualatra.gw.business.message.cherrymessage.NICherryMessageService;
import com.qualatra.stubs.server.TspService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's messages: a remote command's result fetched from the server shows under its type. */
@RunWith(RobolectricTestRunner.class)
public class MessageTypeListActivityTest {

	/**
	 * Runs after each test so the server started by OldTsp.start does not stay up for the next
	 * test.
	 */
	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void remoteResultIsListedUnderItsType() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		// Sending a command first gives the server one result message to return; the size check
		// below expects exactly that one.
		OldTsp.call("GW.M.SEND_COMMAND", new JSONObject().put("cmdCode", 5).put("pwd", OldTsp.SCY_PWD));

		// What the push connection, made at sign-in, does when the server announces new messages.
		PushConnectionManager.getInstance(RuntimeEnvironment.getApplication());
		NICherryMessageRequest req = new NICherryMessageRequest();
		NICherryMessageRequestData data = new NICherryMessageRequestData();
		// The request carries an empty message id, and the test expects the whole list back, which
		// here is one entry.
		data.setMessageId("");
		req.setData(data);
		NICherryMessageResponse res = NICherryMessageService.getInstance().getDetailMessageList(req);
		assertEquals(1, res.getList().size());
		new AsyncMessageBO(RuntimeEnvironment.getApplication()).saveMessages(res.getList(), RuntimeEnvironment.getApplication());
		Thread.sleep(1000); // saveMessages stores on its own thread

		MessageTypeListActivity types = Robolectric.buildActivity(MessageTypeListActivity.class).setup().get();
		ListView typeList = (ListView) types.findViewById(R.id.message_typelist_listview);
		// Index 3 is the command-result row, and its label carries the stored count in
		// parentheses, here " (1)" for the single saved result.
		assertEquals(types.getString(R.string.message_type_name_command_result_string) + " (1)", typeList.getAdapter().getItem(3));
		// The shadow captures the click's Intent without starting the screen, so the next step
		// builds that screen from this Intent.
		typeList.performItemClick(null, 3, 3);
		Intent open = shadowOf(types).getNextStartedActivity();

		Message2ndRemoteResultListActivity results = Robolectric.buildActivity(Message2ndRemoteResultListActivity.class, open).setup().get();
		ListView list = (ListView) results.findViewById(R.id.message_list_listview);
		assertEquals(1, list.getAdapter().getCount());
		// The result screen's title matches the clicked type's name, which shows that the Intent
		// carried the chosen type.
		assertEquals(types.getString(R.string.message_type_name_command_result_string),
				((TextView) results.findViewById(R.id.common_toptitle_title_middle_text)).getText().toString());
	}
}
