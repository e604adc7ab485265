package com.qualatra.gw.link.tcp;

import org.apache.mina.core.session.IoSession;

/**
 * 对心跳功能过期处理接口 所有方法需要重写
 * 
 * 
 */
public interface NIKeepAliveStrategy {

	/**
	 * 获取请求保活数据包
	 * 
	 * @param session
	 * @return
	 */
	public String getRequest(IoSession session);

	/**
	 * 判断⌚返回的消息是否为请求保活数据包
	 * 
	 * @param session
	 * @param message
	 * @return true：是
	 */
	public boolean isRequest(IoSession session, String message);

	/**
	 * 判断⌚返回的消息是否为保活响应数据包
	 * 
	 * @param session
	 * @param message
	 * @return true：是
	 */
	public boolean isResponse(IoSession session, String message);

}
