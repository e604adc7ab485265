package com.qualatra.gw.base.tool;

import android.text.TextUtils;
import android.util.Log;

/**
 * log输出
 */
public class LogUtils
{
  /**
   * A compile-time switch: when false, every method here logs nothing.
   */
  private static final boolean GW_LOG = true;
  private static final boolean GW_LOG_SAVE = false;
  private static final String GW_TAG = "Navinfo";
  private static String GW_LOG_SAVE_PATH = FileUtils.getSDPath() + "/GW_LOG/log1.txt";
  
  /**
   * System.out.println
   * @param msg 需要输出的信息
   */
  public static void println(String msg)
  {
      // Goes to standard output without a tag.
      if (GW_LOG == true)
      {
          System.out.println(msg);
      }          
  }

  /**
   * error级别
   * @param tag 标记
   * @param msg 显示的信息
   */
  public static void eInfo(String tag,String msg)
  {
      if (GW_LOG == true)
      {
          // A null or empty tag falls back to GW_TAG.
          Log.e(TextUtils.isEmpty(tag) ? GW_TAG :tag,msg);
      }
  }
  
  /**
   * verbose级别
   * @param tag 标记
   * @param msg 消息
   */
  public static void vInfo(String tag,String msg)
  {
      if (GW_LOG == true)
      {
          Log.v(TextUtils.isEmpty(tag) ? GW_TAG :tag,msg);
      }
  }
  
  /**
   * warn级别
   * @param tag 标记
   * @param msg 消息
   */
  public static void wInfo(String tag,String msg)
  {
      if (GW_LOG == true)
      {
          Log.w(TextUtils.isEmpty(tag) ? GW_TAG :tag,msg);
      }
  }
  
  /**
   * information级别
   * @param tag 标记
   * @param msg 消息
   */
  public static void iInfo(String tag,String msg)
  {
      if (GW_LOG == true)
      {
          Log.i(TextUtils.isEmpty(tag) ? GW_TAG :tag,msg);
      }
  }

  /**
   * Debug级别
   * @param tag  标记
   * @param msg 消息
   */
  public void dInfo(String tag, String msg)
  {
      if (GW_LOG == true) 
      {
          Log.d(TextUtils.isEmpty(tag) ? GW_TAG :tag, msg);
      }
  }

}
