/*
 * Holds shared constants: message key ids, vehicle model codes, POI search and favorites limits,
 * broadcast and extra key names, and service type and account state codes. Some fields are final;
 * the rest are plain static fields that can be reassigned.
 */
package com.qualatra.gw.base.app;

public class BusinessConstant {
	/**
	 * Key ids are strings, so they are compared as text, not numbers; "2001" to "2004" and "5"
	 * must stay distinct.
	 */
	public static final String ELEC_FENC_MESSAGE_KEYID = "2002";
	public static final String FRIEND_LOCATION_MESSAGE_KEYID = "2004";
	public static final String FRIEND_REQUEST_LOCATION_MESSAGE_KEYID = "2003";
	public static final String SEND_TO_CAR_MESSAGE_KEYID = "2001";
	public static final String SYSTEM_MESSAGE_KEYID = "5";
	// 车型代码常量
		public static final String V_TYPE_H6 = "H6";// 车型H6
		public static final String V_TYPE_H8 = "H8";// 车型H8
		public static final String V_TYPE_H9 = "H9";// 车型H9
	/**
	 * 关键字搜索最大结果数
	 */
	public static final int POI_SEARCH_RESULT_NUM = 10;
	/**
	 * 周边搜索最大结果数
	 */
	public static final int POI_SEARCH_RESULT_POI_NUM = 10;
    /**
     * Poi搜索结果集合的长度
     */
    public static final int POI_SEARCH_RESULT_LIST_SIZE = 100;
	/**
	 * 跳转传递搜索的内容
	 */
	public static String POI_SEARCH_TO_WORD = "TO_THE_WORD";
	/**
	 * 收藏的最大数
	 */
	public static final int FAVORITES_LIST_NUM = 20;
	// 广播过滤器
	/**
	 * 主activity执行自动登录操作
	 */
	public static String MAIN_RELOGIN = "reLogin";
	public static String BROADCAST_LOGIN = "BROADCAST_LOGIN";
	/**
	 * 自动登录是否成功
	 */
	public static String IS_LOGIN_SUCCESS = "IS_LOGIN_SUCCESS";
	/**
	 * 是否需要跳转到登入界面
	 */
	public static String IS_JUMP_LOGIN_ACTIVITY = "IS_JUMP_LOGIN_ACTIVITY";
	
	public static String BROADCAST_MESSAGE = "BROADCAST_MESSAGE";// 远程诊断数据
	/**
	 * 是否获取到最新消息
	 */
	public static String IS_GET_MESSAGE = "IS_GET_MESSAGE";

	/**
	 * Shares its trailing description with MESSAGE_VEHICLE_CONTROL_RESULT below, but the two
	 * strings differ, so one cannot stand in for the other.
	 */
	public static String BROADCAST_EVENTCODE = "BROADCAST_EVENTCODE";// 车辆指令返回数据
	public static String IS_GET_VEHICLE_STATUS = "IS_GET_VEHICLE_STATUS";// 是否获取到车辆状态 
	
	public static String IS_GET_ONLINE_DIAGNOSIS = "IS_GET_ONLINE_DIAGNOSIS";// 是否获取在线诊断消息
	/**
	 * 消息接收 存储空间
	 */
	public static String MESSAGE_LOCATION_AGREE = "AGREE_LOCATION_REQUEST";// 获取同意位置请求
	/**
	 * The value is "LOCATION_TIME"; like the entries around it, the stored string drops the
	 * "MESSAGE_" part of the field name.
	 */
	public static String Message_LOCATION_TIME = "LOCATION_TIME";// 获取收到位置请求时间
	public static String MESSAGE_VEHICLE_TEMP = "VEHICLE_TEMP";// 车内温度
	public static String MESSAGE_VEHICLE_CONTROL_RESULT = "CONTROL_RESULT";// 车辆指令返回数据
	public static String NOTIFICATION_MESSAGE_VEHICLE_STATUS="NOTIFICATION_VEHICLE_STATUS";
	public static String NOTIFICATION_MESSAGE_RECEIVED="NOTIFICATION_MESSAGE_RECEIVED";
	
	/**
	 * 账户信息
	 */
	// 车联网服务类型
	public static String USER_VEHICLE_SERVICE_TYPE_LEMO = "0";// 车联网服务类型0
	/**
	 * Service type and account state codes both use "0" and "1", so a value alone does not tell
	 * which field it came from; compare it with the matching constant.
	 */
	public static String USER_VEHICLE_SERVICE_TYPE_CHERRY= "1";// 车联网服务类型1
	//账号状态
	public static String USER_ACCOUNT_STATE_PART_FUNCTION = "0"; //部分功能
	public static String USER_ACCOUNT_STATE_ALL_FUNCTION = "1"; //全部功能
	
	/*
	 * 版本升级相关信息
	 */
	public static String IS_Version_SUCCESS = "IS_Version_SUCCESS";


}
