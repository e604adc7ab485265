/*
 * Drives the account-opening and password-reset screens through Robolectric, filling fields by
 * view id, tapping buttons and reading the toast each tap produces. Where a test needs the
 * service, it starts its own through OldTsp and tears it down in the @After hook. A code request
 * makes the service hold an SMS code, which the test reads back with service.smsCode and types in.
 * Each outcome is then checked end to end by calling the login endpoint directly. The terms test
 * starts no service and only reads the bundled asset the WebView was pointed at.
 */
package com.qualatra.gw.business.main.ui;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.stubs.server.TspService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's account screens: opening the service and setting a new password, each with an SMS code; an opened account is told so; the terms link shows the bundled terms. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountOpenActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	/**
	 * The cast throws ClassCastException if the id names a view that is not an EditText, so only
	 * field ids are passed here.
	 */
	private static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Taps the button and waits for the toast that answers it. */
	private static String tap(Activity a, int id) throws Exception {
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		// Clearing the last toast first makes the wait below end on this tap's answer; without it
		// a toast from an earlier step would be returned at once.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// The click's answer may come back on another thread, so the helper waits on OldTsp.await
		// until some toast exists instead of reading it straight after performClick.
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String login(String pwd) throws Exception {
		// Goes straight to the login call with no screen, and returns the header's "c" field; the
		// tests take "0" as success, so getting "0" for a password proves the change reached the
		// service.
		JSONObject answer = OldTsp.call("GW.M.ANDRIOD_LOGIN", new JSONObject().put("account", OldTsp.PHONE).put("pwd", pwd));
		return answer.getJSONObject("header").getString("c");
	}

	@Test
	public void ownerOpensTheServiceWithTheSmsCode() throws Exception {
		TspService service = OldTsp.start();
		LoginAccountOpenActivity a = Robolectric.buildActivity(LoginAccountOpenActivity.class).setup().get();
		text(a, R.id.login_accountopen_phone_et, OldTsp.PHONE);
		assertEquals(a.getString(R.string.prompt_common_send_succeed_string), tap(a, R.id.login_accountopen_code_btn));

		// The code is read from the service for this phone only after the send toast, so the
		// request that made it has been answered.
		text(a, R.id.login_accountopen_code_et, service.smsCode(OldTsp.PHONE));
		text(a, R.id.login_accountopen_password1_et, OldTsp.PWD);
		text(a, R.id.login_accountopen_password2_et, OldTsp.PWD);
		assertEquals(a.getString(R.string.prompt_login_accountopen_open_success_string), tap(a, R.id.login_accountopen_open_btn));
		// A finishing activity shows the screen closed itself once the account was opened.
		assertTrue(a.isFinishing());
		assertEquals("0", login(OldTsp.PWD));

	}

	@Test
	public void ownerSetsANewPasswordWithTheSmsCode() throws Exception {
		TspService service = OldTsp.start();
		// The account is opened first, so the reset runs against a phone the service already
		// knows.
		OldTsp.openAccount(service);
		LoginForgetPasswordActivity a = Robolectric.buildActivity(LoginForgetPasswordActivity.class).setup().get();
		text(a, R.id.login_forget_password_phone_et, OldTsp.PHONE);
		assertEquals(a.getString(R.string.prompt_common_send_succeed_string), tap(a, R.id.login_forget_password_code_btn));

		text(a, R.id.login_forget_password_code_et, service.smsCode(OldTsp.PHONE));
		text(a, R.id.login_forget_password_password1_et, "newpass1");
		text(a, R.id.login_forget_password_password2_et, "newpass2");
		// The two password fields differ here, so the form answers with its mismatch toast. The
		// test then corrects the second field and taps the same button again, and the wait inside
		// tap lets that second tap past the debounce.
		assertEquals("两次输入的密码不一致", tap(a, R.id.login_forget_password_open_btn));
		text(a, R.id.login_forget_password_password2_et, "newpass1");
		assertEquals("密码已重置，请用新密码登录", tap(a, R.id.login_forget_password_open_btn));
		assertTrue(a.isFinishing());
		assertEquals("0", login("newpass1"));
	}

	@Test
	public void termsLinkShowsTheBundledTerms() throws Exception {
		LoginAccountOpenActivity open = Robolectric.buildActivity(LoginAccountOpenActivity.class).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		open.findViewById(R.id.login_accountopen_terms_tv).performClick();
		// The intent the terms tap started is fed into the terms activity, so it gets whatever
		// extras the open screen put on it.
		LoginAccountOpenTermsActivity a = Robolectric.buildActivity(LoginAccountOpenTermsActivity.class, shadowOf(open).getNextStartedActivity()).setup().get();
		String url = shadowOf((WebView) a.findViewById(R.id.login_accountopen_terms_terms_wv)).getLastLoadedUrl();
		try (InputStream page = a.getAssets().open(url.replace("file:///android_asset/", ""))) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("服务条款"));
		}
	}

	@Test
	public void openedAccountAsksForNoSecondOpening() throws Exception {
		// The account exists before the screen is built, so the code button reports it as already
		// opened instead of sending a code.
		OldTsp.openAccount(OldTsp.start());
		LoginAccountOpenActivity a = Robolectric.buildActivity(LoginAccountOpenActivity.class).setup().get();
		text(a, R.id.login_accountopen_phone_et, OldTsp.PHONE);
		assertEquals(a.getString(R.string.prompt_login_accountopen_opened_string), tap(a, R.id.login_accountopen_code_btn));
	}
}
