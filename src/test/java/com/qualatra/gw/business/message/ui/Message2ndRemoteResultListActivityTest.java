/*
 * Checks that a remote command's result can be deleted from the control-result list. After
 * sign-in, a security password is set and a command carrying it is sent inside OldPush.stored. A
 * long press on the one listed row opens a confirm dialog, and its OK button must show the success
 * toast and empty the list. A second, newly built list screen must be empty too.
 */
package com.qualatra.gw.business.message.ui;

import android.app.Dialog;
import android.widget.ListView;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.message.bo.MessageTypeEum;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The older version's remote results: a command's result, fetched when the server announces it on the push link, is deleted by a long press. */
@RunWith(RobolectricTestRunner.class)
public class Message2ndRemoteResultListActivityTest {

	@After
	public void stop() throws Exception {
		OldPush.stop();
	}

	/**
	 * Builds a new list activity on each call, so the second call reads the stored messages again
	 * rather than the old adapter.
	 */
	private static ListView list() {
		Message2ndRemoteResultListActivity a = Robolectric.buildActivity(Message2ndRemoteResultListActivity.class,
				Message2ndDiagnosisListActivityTest.open(Message2ndRemoteResultListActivity.class, MessageTypeEum.CONTROL_RESULT)).setup().get();
		return (ListView) a.findViewById(R.id.message_list_listview);
	}

	@Test
	public void resultIsDeletedByALongPress() throws Exception {
		OldPush.signIn();
		// The password is set first, because the command sends the same OldTsp.SCY_PWD as pwd.
		OldTsp.call("GW.M.SET_SCYPWD", new JSONObject().put("scyPwd", OldTsp.SCY_PWD));
		OldPush.stored(() -> OldTsp.call("GW.M.SEND_COMMAND", new JSONObject().put("cmdCode", 6).put("pwd", OldTsp.SCY_PWD)));

		ListView lv = list();
		assertEquals(1, lv.getAdapter().getCount());
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		// Calls the long-press listener directly with a null view, for row 0.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Waits again so the OK tap is not dropped as a second tap within 500 ms of the long
		// press.
		Thread.sleep(600);
		// Clears earlier toasts, so the latest toast can only be the one the delete shows.
		ShadowToast.reset();
		confirm.findViewById(R.id.common_delete_ok_btn).performClick();
		assertEquals(lv.getContext().getString(R.string.prompt_message_delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getAdapter().getCount());
		// A freshly built screen also shows none.
		assertEquals(0, list().getAdapter().getCount());
	}
}
