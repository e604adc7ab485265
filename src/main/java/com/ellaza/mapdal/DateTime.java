/*
 * Plain date and time fields, each stored as a short.
 */
package com.ellaza.mapdal;

/**
 * 日期时间(引擎的时间结构)。
 */
public class DateTime {
	public short year;
	public short month;
	public short day;
	public short hours;
	public short minutes;
	public short seconds;
}
