/*
 * Vehicle-change hint event; its only content is event type 265.
 */
package com.qualatra.gw.event.service;

/**
 *服务调用成功需提示车辆更换事件
 */
public class HintVehcileChangeEvent extends BaseEvent {

    @Override
    protected void initEventType() {
        eventType = 265;
    }

}
