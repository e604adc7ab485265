/*
 * Receives the single response object that a logout request ends with.
 */
package com.qualatra.gw.model.login.logout;

public interface LogoutListener {
    void onLogoutResult(LogoutResponse logoutResponse);
}
