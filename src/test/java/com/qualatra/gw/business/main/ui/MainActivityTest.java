/*
 * Checks the main screen's car entry, help button and sign-in button in the visitor and owner
 * states, and what a vehicle-status notification opens. Sign-in runs through a real login screen
 * against a service started by OldTsp, and each test waits for that screen to finish. Only then
 * does it build a fresh main screen or pause and resume the existing one to read the new state.
 * OldTsp.stop runs after each test.
 */
package com.qualatra.gw.business.main.ui;

import android.content.Intent;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.car.ui.CarMainActivity;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's main screen: the car entry asks a visitor to sign in and opens the car screen for an owner; help dials the service number. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void carEntryNeedsASignedInOwner() throws Exception {
		TspService service = OldTsp.start();
		// Visitor state, so the car entry answers with a toast instead of opening the car screen.
		AppContext.setTourist();
		MainActivity visitor = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		visitor.findViewById(R.id.car_button).performClick();
		assertEquals(visitor.getString(R.string.prompt_main_tourist_string), ShadowToast.getTextOfLatestToast());

		OldTsp.openAccount(service);
		// Set before sign-in; the help dialog later shows this number and dials it.
		service.setServiceNumber("4008001234");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(R.id.login_login_account_editview)).setText(OldTsp.PHONE);
		((android.widget.EditText) login.findViewById(R.id.login_login_password_editview)).setText(OldTsp.PWD);
		// Clears the visitor toast; from here the test waits on the login screen finishing, not on
		// a toast.
		ShadowToast.reset();
		// Same 600 ms wait, so the debounce lets this tap through after the earlier ones.
		Thread.sleep(600);
		login.findViewById(R.id.login_login_commit_btn).performClick();
		OldTsp.await(() -> login.isFinishing());
		// A new main screen is built after sign-in, so it starts in the owner state rather than
		// keeping the visitor screen's.
		MainActivity owner = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(600);
		owner.findViewById(R.id.car_button).performClick();
		assertEquals(CarMainActivity.class.getName(), shadowOf(owner).getNextStartedActivity().getComponent().getClassName());

		Thread.sleep(600);
		owner.findViewById(R.id.help_button).performClick();
		android.app.AlertDialog help = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("4008001234", shadowOf(help).getMessage().toString());
		help.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the dialog hands the tap on through its handler
		// The help tap may have started other intents first, so the loop below drains them until
		// it reaches the CALL.
		Intent call = shadowOf(owner).getNextStartedActivity();
		while (!"android.intent.action.CALL".equals(call.getAction())) call = shadowOf(owner).getNextStartedActivity();
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void signInButtonFollowsTheLoginBroadcastsOnly() throws Exception {
		TspService service = OldTsp.start();
		AppContext.setTourist();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		android.widget.Button right = (android.widget.Button) main.get().findViewById(R.id.common_toptitle_title_right_button);
		// This message broadcast has no login extra, so it must leave the button on its login
		// text.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BusinessConstant.BROADCAST_MESSAGE)); // a new message, no login extra
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// Pause and resume run any refresh the screen does on resume; the text must still read
		// login, showing only a login broadcast changes it.
		main.pause().resume();
		assertEquals(main.get().getString(R.string.common_login_string), right.getText().toString());

		OldTsp.openAccount(service);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(R.id.login_login_account_editview)).setText(OldTsp.PHONE);
		((android.widget.EditText) login.findViewById(R.id.login_login_password_editview)).setText(OldTsp.PWD);
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		login.findViewById(R.id.login_login_commit_btn).performClick();
		OldTsp.await(() -> login.isFinishing());
		// After the login screen has finished, the same resume cycle must now show the logout
		// text.
		main.pause().resume();
		assertEquals(main.get().getString(R.string.common_logout_string), right.getText().toString());
	}

	@Test
	public void aVehicleStatusNotificationOpensTheCarScreen() throws Exception {
		OldTsp.signIn(OldTsp.start());
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.setAction(BusinessConstant.NOTIFICATION_MESSAGE_VEHICLE_STATUS);
		MainActivity owner = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		assertEquals(CarMainActivity.class.getName(), shadowOf(owner).getNextStartedActivity().getComponent().getClassName());
	}
}
