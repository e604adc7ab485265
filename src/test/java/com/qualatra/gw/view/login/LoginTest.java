package com.qualatra.gw.view.login;

import android.widget.Button;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.stubs.server.TspService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.qualatra.gw.view.login.Screens.await;
import static com.qualatra.gw.view.login.Screens.click;
import static com.qualatra.gw.view.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static final String PHONE = "13700001111";

	@Test
	public void loginNeedsBothFieldsAndAnElevenDigitNumber() {
		// Reset so the screen starts with no stored login.
		AppConfig.getInstance().reset();
		LoginActivity login = Screens.start(LoginActivity.class, null);
		Button button = (Button) login.findViewById(R.id.btn_login);
		assertFalse(button.isClickable());
		// Seven digits fill the phone field, yet the button stays off until the password is typed
		// too; only the click with both filled shows the eleven-digit toast.
		type(login, R.id.et_login_phone_number, "1370000");
		assertFalse(button.isClickable());
		type(login, R.id.et_login_password, "abc123");
		assertTrue(button.isClickable());
		click(login, R.id.btn_login);
		assertEquals("请输入11位有效手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_login_phone_number, "");
		assertFalse(button.isClickable());
	}

	@Test
	public void wrongPasswordIsRefusedAndTheSetOneLogsIn() throws Exception {
		TspService tsp = Screens.standIn();
		tsp.addAccount(PHONE, "110101199001012222", "LGTRU5O39BC680358");
		Screens.register(tsp, PHONE, "abc123");
		AppConfig.getInstance().reset();

		LoginActivity login = Screens.start(LoginActivity.class, null);
		type(login, R.id.et_login_phone_number, PHONE);
		type(login, R.id.et_login_password, "abc124");
		click(login, R.id.btn_login);
		await(() -> Screens.dialogText().contains("您的帐号或密码错误"));
		assertFalse(login.isFinishing());

		// Retyping replaces the wrong password on the same screen, so no new login screen is
		// started.
		type(login, R.id.et_login_password, "abc123");
		click(login, R.id.btn_login);
		await(login::isFinishing);
		assertFalse(StringUtils.isEmpty(AppConfig.getInstance().getTokenId()));
		// the first login on this phone goes on to the setup screens
		Screens.next(SettingSecurityQuestionActivity.class);
	}
}
