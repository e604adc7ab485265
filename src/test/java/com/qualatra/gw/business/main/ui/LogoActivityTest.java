package com.qualatra.gw.business.main.ui;

import android.content.Intent;

import com.qualatra.gw.R;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.business.OldTsp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		OldTsp.await(() -> logo.isFinishing());
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(UserGuideActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("FALSE", new PreferenceHelper(logo, "UserguideFile").getString("isFirst"));

		UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, next).setup().get();
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.main_userguide_viewpager);
		pager.setCurrentItem(1);
		pager.measure(0, 0);
		pager.layout(0, 0, 480, 800);
		pager.findViewById(R.id.userguide_p2_go).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
