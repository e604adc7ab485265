package com.qualatra.gw.link.tcp;

/**
 * 建连策略
 */
public interface NISocketConnectStrategy {

	/**
	 * @return ⌚服务器地址信息
	 */
	public NISocketHostInfo getSocketHostInfo();

	/**
	 * Return heartbeat frequency (in seconds).
	 * @return
	 */
	public int getRequestInterval();

	public int getRequestTimeout();
	
	/**
	 * 重连延迟(秒)
	 */
	public int getRcconnectDelay();

}
