/*
 * Connect strategy that builds a new NIDefaultSocketConnectStrategy on each call for host and
 * port, so it dials the same server. It has a fixed 10-second reconnect delay, and its heartbeat
 * interval and timeout come from fields.
 */
package com.qualatra.gw.link.message.strategy;

import com.qualatra.gw.link.tcp.NISocketConnectStrategy;
import com.qualatra.gw.link.tcp.NISocketHostInfo;

import java.util.List;

/**
 * 建连策略具体实现类
 */
public class NINaviSocketConnectStrategy implements NISocketConnectStrategy {
	private static final String	TAG					= "NINaviSocketConnectStrategy";
	private List<NISocketHostInfo>	serverList				= null;
	/**
	 * Heartbeat interval in seconds returned by getRequestInterval; it starts at 20.
	 */
	private int					requestInterval			= 20;
	/**
	 * Value returned by getRequestTimeout; it starts at 30.
	 */
	private int					requestTimeout			= 30;
	private int					index				= 0;

	/**
	 * @return ⌚服务器地址信息
	 */
	@Override
	public NISocketHostInfo getSocketHostInfo() {
		NIDefaultSocketConnectStrategy defaultSocketConnectStrategy = new NIDefaultSocketConnectStrategy();
		return defaultSocketConnectStrategy.getSocketHostInfo();
	}

	/**
	 * 心跳包发送频率(秒)
	 * 
	 * @return
	 */

	@Override
	public int getRequestInterval() {
		if (null == serverList) {
			requestServer();
		}
		return requestInterval;
	}

	@Override
	public int getRequestTimeout() {
		if (null == serverList) {
			requestServer();
		}
		return requestTimeout;
	}

	@Override
	public int getRcconnectDelay() {
		return 10;
	}

	// 获取服务器列表，暂未实现
	private void requestServer(){
	}

	
}
