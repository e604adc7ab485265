/*
 * Holds a navigation data file's name and version as text.
 */
package com.ellaza.mapdal;

/**
 * 导航数据文件的元信息。
 */
public class NaviDataMetadata {
	public String name;
	public String version;
}
