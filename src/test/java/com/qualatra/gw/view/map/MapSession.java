package com.qualatra.gw.view.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.stubs.server.TspService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Test helper (map part): the demo owner logged in on the TSP stand-in (service opened by SMS
 * code, then login), with the session stored as the login screen stores it.
 */
public final class MapSession {
    public static final String ACCOUNT = "13800138000";
    public static final String VIN = "LGWEF4A59HF000001";
    private static final String PWD = "a123456";

    private MapSession() {
    }

    static JSONObject call(String fn, String token, JSONObject body) throws Exception {
        String p = new JSONObject(true).fluentPut("header", new JSONObject(true).fluentPut("fn", fn).fluentPut("tk", token))
                .fluentPut("body", body).toJSONString();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:7080/").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("p=" + URLEncoder.encode(p, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    public static TspService login(Context context) throws Exception {
        TspService service = null;
        for (int i = 0; service == null; i++) {
            try {
                service = TspStandIn.start();
            } catch (java.net.BindException e) {
                // another test run holds the stand-in's ports for now
                if (i == 120) throw e;
                Thread.sleep(1000);
            }
        }
        service.addDemoAccount();
        JSONObject account = new JSONObject().fluentPut("account", ACCOUNT).fluentPut("pwd", PWD);
        JSONObject answer = call("GW.M.ANDRIOD_LOGIN", null, account);
        if (answer.getJSONObject("header").getIntValue("c") == -3) {
            call("GW.M.GET_SMSCODE", null, new JSONObject().fluentPut("account", ACCOUNT).fluentPut("dealType", 1));
            call("GW.M.OPEN_UP_SERVICE", null, ((JSONObject) account.clone()).fluentPut("verifyCode", service.smsCode(ACCOUNT)));
            answer = call("GW.M.ANDRIOD_LOGIN", null, account);
        }
        JSONObject body = answer.getJSONObject("body");
        UserBo user = new UserBo();
        user.setUserId(body.getString("userId"));
        user.setAccount(ACCOUNT);
        user.setSessionId(body.getString("tokenId"));
        user.setVehicleVin(VIN);
        new UserTableMgr(context).saveUser(user);
        AppConfig.getInstance().loadSession(context);
        AppConfig.getInstance().setNetworkConnected(true);
        return service;
    }
}
