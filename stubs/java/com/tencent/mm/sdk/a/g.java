// Stand-in for the WeChat SDK: "send a message to WeChat" request.
package com.tencent.mm.sdk.a;

import android.os.Bundle;

public class g {
    public static class a_2 extends com.tencent.mm.sdk.a.a_2 {
        /** The message to share. */
        public l b;
        /** Scene: 0 chat, 1 moments. */
        public int c;

        @Override
        public void a(Bundle bundle) {
            super.a(bundle);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", c);
            if (b != null) {
                b.a(bundle);
            }
        }
    }
}
