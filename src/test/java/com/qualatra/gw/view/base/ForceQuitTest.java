package com.qualatra.gw.view.base;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.view.dialog.ForceQuitDialog;
import com.qualatra.gw.view.dialog.HintVehcileChangeDialog;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.main.MainActivity;
import com.qualatra.stubs.server.HavalStandIn;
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
        // JUnit runs this after every test, pass or fail, so a failed assertion still has its
        // login undone here.
        HavalSession.logout();
    }

    /** The owner on the main screen, with its push link up; returns the owner's phone number. */
    private static String onMainScreen(Application app) throws Exception {
        HavalSession.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        String token = AppConfig.getInstance().getTokenId();
        TspStandIn.await(() -> PushServer.running().isLoggedIn(token));
        // The empty body is intended: each call pops one started activity, such as those from the
        // main screen's setup, so a test's later getNextStartedActivity reads only what its dialog
        // click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return new UserTableMgr(app).getCurrentUser().getAccount();
    }

    /** The same account signed in on another phone logs this one out; the dialog it shows leads to the login screen. */
    @Test
    public void signingInOnAnotherPhoneReturnsToTheLoggedOutState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String account = onMainScreen(app);

        HavalStandIn.call(HavalSession.service, "GW.M.ANDRIOD_LOGIN", null,
                new JSONObject().fluentPut("account", account).fluentPut("pwd", SecurityUtils.encrypt("abc123")));

        TspStandIn.await(() -> !AppConfig.getInstance().isLogin());
        assertFalse(AppConfig.getInstance().isForceQuit());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceQuitDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_login).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The dealer adds a car to the signed-in account: the owner is asked to sign in again, and the dialog leads to the login screen. */
    @Test
    public void aCarTheDealerAddsAsksTheOwnerToSignInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String account = onMainScreen(app);

        // The new record keeps the session's VIN except its last character: the first 16
        // characters plus X, so the account now names a different vehicle, which the dialog below
        // reports.
        HavalSession.service.addAccount(account, "130602199001010011", HavalSession.vin.substring(0, 16) + "X");

        TspStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof HintVehcileChangeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的车辆信息已变更，请重新登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
