// Stand-in for the WeChat SDK: receives what WeChat sends back to the app's WXEntryActivity.
package com.tencent.mm.sdk.a;

public interface e {
    void a(a_2 request);

    void a(b response);
}
