/*
 * Plain holder of a data name, state and version, filled elsewhere.
 */
package com.ellaza.mapdal;

/**
 * 一份授权数据的信息，由引擎填写。
 */
public class DataInfo {
	public String name;
	public int state;
	public NaviDataVersion version;
}
