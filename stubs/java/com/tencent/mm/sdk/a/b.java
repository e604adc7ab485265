// Stand-in for the WeChat SDK: WeChat's reply to a request.
package com.tencent.mm.sdk.a;

import android.os.Bundle;

public class b {
    /** Error code: 0 done, -2 cancelled by the user, -4 refused. */
    public int a;
    /** Transaction id of the request this answers. */
    public String b;

    public b(Bundle bundle) {
        a = bundle.getInt("_wxapi_baseresp_errcode");
        b = bundle.getString("_wxapi_baseresp_transaction");
    }
}
