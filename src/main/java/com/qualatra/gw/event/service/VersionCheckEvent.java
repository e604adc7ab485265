/*
 * Version-check service event of type 257 carrying an int force-update indicator and two strings
 * for size and description. The size is held as text, so no parsing or unit handling happens here.
 * Until their setters run, the int reads 0 and both strings are null.
 */
package com.qualatra.gw.event.service;

/**
 *版本检查事件
 */
public class VersionCheckEvent extends BaseEvent {
    /**
     * 是否强制更新
     */
    private int isForceUpdate;
    /**
     * 版本大小
     */
    private String versionSize;
    /**
     * 版本说明
     */
    private String versionDesc;

    @Override
    protected void initEventType() {
        eventType = 257;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionSize() {
        return versionSize;
    }

    /**
     * Takes any int; the class attaches no meaning to particular values.
     */
    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

}
