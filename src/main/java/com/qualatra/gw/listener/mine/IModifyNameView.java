/*
 * Nickname editing contract: exposes the entered name and a save notification.
 */
package com.qualatra.gw.listener.mine;

/**修改昵称
 */
public interface IModifyNameView {
    String getName();
    void onSaveName();
}
