/*
 * One Robolectric test opens charging from the services page, checks the charging state shown, and
 * follows the toolbar button to the charge settings. It uses HavalSession for the signed-in state
 * instead of MineSupport. tearDown logs out after each test so the session does not carry into
 * other tests.
 */
package com.qualatra.gw.view.serve.charge;

import android.content.Intent;
import android.widget.TextView;

import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.qualatra.gw.view.serve.MoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @After
    public void tearDown() {
        HavalSession.logout();
    }

    private static String text(ChargeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void chargingFromTheServicesPageShowsItsStateAndOpensItsSettings() throws Exception {
        // Signing in before MoreActivity is built lets the charge screen load the session's
        // vehicle data.
        HavalSession.login();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.lnl_charge).performClick();
        // getNextStartedActivity consumes the intent, so it is read only once per click.
        Intent charge = shadowOf(more).getNextStartedActivity();
        ChargeActivity shown = Robolectric.buildActivity(ChargeActivity.class, charge).setup().get();
        // These are the status, charge limit, current and battery values the session supplies for
        // the current vehicle.
        assertEquals("正在充电", text(shown, R.id.tv_charging_status));
        assertEquals("100%", text(shown, R.id.telecontrol_battery_soclimit_tv));
        assertEquals("16A", text(shown, R.id.telecontrol_battery_current_tv));
        assertEquals("26", text(shown, R.id.telecontrol_battery_battsoc_tv));

        shown.findViewById(R.id.toolbar_setting_ib).performClick();
        Intent settings = shadowOf(shown).getNextStartedActivity();
        assertEquals(ChargeSettingActivity.class.getName(), settings.getComponent().getClassName());
        // No assertions follow; the test passes if the settings screen builds with the forwarded
        // intent without throwing.
        Robolectric.buildActivity(ChargeSettingActivity.class, settings).setup();
    }
}
