/*
 * Drives the car screen against the local server that OldTsp starts and signs into. The status tab
 * must load mileage, and the control tab must refuse a door command given a wrong security
 * password, then run it with SCY_PWD. The diagnosis tab must answer a tap. Each step is judged by
 * its toast, read through toast(), which clears it so no check sees an earlier one.
 */
package com.qualatra.gw.business.car.ui;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.car.widget.ElecFenceView;
import com.qualatra.gw.business.car.widget.VehicleStatusView;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's car screen: status, a remote command with the security password (a wrong one is refused), diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class CarMainActivityTest {

	/**
	 * Stops the server after each test and drops the map listener this screen left on the shared
	 * map manager.
	 */
	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	/**
	 * Waits through OldTsp.await, at most 500 rounds of 10 ms, for any toast; resetting after
	 * reading means a second call needs a new toast.
	 */
	private static String toast() throws Exception {
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	/**
	 * Returns the toast answering the click, so each tap can be asserted in one line.
	 */
	private static String tap(CarMainActivity a, int id) throws Exception {
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(id).performClick();
		return toast();
	}

	@Test
	public void statusCommandAndDiagnosisReachTheCar() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		VehicleStatusView.isFirst = true; // reset at sign-in by LoginActivity: the car's data is fetched again
		ElecFenceView.isFirstLoad = true;
		CarMainActivity a = Robolectric.buildActivity(CarMainActivity.class).setup().get();

		a.setCurrentTab(2);
		assertEquals(a.getString(R.string.prompt_car_status_refresh_success), toast());
		assertTrue(((TextView) a.findViewById(R.id.car_vehiclestatus_km_tv)).getText().toString().endsWith("公里"));

		a.setCurrentTab(1);
		Thread.sleep(600);
		a.findViewById(R.id.car_control_layout_door_open).performClick();
		Dialog wrong = ShadowDialog.getLatestDialog();
		((EditText) wrong.findViewById(R.id.car_vehiclecontrol_dialog_et)).setText("000000");
		wrong.findViewById(R.id.car_vehiclecontrol_dialog_accept_btn).performClick();
		// "000000" differs from SCY_PWD, which signIn stored on the server, so the command is
		// refused.
		assertEquals(a.getString(R.string.prompt_car_control_pwd_failed), toast());
		Thread.sleep(600);
		a.findViewById(R.id.car_control_layout_door_open).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.car_vehiclecontrol_dialog_et)).setText(OldTsp.SCY_PWD);
		dialog.findViewById(R.id.car_vehiclecontrol_dialog_accept_btn).performClick();
		assertEquals(a.getString(R.string.prompt_car_control_success), toast());
		// The accepted door command changed the server's state; the default "?" makes a missing
		// field fail as a mismatch instead of throwing.
		assertEquals("0", OldTsp.call("GW.M.GET_VEHICLE_STATE_DATA", new org.json.JSONObject())
				.getJSONObject("body").optString("lockSts", "?"));

		a.setCurrentTab(4);
		// Consumes the toast of the diagnosis tab's own load, so tap compares only the answer to
		// its click.
		toast();
		assertEquals(a.getString(R.string.prompt_car_diagnosis_success), tap(a, R.id.car_diagnosis_new_layout));
	}
}
