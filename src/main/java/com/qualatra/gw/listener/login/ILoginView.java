/*
 * Login view contract: show or hide loading and report an error as an int.
 */
package com.qualatra.gw.listener.login;

public interface ILoginView {

    void showLoading();

    void showLoginError(int errorMessage);

    void hideLoading();
}
