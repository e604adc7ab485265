package com.qualatra.gw.view.login;

import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.model.TspSession;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The login screen against the TSP stand-in: a registered owner signs in, a wrong password shows the service's answer. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityStandInTest {
    @After
    public void signOut() {
        TspSession.signOut();
    }

    private static String dialogText() {
        TextView waiting = ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.net_waiting_tv);
        return waiting == null ? "" : waiting.getText().toString();
    }

    @Test
    public void registeredOwnerSignsInAndWrongPasswordShowsTheServiceError() throws Exception {
        TspService service = TspStandIn.start();
        TspSession.trustStandIn(TspSession.host());
        TspSession.signIn(service, TspSession.host(), SecurityUtils.encrypt("abc123"));
        new UserTableMgr(TspSession.host()).clearSessionId();
        AppConfig.getInstance().loadSession(TspSession.host());
        AppConfig.getInstance().setNetworkConnected(true);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText(TspSession.phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong1");
        login.findViewById(R.id.btn_login).performClick();
        TspStandIn.await(() -> "您的帐号或密码错误".equals(dialogText()));

        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        TspStandIn.await(login::isFinishing);
        assertNotNull(AppConfig.getInstance().getTokenId());
        assertEquals(SettingSecurityQuestionActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
