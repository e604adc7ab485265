/*
 * Registration view contract: supply the account and password, then handle success.
 */
package com.qualatra.gw.listener.login;

public interface IRegisterView {
    void onRegisterSuccess();
    String getRegisterAccount();
    String getRegisterPassword();
}
