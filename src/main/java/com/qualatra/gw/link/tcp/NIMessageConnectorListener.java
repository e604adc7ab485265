package com.qualatra.gw.link.tcp;

/**
 * 连接⌚过程中的消息及连接状态监听
 * 
 */
public interface NIMessageConnectorListener {
	/**
	 * 与⌚连接建立时调用
	 */
	public void onSessionOpened();

	/**
	 * 消息发送后调用
	 * 
	 */
	public void onMessageSend(String message);

	/**
	 * 收到⌚消息时调用
	 * 
	 * @param message
	 */
	public void onMessageReceived(String message);

	/**
	 * 读空闲超时时调用
	 */
	public void onRequestTimeout();

	/**
	 * 手机端与⌚连接断开时触发
	 */
	public void onSessionClosed();

}
