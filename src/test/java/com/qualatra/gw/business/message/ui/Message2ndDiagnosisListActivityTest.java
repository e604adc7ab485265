/*
 * Checks that a requested diagnosis comes back as a diagnosis message: the test signs in, sends
 * the request, announces type 16 on the push link, and then expects one unread row that turns read
 * when it is tapped and whose report shows 无故障. The open helper builds the list-screen intent that
 * the other message tests here reuse.
 */
package com.qualatra.gw.business.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.message.bo.MessageTypeEum;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's diagnosis messages: a requested diagnosis comes back as a message, listed unread and opened as a report. */
@RunWith(RobolectricTestRunner.class)
public class Message2ndDiagnosisListActivityTest {

	@After
	public void stop() throws Exception {
		// Ends the push session that OldPush.signIn began in the test.
		OldPush.stop();
	}

	/**
	 * The intent names the screen by class within the app package and nests the message type,
	 * under MESSAGE_TYPE, in a bundle put under MESSAGE_BUNDLE.
	 */
	static Intent open(Class<?> screen, MessageTypeEum type) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("MESSAGE_TYPE", type);
		return new Intent().setClassName("com.qualatra.gw", screen.getName()).putExtra("MESSAGE_BUNDLE", bundle);
	}

	@Test
	public void diagnosisReportIsListedAndOpened() throws Exception {
		OldPush.signIn();
		OldTsp.call("GW.M.SEND_VEHICLE_DIAGNOSIS_REQUEST", new JSONObject().put("vin", OldTsp.VIN));
		// The announcement follows the request, so the app's fetch finds the stored result.
		OldPush.announce(16);

		Message2ndDiagnosisListActivity list = Robolectric.buildActivity(Message2ndDiagnosisListActivity.class,
				open(Message2ndDiagnosisListActivity.class, MessageTypeEum.DIAGNOSIS)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.message_list_listview);
		assertEquals(1, lv.getAdapter().getCount());
		Map<?, ?> row = (Map<?, ?>) lv.getAdapter().getItem(0);
		// STATUS is 0 before the tap: the message arrives unread.
		assertEquals("0", row.get("STATUS"));
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		lv.performItemClick(null, 0, 0);
		// The same row map now reads 1, so the tap marks the row read in the adapter's own map.
		assertEquals("1", row.get("STATUS"));

		Message2ndDiagnosisActivity report = Robolectric.buildActivity(Message2ndDiagnosisActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("无故障", ((TextView) report.findViewById(R.id.message_diagnosis_total_tv)).getText().toString());
	}
}
