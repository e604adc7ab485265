/*
 * Keeps one map view's state in mStatus. Each setter edits that object and then calls apply, which
 * clamps the zoom, sets the screen target to the screen center, sends the state to the engine and
 * broadcasts it through AppMapStatusChangeNotifyAdapter. Changes made on the engine side come back
 * through MapStatusChangeNotifyCallBack and are copied into mStatus. Converting between pixels and
 * GeoPoint units goes through the LocationTools Mercator conversion around the current center,
 * using the screen size and the rotation. The constructor registers this controller as the status
 * listener, and MapControllerDestroy removes it.
 */
package com.qualatra.sdk.mapshell;

import com.qualatra.sdk.mapnavictrl.AppMapStatusChangeNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.AppMapStatusChangeNotifyFn;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.Mercator;
import com.qualatra.sdk.mapnavictrl.Point;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.tools.LocationTools;

/**
 * 一张地图的状态 (中心、级别、旋转、俯视) 与投影。状态变化交给引擎 (libnavinfoMapSDK) 绘制, 并通知
 * AppMapStatusChangeNotifyAdapter; 引擎因手势改变状态时同样经该通知同步回来。
 * 级别 L 时每像素 156543.034 / 2^L 墨卡托米; 坐标单位同 GeoPoint。
 */
public class MapBaseController implements AppMapStatusChangeNotifyFn {

	/**
	 * Bounds enforced by clampZoom. Levels reached through apply, zoomBy, zoomFor and
	 * getZoomForCircle all end up inside them.
	 */
	private static final int MIN_LEVEL = 3, MAX_LEVEL = 19;
	/**
	 * Meters per pixel at level 0. Each level halves this value (see metersPerPixel).
	 */
	private static final double LEVEL0_METERS_PER_PIXEL = 156543.034;
	/** 初始中心 (北京)。 */
	private static final int DEFAULT_LAT = 143640000, DEFAULT_LON = 419029200;

	/** 引擎中的地图句柄。 */
	public final int pMapNaviCtrl;

	/**
	 * The only status object this controller edits and sends. It is final and goes to the engine
	 * and the adapter by reference.
	 */
	private final MKBaseMapStatus mStatus = new MKBaseMapStatus();
	/**
	 * Holds the last value passed to setTraffic. It is never read back from the engine.
	 */
	private boolean mTraffic = false;
	/**
	 * These flags are only stored and returned by their getters. The projection and zoom code in
	 * this class does not consult them.
	 */
	private boolean mZoomGestures = true, mRotationGestures = true, mScrollGestures = true;
	private boolean mZoomWithCenter = true, mRotateWithCenter = true;

	private static native void MapShell_SetMapStatus(int pMapNaviCtrl, MKBaseMapStatus status, int duration);
	private static native void MapShell_StopAnimation(int pMapNaviCtrl);
	private static native void MapShell_SetTraffic(int pMapNaviCtrl, boolean traffic);
	private static native void MapShell_EnableClick(int pMapNaviCtrl, boolean enable);
	private static native void MapShell_Refresh(int pMapNaviCtrl);
	private static native void MapShell_Destroy(int pMapNaviCtrl);

	public MapBaseController(MapNaviCtrl mapNaviCtrl) {
		// A null control gives handle 0, and every native call below still receives that value.
		pMapNaviCtrl = mapNaviCtrl == null ? 0 : mapNaviCtrl.pMapNaviCtrl;
		// The map starts at level 12 on the default center until a setter or the engine changes
		// it.
		mStatus.mZoom = 12;
		mStatus.mTargetGeo.lat = DEFAULT_LAT;
		mStatus.mTargetGeo.lon = DEFAULT_LON;
		// Paired with removeMapStatusChangeListener in MapControllerDestroy.
		AppMapStatusChangeNotifyAdapter.setMapStatusChangeListener(this);
	}

	/** 引擎报告的状态 (手势、动画) 成为当前状态。 */
	@Override
	public void MapStatusChangeNotifyCallBack(int mapNaviCtrl, int notifyCode, MKBaseMapStatus status) {
		// The adapter is reached statically, so a notice can carry another map's handle, and such
		// notices are skipped. The identity check avoids copying mStatus onto itself if apply's
		// own broadcast comes back here, and a null status is ignored.
		if (mapNaviCtrl == pMapNaviCtrl && status != mStatus && status != null) {
			copy(status, mStatus);
		}
	}

	/**
	 * Copies values into the nested objects that to already owns, so to never shares its
	 * BaseGeoPoint or Point with from, and later edits of from do not leak into it.
	 */
	private static void copy(MKBaseMapStatus from, MKBaseMapStatus to) {
		to.mZoom = from.mZoom;
		to.mRotate = from.mRotate;
		to.mOverlooking = from.mOverlooking;
		to.mTargetGeo.lat = from.mTargetGeo.lat;
		to.mTargetGeo.lon = from.mTargetGeo.lon;
		to.mTargetScreen.x = from.mTargetScreen.x;
		to.mTargetScreen.y = from.mTargetScreen.y;
	}

	private void apply(int duration) {
		// Clamps before sending, so the engine never gets a level outside 3 to 19; for example, 25
		// becomes 19 and 1.5 becomes 3.
		mStatus.mZoom = clampZoom(mStatus.mZoom);
		// Any mTargetScreen that setMapStatus copied in is overwritten here with the screen
		// center.
		mStatus.mTargetScreen.x = width() / 2;
		mStatus.mTargetScreen.y = height() / 2;
		// The engine is updated first, then listeners are told with notify code 0. The setters in
		// this class pass either 0 or 300 as the duration.
		MapShell_SetMapStatus(pMapNaviCtrl, mStatus, duration);
		AppMapStatusChangeNotifyAdapter.AppMapStatusChangeNotifyCallBack(pMapNaviCtrl, 0, mStatus);
	}

	/**
	 * Math.min followed by Math.max pins any value into [MIN_LEVEL, MAX_LEVEL]. A NaN input passes
	 * through both and stays NaN.
	 */
	private static float clampZoom(float zoom) {
		return Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, zoom));
	}

	/**
	 * The size comes from LocationTools on each call, so projections and span fits use the screen
	 * dimensions.
	 */
	private static int width() {
		return LocationTools.getScreenWidth();
	}

	private static int height() {
		return LocationTools.getScreenHeight();
	}

	/**
	 * Level 12 gives 156543.034 / 4096 ≈ 38.22 m per pixel and level 13 about 19.11. Fractional
	 * levels give values in between.
	 */
	private double metersPerPixel() {
		return LEVEL0_METERS_PER_PIXEL / Math.pow(2, mStatus.mZoom);
	}

	/**
	 * The center converted to Mercator meters, used as the reference point by both toPixels and
	 * fromPixels.
	 */
	private Mercator centerMercator() {
		Position c = new Position();
		c.lat = mStatus.mTargetGeo.lat;
		c.lon = mStatus.mTargetGeo.lon;
		return LocationTools.PositionToMercator(c);
	}

	/**
	 * Changes only the center, with duration 0. Zoom, rotation and overlook stay as they are.
	 */
	public void setCenter(int latE6, int lonE6) {
		mStatus.mTargetGeo.lat = latE6;
		mStatus.mTargetGeo.lon = lonE6;
		apply(0);
	}

	/**
	 * Same as setCenter, but passes 300 as the duration.
	 */
	public void animateTo(int latE6, int lonE6) {
		mStatus.mTargetGeo.lat = latE6;
		mStatus.mTargetGeo.lon = lonE6;
		apply(300);
	}

	/**
	 * fromPixels must run before setCenter changes the state, because it projects with the current
	 * center.
	 */
	public void setCenterToPixel(int x, int y) {
		BaseGeoPoint p = fromPixels(x, y);
		setCenter(p.lat, p.lon);
	}

	/**
	 * Offsets from the screen center; for example, scrollBy(100, 0) makes the point 100 pixels
	 * right of center the new center.
	 */
	public void scrollBy(int x, int y) {
		setCenterToPixel(width() / 2 + x, height() / 2 + y);
	}

	/**
	 * Goes straight to the engine and, unlike the traffic flag, is not stored here.
	 */
	public void enableClick(boolean enable) {
		MapShell_EnableClick(pMapNaviCtrl, enable);
	}

	/**
	 * Takes a copy of every field of the caller's status, so later edits to that object do not
	 * move this map. Its mTargetScreen is then replaced by apply.
	 */
	public void setMapStatus(MKBaseMapStatus status) {
		setMapStatusWithAnimation(status, 0);
	}

	public void setMapStatusWithAnimation(MKBaseMapStatus status) {
		setMapStatusWithAnimation(status, 300);
	}

	public void setMapStatusWithAnimation(MKBaseMapStatus status, int duration) {
		copy(status, mStatus);
		apply(duration);
	}

	/**
	 * Only the engine is told to stop. mStatus changes only if the engine reports its new state
	 * through the callback.
	 */
	public void stopAnimation() {
		MapShell_StopAnimation(pMapNaviCtrl);
	}

	public void setOverLook(float overlook) {
		// Stored and sent as given, with no clamping, unlike the zoom.
		mStatus.mOverlooking = overlook;
		apply(0);
	}

	public float getOverLook() {
		return mStatus.mOverlooking;
	}

	public void setRotation(int rotation) {
		// Normalizes into the range 0 to 359, even for negative input: -90 gives ((-90 % 360) +
		// 360) % 360 = 270, and 450 gives 90.
		mStatus.mRotate = ((rotation % 360) + 360) % 360;
		apply(0);
	}

	/** 返回实际采用的级别 (限定在 3 到 19)。 */
	public float setZoom(float zoom) {
		mStatus.mZoom = zoom;
		apply(0);
		// Read after apply, so it returns the clamped level, for example 19 for an input of 22.
		return mStatus.mZoom;
	}

	/**
	 * Fixes the screen center, so the map center stays where it is. Returns false at the top
	 * level.
	 */
	public boolean zoomIn() {
		return zoomBy(1, width() / 2, height() / 2);
	}

	public boolean zoomOut() {
		return zoomBy(-1, width() / 2, height() / 2);
	}

	/** 以 (x, y) 处不动放大一级。 */
	public boolean zoomInFixing(int x, int y) {
		return zoomBy(1, x, y);
	}

	/** 以 (x, y) 处不动缩小一级。 */
	public boolean zoomOutFixing(int x, int y) {
		return zoomBy(-1, x, y);
	}

	/**
	 * Keeps the geographic point under (x, y) in place while changing the level. For example,
	 * zooming from 12 to 13 at 100 px right of center: with the old center the point lands at +200
	 * px, a drift of 100 px, so the center moves 100 px right at the new level and the point
	 * returns to +100. Zooming at the screen center leaves the center unchanged.
	 */
	private boolean zoomBy(int levels, int x, int y) {
		float zoom = clampZoom(mStatus.mZoom + levels);
		// The level is unchanged after clamping, for example zoomIn at 19 or zoomOut at 3, so
		// nothing is sent and false is returned.
		if (zoom == mStatus.mZoom) {
			return false;
		}
		// Must be computed before mZoom changes, because fromPixels uses the current level.
		BaseGeoPoint fixed = fromPixels(x, y);
		mStatus.mZoom = zoom;
		// Projected with the new level but the old center. The difference moved − (x, y) is how
		// far the fixed point drifted on screen.
		Point moved = toPixels(fixed.lat, fixed.lon);
		// Taking as the new center the pixel shifted by that drift from the screen center pulls
		// the fixed point back under (x, y).
		BaseGeoPoint c = fromPixels(width() / 2 + moved.x - x, height() / 2 + moved.y - y);
		mStatus.mTargetGeo.lat = c.lat;
		mStatus.mTargetGeo.lon = c.lon;
		apply(300);
		return true;
	}

	/**
	 * These overloads pass 0 for any margin, extra or duration not given. The one-margin forms use
	 * marginTop for both the top and the bottom.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		zoomToSpanWithAnimation(latSpanE6, lonSpanE6, 0, 0, 0, 0);
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6, int marginTop) {
		zoomToSpanWithAnimation(latSpanE6, lonSpanE6, marginTop, marginTop, 0, 0);
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6, int marginTop, int marginBottom, int extra) {
		zoomToSpanWithAnimation(latSpanE6, lonSpanE6, marginTop, marginBottom, extra, 0);
	}

	public void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int duration) {
		zoomToSpanWithAnimation(latSpanE6, lonSpanE6, 0, 0, 0, duration);
	}

	public void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int marginTop, int duration) {
		zoomToSpanWithAnimation(latSpanE6, lonSpanE6, marginTop, marginTop, 0, duration);
	}

	/** 取能在去掉边距 (上、下, 以及左右各 extra) 后的屏幕中显示该经纬度跨度 (以当前中心为中心) 的最大级别。 */
	public void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int marginTop, int marginBottom, int extra, int duration) {
		// The span is centered on the current center, and only the zoom changes. For example, a
		// 1080x1920 screen with top and bottom margins of 200 and extra 40 fits the span into 1000
		// x 1520 pixels.
		mStatus.mZoom = zoomFor(mStatus.mTargetGeo.lat - latSpanE6 / 2, mStatus.mTargetGeo.lon - lonSpanE6 / 2,
				mStatus.mTargetGeo.lat + latSpanE6 / 2, mStatus.mTargetGeo.lon + lonSpanE6 / 2,
				width() - 2 * extra, height() - marginTop - marginBottom);
		apply(duration);
	}

	/**
	 * Takes the larger of the horizontal and vertical meters per pixel needed, then the largest
	 * whole level that is still at least that coarse. For example, 10,000 m across 1000 px needs
	 * 10 m/px, and floor(log2(156543.034 / 10)) = floor(13.93) = 13. A width or height below 1
	 * counts as 1, and a zero span gives MAX_LEVEL.
	 */
	private static float zoomFor(int lat1, int lon1, int lat2, int lon2, int w, int h) {
		Position a = new Position(), b = new Position();
		a.lat = lat1;
		a.lon = lon1;
		b.lat = lat2;
		b.lon = lon2;
		Mercator ma = LocationTools.PositionToMercator(a), mb = LocationTools.PositionToMercator(b);
		double mpp = Math.max(Math.abs(mb.ix - ma.ix) / (double) Math.max(1, w), Math.abs(mb.iy - ma.iy) / (double) Math.max(1, h));
		if (mpp <= 0) {
			return MAX_LEVEL;
		}
		return clampZoom((float) Math.floor(Math.log(LEVEL0_METERS_PER_PIXEL / mpp) / Math.log(2)));
	}

	/**
	 * zoomFor uses only absolute differences, so swapping the corners gives the same level. The
	 * whole screen is used, with no margins.
	 */
	public float getZoomToBound(int neLatE6, int neLonE6, int swLatE6, int swLonE6) {
		return zoomFor(swLatE6, swLonE6, neLatE6, neLonE6, width(), height());
	}

	/**
	 * Same as getZoomToBound, but fits the bounds into the given pixel size instead of the screen.
	 */
	public float getZoomToBound_WidthAndHeight(int neLatE6, int neLonE6, int swLatE6, int swLonE6, int width, int height) {
		return zoomFor(swLatE6, swLonE6, neLatE6, neLonE6, width, height);
	}

	/** 能在屏幕上显示半径 radius 米的圆的最大级别。 */
	public float getZoomForCircle(double radius) {
		// The diameter must fit the shorter screen side; for example, radius 5000 on a 1000-pixel
		// side needs 10 m/px, which gives level 13. A radius of 0 or less gives MAX_LEVEL.
		double mpp = 2 * radius / Math.min(width(), height());
		return mpp <= 0 ? MAX_LEVEL : clampZoom((float) Math.floor(Math.log(LEVEL0_METERS_PER_PIXEL / mpp) / Math.log(2)));
	}

	public boolean isZoomGesturesEnabled() { return mZoomGestures; }
	public void setZoomGesturesEnabled(boolean enabled) { mZoomGestures = enabled; }
	public boolean isRotationGesturesEnabled() { return mRotationGestures; }
	public void setRotationGesturesEnabled(boolean enabled) { mRotationGestures = enabled; }
	public boolean isScrollGesturesEnabled() { return mScrollGestures; }
	public void setScrollGesturesEnabled(boolean enabled) { mScrollGestures = enabled; }
	public boolean isZoomWithTouchEventCenterEnabled() { return mZoomWithCenter; }
	public void setZoomWithTouchEventCenterEnabled(boolean enabled) { mZoomWithCenter = enabled; }
	public boolean isRotateWithTouchEventCenterEnabled() { return mRotateWithCenter; }
	public void setRotateWithTouchEventCenterEnabled(boolean enabled) { mRotateWithCenter = enabled; }

	/** 赤道上 meters 米对应的像素数。 */
	public float metersToEquatorPixels(float meters) {
		// No latitude correction is applied; at level 12, 100 m is about 100 / 38.22 ≈ 2.6 pixels.
		return (float) (meters / metersPerPixel());
	}

	/**
	 * Mercator offsets from the center are divided by meters per pixel. The y offset is flipped
	 * (c.iy − m.iy), so a larger Mercator y gives a smaller screen y. The result is then rotated
	 * by mRotate about the screen center. For example, at rotation 0 and level 12, a point 382 m
	 * east of center lands about 10 px right of center.
	 */
	public Point toPixels(int latE6, int lonE6) {
		Position p = new Position();
		p.lat = latE6;
		p.lon = lonE6;
		Mercator m = LocationTools.PositionToMercator(p), c = centerMercator();
		double dx = (m.ix - c.ix) / metersPerPixel(), dy = (c.iy - m.iy) / metersPerPixel();
		double r = Math.toRadians(mStatus.mRotate);
		Point out = new Point();
		out.x = (int) Math.round(width() / 2 + dx * Math.cos(r) - dy * Math.sin(r));
		out.y = (int) Math.round(height() / 2 + dx * Math.sin(r) + dy * Math.cos(r));
		return out;
	}

	/**
	 * Inverse of toPixels: it undoes the rotation with the transposed matrix, scales by meters per
	 * pixel, flips y back and converts through LocationTools.MercatorToPosition. The Mercator
	 * values are rounded to whole meters, so a round trip can be off slightly.
	 */
	public BaseGeoPoint fromPixels(int x, int y) {
		double px = x - width() / 2, py = y - height() / 2;
		double r = Math.toRadians(mStatus.mRotate);
		double dx = px * Math.cos(r) + py * Math.sin(r), dy = -px * Math.sin(r) + py * Math.cos(r);
		Mercator c = centerMercator(), m = new Mercator();
		m.ix = (int) Math.round(c.ix + dx * metersPerPixel());
		m.iy = (int) Math.round(c.iy - dy * metersPerPixel());
		Position p = LocationTools.MercatorToPosition(m);
		BaseGeoPoint g = new BaseGeoPoint();
		g.lat = p.lat;
		g.lon = p.lon;
		return g;
	}

	/**
	 * Always the screen center, the same point that apply writes into mTargetScreen.
	 */
	public Point getCenterPixel() {
		Point p = new Point();
		p.x = width() / 2;
		p.y = height() / 2;
		return p;
	}

	/**
	 * Returns a copy, so editing the result does not move the map.
	 */
	public BaseGeoPoint getMapCenter() {
		BaseGeoPoint g = new BaseGeoPoint();
		g.lat = mStatus.mTargetGeo.lat;
		g.lon = mStatus.mTargetGeo.lon;
		return g;
	}

	/** 屏幕上下边之间的纬度跨度。 */
	public int getLatitudeSpan() {
		// Measured along the vertical screen line through the center, which is rotated with the
		// map when mRotate is not 0.
		return Math.abs(fromPixels(width() / 2, 0).lat - fromPixels(width() / 2, height()).lat);
	}

	/** 屏幕左右边之间的经度跨度。 */
	public int getLongitudeSpan() {
		// Measured along the horizontal screen line through the center, which is rotated with the
		// map when mRotate is not 0.
		return Math.abs(fromPixels(width(), height() / 2).lon - fromPixels(0, height() / 2).lon);
	}

	public int getMaxZoomLevel() {
		return MAX_LEVEL;
	}

	public int getMinZoomLevel() {
		return MIN_LEVEL;
	}

	public boolean isTraffic() {
		return mTraffic;
	}

	public void setTraffic(boolean traffic) {
		// Stores the flag and forwards it to the engine, without calling apply or notifying
		// listeners.
		mTraffic = traffic;
		MapShell_SetTraffic(pMapNaviCtrl, traffic);
	}

	public void mapRefresh() {
		MapShell_Refresh(pMapNaviCtrl);
	}

	public void MapControllerDestroy() {
		// The final field pMapNaviCtrl keeps its old value after this call, and nothing here marks
		// the controller as destroyed.
		AppMapStatusChangeNotifyAdapter.removeMapStatusChangeListener(this);
		MapShell_Destroy(pMapNaviCtrl);
	}
}
