package com.qualatra.gw.link.message.bean;

/**
 * push消息类型
 *
 */
public class NIMessageType {
	/** 11 远程控制结果提醒 */
	public static String	MESSAGE_TYPE_REMOTE_RESULT	= "11";
	/** 12 车身状态提醒 */
	public static String	MESSAGE_TYPE_VEHICLE_STATUS	= "12";
	/** 13 车辆故障提醒 */
	public static String	MESSAGE_TYPE_VEHICLE_ABNORMAL	= "13";
	/** 14 电子围栏提醒 */
	public static String	MESSAGE_TYPE_ELECFENCE		= "14";
	/** 15 车辆诊断提醒 */
	public static String	MESSAGE_TYPE_DIAGNOSIS		= "15";
	/** 16 整体车身状态提醒 */
	public static String	MESSAGE_TYPE_REGULAR_STATUS	= "16";
	/** 17 车辆保养提醒 */
	public static String	MESSAGE_TYPE_MAINTANCE		= "17";
	/** 18 请求位置 */
	public static String	MESSAGE_TYPE_REQUEST_POSITION	= "18";
	/** 19 发送好友位置给车 */
	public static String	MESSAGE_TYPE_FRIEND_POSITION	= "19";
	/** 20 发送目的地到车 */
	public static String	MESSAGE_TYPE_SEND_TO_CAR		= "20";

}
