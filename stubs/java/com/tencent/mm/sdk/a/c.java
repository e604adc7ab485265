// Stand-in for the WeChat SDK's API object (the SDK is not served by any registry). Requests go to
// the WeChat app (package com.tencent.mm) as an intent; WeChat's reply comes back to the app's
// WXEntryActivity, which hands its intent to a(Intent, e).
package com.tencent.mm.sdk.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class c {
    private final Context context;
    private final String appId;

    public c(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** Sends the request to WeChat; false when WeChat is not there to take it. */
    public boolean a(a_2 request) {
        Bundle bundle = new Bundle();
        request.a(bundle);
        Intent intent = new Intent("com.tencent.mm.action.SEND").setPackage("com.tencent.mm")
                .putExtras(bundle).putExtra("_wxapi_appid", appId)
                .putExtra("_wxapi_callback_package", context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Passes WeChat's reply in the intent to the handler; false when the intent holds none. */
    public boolean a(Intent intent, e handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("_wxapi_baseresp_errcode")) {
            return false;
        }
        handler.a(new b(extras));
        return true;
    }
}
