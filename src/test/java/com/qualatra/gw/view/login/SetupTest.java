package com.qualatra.gw.view.login;

import android.view.KeyEvent;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SaxSecurityQuestionHandler;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.bean.TSPSecurityQuestionBean;
import com.qualatra.stubs.server.TspService;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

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
	private static int owners;

	@Before
	public void setUp() throws Exception {
		TspService tsp = Screens.standIn();
		// one owner per test: the stand-in keeps its accounts while the class runs
		String phone = "1350000333" + owners++;
		tsp.addAccount(phone, "110101199001014444", "LGWEF4A59HF00000" + owners);
		Screens.register(tsp, phone, "abc123");
	}

	@Test
	public void securityQuestionsNicknameAndCarNumberAreSaved() throws Exception {
		SettingSecurityQuestionActivity questions = Screens.start(SettingSecurityQuestionActivity.class, null);
		// the questions of the app's SecQuestion.xml, read by its parser
		ArrayList<TSPSecurityQuestionBean> list = new ArrayList<>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new File("src/main/assets/SecQuestion.xml"), new SaxSecurityQuestionHandler(list));
		questions.showSecurityQuestions(list);
		int[] labels = {R.id.tv_activity_setting_question_one, R.id.tv_activity_setting_question_two, R.id.tv_activity_setting_question_three};
		int[] answers = {R.id.et_activity_setting_security_question_first, R.id.et_activity_setting_security_question_second, R.id.et_activity_setting_security_question_third};
		for (int i = 0; i < 3; i++) {
			click(questions, labels[i]);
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
		type(car, R.id.et_activity_register_car_number_number, "冀F12345");
		click(car, R.id.btn_register_car_number_next);
		await(car::isFinishing);
		AppCache.getInstance().reloadUserInfo(car);
		assertEquals("老张", AppCache.getInstance().getCurUserInfo().getNickName());
		assertTrue(AppCache.getInstance().isHasCarNumber());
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
