/*
 * Wraps the message-channel connector for the long connection. It installs an address strategy
 * that reads the host and port from JsonBaseRequest each time the connector asks, so the current
 * link address is used rather than one captured at construction. The other methods rename
 * connector calls: setProtocolHandler installs the line codec, setContentHandler installs the
 * heartbeat strategy, and setListener starts the connection.
 */
package com.qualatra.nitcpsdk;

import android.content.Context;

import com.qualatra.gw.link.message.strategy.NINaviSocketConnectStrategy;
import com.qualatra.gw.link.tcp.NIMessageConnector;
import com.qualatra.gw.link.tcp.NISocketHostInfo;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.nitcpsdk.listener.ConnectionListener2;
import com.qualatra.nitcpsdk.protocol.PacketCodec;
import com.qualatra.nitcpsdk.protocol.PacketHandler;

/**
 * TcpManager的长连接：消息通道连接器，服务器地址取自JsonBaseRequest.getLinkURL()/getLinkPort()
 */
public class TcpLongConnection extends NIMessageConnector {

    public TcpLongConnection(Context context, String name, int priority) {
        super(context, name, priority);
        setSocketAddressStrategy(new NINaviSocketConnectStrategy() {
            @Override
            public NISocketHostInfo getSocketHostInfo() {
                NISocketHostInfo hostInfo = new NISocketHostInfo();
                hostInfo.setHost(JsonBaseRequest.getLinkURL());
                hostInfo.setPort(JsonBaseRequest.getLinkPort());
                return hostInfo;
            }
        });
    }

    public void setProtocolHandler(PacketCodec codec) {
        setCodecFactory(codec);
    }

    public void setContentHandler(PacketHandler handler) {
        // The PacketHandler is installed as the keep-alive strategy, which handles the heartbeat
        // packets.
        setKeepAliveStrategy(handler);
    }

    /**
     * 设置会话监听并开始连接
     */
    public void setListener(ConnectionListener2 listener) {
        // Calling this starts connecting, so it is not a plain setter; calling it again starts
        // connecting again.
        startConnect(listener);
    }

    public void enqueueMessage(String message) {
        sendMessage(message);
    }

    public void requestClose() {
        // Closes the connection through stopConnect.
        stopConnect();
    }
}
