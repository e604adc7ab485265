/*
 * Static helpers for the map layer: rendering a View into a Bitmap, stitching popup and pop-bar
 * backgrounds from drawable slices, measuring, wrapping and truncating text with Paint bounds,
 * formatting distances and coordinates, and computing great-circle distance. Both bubble builders
 * load their slices through the nested Tool.getAssetsBitmap, while the outer getSizeWithFont feeds
 * StringFormat. One static DecimalFormat instance is shared by every decimalFormatE6 call.
 */
package com.qualatra.gw.base.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qualatra.gw.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

public class NIMapUtil {
	/**
	 * 地球半径(千米)
	 */
	public static final double EARTH_RADIUS = 6378.137;

	/**
	 * US symbols make the decimal separator '.' on every device locale, so Double.valueOf can
	 * parse the formatted text back.
	 */
	private static DecimalFormat deFormat = new DecimalFormat(".######",
			new DecimalFormatSymbols(Locale.US));

    /**
     * 根据Bitmap和View画一张图片(给View制作Bitmap)
     *
     * @param view
     *            View
     * @return Bitmap
     */
    public static Bitmap getBitmapFromView(View view) {
        // Drops any stale cache, measures with UNSPECIFIED so the view takes its natural size,
        // lays it out at the origin, then builds a new drawing cache; the returned bitmap is the
        // view's own cache bitmap, not a copy.
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * 创建气泡背景图片
     *
     * @param iWidth 气泡宽度
     * @param iMaxWidth 默认气泡背景宽度
     * @return 气泡背景图片
     */
    public static Bitmap createPopBarBitmap(int iWidth, int iMaxWidth,
                                            Context mContext) {
        Bitmap mMsgBgLeft = Tool.getAssetsBitmap(mContext,
                R.drawable.ad_poi_msg_left);
        Bitmap mMsgBgMid = Tool.getAssetsBitmap(mContext,
                R.drawable.ad_poi_msg_mid);
        Bitmap mMsgBgBottom = Tool.getAssetsBitmap(mContext,
                R.drawable.ad_poi_msg_arrow);
        Bitmap mMsgBgRight = Tool.getAssetsBitmap(mContext,
                R.drawable.ad_poi_msg_right);

        // Width is left cap + iWidth + right cap − arrow width and height is the arrow's height.
        // Example: caps 10 wide, arrow 20, iWidth 100 gives 100 px, with pieces drawn at x = 0,
        // 10, 40, 60, 90. iWidth / 2 must exceed the arrow width, because createScaledBitmap
        // rejects a non-positive width.
        Bitmap bitmap = Bitmap.createBitmap(mMsgBgLeft.getWidth() + iWidth
                        + mMsgBgRight.getWidth() - mMsgBgBottom.getWidth(),
                mMsgBgBottom.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        int iLeft = 0;
        int iTop = 0;
        canvas.drawBitmap(mMsgBgLeft, iLeft, iTop, null);
        iLeft += mMsgBgLeft.getWidth();

        Bitmap mMsgBgMidTemp = Bitmap.createScaledBitmap(mMsgBgMid, iWidth / 2
                - mMsgBgBottom.getWidth(), mMsgBgMid.getHeight(), true);
        canvas.drawBitmap(mMsgBgMidTemp, iLeft, iTop, null);
        iLeft += iWidth / 2 - mMsgBgBottom.getWidth();

        // The arrow slice sits between the two stretched middle strips, so it lands near the
        // horizontal center.
        canvas.drawBitmap(mMsgBgBottom, iLeft, iTop, null);
        iLeft += mMsgBgBottom.getWidth();

        mMsgBgMidTemp = Bitmap.createScaledBitmap(mMsgBgMid, iWidth / 2
                - mMsgBgBottom.getWidth(), mMsgBgMid.getHeight(), true);
        canvas.drawBitmap(mMsgBgMidTemp, iLeft, iTop, null);
        iLeft += iWidth / 2 - mMsgBgBottom.getWidth();

        canvas.drawBitmap(mMsgBgRight, iLeft, iTop, null);

        return bitmap;
    }

    /**
     * 创建气泡
     * @param iHeight 气泡的高度
     * @param iMaxHeight 默认气泡的高度
     * @return 气泡
     */
    public static Bitmap createPopupBitmap(int iHeight, int iMaxHeight, Context mContext){
        Bitmap mMsgBgTop = Tool.getAssetsBitmap(mContext, R.drawable.map_poisearch_popup_top);
        Bitmap mMsgBgMid = Tool.getAssetsBitmap(mContext, R.drawable.map_poisearch_popup_mid);
        Bitmap mMsgBgButtom = Tool.getAssetsBitmap(mContext, R.drawable.map_poisearch_popup_buttom);

        // Stacks the top cap, the middle slice stretched vertically to iHeight, then the bottom
        // cap. Example: top 12, bottom 20, iHeight 50 gives 82 px tall, with the middle at y = 12
        // and the bottom at y = 62. iHeight must be positive for the scaling call.
        Bitmap bitmap = Bitmap.createBitmap(mMsgBgMid.getWidth(), mMsgBgTop.getHeight() + iHeight + mMsgBgButtom.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        int iLeft = 0;
        int iTop = 0;

        canvas.drawBitmap(mMsgBgTop, iLeft, iTop, null);
        iTop += mMsgBgTop.getHeight();

        Bitmap mMsgBgMidTemp = Bitmap.createScaledBitmap(mMsgBgMid, mMsgBgMid.getWidth(), iHeight, true);
        canvas.drawBitmap(mMsgBgMidTemp, iLeft, iTop, null);
        iTop += iHeight;

        canvas.drawBitmap(mMsgBgButtom, iLeft, iTop, null);

        return bitmap;
    }

    /**
     * 字符串换行
     *
     * @param context
     *            String
     * @param width
     *            int
     * @param fontSize
     *            int
     * @param stop
     *            true时只保留一行，超宽部分以"..."结尾
     * @return String[]
     */
    public static String[] StringFormat(String context, int width,
                                        int fontSize, boolean stop) {
        String[] tempStrings;
        // Wrapping mode: each pass of the do-loop builds one line from tempwi, adding characters
        // until a newline or until the measured width passes width.
        if (!stop) {
            Vector<String> tempR = new Vector<String>();
            int n = 0;
            int len = context.length();
            int tempi = 0;
            StringBuffer buffer = new StringBuffer();
            // Being a do-while, empty input still yields one empty line; a trailing newline ends
            // the loop without adding an empty last line ("ab\n" gives just "ab").
            do {
                boolean needPN = false;
                int tempwi = tempi;
                buffer.setLength(0);
                for (; tempi < len; tempi++) {
                    // tempi is stepped past the newline, and needPN later ends the substring at
                    // tempi - 1, so '\n' never appears in a line.
                    if (context.charAt(tempi) == '\n') {
                        tempi++;
                        needPN = true;
                        break;
                    }
                    buffer.append(context.charAt(tempi));
                    Rect size = getSizeWithFont(buffer.toString(), fontSize);
                    int widthes = size.width();
                    // The tempi > tempwi guard lets one character wider than width form a line
                    // alone, so every pass advances. On overflow tempi stays on the overflowing
                    // character, which is left out here and starts the next line.
                    if (widthes > width && tempi > tempwi) {
                        break;
                    }
                }
                n++;
                if (needPN) {
                    tempR.addElement(context.substring(tempwi, tempi - 1));
                } else {
                    tempR.addElement(context.substring(tempwi, tempi));
                }
            } while (tempi < len);
            tempStrings = new String[n];
            tempR.copyInto(tempStrings);
        } else {
            // Single-line mode truncates only when width is positive and the whole text is wider;
            // otherwise the text comes back unchanged.
            tempStrings = new String[1];
            Rect size = getSizeWithFont(context, fontSize);
            int temp = size.width();
            if (width > 0 && width < temp) {
                String tempS = "";
                char[] chars = context.toCharArray();
                int length = chars.length;
                // Grows a prefix one character at a time until it first overflows.
                for (int i = 0; i < length; i++) {
                    tempS = tempS + chars[i];
                    size = getSizeWithFont(tempS, fontSize);
                    temp = size.width();
                    if (temp > width) {
                        // Tries dropping 2, 3, … trailing characters plus "..." until the result
                        // is strictly narrower than width. For an overflowing "abcdef" it tries
                        // "abcd...", "abc...", "ab..." and "a..."; if none fits, the overflowing
                        // prefix is kept without an ellipsis.
                        for (int j = 2; j < tempS.length(); j++) {
                            String str = tempS.substring(0, tempS.length() - j) + "...";
                            Rect tempSize = getSizeWithFont(str, fontSize);
                            int tempWidth = tempSize.width();
                            if (tempWidth < width) {
                                tempS = str;
                                break;
                            }
                        }
                        break;
                    }
                }
                tempStrings[0] = tempS;
            } else {
                tempStrings[0] = context;
            }
        }

        return tempStrings;
    }

    /**
     * 给定字符串和fontsize计算大小
     */
    public static Rect getSizeWithFont(String string, float textSize) {
        // Returns an empty Rect, not null, for null or empty text, so StringFormat can call
        // width() directly; the bounds are the ink box from getTextBounds, not the advance width.
        Rect bounds = new Rect();
        if (string == null || string.equals("")) {
            return bounds;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(string, 0, string.length(), bounds);
        return bounds;
    }

    /**
     * 计算距离转换为字符串
     *
     * @param dData 距离(米)
     * @return 带单位的距离字符串
     */
    public static String calculateKm(double dData) {
        // 1000 m and over is shown in Km, rounded to one decimal: 1234 → "1.2Km", 1250 → "1.3Km",
        // 1000 → "1.0Km". Smaller positive values are truncated to whole metres (999.9 → "999m");
        // zero, negatives and NaN give "0m".
        String distance = "";
        if (dData > 0) {
            Double dDistance = dData;
            if (dDistance >= 1000) {
                dDistance = (double) Math.round(dDistance/1000 * 10) / 10;
                distance = dDistance + "Km";
            } else {
                distance = dDistance.intValue() + "m";
            }

        } else {
            distance = "0m";
        }
        return distance;
    }

    /**
     * Rounds to at most six fractional digits by formatting and reparsing, e.g. 39.9066871 →
     * 39.906687.
     */
    public static double decimalFormatE6(double latOrLon) {
        return Double.valueOf(deFormat.format(latOrLon));
    }

    public static double rad(double d) {
        return d * Math.PI / 180.0;
    }


    /**
     * 根据经纬度获取两点的距离
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return 距离(米)
     */
    public static double getDistance(double lat1, double lng1, double lat2,
                                     double lng2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // becomes the central angle, then kilometres via EARTH_RADIUS.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round gives tenths of a metre as a long, and dividing by the int 10 truncates to
        // whole metres: 1.23456 km → 12346 → 1234 m.
        s = Math.round(s * 10000) / 10;
        return s;
    }


    /**
     * Resource helpers; the three loaders return null when given a null Context instead of
     * touching resources.
     */
    static class Tool {
        /**
         * 获取Assets中的Drawable
         * @param mContext
         * @param name 资源名称
         * @return Drawable
         */
        public static Drawable getAssetsDrawable(Context mContext, String name){
            Drawable mDrawable = null;
            if (null != mContext) {
                Resources resources = mContext.getResources();
                // The name is resolved as a drawable identifier in the context's own package
                // before decoding.
                Bitmap bitmap=BitmapFactory.decodeResource(resources,
                        resources.getIdentifier(name, "drawable", mContext.getPackageName()));
                mDrawable = new BitmapDrawable(resources, bitmap);
            }
            return mDrawable;
        }

        /**
         * 获取Assets中的Drawable
         * @param mContext
         * @param id R文件对应资源ID
         * @return Drawable
         */
        public static Drawable getAssetsDrawable(Context mContext, int id){
            Drawable mDrawable = null;
            if (null != mContext) {
                Resources resources = mContext.getResources();
                mDrawable = resources.getDrawable(id);
            }
            return mDrawable;
        }

        /**
         * 获取Assets中的Drawable
         * @param mContext
         * @param id R文件对应资源ID
         * @return Bitmap
         */
        public static Bitmap getAssetsBitmap(Context mContext, int id){
            Bitmap mBitmap = null;
            if (null != mContext) {
                Resources resources = mContext.getResources();
                mBitmap = BitmapFactory.decodeResource(resources, id);
            }
            return mBitmap;
        }

        /**
         * 获取屏幕尺寸(未实现，始终返回null)
         * @return 矩形
         */
        public static Rect getScreenRect(){
            Rect screenRect = null;
            return screenRect;
        }

        /**
         * 将Drawable的边界设置为以中心为原点
         * @param drawable
         * @return drawable
         */
        public static Drawable boundCenterBottom(Drawable drawable){
            if(drawable != null) {
                int iWidth = drawable.getIntrinsicWidth();
                int iHeight = drawable.getIntrinsicHeight();
                drawable.setBounds(-iWidth / 2, -iHeight / 2,
                        iWidth / 2, iHeight / 2);
            }
            return drawable;
        }

        /**
         * 将Drawable放置在中心位置
         * @param drawable
         * @return drawable
         */
        public static Drawable boundCenter(Drawable drawable){
            // Bounds run from minus half to plus half of the intrinsic size, so drawing at a point
            // centers the image on it: 40×30 gives (-20, -15, 20, 15). An odd size loses a pixel
            // to integer division.
            if(drawable != null) {
                int iWidth = drawable.getIntrinsicWidth();
                int iHeight = drawable.getIntrinsicHeight();
                drawable.setBounds(-iWidth / 2, -iHeight / 2,
                        iWidth / 2, iHeight / 2);
            }
            return drawable;
        }

        /**
         * 根据字符串和字体大小，确定矩形的大小
         * @param string 字符串
         * @param textSize 字符大小
         * @return 矩形长宽
         */
        public static Rect getSizeWithFont(String string, float textSize) {
            // Unlike the outer getSizeWithFont, this returns null for null or empty text, so
            // callers must check for null before reading the size.
            Rect bounds = null;
            if (string == null || string.equals("")) {
                return bounds;
            }
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            bounds = new Rect();
            paint.getTextBounds(string, 0, string.length(), bounds);
            return bounds;
        }
    }
}
