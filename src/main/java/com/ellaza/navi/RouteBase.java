/*
 * Wraps a reference-counted native route, identified by a long handle, and exposes its geometry,
 * length, timing, turn descriptions and traffic (TMC) data. The constructor adds a native
 * reference for a non-zero handle and finalize releases it, so each wrapper keeps the native route
 * alive until the wrapper is garbage collected. Every accessor first checks for a zero handle and
 * then returns a fixed fallback (null, 0, false, or 1 for type and TMC style) instead of calling
 * native code. Equality and hashing use only the handle value, so two wrappers around the same
 * native route are interchangeable in sets and maps. Nested classes hold the int codes that the
 * type, TMC style and directions-flag methods accept or return.
 */
package com.ellaza.navi;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ellaza.mapdal.DateTime;

public class RouteBase
{
	private static final String TAG = "[RouteBase]";
	
	public static final int  NO_USE_CURRENT_DISTANCE = Integer.MAX_VALUE;
	/**
	 * 定义路线类型.
	 */
	public class Type {
		
		/** 离线路线 */
		public static final int offline = 1;
		
		/** 在线路线 */
		public static final int online = 2;
	}
	
	/**
	 * 定义TMC样式
	 */
	public class TmcStyle {
		/**
		 * Codes for setTmcStyle and getTmcStyle; getTmcStyle falls back to normal (1) when there
		 * is no route.
		 */
		public static final int normal = 1;
		
		public static final int weaker = 2;
	}
	
	/**
	 * 定义原始、合并或扩展路名组
	 */
	public class DirectionsFlag
	{
		public static final int origin = 0;
		
		/** 合并路名组 */
		public static final int merged = 1;
		
		/** 扩展路名组 */
		public static final int expand = 2;
	}
	
	
	/**
	 * Native route handle; 0 means no route, and in that case every method skips native code.
	 * finalize resets it to 0 after releasing, so this object never releases the same reference
	 * twice.
	 */
	private long mRouteBase = 0;
	
	/**
	 * A zero handle is stored without taking a reference. A non-zero one gets nativeAddRef,
	 * balanced by nativeRelease in finalize, so wrapping one handle three times takes three
	 * references, each released as its wrapper is collected.
	 */
	public RouteBase(long routeBase)
	{
		mRouteBase = routeBase;
		if( routeBase != 0 )
			nativeAddRef(routeBase);
	}
	
	public void enableTmcColors(boolean enable)
	{
		if( mRouteBase != 0 )
			nativeEnableTmcColors(mRouteBase, enable);
	}
	
	/**
	 * Compares handles only, with an exact class match, so a subclass instance never equals a
	 * plain RouteBase, and any two wrappers holding 0 are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RouteBase other = (RouteBase) obj;
		if (mRouteBase != other.mRouteBase)
			return false;
		return true;
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// The finally block makes super.finalize run even if nativeRelease throws.
		try
		{
			if( mRouteBase != 0 ){
				nativeRelease(mRouteBase);
				mRouteBase = 0;
			}
		}
		  finally
		{
			super.finalize();
		}
	}
	
	public Rect getBoundingBox()
	{
		return mRouteBase != 0 ? nativeGetBoundingBox(mRouteBase) : null;
	}
	
	/**
	 * Returns 0 when there is no route, which is also a plausible index, so the result alone
	 * cannot tell the two cases apart.
	 */
	public int getCurrentIndexInDescriptions(int direction)
	{
		return mRouteBase != 0 ? nativeGetCurrentIndexInDescriptions(mRouteBase, direction) : 0;
	}
	
	/**
	 * Turns an empty native string into null, so callers see null both when there is no route and
	 * when the route has no description text.
	 */
	public String getDescription()
	{
		String desc = null;
		if( mRouteBase != 0 ){
			String item = nativeGetDescription(mRouteBase);	
			if( !TextUtils.isEmpty(item) )
				desc = item;
		}
			
		return desc;
	}	
	
	public RouteDescriptionItem getDescriptionItem(int merged, int index)
	{
		return mRouteBase != 0 ? nativeGetDescriptionItem(mRouteBase, merged, index) : null;
	}
	
	public TmcSections getDescriptionItemTmcSection(int index)
	{
		// A negative index returns null without reaching native code; the other methods that take
		// an index pass it through unchecked.
		return mRouteBase != 0 && index >= 0 ? nativeGetDescriptionItemTmcSection(mRouteBase, index) : null;
	}
	
	public int getDescriptionNumber()
	{
		return mRouteBase != 0 ? nativeGetDescriptionNumber(mRouteBase) : 0;
	}
	
	public int getEstimatedTime()
	{
		return mRouteBase != 0 ? nativeGetEstimatedTime(mRouteBase) : 0;
	}
	
	public Point getFirstShapePoint()
	{
		return mRouteBase != 0 ? nativeGetFirstShapePoint(mRouteBase) : null;
	}
	
	public Point getLastShapePoint()
	{
		return mRouteBase != 0 ? nativeGetLastShapePoint(mRouteBase) : null;
	}
	
	public int getLength()
	{
		return mRouteBase != 0 ? nativeGetLength(mRouteBase) : 0;
	}
	
	public int getLengthByTmcState(int tmcState)
	{
		return mRouteBase != 0 ? nativeGetLengthByTmcState(mRouteBase, tmcState) : 0;
	}
	
	/**
	 * 返回路段唯一id
	 */
	public long getNavInfoId(int index)
	{
		return mRouteBase != 0 ? nativeGetNavInfoId(mRouteBase, index) : 0;
	}
	
	/**
	 * 返回全路段唯一id.
	 */
	public long[] getNaviInfoIds()
	{
		return mRouteBase != 0 ? nativeGetNavInfoIds(mRouteBase) : null;
	}
	
	public RoutePlan getPlan()
	{
		return mRouteBase != 0 ? nativeGetPlan(mRouteBase): null;
	}
	
	public long getRouteBase()
	{
		return mRouteBase;
	}
	
	public Point[] getSegmentFinePoints(int segmentIndex)
	{
		return mRouteBase != 0 ? nativeGetSegmentFinePoints(mRouteBase, segmentIndex) : null;
	}
	
	public int getSegmentNumber()
	{
		return mRouteBase != 0 ? nativeGetSegmentNumber(mRouteBase) : 0;
	}

	public int getStartDirection()
	{
		return mRouteBase != 0 ? nativeGetStartDirection(mRouteBase) : 0;
	}
	
	public TmcSections getTmcBar(int index)
	{
		return mRouteBase != 0 ? nativeGetTmcBar(mRouteBase, index) : null;
	}
	
	public byte[] getTmcStates()
	{
		return mRouteBase != 0 ? nativeGetTmcStates(mRouteBase) : null;
	}
	
	public int getTmcStyle()
	{
		// The fallback of 1 equals TmcStyle.normal.
		return mRouteBase != 0 ? nativeGetTmcStyle(mRouteBase) : 1;
	}
	
	public DateTime getTmcTime()
	{
		return mRouteBase != 0 ? nativeGetTmcTime(mRouteBase) : null;
	}
	
	public int getTrafficLightNumber()
	{
		return mRouteBase != 0 ? nativeGetTrafficLightNumber(mRouteBase) : 0;
	}
	
	public int getType()
	{
		// The fallback of 1 equals Type.offline, so a wrapper with no route reports itself as
		// offline.
		return mRouteBase != 0 ? nativeGetType(mRouteBase) : 1;
	}
	
	public boolean hasSailingRoute()
	{
		return mRouteBase != 0 ? nativeHasSailingRoute(mRouteBase): false;
	}
	
	public boolean hasToll()
	{
		return mRouteBase != 0 ? nativeHasToll(mRouteBase) : false;
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit handle into 32 bits by XORing its halves, which keeps it consistent
		// with equals. For handle 0x100000002, the high half 1 XOR the low half 2 gives 3, and the
		// result is 31 * 1 + 3 = 34.
		result = prime * result + (int) (mRouteBase ^ (mRouteBase >>> 32));
		return result;
	}
	
	public boolean isTmcColorsEnabled()
	{
		return mRouteBase != 0 ? nativeIsTmcColorsEnabled(mRouteBase) : false;
	}
	
	public boolean isTmcSupported()
	{
		return mRouteBase != 0 ? nativeIsTmcSupported(mRouteBase) : false;
	}
	
	/**
	 * 设置原始路名，合并，扩展路名
	 * @param directionsFlag
	 */
	public void setDirectionsFlag( int directionsFlag )
	{
		// Takes a DirectionsFlag code (origin 0, merged 1, expand 2); does nothing when there is
		// no route.
		if( mRouteBase != 0 )
			nativeSetDirectionsFlag(mRouteBase, directionsFlag);
	}
	
	public void setTmcStyle(int style)
	{
		if( mRouteBase != 0 )
			nativeSetTmcStyle(mRouteBase, style);
	}

	public boolean testPoint(Point pt, int deviation)
	{
		// pt is dereferenced only when a route exists. With a zero handle, a null pt yields false;
		// otherwise a null pt throws NullPointerException.
		return mRouteBase != 0 ? nativeTestPoint(mRouteBase, pt.x, pt.y, deviation) : false;
	}
	
	public byte[] toJson()
	{
		return mRouteBase != 0 ? nativeToJson(mRouteBase): null;
	}
	
	/**
	 * 根据距离获取路段索引
	 * @param distance
	 * @return
	 */
	public int _getSegmentIndexByDistance(int distance) {
		return mRouteBase != 0 ? nativeGetSegmentIndexByDistance(mRouteBase, distance): 0;
	}
	
	/**
	 * Each native method takes the handle as its first argument, and every call to one in this
	 * class is guarded so that it only ever receives a non-zero handle.
	 */
	private static native int nativeGetCurrentIndexInDescriptions(long routeBase, int direction);
	
	private static native void nativeRelease(long routeBase);
	
	private static native void nativeAddRef(long routeBase);
	
	private static native Rect nativeGetBoundingBox(long routeBase);
	
	private static native int nativeGetDescriptionNumber(long routeBase);
	
	private static native RouteDescriptionItem nativeGetDescriptionItem(long routeBase, int merged, int index);
	
	private static native TmcSections nativeGetDescriptionItemTmcSection(long routeBase, int index);
	
	private static native int nativeGetEstimatedTime(long routeBase);
	
	private static native Point nativeGetFirstShapePoint(long routeBase);
	
	private static native Point nativeGetLastShapePoint(long routeBase);
	
	private static native int nativeGetLength(long routeBase);
	
	private static native int nativeGetLengthByTmcState(long routeBase, int tmcState);
	
	private static native TmcSections nativeGetTmcBar(long routeBase, int index);
	
	private static native byte[] nativeGetTmcStates(long routeBase);
	
	private static native DateTime nativeGetTmcTime(long routeBase);
	
	private static native int nativeGetTmcStyle(long routeBase);
	
	private static native int nativeGetTrafficLightNumber(long routeBase);
	
	private static native int nativeGetType(long routeBase);
	
	private static native RoutePlan nativeGetPlan(long routeBase);
	
	private static native boolean nativeHasSailingRoute(long routeBase);
	
	private static native boolean nativeHasToll(long routeBase);
	
	private static native boolean nativeIsTmcColorsEnabled(long routeBase);
	
	private static native boolean nativeIsTmcSupported(long routeBase);
	
	private static native int nativeGetSegmentNumber(long routeBase);
	
	private static native long nativeGetNavInfoId(long routeBase,int index);
	
	private static native long[] nativeGetNavInfoIds(long routeBase);
	
	private static native Point[] nativeGetSegmentFinePoints(long routeBase, int index);
	
	private static native String nativeGetDescription(long routeBase);
	
	private static native void nativeSetTmcStyle(long routeBase, int style);
	
	private static native void nativeEnableTmcColors(long routeBase, boolean enabled);
	
	private static native byte[] nativeToJson(long routeBase);
	
	private static native int nativeGetStartDirection(long routeBase);
	
	private static native int nativeGetSegmentIndexByDistance(long routeBase, int distance);
	
	private static native boolean nativeTestPoint(long routeBase, int x, int y, int deviation);

	private static native void nativeSetDirectionsFlag(long routeBase, int directionsFlag);
}
