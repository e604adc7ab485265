/*
 * Holds remote vehicle command codes as the numeric strings "1" to "7", covering engine on and
 * off, air conditioning on and off, door unlock and lock, and honk.
 */
package com.qualatra.gw.business.car.bo;

public class VehicleControlCode {

	/***打开发动机**/
	public static String VEHICLECONTROL_ENG_ON = "1";
	
	/***关闭发动机**/
	public static String VEHICLECONTROL_ENG_OFF = "2";
	
	/**打开空调*/
	public static String VEHICLECONTROL_AC_ON = "3";
	
	/***关闭空调**/
	public static String VEHICLECONTROL_AC_OFF = "4";
	
	/***打开车门锁**/
	public static String VEHICLECONTROL_DOORLOCK_OPEN = "5";
	
	/**关闭车门锁*/
	public static String VEHICLECONTROL_DOORLOCK_LOCK = "6";
	
	/***鸣笛**/
	public static String VEHICLECONTROL_HONK_ON = "7";
	
}
