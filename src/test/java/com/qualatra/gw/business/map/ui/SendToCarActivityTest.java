package com.qualatra.gw.business.map.ui;

import android.app.Activity;
import android.content.Intent;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's send-to-car: a place picked on the map goes to the chosen receivers' cars; those without one are named. */
@RunWith(RobolectricTestRunner.class)
public class SendToCarActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	/** Signs the owner in and opens the screen with a place to send. */
	private static SendToCarActivity openWithAPlace() throws Exception {
		OldTsp.signIn(OldTsp.start());
		Intent place = new Intent().putExtra("poi_lon", "116.397").putExtra("poi_lat", "39.984")
				.putExtra("poi_name", "北京示例4S店").putExtra("poi_address", "北四环中路2号").putExtra("poi_id", "d2");
		return Robolectric.buildActivity(SendToCarActivity.class, place).setup().get();
	}

	@Test
	public void placeIsSentToTheReceiversCar() throws Exception {
		SendToCarActivity a = openWithAPlace();

		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.map_poidetail_sendtocar_receiver_ibtn).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		ArrayList<String> receivers = new ArrayList<String>();
		receivers.add("张三\u3229" + OldTsp.PHONE);
		receivers.add("李四\u322913700000009"); // no owner of a car
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("friendList", receivers));

		Thread.sleep(600);
		a.findViewById(R.id.common_toptitle_title_right_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_map_poidetail_send2car_send_wrong1_string) + 1
				+ a.getString(R.string.prompt_map_poidetail_send2car_send_wrong2_string) + "李四"
				+ a.getString(R.string.prompt_map_poidetail_send2car_send_wrong3_string), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void receiverTypedByHandGetsTheFailToast() throws Exception {
		SendToCarActivity a = openWithAPlace();
		((android.widget.EditText) a.findViewById(R.id.map_poidetail_sendtocar_receiver_edit_et)).setText("张三");

		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.common_toptitle_title_right_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_common_send_fail_string), ShadowToast.getTextOfLatestToast());
	}
}
