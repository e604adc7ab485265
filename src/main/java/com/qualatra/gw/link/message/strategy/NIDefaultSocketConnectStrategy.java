/*
 * Connect strategy with fixed values: host telematics.example on port 8992, a heartbeat every 30
 * seconds, a request timeout of 10 and a reconnect delay of 10 seconds. NIMessageConnector reads
 * the interval when it adds its heartbeat filter, and it reads the delay before each retry.
 */
package com.qualatra.gw.link.message.strategy;

import com.qualatra.gw.link.tcp.NISocketConnectStrategy;
import com.qualatra.gw.link.tcp.NISocketHostInfo;

/**
 * 建连策略具体实现类
 */
public class NIDefaultSocketConnectStrategy implements	NISocketConnectStrategy {

	/**
	 * @return ⌚服务器地址信息
	 */
	@Override
	public NISocketHostInfo getSocketHostInfo() {
		NISocketHostInfo socketHostInfo = new NISocketHostInfo();
		
		String url ="telematics.example";
		int port = 8992;
		socketHostInfo.setHost(url);
		socketHostInfo.setPort(port);
		return socketHostInfo;
	}

	
	/**
	 * 心跳包发送频率(秒)
	 * 
	 * @return
	 */
	@Override
	public int getRequestInterval() {
		return 30;
	}

	@Override
	public int getRequestTimeout() {
		return 10;
	}

	@Override
	public int getRcconnectDelay() {
		return 10;
	}

	
}
