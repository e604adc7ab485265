package com.qualatra.stubs.server;

import com.alibaba.fastjson.JSONObject;

/** Test helper of the Haval tab's tests: a sold vehicle whose owner has opened the service, as a dealer and the first login leave it. */
public final class HavalStandIn {
    private HavalStandIn() {
    }

    /** Adds the owner and vehicle and sets the (already encrypted) login password through the first-login calls. */
    public static void openService(TspService s, String account, String vin, String pwd) {
        s.addAccount(account, "130602199001010011", vin);
        s.call("GW.M.GET_SMSCODE", null, new JSONObject().fluentPut("account", account).fluentPut("dealType", 1));
        s.call("GW.M.VERIFY_SMSCODE", null, new JSONObject().fluentPut("account", account).fluentPut("type", 1)
                .fluentPut("smsCode", s.smsCode(account)));
        s.call("GW.M.RESET_PWD", null, new JSONObject().fluentPut("account", account).fluentPut("dealType", 1).fluentPut("pwd", pwd));
    }

    /** Calls a function of the stand-in as the app would with this token. */
    public static JSONObject call(TspService s, String fn, String token, JSONObject body) {
        return s.call(fn, token, body);
    }
}
