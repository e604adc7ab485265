/*
 * Builds a new map on each call, from local database version number to a version-and-update-time
 * label string.
 */
package com.qualatra.gw.base.app;

import java.util.HashMap;

public class AppInfo {

    /**
     * 本地数据库版本号：版本号 版本更新时间
     */
    public static HashMap<Integer, String> getDBVerList() {
        HashMap<Integer, String> dbVersionList = new HashMap<Integer, String>();
        dbVersionList.put(1, "V1.0_20131217");
        dbVersionList.put(2, "V1.1_20150907");
        return dbVersionList;
    }
}
