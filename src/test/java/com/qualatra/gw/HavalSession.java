package com.qualatra.gw;

import android.content.Context;

import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;

/** Test helper of the haval part: a logged-in user as the login screen leaves it in the database. */
public final class HavalSession {
    public static final String USER = "u1001";
    public static final String VIN = "LGWEF4A59HF000001";

    public static void login(Context context) {
        UserBo user = new UserBo();
        user.setUserId(USER);
        user.setAccount("13800000000");
        user.setSessionId("session-1");
        user.setVehicleVin(VIN);
        new UserTableMgr(context).saveUser(user);
        AppConfig.getInstance().loadSession(context);
        AppConfig.getInstance().setNetworkConnected(true);
        AppCache.getInstance().loadAll(context);
    }
}
