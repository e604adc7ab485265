/*
 * Feedback display contract: supplies the entered text, clears the input and shows a phone number.
 */
package com.qualatra.gw.listener.mine;

public interface IFeedbackView {
    String getFeedbackContent();
    void clearInput();
    void setPhoneNum(String phoneNum);
}
