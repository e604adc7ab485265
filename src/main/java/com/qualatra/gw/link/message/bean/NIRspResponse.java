package com.qualatra.gw.link.message.bean;

/**
 * 消息通道➡响应
 */
public class NIRspResponse {

}
