/*
 * Plain data holder with a title and one int field for each push-message category, from
 * remote-control results to destinations sent to the car.
 */
package com.qualatra.gw.link.message.bean;

public class NIMessageMutiMessage {
	public String				title;
	public int				remoteReslt;// 远程控制结果提醒
	public int				vehicleStatus;// 车身状态提醒
	public int				vehicleAbnormal;// 车辆故障提醒
	public int				vehicleElecfence;// 电子围栏提醒
	public int				vehicleMaintain;// 车辆保养提醒
	public int				requestLocation;// 请求位置
	public int				friendLocation;// 发送好友位置给车
	public int				sendToCar;// 发送目的地到车

	public NIMessageMutiMessage() {

	}

}
