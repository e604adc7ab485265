/*
 * View contract for posting an SMS: showing and dismissing a dialog, receiving the result and
 * supplying the phone number.
 */
package com.qualatra.gw.listener.common;

public interface IPostSmsView {
    void showPostDialog();
    void onPostResult(int result);
    void dismissPostDialog();
    String getPhoneNumber();
}
