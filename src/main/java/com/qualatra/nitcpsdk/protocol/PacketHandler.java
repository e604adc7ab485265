package com.qualatra.nitcpsdk.protocol;

import com.qualatra.gw.link.message.strategy.NINaviKeepAliveStrategy;

/**
 * 长连接的心跳包：请求以"*"开头，应答以"#"开头
 */
public class PacketHandler extends NINaviKeepAliveStrategy {
}
