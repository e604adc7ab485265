/*
 * Checks the run-time and temperature settings screen. Repeated taps must clamp the shown minutes
 * to 1 through 30 and the air temperature to 17 through 31; submit must finish the screen and
 * store the values in AppCache, and a fresh screen must read them back. Each tap count is larger
 * than its range, so the clamp decides the result, not the count.
 */
package com.qualatra.gw.view.haval;

import android.widget.TextView;

import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HavalSettingActivityTest {
    @After
    public void tearDown() {
        HavalSession.logout();
    }


    /**
     * Calls performClick directly, so no touch or layout is involved; a count of zero or less
     * clicks nothing.
     */
    private static void click(HavalSettingActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void runTimesStayWithin1To30MinutesAndTemperatureWithin17To31() throws Exception {
        HavalSession.login();
        HavalSettingActivity activity = Robolectric.buildActivity(HavalSettingActivity.class).setup().get();
        TextView time = activity.findViewById(R.id.tv_time);

        click(activity, R.id.btn_setting_air, 1);
        click(activity, R.id.lnl_more, 40);
        assertEquals("30", time.getText().toString());
        click(activity, R.id.lnl_less, 40);
        assertEquals("1", time.getText().toString());
        click(activity, R.id.iv_air_temp_more, 20);

        // Switching to the engine tab keeps the air values: air ends at 1 minute and 31 degrees,
        // engine at 30 minutes, as asserted after submit.
        click(activity, R.id.btn_setting_engine, 1);
        click(activity, R.id.lnl_less, 3);
        click(activity, R.id.lnl_more, 40);
        assertEquals("30", time.getText().toString());
        click(activity, R.id.btn_submit, 1);

        assertTrue(activity.isFinishing());
        assertEquals(1, AppCache.getInstance().getAirDuration());
        assertEquals(31, AppCache.getInstance().getAirTemperature());
        assertEquals(30, AppCache.getInstance().getEngineDuration());

        HavalSettingActivity again = Robolectric.buildActivity(HavalSettingActivity.class).setup().get();
        click(again, R.id.btn_setting_air, 1);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_time)).getText().toString());
        click(again, R.id.iv_air_temp_less, 20);
        click(again, R.id.btn_submit, 1);
        assertEquals(17, AppCache.getInstance().getAirTemperature());
    }
}
