/*
 * Security-password contract: supplies the entered password and notifications for save and clear.
 */
package com.qualatra.gw.listener.mine;

/**设置安全密码
 */
public interface ISettingSecurityPwdView {
    String getSecurityPassword();
    void onSecurityPwdSaved();
    void  onSecurityPwdCleared();
}
