/*
 * Names a data set and gives its date as separate year, month and day numbers.
 */
package com.ellaza.mapdal;

/**
 * 导航数据版本：数据名与年、月、日。
 */
public class NaviDataVersion {
	public String name;
	public int year;
	public int month;
	public int day;

	public NaviDataVersion(String name, int year, int month, int day) {
		this.name = name;
		this.year = year;
		this.month = month;
		this.day = day;
	}
}
