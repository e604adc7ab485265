/*
 * Prefix-based heartbeat rules: it sends "*", treats any message starting with "*" as a request
 * and any message starting with "#" as a response. The message passed in must not be null.
 */
package com.qualatra.gw.link.message.strategy;

import com.qualatra.gw.link.tcp.NIKeepAliveStrategy;

import org.apache.mina.core.session.IoSession;

/**
 * 导航心跳处理机制
 *
 */
public class NINaviKeepAliveStrategy implements NIKeepAliveStrategy {

	@Override
	public String getRequest(IoSession session) {
		return "*";
	}

	@Override
	public boolean isRequest(IoSession session, String message) {
		return message.startsWith("*");
	}

	@Override
	public boolean isResponse(IoSession session, String message) {
		return message.startsWith("#");
	}

}
