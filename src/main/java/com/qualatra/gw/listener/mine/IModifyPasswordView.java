/*
 * Password change contract: supplies the old and new password text and a save notification.
 */
package com.qualatra.gw.listener.mine;

/**修改密码
 */
public interface IModifyPasswordView {
    String getOldPassword();
    String getNewPassword();
    void onSavePassword();
}
