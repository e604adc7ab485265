/*
 * Static pass-throughs to native code for the last data-change version, the native library version
 * and the metadata of a named data file. Each returns the native result as it comes back.
 */
package com.ellaza.mapdal;

/**
 * 导航核心
 * <p>
 * 支持静态存取或访问。
 */
public final class NaviCore {
	private static final String TAG = "[NaviCore]";
	
	/**
	 * 获取最后一次数据版本更新的数据版本号。
	 * 
	 * @return 最后一次数据版本更新的数据版本号。
	 */
	public static int getLastDataChangeVersion() {
		return nativeGetLastDataChangeVersion();
	}
	
	private static native int nativeGetLastDataChangeVersion();
	
	/**
	 * 获取Native库的版本号。
	 * 
	 * @return Native库的版本号。
	 */
	public static String getVersion() {
		return nativeGetVersion();
	}
	
	private static native String nativeGetVersion();
	
	/**
	 * 获取本地数据元数据。
	 * 
	 * @return 本地数据元数据。
	 */
	public static NaviDataMetadata getNaviDataMetadata(String mapBarFileEname) {
		return nativeGetNaviDataMetadata(mapBarFileEname);
	}
	
	private static native NaviDataMetadata nativeGetNaviDataMetadata(String mapBarFileEname);

}
