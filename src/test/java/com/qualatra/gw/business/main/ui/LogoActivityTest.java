/*
 * Follows the splash screen through its delay to the next screen, and the update path from the
 * splash through the main screen's offer to UpdateService. The first test leaves "isFirst" unset,
 * so the splash opens the guide and writes "FALSE". The update tests write "FALSE" themselves, so
 * the splash goes to the main screen, which shows the offer dialog. Robolectric only records
 * started services, so each update test builds UpdateService from the recorded intent and waits
 * until the installer's VIEW intent appears.
 */
package com.qualatra.gw.business.main.ui;

import android.app.Dialog;
import android.content.Intent;

import com.qualatra.gw.R;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.FileUtil;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.setting.widget.UpdateService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's splash: after its delay the guide on a first run, the guide's button opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	@Test
	public void firstRunShowsTheGuideWhoseButtonOpensTheMainScreen() throws Exception {
		OldTsp.start();
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// The splash finishes only after its delay, so the test polls instead of checking straight
		// after setup.
		OldTsp.await(() -> logo.isFinishing());
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(UserGuideActivity.class.getName(), next.getComponent().getClassName());
		// The splash records that the guide was shown, so a later start skips it.
		assertEquals("FALSE", new PreferenceHelper(logo, "UserguideFile").getString("isFirst"));

		UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, next).setup().get();
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.main_userguide_viewpager);
		pager.setCurrentItem(1);
		pager.measure(0, 0);
		// Measuring and laying out the pager makes it build its pages, so the second page's button
		// can be found and clicked.
		pager.layout(0, 0, 480, 800);
		pager.findViewById(R.id.userguide_p2_go).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	/** A newer release: the splash learns of it, the main screen offers it and the update service downloads it and opens the installer. */
	@Test
	public void newerReleaseIsOfferedAndDownloaded() throws Exception {
		// Set before any screen starts, so storage reads as mounted when the update service writes
		// the file.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone's storage
		// The bytes are all zero; only their count is checked against the saved file at the end.
		byte[] apk = new byte[200000];
		// The boolean is false here and true in the forced test below; the version number 2 turns
		// up again in the saved file's name.
		OldTsp.start().publishRelease(2, false, "修复已知问题", apk);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// Written after setup but before the splash's delay ends, so the splash picks the main
		// screen instead of the guide.
		new PreferenceHelper(logo, "UserguideFile").putString("isFirst", "FALSE");
		OldTsp.await(() -> logo.isFinishing());
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.setting_version_detection_pormpt2_string),
				((android.widget.TextView) offer.findViewById(R.id.setting_version_detection_text_tv)).getText().toString());
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		offer.findViewById(R.id.setting_version_detection_ok_btn).performClick();
		// The offer's OK starts a service, not an activity, so the intent is read from the
		// started-service record.
		Intent update = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());

		// startCommand(0, 1) passes flags 0 and start id 1, running the download as the system
		// would after startService.
		Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
		// A one-element array lets the lambda keep the VIEW intent it finds; other intents it
		// reads are dropped along the way.
		Intent[] install = {null};
		OldTsp.await(() -> {
			Intent i = shadowOf(main.getApplication()).getNextStartedActivity();
			if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
			return install[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("gw-2.apk", FileUtil.appFile.getName());
		// The saved file holds exactly the 200000 published bytes.
		assertEquals(apk.length, FileUtil.appFile.length());
	}

	/** A forced release over 21 MB: the download dialog's progress reaches 100%. */
	@Test
	public void forcedLargeReleaseShowsFullProgress() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// 22,000,000 zero bytes make a download long enough for the dialog to step through its
		// progress.
		OldTsp.start().publishRelease(2, true, "修复已知问题", new byte[22000000]);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		new PreferenceHelper(logo, "UserguideFile").putString("isFirst", "FALSE");
		OldTsp.await(() -> logo.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(logo).getNextStartedActivity()).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.setting_version_detection_ok_btn).performClick();
		// Taken after the OK tap, so the latest dialog is the download's progress dialog and not
		// the offer.
		Dialog progress = ShadowDialog.getLatestDialog();

		Robolectric.buildService(UpdateService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
		OldTsp.await(() -> {
			Intent i = shadowOf(main.getApplication()).getNextStartedActivity();
			return i != null && Intent.ACTION_VIEW.equals(i.getAction());
		});
		// Checked only once the installer intent appears, by which point the download has run to
		// its end.
		assertEquals("100%", ((android.widget.TextView) progress.findViewById(R.id.common_softupdate_time_tv)).getText().toString());
	}
}
