/*
 * Returns the SDK version string held in a static field.
 */
package com.qualatra.sdk.mapapi;

/***
 * 版本信息
 *   该类用于获取SDK的版本信息
 */
public class NIVersionInfo {

	private static String VERSION_INFO = "V1.3.8";
    
    /**
     * 获取SDK的版本号
     * @return 版本号
     */
    public static String getApiVersion()
    {
    	return VERSION_INFO;
    }
}
