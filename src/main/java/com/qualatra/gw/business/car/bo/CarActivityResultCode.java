package com.qualatra.gw.business.car.bo;

/**
 * 请求码
 */
public class CarActivityResultCode {
   
	/**新建电子围栏*/
	public static int CAR_CREATE_ELECFENCE_REQUEST = 0x00FA1;
	
	/**远程控制设置*/
	public static int CAR_CONTROL_SET_REQUEST = 0x00FA2;
	
	/**修改电子围栏*/
	public static int CAR_EDIT_ELECFENCE_REQUEST = 0X00FA3;
}
