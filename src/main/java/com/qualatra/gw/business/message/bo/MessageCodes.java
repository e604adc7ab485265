/*
 * Integer result codes for message handling: 8001 to 8006 mark a failed detail request for one
 * message kind, and 8100 reports a friend added successfully.
 */
package com.qualatra.gw.business.message.bo;

/**
 * The values are plain ints, so callers compare them with == and can use them directly as response
 * codes.
 */
public class MessageCodes {

	//电子围栏消息详细内容异常
	public static int CODE_MESSAGE_ELECFENCE_DETIAL_REQUEST = 8001;
	
	//保养信息消息详细内容异常
	public static int CODE_MESSAGE_MAINTANCE_DETIAL_REQUEST = 8002;
	
	//请求朋友位置消息详细内容异常
	public static int CODE_MESSAGE_FRINEDLOCATION_DETIAL_REQUEST = 8003;
	
	//向朋友请求位置消息详细内容异常
	public static int CODE_MESSAGE_REQUESTLOCATION_DETIAL_REQUEST = 8004;
	
	//车辆异常消息详情
	public static int CODE_MESSAGE_VEHICLEABNORMAL_DETIAL_REQUEST = 8005;
	
	//车辆诊断消息详情
	public static int CODE_MESSAGE_DIAGNOSIS_DETIAL_REQUEST = 8006;
	
	//发送目的地到车机消息详细内容异常
	public static int CODE_MESSAGE_SENDTOCAR_DETIAL_REQUEST = 8006;
	
	//添加好友成功 消息
	public static int CODE_MESSAGE_ADD_FRIEND_DONE = 8100;
}
