package com.qualatra.gw.view.main;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.qualatra.gw.AppStart;
import com.qualatra.gw.R;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.model.TspStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** First run: the launcher's splash goes on to the guide, whose last page opens the main screen. */
    @Test
    public void firstRunGoesFromSplashThroughGuideToMain() throws Exception {
        TspStandIn.start();
        Application app = AppStart.bootAndroid();

        AppStart.show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());

        WelcomeGuideActivity guide = (WelcomeGuideActivity) AppStart.show(next);
        ViewPager pager = guide.findViewById(R.id.main_userguide_viewpager);
        pager.setCurrentItem(3);
        pager.findViewById(R.id.goto_app_btn).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("FALSE", new PreferenceHelper(app, "haval_UserguideFile").getString("haval_isFirst"));
    }

    /** Later runs skip the guide. */
    @Test
    public void laterRunGoesStraightToMain() throws Exception {
        Application app = AppStart.bootAndroid();
        new PreferenceHelper(app, "haval_UserguideFile").putString("haval_isFirst", "FALSE");

        AppStart.show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
