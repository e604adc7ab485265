/*
 * Holds the string constants used as keys and file names for stored settings. The stored text is
 * the value, not the Java name, so a value such as "isFirst" must stay as it is for data saved
 * under it to be found again.
 */
package com.qualatra.gw.base.preferenceHelper;

/**
 * 类名称：PreferenceKey 类描述：存储数据的Key
 */

public class PreferenceKey {
    // 是否为第一次启动
    public static final String IS_FIRST_START = "isFirst";
    public static final String SECURITY_PASSWORD_NUM = "security_password_num";// 防盗电话
    public final static String NAVINFO_GW_KEYNAME = "NAVINFO_GW_KEYNAME";// 保存信息的名字
    public final static String USER_NAME = "USER_NAME";// 保存用户信息
    public final static String SETTING_SECURITY_PASSWORD_TIME_LIMIT = "SETTING_SECURITY_PASSWORD_TIME_LIMIT";// 防盗电话时间限制
    /**
     * This key and the name on the next line form a pair: one names the stored entry and the other
     * names the file holding it.
     */
    public final static String FRIEND_ASYNC_TOAST = "Friend_async_toast";//好友位置的同步提示
	public final static String FRIEND_ASYNC_TOAST_FILE = "Friend_async_toast_file";//好友位置同步提示文件
	
	public final static String USERGUIDE_FILENAME = "UserguideFile";//用户引导键值
	public final static String VEHICLE_CONTROL_SET_FILENAME = "VEHICLE_CONTROL_SET_FILE";//车控设置-键值
	public final static String USER_XML = "user";//用户信息XML
	/**
	 * These three values end in an underscore and differ only in their middle part, so a suffix
	 * appended to any of them stays separated from the prefix.
	 */
	public final static String VEHICLE_CONTROL_SET_ENG_TIME = "VehicleControlSet_EngineTime_";//车控设置-发动机工作时间键值
	public final static String VEHICLE_CONTROL_SET_AIR_TIME = "VehicleControlSet_AirTime_";//车控设置-空调工作时间键值
	public final static String VEHICLE_CONTROL_SET_AIR_TEMP = "VehicleControlSet_AirTemp_";//车控设置-空调制冷温度键值
	/**
	 * Paired with the file name on the next line in the same way as the friend-position entries
	 * above.
	 */
	public final static String VEHICLE_MESSAGE_TEMP = "Vehicle_Temp";//车辆信息温度
	public final static String VEHICLE_MESSAGE_TEMP_FILENAME = "Vehicle_Temp_file";//车辆信息温度文件
	
}
