package com.qualatra.nimapsdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.qualatra.nimapsdk.bean.GeoPoint;

import java.text.DecimalFormat;

/**
 * 
 * 地图辅助类
 *
 */
public class MapUtils {
	
	/**
	 * double格式化
	 */
	private static DecimalFormat coordFormat = new DecimalFormat(".######");
	
	/**
	 * 图片格式转换
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// The intrinsic size must be positive. Bitmap.createBitmap throws for zero or negative
		// sizes, such as the -1 of a drawable with no intrinsic size.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap.Config config = 
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
					: Bitmap.Config.RGB_565;
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
	
	/**
	 * 经纬度转换成Point
	 * @param geoPoint 经纬度
	 * @return 地图的点坐标
	 */
	public static Point geoPointToPoint(GeoPoint geoPoint) {
		Point discPoint = null;
		if (geoPoint != null) {
			// Degrees are scaled by 100000 and truncated toward zero, with longitude in x and
			// latitude in y. For example, 39.906687 becomes 3990668.
			int mapLat = (int) (geoPoint.getLatitude() * 100000);
			int mapLon = (int) (geoPoint.getLongitude() * 100000);
			discPoint = new Point(mapLon, mapLat);
		}
		return discPoint;
	}
	
	/**
	 * 地图坐标点转换成经纬度坐标
	 * @param source 地图的点坐标
	 * @return 经纬度
	 */
	public static GeoPoint pointToGeoPoint(Point source) {
		GeoPoint discPoint = null;
		if(source != null) {
			// This is the inverse, without the truncated digits: 3990668 becomes 39.90668.
			Double x = source.x / 100000.0;
			Double y = source.y / 100000.0;
			discPoint = new GeoPoint(x, y);
		}
		
		return discPoint;
	}

}
