/*
 * Callback for the TCP manager's connection state changes and incoming push messages.
 */
package com.qualatra.nitcpsdk.listener;

import com.qualatra.nitcpsdk.bean.PushMessage;

/**
 * TcpManager的连接状态及推送消息监听
 */
public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    void onMessageReceived(PushMessage message);
}
