// Stand-in for the WeChat SDK (not served by any registry): a request sent to WeChat.
package com.tencent.mm.sdk.a;

import android.os.Bundle;

public abstract class a_2 {
    /** Transaction id the caller chooses; WeChat's reply carries it back. */
    public String a;

    /** Writes this request into the extras of the intent that goes to WeChat. */
    public void a(Bundle bundle) {
        bundle.putString("_wxapi_basereq_transaction", a);
    }
}
