/*
 * Static date helpers on SimpleDateFormat in the default time zone, converting between epoch
 * values, Date objects and formatted strings. Several methods treat 10-digit values as seconds and
 * scale them to milliseconds, and formatRelativeTime compares a formatted timestamp with the
 * current time field by field. Each call builds its own formatter, so none is shared between
 * threads.
 */
package com.qualatra.gw.base.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	
	/**
     * 时间操作,将10位，13位的时间戳处理成时间格式 yyyy-MM-dd HH:mm
     */
	public static String formatTimestamp(long timestamp) {
		String str = formatTimestampWithPattern(timestamp,"yyyy-MM-dd HH:mm:ss");
		if(!str.isEmpty()){
			// Cutting to 16 characters keeps yyyy-MM-dd HH:mm and drops the seconds.
			str = str.substring(0, 16);
		}else str = "---";
		return str;
	}
	/**
     * 时间操作,将时间戳处理成指定格式
     */
	public static String formatTimestampWithPattern(long timestamp, String pattern) {
		String str = String.valueOf(timestamp);
		String createtime = "";
		if (str != null) {
			// Only the digit count decides the unit: a 10-digit value such as 1500000000 is taken
			// as seconds and becomes 1500000000000 ms, while any other length is used as
			// milliseconds.
			if(str.length()==10){//10位时间戳（秒）
				Integer i = Integer.valueOf(str);
				str = String.valueOf(i*1000L);
			}
			Date date = new Date(Long.valueOf(str));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			createtime = simpleDateFormat.format(date);
		}

		return createtime;
	}
	/**
	 * 将当前的时间格式化为指定格式的字符串
	 */
	public static String formatNow(String pattern){
		Calendar c = Calendar.getInstance();		
		Date date = c.getTime();
		return formatDate(date,pattern);
	}
	public static String parseAndFormat(String timeVal,String pattern){
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = new Date();
		try {
			// On ParseException date keeps the new Date() above, so bad input returns the current
			// time formatted, not null.
			date = sdf.parse(timeVal);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if (date == null) {
			return null;
		} else {
			return sdf.format(date);
		}
	}
	public static String formatDate(Date date,String pattern) {

		if (date == null) {
			return null;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(date);
		}
	}
	public static long parseToMillis(String timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		long millis = 0;
		try {
			date = sdf.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Unparseable text likewise yields the current time in milliseconds rather than 0.
		millis = date.getTime();
		return millis;
	}
	
	 /**
	  * 时间戳转日期，今天的时间转换为 00:49 的格式，昨天的转换为 昨天 08:45，其余为 yyyy/MM/dd HH:mm
	  */
	public static String formatRelativeTime(long timestamp) {
		String createTime = "---";
		String timestampStr = formatTimestampWithPattern(timestamp, "yyyy-MM-dd HH:mm:ss");
		if(!timestampStr.isEmpty()){
			String nowTime = TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss");
			// Substring positions follow the yyyy-MM-dd HH:mm:ss layout: year 0-4, month 5-7, day
			// 8-10, hour and minute 11-16.
			int nowYear = Integer.valueOf(nowTime.substring(0, 4));
			int createYear = Integer.valueOf(timestampStr.substring(0, 4));
			if (nowYear == createYear) {
				int nowDay = Integer.valueOf(nowTime.substring(8, 10));
				int createDay = Integer.valueOf(timestampStr.substring(8, 10));
				int nowMonth = Integer.valueOf(nowTime.substring(5, 7));
				int createMonth = Integer.valueOf(timestampStr.substring(5, 7));
				// A later day in the same month, or one two or more days back, falls to the full
				// yyyy/MM/dd HH:mm form.
				if (nowMonth-createMonth==0) {
					if (nowDay == createDay) {
						createTime = timestampStr.substring(11, 16);
					} else if (nowDay - createDay == 1) {// 昨天
						createTime = "昨天 "+timestampStr.substring(11, 16);
					} else {
						createTime = timestampStr.substring(0, 16).replace("-", "/");
					}
				} else if (nowMonth -createMonth==1) {
					int days = nowDay-createDay;
					// Previous month counts as yesterday only when now is the 1st and the
					// creation day is the last day of the previous month.
					Calendar yesterday = Calendar.getInstance();
					yesterday.add(Calendar.DAY_OF_MONTH, -1);
					// When the 1st follows a 30th, a createDay of 30 gives the yesterday label and
					// 29 the full form; across a year boundary the years differ, so the previous
					// day always shows in full form.
					if (nowDay == 1 && yesterday.get(Calendar.DAY_OF_MONTH) == createDay && days < 0) {
						createTime = "昨天 "+timestampStr.substring(11, 16);
					} else {
						createTime = timestampStr.substring(0, 16).replace("-", "/");
					}
				}else{
					createTime = timestampStr.substring(0, 16).replace("-", "/");
				}
			}else{
				createTime = timestampStr.substring(0, 16).replace("-", "/");
			}
		}
		return createTime;
	}
	/**
	 * 功能：时间戳 转 日期字符串
	 */
	public static String formatDateString(String timestamp,String pattern) {
		String date = "";
		if (timestamp!= null) {
			Date d = null;
			if (timestamp.length()==13) {
				// A 13-character value keeps only its first 10 digits and is multiplied by 1000,
				// dropping the milliseconds; any other length is taken as milliseconds as written.
				d = new Date(Long.valueOf(timestamp.substring(0, 10)) * 1000);
			}else{
				d = new Date(Long.valueOf(timestamp));
			}
			date = formatDate(d,pattern);
		}
		return date;
	}
	/**
	 * 功能：毫秒 转 日期字符串
	 */
	public static String formatMillisString(String millis,String pattern) {
		String date = "";
		if (millis !=null) {
			long millisValue = 0 ;
			try {
				// Unparseable text leaves millisValue at 0, so the start of the epoch is
				// formatted.
				millisValue = Long.parseLong(millis);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			date = formatDate(new Date(millisValue), pattern);
		}
		return date;
	}
	/**
	 * 功能：检查日期字符串是否符合规范
	 */
	public static boolean isValidDateTime(String candidate) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean isValid = true;
		try {
			// Non-lenient parsing rejects out-of-range fields such as month 13 or minute 61
			// instead of rolling them over.
			df.setLenient(false);
			df.parse(candidate); // 利用Java的解析功能解析，有錯時會出現Exception
		} catch (ParseException ex) {
			isValid = false;
		}
		return isValid;
	}
	/**
	 * 时间戳转 yyyy-MM-dd HH:mm
	 */
	public static String formatMinutes(String timestamp) {
		String date = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long millis = Long.valueOf(timestamp);
		date = sdf.format(new Date(millis));
		return date;
	}
	/**
	 * 日期字符串 转 Date对象
	 */
	public static Date parseDate(String date,String format){
	SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
	Date d = null;
	try {
		// Returns null on a parse failure; unlike parseAndFormat it does not fall back to the
		// current time.
		d = sdf.parse(date);
	} catch (ParseException e) {
	}
	return d;
	}
	/**
	 * 获取标准秒-毫秒的时间戳（13位且低3位为0）
	 */
	public static long getCurrentTimestamp() {
		// Drops the millisecond part by integer division and appending "000": 1234567 becomes 1234
		// and then 1234000.
		return Long.parseLong(String.valueOf(System.currentTimeMillis()/1000)+"000");
	}

}
