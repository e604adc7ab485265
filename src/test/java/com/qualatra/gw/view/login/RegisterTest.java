package com.qualatra.gw.view.login;

import android.widget.Button;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.view.main.MainActivity;
import com.qualatra.stubs.server.TspService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.qualatra.gw.view.login.Screens.await;
import static com.qualatra.gw.view.login.Screens.click;
import static com.qualatra.gw.view.login.Screens.next;
import static com.qualatra.gw.view.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First login of a new owner: phone, SMS code, password, then the setup screens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Eleven digits; the test first types it without its last digit to trip the length check.
	 */
	static final String PHONE = "13912345678";
	private TspService tsp;

	@Before
	public void setUp() throws Exception {
		// standIn must run before addAccount: it clears any earlier session and starts the server
		// that the account is added to.
		tsp = Screens.standIn();
		tsp.addAccount(PHONE, "110101199001011234", "LGBND0E43TV835495");
	}

	@Test
	public void newOwnerRegistersWithTheSmsCodeAndIsLoggedIn() throws Exception {
		// logged out, the main screen's message row leads to the login screen
		MainActivity main = Screens.start(MainActivity.class, null);
		// Advances the main looper's clock until the message row exists, before clicking it.
		await(() -> main.findViewById(R.id.rll_message) != null);
		click(main, R.id.rll_message);
		LoginActivity login = next(LoginActivity.class);
		click(login, R.id.tv_new_user);
		RegisterActivity register = next(RegisterActivity.class);
		// Ten digits, one short of PHONE, so the button answers with the 11-digit toast and starts
		// no screen.
		type(register, R.id.et_activity_register_phone_number, "1391234567");
		click(register, R.id.btn_register);
		assertEquals("请输入11位有效手机号", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_activity_register_phone_number, PHONE);
		click(register, R.id.btn_register);
		Screens.awaitStarted();
		RegisterSmsVerActivity sms = next(RegisterSmsVerActivity.class);

		// the code may be sent again only after 60 seconds
		TextView again = (TextView) sms.findViewById(R.id.tv_activity_register_sms_again);
		assertFalse(again.isClickable());
		// At 59 of the 60 seconds the row still counts down and stays disabled; the next second
		// switches it to the resend text.
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertTrue(again.getText().toString().endsWith("秒后重发"));
		assertFalse(again.isClickable());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("重新发送", again.getText().toString());
		assertTrue(again.isClickable());
		// a resend has the stand-in issue a new code and starts the countdown again
		click(sms, R.id.tv_activity_register_sms_again);
		// The row turning unclickable again shows that the countdown restarted after the resend.
		await(() -> !again.isClickable());

		String code = tsp.smsCode(PHONE);
		// Dropping the first character leaves five digits, which is rejected locally with the
		// 6-digit toast.
		type(sms, R.id.et_activity_register_sms_number, code.substring(1));
		click(sms, R.id.btn_register_sms_next);
		assertEquals("请输入6位有效短信验证码", ShadowToast.getTextOfLatestToast());
		type(sms, R.id.et_activity_register_sms_number, code.equals("000000") ? "000001" : "000000");
		click(sms, R.id.btn_register_sms_next);
		await(() -> Screens.dialogText().contains("短信验证码错误"));
		type(sms, R.id.et_activity_register_sms_number, code);
		click(sms, R.id.btn_register_sms_next);
		Screens.awaitStarted();
		RegisterSetNewPwdActivity pwd = next(RegisterSetNewPwdActivity.class);

		// One button serves both the first entry and the confirmation; its label shows which step
		// the screen is on.
		Button done = (Button) pwd.findViewById(R.id.btn_register_new_pwd_next);
		// too short, or letters without digits
		for (String bad : new String[]{"abc12", "abcdef"}) {
			// Without the reset, the second pass could pass on the first pass's toast.
			ShadowToast.reset();
			type(pwd, R.id.et_activity_register_new_pwd, bad);
			click(pwd, R.id.btn_register_new_pwd_next);
			assertEquals("密码为6-20位,必须包含数字和字母", ShadowToast.getTextOfLatestToast());
		}
		type(pwd, R.id.et_activity_register_new_pwd, "abc123");
		click(pwd, R.id.btn_register_new_pwd_next);
		// A valid first entry does not submit; the label changes and the field now takes the
		// confirmation.
		assertEquals("完 成", done.getText().toString());
		type(pwd, R.id.et_activity_register_new_pwd, "abc124");
		click(pwd, R.id.btn_register_new_pwd_next);
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.et_activity_register_new_pwd, "abc123");
		click(pwd, R.id.btn_register_new_pwd_next);
		Screens.awaitStarted();

		// logged in with the new password; the first setup screen opens
		next(SettingSecurityQuestionActivity.class);
		// Opening the setup screen finishes the password screen.
		assertTrue(pwd.isFinishing());
		// A successful login leaves PHONE as the cached user and a non-empty token.
		assertEquals(PHONE, AppCache.getInstance().getCurUserInfo().getAccount());
		assertFalse(StringUtils.isEmpty(AppConfig.getInstance().getTokenId()));
	}
}
