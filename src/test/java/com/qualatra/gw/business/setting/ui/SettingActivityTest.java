/*
 * Runs SettingActivity against the OldTsp server. The feedback dialog first rejects an empty title
 * and then sends a filled-in one. The version check reads releases published on the server: it
 * shows the up-to-date text for release 1 and an offer for release 2, whose OK button starts
 * UpdateService.
 */
package com.qualatra.gw.business.setting.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.setting.widget.UpdateService;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's settings: feedback sent through its dialog reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@After
	public void stop() throws Exception {
		// Stops the server so that the next test starts from scratch.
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
		// An empty title is refused with this toast before anything is sent.
		assertEquals("请输入反馈标题", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.setting_feedback_title_et)).setText("建议");
		((EditText) dialog.findViewById(R.id.setting_feedback_content_et)).setText("希望增加夜间模式");
		Thread.sleep(600);
		// Clearing the earlier toasts lets the wait below detect the toast caused by the server's
		// answer, not the title prompt.
		ShadowToast.reset();
		dialog.findViewById(R.id.setting_feedback_ok_btn).performClick();
		// The send completes asynchronously, so the test waits until some toast appears.
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_setting_feedback_commit_succeed_string), ShadowToast.getTextOfLatestToast());
	}

	/** The version check: the latest release, when not newer, is "up to date"; a newer one is offered and its download starts. */
	@Test
	public void versionCheckOffersANewerRelease() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		// Release 1 is published first, and the test expects it not to count as newer than the
		// installed app.
		service.publishRelease(1, false, "首个版本", new byte[1000]);
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.setting_table_row_version_detection_tr).performClick();
		// Waits until the latest dialog is the one that holds the version text, since the answer
		// arrives after the click.
		OldTsp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.setting_version_detection_text_tv) != null);
		assertEquals("当前已是最新版本", versionText());

		service.publishRelease(2, false, "修复已知问题", new byte[1000]);
		ShadowDialog.getLatestDialog().dismiss();
		// Dismissing and resetting drops the first dialog, so the next wait cannot be met by it.
		ShadowDialog.reset();
		Thread.sleep(600);
		a.findViewById(R.id.setting_table_row_version_detection_tr).performClick();
		OldTsp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.setting_version_detection_text_tv) != null);
		assertEquals(a.getString(R.string.setting_version_detection_pormpt2_string), versionText());
		Thread.sleep(600);
		ShadowDialog.getLatestDialog().findViewById(R.id.setting_version_detection_ok_btn).performClick();
		// The shadow only records the service Intent; no download actually runs.
		Intent update = shadowOf(a).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		// The file name ends in 2, the number of the release just published.
		assertEquals("http://staging-server.example:8080/files/release/gw-2.apk", update.getStringExtra("Version_Down_Url"));
	}

	/**
	 * Reads the version text of whichever dialog is latest, so callers must first wait for the
	 * right dialog.
	 */
	private static String versionText() {
		return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_version_detection_text_tv)).getText().toString();
	}
}
