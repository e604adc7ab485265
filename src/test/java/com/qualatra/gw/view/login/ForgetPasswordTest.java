package com.qualatra.gw.view.login;

import android.content.Intent;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.view.mine.settings.ModifyPasswordActivity;
import com.qualatra.stubs.server.TspService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.qualatra.gw.view.login.Screens.await;
import static com.qualatra.gw.view.login.Screens.awaitStarted;
import static com.qualatra.gw.view.login.Screens.click;
import static com.qualatra.gw.view.login.Screens.next;
import static com.qualatra.gw.view.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
	private static final String PHONE = "13600002222";
	private static final String ID_CARD = "110101199001013333";

	@Test
	public void forgottenPasswordIsResetAfterSmsAndIdCheck() throws Exception {
		TspService tsp = Screens.standIn();
		tsp.addAccount(PHONE, ID_CARD, "LGWEF4A59HF000003");
		Screens.register(tsp, PHONE, "abc123");
		// Reset after registering so the flow below starts with no stored login.
		AppConfig.getInstance().reset();

		LoginActivity login = Screens.start(LoginActivity.class, null);
		click(login, R.id.tv_forget_password);
		RegisterActivity register = next(RegisterActivity.class);
		type(register, R.id.et_activity_register_phone_number, PHONE);
		click(register, R.id.btn_register);
		awaitStarted();
		RegisterSmsVerActivity sms = next(RegisterSmsVerActivity.class);
		type(sms, R.id.et_activity_register_sms_number, tsp.smsCode(PHONE));
		click(sms, R.id.btn_register_sms_next);
		awaitStarted();

		RegisterIdVerificationActivity id = next(RegisterIdVerificationActivity.class);
		// This card number matches the account's except its last four digits.
		type(id, R.id.et_activity_register_id_verification_number, "110101199001019999");
		click(id, R.id.btn_register_id_verification_next);
		await(() -> Screens.dialogText().contains("证件号错误"));
		type(id, R.id.et_activity_register_id_verification_number, ID_CARD);
		click(id, R.id.btn_register_id_verification_next);
		awaitStarted();

		RegisterSetNewPwdActivity pwd = next(RegisterSetNewPwdActivity.class);
		// Two rounds of entry and submit come before the screen is expected to finish; the wait
		// after the loop relies on both.
		for (int i = 0; i < 2; i++) {
			type(pwd, R.id.et_activity_register_new_pwd, "xyz789");
			click(pwd, R.id.btn_register_new_pwd_next);
		}
		await(pwd::isFinishing);
		// A completed reset leaves a non-empty token in AppConfig.
		assertFalse(StringUtils.isEmpty(AppConfig.getInstance().getTokenId()));

		// the old password no longer logs in
		AppConfig.getInstance().reset();
		login = Screens.start(LoginActivity.class, null);
		type(login, R.id.et_login_phone_number, PHONE);
		type(login, R.id.et_login_password, "abc123");
		click(login, R.id.btn_login);
		await(() -> Screens.dialogText().contains("您的帐号或密码错误"));
		assertTrue(StringUtils.isEmpty(AppConfig.getInstance().getTokenId()));
	}

	/** The logged-in owner's identity check (after the SMS code in the settings) leads to the new password. */
	@Test
	public void ownersIdentityCheckOpensTheForgottenPasswordScreen() throws Exception {
		TspService tsp = Screens.standIn();
		tsp.addAccount("13600002223", ID_CARD, "LGWEF4A59HF000004");
		Screens.register(tsp, "13600002223", "abc123");
		IdVerificationActivity id = Screens.start(IdVerificationActivity.class, null);
		type(id, R.id.et_id_verification, ID_CARD);
		click(id, R.id.btn_id_verification_next);
		awaitStarted();
		Intent intent = shadowOf(id).getNextStartedActivity();
		assertEquals(ModifyPasswordActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isForget", false));
		// The defaults false and 0 make a missing extra fail both checks.
		assertEquals(2, intent.getIntExtra("type", 0));
	}
}
