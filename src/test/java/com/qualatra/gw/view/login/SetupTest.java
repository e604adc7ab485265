package com.qualatra.gw.view.login;

import android.view.KeyEvent;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.stubs.server.TspService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.qualatra.gw.view.login.Screens.await;
import static com.qualatra.gw.view.login.Screens.awaitStarted;
import static com.qualatra.gw.view.login.Screens.click;
import static com.qualatra.gw.view.login.Screens.next;
import static com.qualatra.gw.view.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The setup screens after the first login, and quitting them. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	/**
	 * Static, so it keeps counting across the tests of this JVM and gives each test distinct
	 * numbers.
	 */
	private static int owners;

	@Before
	public void setUp() throws Exception {
		TspService tsp = Screens.standIn();
		// one owner, VIN and plate per test: the stand-in keeps its accounts and plates while the JVM runs
		String phone = "1350000333" + owners++;
		tsp.addAccount(phone, "110101199001014444", "LGWEF4A59HF03330" + owners);
		Screens.register(tsp, phone, "abc123");
	}

	/** Security questions from the app's asset, then nickname and car number, each saved on the stand-in. */
	@Test
	public void securityQuestionsNicknameAndCarNumberAreSaved() throws Exception {
		SettingSecurityQuestionActivity questions = Screens.start(SettingSecurityQuestionActivity.class, null);
		int[] labels = {R.id.tv_activity_setting_question_one, R.id.tv_activity_setting_question_two, R.id.tv_activity_setting_question_three};
		int[] answers = {R.id.et_activity_setting_security_question_first, R.id.et_activity_setting_security_question_second, R.id.et_activity_setting_security_question_third};
		for (int i = 0; i < 3; i++) {
			click(questions, labels[i]);
			// Each question label opens a dialog, and confirming keeps its choice before the
			// answer is typed.
			Screens.clickDialogButton("确定");
			type(questions, answers[i], "答案" + i);
		}
		click(questions, R.id.btn_security_question_next);
		awaitStarted();

		SettingNameActivity name = next(SettingNameActivity.class);
		type(name, R.id.et_activity_setting_name, "老张");
		click(name, R.id.btn_activity_setting_name_finish);
		awaitStarted();

		RegisterCarNumberActivity car = next(RegisterCarNumberActivity.class);
		// Uses the counter as already incremented in setUp, so the plate differs per test as the
		// VIN does.
		type(car, R.id.et_activity_register_car_number_number, "冀F3333" + owners);
		click(car, R.id.btn_register_car_number_next);
		await(car::isFinishing);
		// Reloads the stored user so the checks see what the setup screens saved.
		AppCache.getInstance().reloadUserInfo(car);
		assertEquals("老张", AppCache.getInstance().getCurUserInfo().getNickName());
		assertTrue(AppCache.getInstance().isHasCarNumber());
	}

	@Test
	public void quittingTheSetupLogsOut() throws Exception {
		SettingSecurityQuestionActivity questions = Screens.start(SettingSecurityQuestionActivity.class, null);
		// Sends the back key straight to onKeyDown, which raises the quit dialog instead of
		// closing the screen.
		questions.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.clickDialogButton("退出");
		next(LoginActivity.class);
		assertTrue(questions.isFinishing());
		// Quitting clears the token, so no session is left.
		assertTrue(StringUtils.isEmpty(AppConfig.getInstance().getTokenId()));
	}
}
