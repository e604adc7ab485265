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
 * Test helper of the map screens' tests: a new car owner logged in on the TSP stand-in (service opened by SMS
 * code, then login), with the session stored as the login screen stores it.
 */
public final class MapSession {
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
        // an owner of its own, so favourites kept on the stand-in by other tests stay apart
        long n = System.nanoTime() % 100000000L;
        String phone = String.format("137%08d", n);
        String vin = String.format("LGWEF4A6%09d", n);
        service.addAccount(phone, "130602199001010011", vin);
        JSONObject account = new JSONObject().fluentPut("account", phone).fluentPut("pwd", PWD);
        call("GW.M.GET_SMSCODE", null, new JSONObject().fluentPut("account", phone).fluentPut("dealType", 1));
        call("GW.M.OPEN_UP_SERVICE", null, ((JSONObject) account.clone()).fluentPut("verifyCode", service.smsCode(phone)));
        JSONObject answer = call("GW.M.ANDRIOD_LOGIN", null, account);
        JSONObject body = answer.getJSONObject("body");
        UserBo user = new UserBo();
        user.setUserId(body.getString("userId"));
        user.setAccount(phone);
        user.setSessionId(body.getString("tokenId"));
        user.setVehicleVin(vin);
        new UserTableMgr(context).saveUser(user);
        AppConfig.getInstance().loadSession(context);
        AppConfig.getInstance().setNetworkConnected(true);
        return service;
    }
}
