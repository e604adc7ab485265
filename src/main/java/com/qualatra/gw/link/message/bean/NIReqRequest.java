package com.qualatra.gw.link.message.bean;

/**
 * 消息通道⌚请求
 */
public abstract class NIReqRequest {
}
