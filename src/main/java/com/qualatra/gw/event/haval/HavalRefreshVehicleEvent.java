package com.qualatra.gw.event.haval;

//刷新车辆状态事件
public class HavalRefreshVehicleEvent {
}
