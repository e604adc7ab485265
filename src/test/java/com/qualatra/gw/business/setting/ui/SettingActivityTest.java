package com.qualatra.gw.business.setting.ui;

import android.app.Dialog;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The older version's settings: feedback sent through its dialog reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void feedbackIsSent() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.setting_table_row_feedback_tr).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Thread.sleep(600);
		dialog.findViewById(R.id.setting_feedback_ok_btn).performClick();
		assertEquals("请输入反馈标题", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.setting_feedback_title_et)).setText("建议");
		((EditText) dialog.findViewById(R.id.setting_feedback_content_et)).setText("希望增加夜间模式");
		Thread.sleep(600);
		ShadowToast.reset();
		dialog.findViewById(R.id.setting_feedback_ok_btn).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_setting_feedback_commit_succeed_string), ShadowToast.getTextOfLatestToast());
	}
}
