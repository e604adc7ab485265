package com.qualatra.gw;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.service.HavalService;
import com.qualatra.gw.service.tcp.PushConnectionManager;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.stubs.server.HavalStandIn;
import com.qualatra.stubs.server.PushServer;
import com.qualatra.stubs.server.TspService;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the Haval tab's tests: the app's service bound as the app binds it, the certificate it fetches at start,
 * and an owner logged in on the login screen against the TSP stand-in.
 */
public final class HavalSession {
    public static final String SCY_PWD = "123456";
    private static int serial;
    public static TspService service;
    public static String vin;

    public static void login() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        service = TspStandIn.start();
        if (PushServer.running() == null) {
            PushServer.start(JsonBaseRequest.getLinkPort());
        }
        // the app's database outlives a test here as it outlives an activity: log the last owner out as the app does
        new UserTableMgr(app).clearSessionId();
        PushConnectionManager.getInstance(app).disconnect();
        AppConfig.getInstance().reset();
        HavalService havalService = Robolectric.buildService(HavalService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HavalService.class),
                havalService.onBind(null));
        PreferenceHelper cert = new PreferenceHelper(app, "CER_NAME");
        // the certificate entries as the environment switch (SwitchNetDialog) leaves them
        cert.putString("CER_TIME", "1377452780000");
        cert.putString("CER_STR", JsonBaseRequest.getCerStr());
        havalService.updatePubCert();
        TspStandIn.await(() -> !"1377452780000".equals(cert.getString("CER_TIME")));
        String account = String.format("139%08d", (System.nanoTime() / 1000 + ++serial) % 100000000L);
        vin = "LGWEF4A59HF" + account.substring(5);
        HavalStandIn.openService(service, account, vin, SecurityUtils.encrypt("abc123"));
        AppConfig.getInstance().setNetworkConnected(true);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((TextView) login.findViewById(R.id.et_login_phone_number)).setText(account);
        ((TextView) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        TspStandIn.await(() -> AppConfig.getInstance().isLogin() && vin.equals(AppConfig.getInstance().getVin()));
        // the login screen finishes a second later and has the service load the vehicle status
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TspStandIn.await(() -> login.isFinishing() && AppCache.getInstance().getCurVehicleStatusInfo() != null);
        screen.pause().stop().destroy();
        HavalStandIn.call(service, "GW.M.SET_SCYPWD", AppConfig.getInstance().getTokenId(),
                new JSONObject().fluentPut("scyPwd", SecurityUtils.encrypt(SCY_PWD)));
    }

    /** Drops the push link as the app's logout does, so later tests start without it. */
    public static void logout() {
        PushConnectionManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
    }
}
