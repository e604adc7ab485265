package com.qualatra.gw.view.base;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.view.dialog.ForceQuitDialog;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.main.MainActivity;
import com.qualatra.stubs.server.PushServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForceQuitTest {

    @After
    public void tearDown() {
        HavalSession.logout();
    }

    /** A forced-logout push (type 19) logs the owner out; the dialog it shows leads to the login screen. */
    @Test
    public void forcedLogoutPushReturnsToTheLoggedOutState() throws Exception {
        HavalSession.login();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        String token = AppConfig.getInstance().getTokenId();
        TspStandIn.await(() -> PushServer.running().isLoggedIn(token));
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        PushServer.running().push(token, 19, "您的帐号已在其他设备登录");

        TspStandIn.await(() -> !AppConfig.getInstance().isLogin());
        assertFalse(AppConfig.getInstance().isForceQuit());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceQuitDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_login).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
