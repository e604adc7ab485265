package com.qualatra.nitcpsdk.listener;

import com.qualatra.gw.link.tcp.NIMessageConnectorListener;

/**
 * TcpLongConnection的会话监听，与消息通道的会话监听相同
 */
public interface ConnectionListener2 extends NIMessageConnectorListener {
}
