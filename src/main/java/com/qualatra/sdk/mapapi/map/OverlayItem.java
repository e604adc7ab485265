package com.qualatra.sdk.mapapi.map;

import android.graphics.drawable.Drawable;

import com.qualatra.sdk.mapnavictrl.Point;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
*
*地图窗口出现的Marker/气泡的描述数据结构类
*
 */
public class OverlayItem {

	public static final int					ALIGN_BOTTOM		= 0;//Marker对齐基准 Bottom
	public static final int					ALIGN_TOP			= 1;//Marker对齐基准 Top
	public static final int					ALING_CENTER		= 2;//Marker对齐基准 Center

	public GeoPoint							mPoint				= null;//Marker/气泡在地图的位置
	protected String						mSnippet			= null;//插入文字的描述内容
	protected String						mTitle				= null;//插入文字的标题内容

	public Point							mscrpos				= null;
	/**
	 * This is true only after setScrPoint, and setGeoPoint resets it to false, so a screen
	 * position is never reported as valid for a point it was not computed from.
	 */
	private boolean							bscrpos				= false;
	/**
	 * The defaults (0.5, 1.0) match ALIGN_BOTTOM: the marker is centred horizontally and its
	 * bottom edge sits on the point.
	 */
	private float							mAnchorX			= 0.5f;
	private float							mAnchorY			= 1.0f;
	private Drawable						mMarker				= null;//Marker/气泡的位图图案
	private int								mAnchorType			= ALIGN_BOTTOM;
	private boolean							visiable			= true;
	private float							direction			= 0;
	private int           itemPriority = 0;

	/**
	 * 初始化Marker/气泡的默认形态、内容
	 */
	public OverlayItem() {

	}

	/**
	 * 创建一个OverlayItem
	 * 
	 * @param point
	 *            经纬度
	 * @param snippet
	 *            描述内容
	 * @param title
	 *            标题内容
	 */
	public OverlayItem(GeoPoint point, String snippet, String title) {
		this.mPoint = point;
		this.mSnippet = snippet;
		this.mTitle = title;

	}

	/**
	 * 获取Marker/气泡水平方向的偏移量
	 * 
	 * @return
	 */
	public float getAnchorX() {
		return mAnchorX;
	}

	/**
	 * 获取Marker/气泡竖直方向的偏移量
	 * 
	 * @return
	 */
	public float getAnchorY() {
		return mAnchorY;
	}

	/**
	 * 获取Marker在地图窗口的图案
	 * 
	 * @return
	 */
	public Drawable getMarker() {
		return mMarker;
	}

	/**
	 * 获取Marker/气泡在地图的位置
	 * 
	 * @return
	 */
	public GeoPoint getPoint() {
		return mPoint;
	}

	/**
	 * 获取文字描述的插入内容
	 * 
	 * @return
	 */
	public String getSnippet() {
		return mSnippet;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * 设置Marker/气泡添加到地图时的偏移量
	 * 
	 * @param x
	 *            y 偏移量
	 */
	public void setAnchor(float x, float y) {
		// This does not change mAnchorType, so that field can disagree with the anchor values
		// stored here.
		mAnchorX = x;
		mAnchorY = y;
	}

	/**
	 * 设置Marker/气泡在OverlayItem中的对齐方式
	 * 
	 */
	public void setAnchor(int type) {
		mAnchorType = type;
		// An unknown type is still stored in mAnchorType, but the current anchor values are left
		// unchanged.
		switch (mAnchorType) {
		case ALIGN_BOTTOM:
			mAnchorX = 0.5f;
			mAnchorY = 1.0f;
			break;
		case ALIGN_TOP:
			mAnchorX = 0.5f;
			mAnchorY = 0.0f;
			break;
		case ALING_CENTER:
			mAnchorX = 0.5f;
			mAnchorY = 0.5f;
			break;
		default:
			break;

		}
	}

	/**
	 * 设置Marker/气泡的位置
	 * 
	 * @param point 经纬度
	 */
	public void setGeoPoint(GeoPoint point) {
		mPoint = point;
		// Moving the item makes any cached screen position stale.
		bscrpos = false;
	}

	/**
	 * 获取Marker/气泡的屏幕的位置
	 */
	public Point getScrPoint() {
		return mscrpos;
	}

	public boolean getScrPosable() {
		return bscrpos;
	}

	/**
	 * Marker/气泡在屏幕的位置
	 * 
	 * @param x
	 *            横坐标
	 * @param y
	 *            竖坐标
	 */
	public void setScrPoint(int x, int y) {
		// An existing Point is reused, so a reference taken earlier from getScrPoint sees the new
		// coordinates.
		if (mscrpos != null) {
			mscrpos.x = x;
			mscrpos.y = y;
			bscrpos = true;
		} else {
			mscrpos = new Point();
			mscrpos.x = x;
			mscrpos.y = y;
			bscrpos = true;
		}
	}

	/**
	 * 设置Marker/气泡的1张图片
	 * 
	 * @param mark
	 */
	public void setMarker(Drawable mark) {
		mMarker = mark;
	}

	/**
	 * 设置文字描述的插入内容
	 * 
	 * @param title
	 */
	public void setSnippet(String title) {
		mSnippet = title;
	}

	/**
	 * 设置文字描述的插入内容
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		mTitle = title;
	}

	/**
	 * 设置是否可见
	 * 
	 * @param bvisiable
	 */
	public void setVisiable(boolean bvisiable) {
		visiable = bvisiable;
	}

	/**
	 * 判断是否可见
	 */
	public boolean getVisiable() {
		return visiable;
	}

	/**
	 * 设置角度
	 * 
	 * @param direction 角度
	 */
	public void setDirection(float direction) {
		this.direction = direction;
	}

	/**
	 * 获取角度
	 * 
	 * @return this.direction
	 */
	public float getDirection() {
		return this.direction;
	}

  /**
   * 设置覆盖物优先级
   * @param priority 优先级
   */
  public void setPriority(int priority){this.itemPriority = priority;}

  /**
   * 获取overlayItem的优先级
   * @return 覆盖物优先级
   */
  public int getPriority(){return this.itemPriority;}
}
