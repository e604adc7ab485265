package com.qualatra.sdk.mapshell;

import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.Point;

/**
 * 地图控制的引擎接口 (libnavinfoMapSDK): 作用于 pMapNaviCtrl 指定的地图。坐标单位同 GeoPoint。
 */
public class MapBaseController {

	/** 引擎中的地图句柄, 由本地方法读取。 */
	public final int pMapNaviCtrl;

	public MapBaseController(MapNaviCtrl mapNaviCtrl) {
		pMapNaviCtrl = mapNaviCtrl == null ? 0 : mapNaviCtrl.pMapNaviCtrl;
	}

	public native void animateTo(int latE6, int lonE6);
	public native void scrollBy(int x, int y);
	public native void enableClick(boolean enable);
	public native void setCenter(int latE6, int lonE6);
	public native void setCenterToPixel(int x, int y);
	public native void setMapStatus(MKBaseMapStatus status);
	public native void setMapStatusWithAnimation(MKBaseMapStatus status);
	public native void setMapStatusWithAnimation(MKBaseMapStatus status, int duration);
	public native void stopAnimation();
	public native void setOverLook(float overlook);
	public native float getOverLook();
	public native void setRotation(int rotation);
	public native float setZoom(float zoom);
	public native boolean zoomIn();
	public native boolean zoomOut();
	public native boolean zoomInFixing(int x, int y);
	public native void zoomToSpan(int latSpanE6, int lonSpanE6);
	public native void zoomToSpan(int latSpanE6, int lonSpanE6, int marginTop);
	public native void zoomToSpan(int latSpanE6, int lonSpanE6, int marginTop, int marginBottom, int extra);
	public native void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int duration);
	public native void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int marginTop, int duration);
	public native void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int marginTop, int marginBottom, int extra, int duration);
	public native boolean isZoomGesturesEnabled();
	public native void setZoomGesturesEnabled(boolean enabled);
	public native boolean isRotationGesturesEnabled();
	public native void setRotationGesturesEnabled(boolean enabled);
	public native boolean isScrollGesturesEnabled();
	public native void setScrollGesturesEnabled(boolean enabled);
	public native boolean isZoomWithTouchEventCenterEnabled();
	public native void setZoomWithTouchEventCenterEnabled(boolean enabled);
	public native boolean isRotateWithTouchEventCenterEnabled();
	public native void setRotateWithTouchEventCenterEnabled(boolean enabled);
	public native float metersToEquatorPixels(float meters);
	public native Point toPixels(int latE6, int lonE6);
	public native BaseGeoPoint fromPixels(int x, int y);
	public native Point getCenterPixel();
	public native BaseGeoPoint getMapCenter();
	public native int getLatitudeSpan();
	public native int getLongitudeSpan();
	public native int getMaxZoomLevel();
	public native int getMinZoomLevel();
	public native float getZoomForCircle(double radius);
	public native float getZoomToBound(int neLatE6, int neLonE6, int swLatE6, int swLonE6);
	public native float getZoomToBound_WidthAndHeight(int neLatE6, int neLonE6, int swLatE6, int swLonE6, int width, int height);
	public native boolean isTraffic();
	public native void setTraffic(boolean traffic);
	public native void mapRefresh();
	public native void MapControllerDestroy();
}
