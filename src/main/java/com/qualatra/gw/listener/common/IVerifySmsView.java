/*
 * View contract for SMS verification that supplies the entered code and clears the input.
 */
package com.qualatra.gw.listener.common;

public interface IVerifySmsView {
    void clearSmsInput();
    String getSms();
}
