package com.qualatra.gw.service.tcp;

/**
 * @Title TcpNotifyListener
 */
public interface TcpNotifyListener {
    /**
     * tcp连接成功
     */
    void onConnected();

    /**
     * tcp长连接收到通知
     *
     * @param notificationType 消息类型
     */
    void onNotificationReceived(int notificationType);

    /**
     * tcp长连接断开
     */
    void onDisconnected();
}
