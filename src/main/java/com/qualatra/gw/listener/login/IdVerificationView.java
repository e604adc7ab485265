/*
 * View contract that supplies an ID string and triggers submitVerification.
 */
package com.qualatra.gw.listener.login;

public interface IdVerificationView {
    void submitVerification();
    String getId();
}
