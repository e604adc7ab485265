package com.qualatra.gw.view.login;

import android.view.KeyEvent;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.stubs.server.TspService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.qualatra.gw.view.login.Screens.next;
import static org.junit.Assert.assertTrue;

/** Quitting the setup screens after the first login. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	private static int owners;

	@Before
	public void setUp() throws Exception {
		TspService tsp = Screens.standIn();
		// one owner per test: the stand-in keeps its accounts while the class runs
		String phone = "1350000333" + owners++;
		tsp.addAccount(phone, "110101199001014444", "LGWEF4A59HF00000" + owners);
		Screens.register(tsp, phone, "abc123");
	}

	/** The questions come from the app's own asset: the first group opens its picker. */
	@Test
	public void securityQuestionsLoadFromTheAsset() throws Exception {
		SettingSecurityQuestionActivity questions = Screens.start(SettingSecurityQuestionActivity.class, null);
		questions.findViewById(com.qualatra.gw.R.id.tv_activity_setting_question_one).performClick();
		org.junit.Assert.assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()
				instanceof com.qualatra.gw.view.serve.elecfence.wieget.WheelDialog);
	}

	@Test
	public void quittingTheSetupLogsOut() throws Exception {
		SettingSecurityQuestionActivity questions = Screens.start(SettingSecurityQuestionActivity.class, null);
		questions.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.clickDialogButton("退出");
		next(LoginActivity.class);
		assertTrue(questions.isFinishing());
		assertTrue(StringUtils.isEmpty(AppConfig.getInstance().getTokenId()));
	}
}
