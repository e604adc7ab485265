/*
 * Function name strings that services put into a request header before running a task;
 * NIBlackService, for example, stamps BLACKS_CREATE, BLACKS_DELETE or BLACKS_GET_LIST onto each
 * blacklist request. The constants are grouped by feature, and several Java names differ from the
 * strings they carry, so the string, not the constant name, is what goes into the header.
 */
package com.qualatra.gw.business.bean;

/**
 * 所有FunctionIDs
 */
public class NIFunctionIDConstants {
	// Login/logout
	public static final String LOGIN_LOGIN = "GW.M.ANDRIOD_LOGIN";
	public static final String LOGIN_LOGOUT = "GW.M.LOGOUT";
	/**
	 * The login calls share the GW.M. prefix with nearly every ID here; GET_MESSAGE_LIST at the
	 * end is the only one under GW.C.
	 */
	public static final String LOGIN_OPEN_UP_SERVICE = "GW.M.OPEN_UP_SERVICE";
	public static final String LOGIN_UPDATE_PASSWORD = "GW.M.UPDATE_PASSWORD_SERVICE";
	public static final String LOGIN_READY_FOR_SERVICE = "GW.M.READY_FOR_SERVICE";

	// 删除单个或多个好友
	public static final String FRIEND_DELETE = "GW.M.DELETE_FRIENDS";
	// 请求好友车位置
	public static final String FRIEND_REQUEST_POSITION = "GW.M.SEND_FRIEND_LOCATION_REQUEST";
	// 好友列表
	public static final String FRIEND_LIST = "GW.M.GET_FRIEND_LIST";
	// 创建好友
	public static final String FRIEND_ADD = "GW.M.CREATE_FRIEND";
	// 更新好友
	public static final String FRIEND_BLACKLIST_ADD = "GW.M.UPDATE_FRIEND";

	// 同步通讯录
	public static final String FRIEND_ADDRESS_SYN = "GW.M.SYNC_CONTACTS";
	// BlackList
	public static final String BLACKS_CREATE = "GW.M.CREATE_BLACK";
	/**
	 * Plural function name, used by NIBlackService.deleteBlack, while BLACKS_CREATE is singular.
	 */
	public static final String BLACKS_DELETE = "GW.M.DELETE_BLACKS";
	public static final String BLACKS_GET_LIST = "GW.M.GET_BLACK_LIST";
	// 短信
	public static final String SMS_CREATE_SHORT_URL = "GW.M.CREATE_SHORT_URL";
	public static final String SMS_QUERY_LONG_URL = "GW.M.QUERY_LONG_URL";

	// 反馈和版本检查
	public static final String SET_FEEDBACK = "GW.M.FEEDBACK.CREATE";
	public static final String SET_CHECK_VERSION = "GW.M.VER.CHECK";
	
	// 周边
	public static final String SEARCH_ROUND_POI = "GW.M.SEARCH_ROUND_POI";
	/**
	 * The 4S shop search is sent as the dealer list function.
	 */
	public static final String SEARCH_ROUND_4S_SHOP = "GW.M.GET_DEALER_LIST";
	
	// 一键导航
	public static final String SEND_TO_CAR = "GW.M.SENDTOCAR";
	
	public static final String POI_BOX_SYNC = "GW.M.SYNC_FAVORITE_POI";
	
	/**
	 * Answers a friend's location request, the counterpart of FRIEND_REQUEST_POSITION, which sends
	 * one.
	 */
	public static final String RES_LOCATION_REQUEST = "GW.M.HANDLE_FRIEND_LOCATION_REQUEST"; 
	
	public static final String MAIN_SELECT_CAR = "GW.M.SETUP_VEHICLE_SELECTION";

	/**
	 * Distinct from GET_MESSAGE_LIST below, which uses a different prefix and function name.
	 */
	public static final String MESSAGE_GET_DETAIL_MESSAGE_LIST = "GW.M.GET_MESSAGE_LIST";
	
	// 我的爱车
	public static final String MYCAR_CREATE_ELEC_FENCE = "GW.M.CREATE_ELEC_FENCE";  // 我的爱车创建电子围栏
	public static final String MYCAR_UPDATE_ELEC_FENCE = "GW.M.UPDATE_ELEC_FENCE";  // 我的爱车更新电子围栏
	public static final String MYCAR_GET_ELEC_FENCE_LIST = "GW.M.GET_ELEC_FENCE_LIST"; // 我的爱车获取电子围栏列表
	public static final String MYCAR_DELETE_ELEC_FENCE = "GW.M.DELETE_ELEC_FENCES"; // 我的爱车删除电子围栏
	public static final String MYCAR_GET_VEHICLE_STATUS = "GW.M.GET_VEHICLE_STATE_DATA"; // 我的爱车获取车辆状态数据
	public static final String MYCAR_SEND_VEHICLE_STATUS = "GW.M.SEND_VEHICLE_STATUS_REQUEST"; // 我的爱车发送查询车辆状态请求
	public static final String MYCAR_SEND_VEHICLE_DIANOSIS = "GW.M.SEND_VEHICLE_DIAGNOSIS_REQUEST"; // 我的爱车发送车辆诊断请求
	public static final String MYCAR_SEND_COMMAND = "GW.M.SEND_COMMAND"; // 我的爱车远程控制

	// 其他
	public static final String OTHER_GET_CAR_LAST_LOCATION = "GW.M.GET_LAST_POINT";  // 获取车辆最后位置
	
	public static final String GET_MESSAGE_LIST = "GW.C.NOTIFICATION.GET_LIST"; // 获取消息列表
}
