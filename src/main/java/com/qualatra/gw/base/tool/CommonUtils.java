package com.qualatra.gw.base.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils
{
  /** 地图显示设置为JS地图 */
  public static final boolean isJSMap = false;
  /** 地图显示设置为GIS地图 */
  public static final boolean isGISMap = true;

  public static String ELECFENCE_DROPPIN = "ElecFenceDropPin";
  public static String MESSAGE_ELECFENCE_DROPPIN = "MessageElecFenceDropPin";
  public static String MESSAGE_VEHICLEABNORMAL_DROPPIN = "MessageVehicleAbnormalDropPin";

  // Toask Task
  private static TimerTask toaskTask = new TimerTask()
  {

    @Override
    public void run()
    {
      toastMsg = -1;
      toaskTask.cancel();
    }
  };

  private static int toastMsg = -1;

  /**
   * Toask Msg Id
   * 
   * @param con
   *          Context
   * @param msg
   *          Msg id
   * @param length
   *          Toast length
   */
  public static void showTextToast(Context con, int msg, int length)
  {
  }

  /**
   * sleep
   * 
   * @param times
   *          times
   */
  public static void sleep(long times)
  {
    try
    {
      // An interrupt ends the sleep early and is not rethrown, so the caller cannot tell how long
      // it actually slept.
      Thread.sleep(times);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * 判断SD卡是否存在
   * 
   * @return 是否存在
   */
  public static boolean isSDCardExist()
  {
    // Only MEDIA_MOUNTED counts, so a card mounted read-only returns false.
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED))
    {
      return true;
    }
    return false;
  }

  /**
   * 得到SD卡绝对路径
   * 
   * @return 绝对路径
   */
  public static String getSDCardPath()
  {
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  /** 将view分离出父容器 */
  public static void removeParentView(View view)
  {
    // Assumes the parent is a ViewGroup.
    if (view.getParent() != null)
    {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  /**
   * 从输入流中获取字符串
   * 
   * @param inputStream
   *          输入流
   * @return 读出的字符串
   */
  public static String readBtyeStream(InputStream inputStream)
  {
    // A null stream gives null. Otherwise the stream is read in 1 KB chunks and both streams are
    // closed, including the caller's.
    if (inputStream != null)
    {
      byte[] buf = new byte[1024];
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      int len;
      // -----------------------------read data------------------------------
      try
      {
        while ((len = inputStream.read(buf)) != -1)
        {
          outputStream.write(buf, 0, len);
        }
      }
      catch (IOException e)
      {
        // On a read error, whatever was read so far is still returned.
        e.printStackTrace();
      }
      finally
      {
        try
        {
          outputStream.close();
          inputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      // Decodes with the platform default charset. Calling toString after close works because
      // closing a ByteArrayOutputStream has no effect.
      return outputStream.toString();
    }
    else
    {
      return null;
    }
  }
  
  /**
   * 替换null
   * 
   * @param msg
   *          输入消息
   * @return 结果
   */
  public static String trimNull(String msg)
  {
    if (msg == null)
    {
      return "";
    }
    return msg;
  }

  /**
   * 用来判断是否为中文语言设置 若为中文语言返回true，否则返回false
   * 
   * @param inContext
   *          上下文
   * @return 是否为中文语言
   */
  public static boolean isChineseLanguage(Context inContext)
  {
    Locale locale = inContext.getResources().getConfiguration().locale;
    String language = locale.getLanguage();
    return language.equals("zh");
  }
  
  /**
   * get adress string (a b c)
   * @param state state
   * @param city city
   * @param street  street
   * @return String (a b c) 
   */
  public static String buildAddressString(String state, String city,String street)
  {
    // Nulls become empty strings and all comparisons ignore case. Example: ("A", "a", "A") gives
    // "A". ("Jiangsu", "Suzhou", "suzhou") drops the city and gives "Jiangsu suzhou".
    String returnValueString = "";
    state = trimNull(state);
    city = trimNull(city);
    street = trimNull(street);
    // if all name equal, only show one
    if (state.equalsIgnoreCase(city) && city.equalsIgnoreCase(street))
    {
      city = "";
      street = "";
    }
    // if city equals state, not show state
    if (city.equalsIgnoreCase(state))
    {
      state = "";
    }
    if (city.equalsIgnoreCase(street))
    {
      city = "";
    }
    if (!TextUtils.isEmpty(state))
    {
      returnValueString = returnValueString + state;
    }
    if (!TextUtils.isEmpty(city))
    {
      returnValueString = returnValueString + (TextUtils.isEmpty(returnValueString) ? "" : " ") + city;
    }
    if (!TextUtils.isEmpty(street))
    {
      returnValueString = returnValueString + (TextUtils.isEmpty(returnValueString) ? "" : " ") + street;
    }
    return returnValueString;
  }

  /**
   * change call km  --->(xxm  xxkm  x.xkm)
   * @param number  number
   * @return  number-km ;
   */
  public static String kiloMetersFormat(String number)
  {
    String returnValueString = "";
    // Input is in meters. Above 1000 it becomes km: above 10 km it is cut to a whole number,
    // otherwise it gets one decimal. Examples: "1500" gives "1.5km", "12345" gives "12km", and
    // "1000" gives "1000m". Empty input gives "", and non-numeric input throws
    // NumberFormatException.
    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    if (!TextUtils.isEmpty(number))
    {
      double meters = Double.parseDouble(number);
      if (meters > 1000)
      {
        double kiloMeters = meters / 1000;
        if (kiloMeters > 10)
        {
          returnValueString = String.valueOf((int) kiloMeters);
        }
        else
        {
          returnValueString = decimalFormat.format(kiloMeters).toString();
        }
        returnValueString = returnValueString + "km";
      }
      else
      {
        returnValueString = number + "m";
      }
    }
    return returnValueString;
  }
  
  /**
   * detect whether GPS is open
   * @return  open : return true ; else : return false;
   */
  public static boolean isGpsEnabled(Context inContext)
  {
    LocationManager lm = (LocationManager) inContext.getSystemService(Context.LOCATION_SERVICE);
    return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }
  
  /**
   *  get String With fontSize
   * @param fontSize font size
   * @param text text
   * @return The current width of the string.
   */
  public static int getFontWidth(float fontSize,String text)
  {
    Paint paint = new Paint();
    paint.setTextSize(fontSize);
    float text_width= paint.measureText(text);
        
    return (int) text_width;
  }
  
  /**
   * get String Height With FontSize
   * @param fontSize  font size
   * @return font height
   */
  public static int getFontHeight(float fontSize)
  {
      Paint paint = new Paint();
      paint.setTextSize(fontSize);
      Paint.FontMetrics fm = paint.getFontMetrics(); 
      // top is negative, so descent - top is the full line height, rounded up.
      return (int) Math.ceil(fm.descent - fm.top);
  }

  /**
   * username regex
   * 
   * @param userName user name
   * @return rusult
   */
  public static boolean userNameRegex(String userName)
  {
    // Lowercase letters, digits, "_" and "-" only, 3 to 15 characters. Uppercase letters fail.
    Pattern pattern = Pattern.compile("^[a-z0-9_-]{3,15}$");
    Matcher matcher = pattern.matcher(userName);
    return matcher.matches();
  }
  
  /**
   * income longitude and latitud, return true:if longitude and latitude in china, else return false
   * 
   * @param dmcLongitude  longitude 
   * @param dmcLatitude latitude
   * @return  true:if longitude and latitude in china, else return false
   */
  public static boolean checkGpsPoint(double dmcLongitude,double dmcLatitude)
  {
    // Bounds are exclusive and form a plain rectangle, so a point inside it is not necessarily
    // inside the country.
    if (dmcLongitude > 70 && dmcLongitude < 140 && dmcLatitude > 3 && dmcLatitude < 55)
    {
      return true;
    }
    return false;
  }

    /**
     * 根据图片大小调整ImageView空间大小
     * 
     * @param context 上下文
     * @param im ImageView控件
     * @param resId 图片ID
     */
  public static void adjustImage(Context context, ImageView im, int resId)
  {
      if (im == null || context == null)
      {
          return;
      }
      // If decoding fails, the layout size is left unchanged. Sizes are the decoded bitmap's pixel
      // sizes.
      Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
      int w, h;
      if (null != bm)
      {
          w = bm.getWidth();
          h = bm.getHeight();
          im.getLayoutParams().width = w;
          im.getLayoutParams().height = h;
      }
  }
  
    /**
     * 判断是否能连接网络
     * 
     * @param context 上下文
     * @return true:有网络 false:请检查网络!
     */
    public static boolean isNetworkConnected(Context context) {
      // Returns false for a null context, a missing service or no active network.
      boolean isConnected = false;
        if (context != null) {
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectManager != null) {

                NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    isConnected = networkInfo.isAvailable();
                }
            }

        }

        return isConnected;
    }
    
    /**
     * 将肉眼距离转换成距离单位  单位：m   km
     * 
     * @param distance 距离
     * @return 转换单位后的距离字符串
     */
    public static String calculateKm(String distance)
    {
        String temp = "m";
        // A null, empty or whitespace-only value gives just "m". Example: "1234" becomes 12.34,
        // rounds to 12 and gives "1.2km". "999.9" is truncated to "999m".
        if (null != distance && TextUtils.isGraphic(distance))
        {
            Float fData = Float.parseFloat(distance);
            if (fData >= 1000.0f)
            {
                fData = (float) Math.round(fData / Float.valueOf(1000.0f) * 10) / 10;
                temp = fData + "km";
            }
            else
            {
                temp = fData.intValue() + "m";
            }
        }
        
        return temp;
    }
    
    /**
     * 将肉眼距离转换成距离单位  单位：m   km
     * 
     * @param distance 距离
     * @param digit 保留的小数位数
     * @return 转换单位后的距离字符串
     */
    public static String calculateKm(String distance, int digit)
    {
        // digit values of 1 or less keep one decimal, and each step above that adds one. With
        // digit 2, "2000" gives "2.00km" and "1234" gives "1.23km".
        int dec = 10;
        String strFormat = "######0.0";
        for (int i = 1; i < digit; i++)
        {
            dec *= 10;
            strFormat += "0";
        }
        
        DecimalFormat df = new DecimalFormat(strFormat);
        String temp = "m";
        if (null != distance && TextUtils.isGraphic(distance))
        {
            Float fData = Float.parseFloat(distance);
            if (fData >= 1000.0f)
            {
                fData = (float) Math.round(fData / Float.valueOf(1000.0f) * dec) / dec;
                temp = df.format(fData) + "km";
            }
            else
            {
                temp = fData.intValue() + "m";
            }
        }
        
        return temp;
    }
    
    /**
     * 判断字符串是否为空
     * 
     * @param str 字符串
     * @return true:字符串为空
     */
    public static boolean isEmpty(String str)
    {
        // Unlike NIStringUtils.isEmpty, a whitespace-only string is not empty here.
        if (str == null || str.length() <= 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * 判断字符型数字是否为整型数字
     * 
     * @param value 字符串
     * @return true:是整型数字
     */
    public static boolean isInteger(String value)
    {
        try
        {
            // Null, out-of-range and non-digit input all return false. A leading "+" or "-" is
            // accepted.
            Integer.parseInt(value);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
    
    public static void setEdittextSelection(EditText et) 
    {
    	if (null != et)
    	{
    	    // Moves the cursor to the end of the current text.
    	    et.setSelection(et.getText().toString().length());
    	}
    }
}
