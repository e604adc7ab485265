/*
 * Car-number editing contract: exposes the entered number and a save notification.
 */
package com.qualatra.gw.listener.mine;

public interface IModifyCarNumberView {
    String getCarNumber();

    void onSaveCarNumber();
}
