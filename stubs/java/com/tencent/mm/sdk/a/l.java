// Stand-in for the WeChat SDK: a shared message (thumbnail and media object).
package com.tencent.mm.sdk.a;

import android.os.Bundle;

public class l {
    /** Thumbnail image bytes. */
    public byte[] d;
    /** The media object shown in the message. */
    public k e;

    void a(Bundle bundle) {
        bundle.putByteArray("_wxobject_thumbdata", d);
        if (e != null) {
            bundle.putByteArray("_wximageobject_imagedata", e.a);
        }
    }
}
