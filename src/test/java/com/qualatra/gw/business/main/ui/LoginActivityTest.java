/*
 * Signs in through the login screen, first with a wrong password and then with the right one,
 * against a service each test starts through OldTsp and stops afterwards. A refusal is read from
 * its toast. Success is read from the toast, the screen finishing, and the token and vehicle id
 * that AppContext holds afterwards.
 */
package com.qualatra.gw.business.main.ui;

import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The older version's login screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private static LoginActivity login(String pwd) throws Exception {
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_login_account_editview)).setText(OldTsp.PHONE);
		((EditText) activity.findViewById(R.id.login_login_password_editview)).setText(pwd);
		activity.findViewById(R.id.login_login_commit_btn).performClick();
		// Returns once any toast exists, so callers read ShadowToast right after; a toast left
		// over from before would end the wait early.
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		return activity;
	}

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void ownerSignsInAndWrongPasswordIsRefused() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.openAccount(service);

		LoginActivity refused = login("wrong1");
		assertEquals(refused.getString(R.string.prompt_login_pwd_error_string), ShadowToast.getTextOfLatestToast());
		// Without this reset the second login's wait would see the refusal toast at once and
		// return before the real answer arrived.
		ShadowToast.reset();

		LoginActivity activity = login(OldTsp.PWD);
		assertEquals(activity.getString(R.string.prompt_login_login_success_string), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNotNull(AppContext.getValue(AppContext.TOKEN_ID));
		// The VIN held by AppContext after sign-in must equal the one OldTsp's account carries,
		// showing the login answer's vehicle was stored.
		assertEquals(OldTsp.VIN, AppContext.getValue(AppContext.VIN));
	}
}
