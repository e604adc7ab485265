package com.qualatra.gw.listener.message;

/**
 * 电子围栏报警消息列表
 */
public interface ElecfenceAlarmListView {
}
