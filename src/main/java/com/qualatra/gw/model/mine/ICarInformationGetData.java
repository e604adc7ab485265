package com.qualatra.gw.model.mine;

/**
 * 我的-车辆信息模块
 */
public interface ICarInformationGetData {
    /**
     * 获取车辆品牌名称
     */
    String getCar();

    /**
     * 获取车牌号
     */
    String getCarNumber();

    /**
     * 获取车架号
     */
    String getChassis();
}
