/*
 * Keeps the map camera and viewport in Java fields and pushes them to a native engine object
 * created in the constructor. Each camera setter updates its field and calls cameraChanged.
 * Outside an animation, cameraChanged ORs in the change bits, sends the whole camera to the
 * engine, then tells the listener what changed and that a redraw is needed. Between
 * beginAnimations and commitAnimations or cancelAnimations the bits only build up, so several
 * setters reach the engine as one update. Screen and world conversions are computed in Java from
 * the stored camera, while drawing, touches and hit tests go to the engine.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * 地图渲染器。相机(中心、比例尺级别、旋转角、仰角)和视口保存在Java端并同步给引擎；
 * 世界坐标为经纬度乘以100000的整数(x为经度, y为纬度)，屏幕与世界坐标按墨卡托比例换算。
 * 绘制、手势和点选由引擎完成。
 */
public class MapRenderer {

	/** 引擎回调 */
	public interface Listener {
		void onAnnotationClicked(Annotation annotation, int event);
		void onAnnotationDeselected(Annotation annotation);
		void onAnnotationSelected(Annotation annotation);
		/**
		 * Fired by commitAnimations right after the flush, even when no setter ran during the
		 * animation.
		 */
		void onCameraAnimationEnded();
		/**
		 * bitmask is the OR of the CAMERA_* bits gathered since the last engine update, e.g.
		 * CAMERA_SCALE | CAMERA_ZOOM_LEVEL (0x82) after setZoomLevel.
		 */
		void onCameraChanged(int bitmask);
		void onGestureAnimationEvent(boolean started);
		void onLayerTilesLoaded(int[] layerIDs);
		void onNeedsDisplay();
		void onOnlineDataVersionChecked(boolean needUpdate);
		void onOverlayClicked(Overlay overlay, int event);
		void onOverlayDeselected(Overlay overlay);
		void onOverlaySelected(Overlay overlay, Point p);
		void onOverlaySelectedNds(Overlay overlay, NdsPoint p);
		void onPoiDeselected(String poiName, Point p);
		void onPoiDeselectedNds(String poiName, NdsPoint p);
		void onPoiSelected(String poiName, Point p);
		void onPoiSelectedNds(String poiName, NdsPoint p);
		void onTileLoadingFinished();
		void onUserRasterDataUpdated(int id);
	}

	/** onCameraChanged的位：中心、比例尺、旋转角、仰角、级别 */
	public static final int CAMERA_CENTER = 1, CAMERA_SCALE = 2, CAMERA_HEADING = 4, CAMERA_ELEVATION = 8,
			CAMERA_ZOOM_LEVEL = 0x80;
	public static final float MIN_ZOOM_LEVEL = 0f, MAX_ZOOM_LEVEL = 17f;
	/** 赤道上每度经度的米数 */
	private static final double METERS_PER_DEGREE = 111319.49;

	/**
	 * Called synchronously on the caller's thread with no null check, so it must be non-null.
	 */
	private final Listener mListener;
	private final long mHandle;
	private final Rect mViewport = new Rect();
	private final Point mWorldCenter = new Point();
	private float mZoomLevel = 11f;
	private float mHeading = 0f;
	private float mElevation = 90f;
	/**
	 * CAMERA_* bits gathered since the last push, cleared just before the engine is updated.
	 */
	private int mChanged = 0;
	private boolean mInAnimation = false;

	public MapRenderer(Rect viewport, Listener listener) throws InitializationException {
		if (!NativeEnv.isInited()) {
			throw new InitializationException("NativeEnv is not initialized, so that MapRenderer cann't be created!");
		}
		mListener = listener;
		// Copies the rectangle's values; camera fields are not sent here and reach the engine only
		// at the first flush.
		mViewport.set(viewport);
		synchronized (NativeEnv.SyncObject) {
			mHandle = nativeCreate(viewport.left, viewport.top, viewport.right, viewport.bottom, this);
		}
	}

	// ---- 相机 ----

	public Point getWorldCenter() {
		return new Point(mWorldCenter);
	}

	public void setWorldCenter(Point center) {
		mWorldCenter.set(center.x, center.y);
		cameraChanged(CAMERA_CENTER);
	}

	public float getZoomLevel() {
		return mZoomLevel;
	}

	public void setZoomLevel(float zoomLevel) {
		// Clamps first, so 18.5 becomes 17 and -2 becomes 0; both scale and level bits are
		// reported because one value drives both.
		mZoomLevel = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
		cameraChanged(CAMERA_SCALE | CAMERA_ZOOM_LEVEL);
	}

	/** x为最小级别，y为最大级别 */
	public Vector2DF getZoomLevelRange() {
		return new Vector2DF(MIN_ZOOM_LEVEL, MAX_ZOOM_LEVEL);
	}

	public float getHeading() {
		return mHeading;
	}

	public void setHeading(float heading) {
		// Java's % keeps the sign, so adding 360 and taking % again wraps into [0, 360): -30 gives
		// 330, and 725 gives 5.
		mHeading = ((heading % 360f) + 360f) % 360f;
		cameraChanged(CAMERA_HEADING);
	}

	public void setElevation(float elevation) {
		// Stored as given, with no range applied, unlike zoom and heading.
		mElevation = elevation;
		cameraChanged(CAMERA_ELEVATION);
	}

	/** 一次动画中的修改在commitAnimations时一起生效 */
	public void beginAnimations() {
		mInAnimation = true;
	}

	public void commitAnimations(int duration, int curve) {
		// Clears the flag before flushing, otherwise cameraChanged(0) would return early and the
		// gathered bits would stay unsent.
		mInAnimation = false;
		cameraChanged(0);
		mListener.onCameraAnimationEnded();
	}

	public boolean isInAnimation() {
		return mInAnimation;
	}

	public void cancelAnimations() {
		// Ends the animation without undoing anything: changes made since beginAnimations are
		// still sent, but onCameraAnimationEnded is not fired.
		mInAnimation = false;
		cameraChanged(0);
	}

	private void cameraChanged(int bits) {
		mChanged |= bits;
		// With bits == 0 this only flushes what built up earlier, which is how the animation
		// methods use it.
		if (mInAnimation || mChanged == 0) {
			return;
		}
		int changed = mChanged;
		// Cleared before the engine and listener are called, so a listener that moves the camera
		// again starts a fresh set of bits.
		mChanged = 0;
		synchronized (NativeEnv.SyncObject) {
			nativeSetCamera(mHandle, mWorldCenter.x, mWorldCenter.y, mZoomLevel, mHeading, mElevation);
		}
		mListener.onCameraChanged(changed);
		mListener.onNeedsDisplay();
	}

	// ---- 视口与坐标换算 ----

	public Rect getViewport() {
		return new Rect(mViewport);
	}

	public void setViewport(Rect viewport) {
		setViewport(viewport, true);
	}

	public void setViewport(Rect viewport, boolean keepCenter) {
		mViewport.set(viewport);
		// Only the viewport is sent, and no onCameraChanged follows; the same world centre now
		// sits at the new rectangle's centre.
		synchronized (NativeEnv.SyncObject) {
			nativeSetViewport(mHandle, viewport.left, viewport.top, viewport.right, viewport.bottom);
		}
		mListener.onNeedsDisplay();
	}

	/** 每像素的世界坐标单位数：级别z时全球360度占256*2^z像素 */
	public double getWorldUnitsPerPixel() {
		// At level 11, 36000000 / (256 * 2048) is about 68.66 units (0.00069 degrees) per pixel;
		// each level up halves it.
		return 360.0 * 100000 / (256.0 * Math.pow(2, mZoomLevel));
	}

	/** 墨卡托投影中纬度方向在中心纬度处的缩放 */
	private double centerLatCos() {
		// This is 1 at the equator and 0.5 at 60 degrees north (y = 6000000), where a pixel spans
		// half as many latitude units.
		return Math.cos(Math.toRadians(mWorldCenter.y / 100000.0));
	}

	/** 屏幕坐标转世界坐标，以视口中心为地图中心，屏幕向下为纬度减小，按旋转角反转 */
	public Point screen2World(PointF screen) {
		// Example: viewport (0,0,100,100), heading 0, level 11, centre on the equator; screen
		// (60,50) gives dx 10 and dy 0, so x grows by about 686.6, rounded to 687.
		double upp = getWorldUnitsPerPixel();
		double dx = screen.x - mViewport.exactCenterX(), dy = mViewport.exactCenterY() - screen.y;
		double a = Math.toRadians(mHeading), cos = Math.cos(a), sin = Math.sin(a);
		double wx = (dx * cos - dy * sin) * upp;
		double wy = (dx * sin + dy * cos) * upp * centerLatCos();
		return new Point((int) Math.round(mWorldCenter.x + wx), (int) Math.round(mWorldCenter.y + wy));
	}

	public PointF world2Screen(Point world) {
		// Undoes screen2World in reverse order: unscale each axis, rotate back by the heading,
		// then flip y; a round trip differs only by screen2World's rounding.
		double upp = getWorldUnitsPerPixel();
		double wx = (world.x - mWorldCenter.x) / upp;
		double wy = (world.y - mWorldCenter.y) / (upp * centerLatCos());
		double a = Math.toRadians(mHeading), cos = Math.cos(a), sin = Math.sin(a);
		double dx = wx * cos + wy * sin, dy = -wx * sin + wy * cos;
		return new PointF((float) (mViewport.exactCenterX() + dx), (float) (mViewport.exactCenterY() - dy));
	}

	public NdsPoint screen2WorldNds(PointF screen) {
		Point p = screen2World(screen);
		synchronized (NativeEnv.SyncObject) {
			return nativeWorld2Nds(p.x, p.y);
		}
	}

	/** 传统比例尺1:N中的N：中心纬度处每像素的米数乘以每米的像素数 */
	public float getTraditionalMapScale() {
		// Example: level 11 at the equator is about 76.44 metres per pixel; a 160 dpi pixel is
		// 0.0254 / 160 metres wide, so N is about 76.44 * 160 / 0.0254, roughly 481,500.
		double metersPerPixel = getWorldUnitsPerPixel() / 100000.0 * METERS_PER_DEGREE * centerLatCos();
		int dpi = DisplayMetrics.DENSITY_DEFAULT;
		if (NativeEnv.getContext() != null) {
			dpi = NativeEnv.getContext().getResources().getDisplayMetrics().densityDpi;
		}
		return (float) (metersPerPixel * dpi / 0.0254);
	}

	// ---- 标注与覆盖物 ----

	public void addAnnotation(Annotation annotation) {
		// Passes the wrapped engine object; removeAnnotation and the overlay methods follow the
		// same pattern, and each requests a redraw.
		synchronized (NativeEnv.SyncObject) {
			nativeAddAnnotation(mHandle, annotation.getAnnotation());
		}
		mListener.onNeedsDisplay();
	}

	public void removeAnnotation(Annotation annotation) {
		synchronized (NativeEnv.SyncObject) {
			nativeRemoveAnnotation(mHandle, annotation.getAnnotation());
		}
		mListener.onNeedsDisplay();
	}

	public void addOverlay(Overlay overlay) {
		synchronized (NativeEnv.SyncObject) {
			nativeAddOverlay(mHandle, overlay.getOverlay());
		}
		mListener.onNeedsDisplay();
	}

	public void removeOverlay(Overlay overlay) {
		synchronized (NativeEnv.SyncObject) {
			nativeRemoveOverlay(mHandle, overlay.getOverlay());
		}
		mListener.onNeedsDisplay();
	}

	/** 点击位置附近的标注(引擎检测) */
	public Annotation[] hitTestAnnotations(Point screenPoint) {
		synchronized (NativeEnv.SyncObject) {
			return nativeHitTestAnnotations(mHandle, screenPoint.x, screenPoint.y);
		}
	}

	public void clearAll() {
		synchronized (NativeEnv.SyncObject) {
			nativeClearAll(mHandle);
		}
	}

	// ---- 引擎：绘制、手势、配置 ----

	public void draw() {
		nativeDraw(mHandle, false);
	}

	public void drawWithRefreshingPOI() {
		nativeDraw(mHandle, true);
	}

	public void loadStyleSheet(String path) {
		nativeLoadStyleSheet(mHandle, path);
	}

	public void setConfigBoolean(int config, boolean value) {
		nativeSetConfigBoolean(mHandle, config, value);
	}

	public boolean isOptionalGestureEnabled(int gesture) {
		return nativeIsOptionalGestureEnabled(mHandle, gesture);
	}

	public void restoreGLContext() {
		// This method and the next four differ only in the state code, 0 to 4, that they give to
		// one engine call.
		nativeSetRenderContextState(mHandle, 1);
	}

	public void onRenderContextLost() {
		nativeSetRenderContextState(mHandle, 0);
	}

	public void switchToBackground() {
		nativeSetRenderContextState(mHandle, 2);
	}

	public void switchToForeground() {
		nativeSetRenderContextState(mHandle, 3);
	}

	public void compactCache() {
		nativeSetRenderContextState(mHandle, 4);
	}

	public void resetTouch() {
		// All touch methods share one engine call and are told apart by action codes 0 to 5;
		// resetTouch sends no points.
		nativeTouch(mHandle, 0, 0, null, null, null);
	}

	public boolean onTouchDown(int count, int[] ids, int[] xs, int[] ys) {
		return nativeTouch(mHandle, 1, count, ids, xs, ys);
	}

	public void onTouchMove(int count, int[] ids, int[] xs, int[] ys) {
		nativeTouch(mHandle, 2, count, ids, xs, ys);
	}

	public void onTouchUp(int count, int[] ids, int[] xs, int[] ys) {
		nativeTouch(mHandle, 3, count, ids, xs, ys);
	}

	public void onTouchClicked(Point p) {
		nativeTouch(mHandle, 4, 1, null, new int[] { p.x }, new int[] { p.y });
	}

	public void onTouchDoubleClicked(Point p) {
		nativeTouch(mHandle, 5, 1, null, new int[] { p.x }, new int[] { p.y });
	}

	private static native long nativeCreate(int left, int top, int right, int bottom, MapRenderer renderer);
	private static native void nativeSetCamera(long handle, int x, int y, float zoomLevel, float heading, float elevation);
	private static native void nativeSetViewport(long handle, int left, int top, int right, int bottom);
	private static native NdsPoint nativeWorld2Nds(int x, int y);
	private static native void nativeAddAnnotation(long handle, long annotation);
	private static native void nativeRemoveAnnotation(long handle, long annotation);
	private static native void nativeAddOverlay(long handle, long overlay);
	private static native void nativeRemoveOverlay(long handle, long overlay);
	private static native Annotation[] nativeHitTestAnnotations(long handle, int x, int y);
	private static native void nativeClearAll(long handle);
	private static native void nativeDraw(long handle, boolean refreshPoi);
	private static native void nativeLoadStyleSheet(long handle, String path);
	private static native void nativeSetConfigBoolean(long handle, int config, boolean value);
	private static native boolean nativeIsOptionalGestureEnabled(long handle, int gesture);
	private static native void nativeSetRenderContextState(long handle, int state);
	private static native boolean nativeTouch(long handle, int action, int count, int[] ids, int[] xs, int[] ys);
}
