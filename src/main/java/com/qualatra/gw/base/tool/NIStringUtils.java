/*
 * Small static helpers for blank-string checks and for converting between the compact
 * yyyyMMddHHmmss form and the dashed "yyyy-MM-dd HH:mm:ss" form.
 */
package com.qualatra.gw.base.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NIStringUtils
{

  /**
   * 判断是否为空
   * @param str
   * @return
   */
  public static boolean isEmpty(final String str)
  {
    // Whitespace-only text counts as empty, so "  " gives true.
    return (str == null) || ("".equals(str.trim()));
  }
  
  /**
   * 格式化时间为：yyyy-MM-dd HH:mm:ss格式
   * @param dateStr
   * @return
   */
  public static String formatDate(String dateStr){  
      // New formatters are built on each call because a SimpleDateFormat instance is not safe to
      // share across threads.
      SimpleDateFormat sdf1=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
      SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
      Date date;
      try
    {
      // Input that fails to parse as the compact form is returned exactly as given.
      date = sdf1.parse(dateStr);
      dateStr = sdf2.format(date);
    } 
      catch (ParseException e)
      {
        // unparsable input is returned unchanged
      }
    return dateStr;  
}
  
  /**
   * 格式化时间，格式为yyyyMMddHHmmss
   * @param date
   * @return
   */
  public static String formatDate1(Date date){  
    
      SimpleDateFormat sdf1=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
     
      // A null date yields null instead of throwing.
      return date != null ? sdf1.format(date) : null;  
} 
  
  /**
   * 格式化时间，格式为yyyy-MM-dd HH:mm:ss
   * @param date
   * @return
   */
  public static String formatDate2(Date date){  
    
      SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
     
      return date != null ? sdf2.format(date) : null;  
} 
}
