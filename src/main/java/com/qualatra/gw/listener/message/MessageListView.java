/*
 * Single-method view contract; getData returns nothing, so any loaded data reaches the view
 * elsewhere.
 */
package com.qualatra.gw.listener.message;

public interface MessageListView {
    void getData();
}
