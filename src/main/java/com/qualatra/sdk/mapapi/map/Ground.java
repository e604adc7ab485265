/*
 * Holds a bitmap and its geographic placement for a ground image, given either as two corners or
 * as a center plus a size. The corner form derives the center as the midpoint of the corners. The
 * center form converts the center to Mercator, offsets it by the size around the anchor, and
 * converts both corners back. The protected getters expose location, bitmap and corners;
 * transparency is only stored and returned here.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Bitmap;

import com.qualatra.sdk.mapnavictrl.Mercator;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.LocationTools;

/**
 * 
 * Ground图取点类，进行对图片处理，在地图中添加Ground图
 *
 */
public class Ground
{
	private Bitmap   mBitmap = null;           //图片
	private GeoPoint leftBottom = null;        //左下角点
	private GeoPoint rightTop = null;          //右上角点
	
	private GeoPoint mLocation = null;     		//通过点和图片宽高来设置
	/**
	 * Anchor fractions are read only by center-based placement, and changing them later does not
	 * move corners already computed.
	 */
	private float mAnchorX = 0.5f;        		// 设置锚点,0~1.0之间，默认为0.5即中心点
	private float mAnchorY = 0.5f;         
	
	private float mTransparency;               //透明度
	
	/**
	 * 构造方法1，使用Bitmap、左下角位置，右上角位置来作为参数
	 * 
	 * @param bitmap
	 * @param gpsLeftBottom
	 * @param gpsRightTop
	 */
	public Ground(Bitmap bitmap,GeoPoint gpsLeftBottom,GeoPoint gpsRightTop)
	{
		
		mBitmap = bitmap;
		leftBottom = gpsLeftBottom;
		rightTop = gpsRightTop;
		if(mLocation == null){
			mLocation = new GeoPoint(0, 0);
		}
		// Example: latitudes 39900000 and 40100000 give 40000000; integer division truncates odd
		// sums.
		mLocation.setLatitudeE6((leftBottom.getLatitudeE6() + rightTop.getLatitudeE6())/2);
		mLocation.setLongitudeE6((leftBottom.getLongitudeE6() + rightTop.getLongitudeE6())/2);	
	}
	
	/**
	 * 构造方法2，使用Bitmap、中心点位置、bitmap宽、bitmap高来作为参数
	 * 
	 * @param bitmap        Ground图的bitmap
	 * @param gpsCenter		Ground图中心点地理坐标
	 * @param width         Ground图的宽
	 * @param height        Ground图的高
	 */
	public Ground(Bitmap bitmap, GeoPoint gpsCenter, int width, int height){
		mBitmap = bitmap;
		mLocation = gpsCenter;
		
		// width and height are added straight to Mercator coordinates, so they are in Mercator
		// units rather than bitmap pixels.
		Mercator mercator = LocationTools.PositionToMercator(LocationTools.GeoPointToPosition(mLocation));
		Mercator mercatorLeftBottom = new Mercator();
		Mercator mercatorRightTop = new Mercator();
		
		// At construction the anchors still hold their 0.5 initial values, so the box extends half
		// the size on each side of the center. For example, width 200 spans ix−100 to ix+100.
		mercatorLeftBottom.ix = (int)(mercator.ix - width * mAnchorX);
		mercatorLeftBottom.iy = (int)(mercator.iy - height * mAnchorY);
		
		mercatorRightTop.ix = (int)(mercator.ix + width * mAnchorX);
		mercatorRightTop.iy = (int)(mercator.iy + height * mAnchorY);
		
		leftBottom = LocationTools.PositionToGeoPoint(LocationTools.MercatorToPosition(mercatorLeftBottom));
		rightTop = LocationTools.PositionToGeoPoint(LocationTools.MercatorToPosition(mercatorRightTop));
	}
	
	public void setBitmap(Bitmap bitmap)
	{
		mBitmap = bitmap;
	}
	
	public void setPosition(GeoPoint gpsLeftBottom, GeoPoint gpsRightTop){
		leftBottom = gpsLeftBottom;
		rightTop = gpsRightTop;
		// A fresh GeoPoint is created for the center instead of changing the previous one.
		mLocation = new GeoPoint(0, 0);
		mLocation.setLatitudeE6((leftBottom.getLatitudeE6() + rightTop.getLatitudeE6())/2);
		mLocation.setLongitudeE6((leftBottom.getLongitudeE6() + rightTop.getLongitudeE6())/2);
	}
	
	
	public void setPosition(GeoPoint gpsCenter,int width,int height){
		mLocation = gpsCenter;
		Mercator mercator = LocationTools.PositionToMercator(LocationTools.GeoPointToPosition(mLocation));
		Mercator mercatorLeftBottom = new Mercator();
		Mercator mercatorRightTop = new Mercator();
		
		mercatorLeftBottom.ix = (int)(mercator.ix - width * mAnchorX);
		mercatorLeftBottom.iy = (int)(mercator.iy - height * mAnchorY);
		
		// Right-top uses the complement of the anchor. With anchor 0.25 and width 200, the left
		// edge is at ix−50 and the right at ix+150, so the total span stays 200.
		mercatorRightTop.ix = (int)(mercator.ix + width * (1 - mAnchorX));
		mercatorRightTop.iy = (int)(mercator.iy + height * (1 - mAnchorY));
		
		leftBottom = LocationTools.PositionToGeoPoint(LocationTools.MercatorToPosition(mercatorLeftBottom));
		rightTop = LocationTools.PositionToGeoPoint(LocationTools.MercatorToPosition(mercatorRightTop));
	}
	
	public void setTransparency(float transparency)
	{
		mTransparency = transparency;
	}
	
	/**
	 * 设置锚点
	 * @param x 0.0~1.0
	 * @param y 0.0~1.0
	 */
	public void setAnchor(float x, float y) {
		mAnchorX = x;
		mAnchorY = y;
	}
	
	
	/**
	 * 获取Anchor X的值
	 * @return Anchor X的值
	 */
	public float getAnchorX()
	{
		return mAnchorX;
	}
	
	
	/**
	 * 获取Anchor y的值
	 * @return Anchor y的值
	 */
	public float getAnchorY()
	{
		return mAnchorY;
	}
	
	
	/**
	 * 获取透明度
	 * @return 透明度
	 */
	public float getTransparency()
	{
		return mTransparency;
	}
	
	protected GeoPoint getLocation(){
		return mLocation;
	}
	
	protected Bitmap getBitMap()
	{
		return mBitmap;
	}
	
	protected GeoPoint getLeftBottom()
	{
		return leftBottom;
	}
	
	protected GeoPoint getRightTop()
	{
		return rightTop;
	}
	
}
