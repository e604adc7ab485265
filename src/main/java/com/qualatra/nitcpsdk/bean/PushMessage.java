/*
 * Holds a message pushed over the long connection: its type plus the alert text, badge, sound and
 * content-available flag. Only type has a getter here; the other fields can be set but not read
 * back.
 */
package com.qualatra.nitcpsdk.bean;

/**
 * 长连接推送的消息：type为消息类型，aps中为提醒内容
 */
public class PushMessage {
    private int type;
    private int contentAvailable;
    private String alert;
    private int badge;
    private String sound;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContentAvailable(int contentAvailable) {
        this.contentAvailable = contentAvailable;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
