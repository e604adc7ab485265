/*
 * Profile display contract: shows the nickname, phone number and avatar bitmaps, and lets the
 * caller start an Intent that returns a result under a request id.
 */
package com.qualatra.gw.listener.mine;

import android.content.Intent;
import android.graphics.Bitmap;

/**我的
 */
public interface IMineView {
    void setNickName(String value);
    void setPhoneNumber(String value);
    void setUserAvatar(Bitmap value);
    void navigateForResult(Intent it,int requestId);
    void setAvatarImage(Bitmap value);
}
