// Stand-in for the WeChat SDK: an image as a message's media object.
package com.tencent.mm.sdk.a;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class k {
    public byte[] a;

    public k(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        a = out.toByteArray();
    }
}
