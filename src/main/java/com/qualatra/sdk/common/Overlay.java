/*
 * Keeps the OverlayItems in mAllItems and mirrors each add, update and removal into a native
 * overlay created in the constructor. toNative converts an item, using its hashCode as the native
 * key. Native visibility is the AND of the base class's shown state and mActive. Taps are resolved
 * in Java: onClickedEvent tests each item's marker rectangle and passes the hit indexes to
 * onTap(int[]), or, when nothing is hit, the tapped geo point to onTap(GeoPoint, MapView).
 * findPosition and UpdateItemPosition reuse the same hit test for dragging. bounds and
 * getZoomToShowAllPoi work out extents and a zoom level.
 */
package com.qualatra.sdk.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.mapoverlay.MapOverlay;
import com.qualatra.sdk.mapoverlay.MapOverlayItem;
import com.qualatra.sdk.mapoverlay.MarkerClusterOption;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.LocationTools;

import java.util.ArrayList;

/**
 * 标注覆盖物: 保存标注 (OverlayItem) 并交给引擎绘制; 点击时按标注图片的屏幕范围找出被点的标注。
 */
public abstract class Overlay extends com.qualatra.sdk.platform.comapi.map.base.Overlay {

	/** 地图级别范围 (级别 L 时赤道上每像素 156543.034 / 2^L 米)。 */
	private static final int MIN_LEVEL = 3, MAX_LEVEL = 18;

	/** 引擎中的覆盖物句柄。 */
	protected int mOverlayObj;
	/**
	 * The list order gives the indexes that onTap receives.
	 */
	protected ArrayList<OverlayItem> mAllItems = new ArrayList<OverlayItem>();
	/** 点击分发顺序, 高者先得 (见 PriorityComparator)。 */
	protected int clickPriority = 0;
	/** 正在拖动的标注。 */
	public OverlayItem mOverlayItem = null;

	private boolean mSupportDrag = false;
	private boolean mMoveEnable = false;
	private boolean mActive = true;

	public Overlay(MapView mapView) {
		super(mapView);
		// Passes 0 as the control handle when the MapView has no navigation control.
		mOverlayObj = MapOverlay.MapOverlayCreate(mapView.getMapNaviCtrl() == null ? 0 : mapView.getMapNaviCtrl().pMapNaviCtrl, 0);
	}

	@Override
	public void setOverlayPriority(int priority) {
		super.setOverlayPriority(priority);
		// The priority is kept both in the base class and in the native overlay.
		MapOverlay.MapOverlayUpdatePriority(mOverlayObj, priority);
	}

	/** true 时标注使用各自的图片。 */
	protected void setIconOwer(boolean iconOwner) {
		MapOverlay.MapOverlaySetIconOwner(mOverlayObj, iconOwner);
	}

	/** true 时绘制在其他覆盖物之上。 */
	protected void setHighLevel(boolean highLevel) {
		MapOverlay.MapOverlaySetHighLevel(mOverlayObj, highLevel);
	}

	public void setMarkerClusterEnable(boolean enable) {
		MapOverlay.MapOverlaySetCluster(mOverlayObj, enable, null);
	}

	public void setMarkerClusterOption(MarkerClusterOption option) {
		MapOverlay.MapOverlaySetCluster(mOverlayObj, true, option);
	}

	/** 共享地图时, 只有当前页面的覆盖物处于激活 (显示) 状态。 */
	public void setActive(boolean active) {
		mActive = active;
		// Deactivating always hides the overlay; activating shows it only when it is also shown.
		MapOverlay.MapOverlayShow(mOverlayObj, active && isShown());
	}

	@Override
	public void show() {
		super.show();
		// Shows natively only if the overlay is active, so a deactivated overlay stays hidden
		// after show().
		MapOverlay.MapOverlayShow(mOverlayObj, mActive);
	}

	@Override
	public void hide() {
		super.hide();
		MapOverlay.MapOverlayShow(mOverlayObj, false);
	}

	protected void AddItem(OverlayItem item) {
		mAllItems.add(item);
		// The item's hashCode is its native key, and RemoveItem uses it again, so an item's
		// hashCode must not change while it is in the overlay.
		MapOverlay.MapOverlayAddItem(mOverlayObj, toNative(item));
	}

	protected boolean UpdateItem(OverlayItem item) {
		// contains uses equals, and items that were never added are not sent to the engine.
		if (!mAllItems.contains(item)) {
			return false;
		}
		MapOverlay.MapOverlayUpdateItem(mOverlayObj, toNative(item));
		return true;
	}

	protected boolean RemoveItem(OverlayItem item) {
		if (!mAllItems.remove(item)) {
			return false;
		}
		// Only the first equal item is removed from the list.
		MapOverlay.MapOverlayRemoveItem(mOverlayObj, item.hashCode());
		return true;
	}

	public void RemoveAll() {
		mAllItems.clear();
		MapOverlay.MapOverlayRemoveAll(mOverlayObj);
	}

	public int size() {
		return mAllItems.size();
	}

	/** 重新交给引擎全部标注。 */
	public void refresh() {
		// Sends every item again, for example after markers or positions were changed on the items
		// directly.
		for (OverlayItem item : mAllItems) {
			MapOverlay.MapOverlayUpdateItem(mOverlayObj, toNative(item));
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		mAllItems.clear();
		MapOverlay.MapOverlayDestroy(mOverlayObj);
	}

	/** 全部标注外接矩形的中心, 没有标注时为 null。 */
	public GeoPoint getCenter() {
		int[] b = bounds();
		// Averages the minimum and maximum of each coordinate with integer division, which
		// truncates; for example, 30000000 and 30000001 give 30000000.
		return b == null ? null : new GeoPoint((b[0] + b[1]) / 2, (b[2] + b[3]) / 2);
	}

	public int getLatSpanE6() {
		int[] b = bounds();
		// A single item, or items sharing one latitude, give a span of 0.
		return b == null ? 0 : b[1] - b[0];
	}

	public int getLonSpanE6() {
		int[] b = bounds();
		return b == null ? 0 : b[3] - b[2];
	}

	/** {minLat, maxLat, minLon, maxLon} */
	private int[] bounds() {
		int[] b = null;
		for (OverlayItem item : mAllItems) {
			GeoPoint p = item.getPoint();
			// Items without a point are skipped, so the result is null when no item has a point.
			if (p == null) {
				continue;
			}
			if (b == null) {
				// Seeded with the first point; the min and max lines that follow then leave it
				// unchanged.
				b = new int[] { p.getLatitudeE6(), p.getLatitudeE6(), p.getLongitudeE6(), p.getLongitudeE6() };
			}
			b[0] = Math.min(b[0], p.getLatitudeE6());
			b[1] = Math.max(b[1], p.getLatitudeE6());
			b[2] = Math.min(b[2], p.getLongitudeE6());
			b[3] = Math.max(b[3], p.getLongitudeE6());
		}
		return b;
	}

	/**
	 * 能在地图视图中显示全部点的最大级别; center 被填为这些点外接矩形的中心。
	 */
	protected int getZoomToShowAllPoi(ArrayList<Position> points, Position center) {
		if (points == null || points.isEmpty()) {
			// For no points, the maximum level is returned and center is left untouched.
			return MAX_LEVEL;
		}
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE, minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		for (Position p : points) {
			com.qualatra.sdk.mapnavictrl.Mercator m = LocationTools.PositionToMercator(p);
			minX = Math.min(minX, m.ix);
			maxX = Math.max(maxX, m.ix);
			minY = Math.min(minY, m.iy);
			maxY = Math.max(maxY, m.iy);
			minLat = Math.min(minLat, p.lat);
			maxLat = Math.max(maxLat, p.lat);
			minLon = Math.min(minLon, p.lon);
			maxLon = Math.max(maxLon, p.lon);
		}
		center.lat = (minLat + maxLat) / 2;
		center.lon = (minLon + maxLon) / 2;
		// Falls back to the screen size while the view has not been laid out yet and reports width
		// or height 0.
		int w = mBaseMapView.getWidth() > 0 ? mBaseMapView.getWidth() : LocationTools.getScreenWidth();
		int h = mBaseMapView.getHeight() > 0 ? mBaseMapView.getHeight() : LocationTools.getScreenHeight();
		// The larger of the two ratios decides, so the span fits both width and height.
		double metersPerPixel = Math.max((maxX - minX) / (double) w, (maxY - minY) / (double) h);
		if (metersPerPixel <= 0) {
			// All points sharing one spot give a span of 0, and so the maximum level.
			return MAX_LEVEL;
		}
		// Inverts 156543.034 / 2^L and rounds down so the span fits. For example, 100000 units
		// across 1000 pixels gives 100 per pixel; 156543.034/100 is about 1565, log2 of that is
		// about 10.6, so the level is 10, then it is clamped to 3–18.
		int level = (int) Math.floor(Math.log(156543.034 / metersPerPixel) / Math.log(2));
		return Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Returns false by default, so the touch is not consumed unless a subclass overrides it.
		return false;
	}

	/** 点中了标注; indexes 为被点标注在 mAllItems 中的序号。 */
	protected boolean onTap(int[] indexes) {
		return false;
	}

	/** 点在地图上但没有点中本覆盖物的标注。 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}

	/** 分发一次点击: 点中标注时调 onTap(int[]), 否则调 onTap(GeoPoint, MapView)。 */
	public boolean onClickedEvent(int x, int y) {
		// Hidden or inactive overlays do not consume clicks.
		if (!isShown() || !mActive) {
			return false;
		}
		ArrayList<Integer> hits = new ArrayList<Integer>();
		// Every overlapping marker is collected, in list order, so stacked items are all reported.
		for (int i = 0; i < mAllItems.size(); i++) {
			if (hit(mAllItems.get(i), x, y)) {
				hits.add(i);
			}
		}
		if (!hits.isEmpty()) {
			int[] indexes = new int[hits.size()];
			for (int i = 0; i < indexes.length; i++) {
				indexes[i] = hits.get(i);
			}
			return onTap(indexes);
		}
		GeoPoint p = mBaseMapView.getProjection().fromPixels(x, y);
		// No point is reported when the projection cannot convert the tap.
		return p != null && onTap(p, mBaseMapView);
	}

	private boolean hit(OverlayItem item, int x, int y) {
		Drawable marker = item.getMarker();
		// Items without a marker, without a point or marked invisible cannot be hit.
		if (marker == null || item.getPoint() == null || !item.getVisiable()) {
			return false;
		}
		Point pt = mBaseMapView.getProjection().toPixels(item.getPoint(), null);
		if (pt == null) {
			return false;
		}
		int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
		// The box is the marker's intrinsic size shifted by the anchor fractions. For example, a
		// 40x60 marker with anchor (0.5,1.0) at pixel (100,200) spans x 80–120 and y 140–200, with
		// both edges included.
		float left = pt.x - w * item.getAnchorX(), top = pt.y - h * item.getAnchorY();
		return x >= left && x <= left + w && y >= top && y <= top + h;
	}

	public boolean getSupportDragEnable() {
		return mSupportDrag;
	}

	public boolean getMoveEnable() {
		return mMoveEnable;
	}

	public void setMoveEnable(boolean moveEnable) {
		mMoveEnable = moveEnable;
	}

	/** 找出按下位置的标注作为拖动对象。 */
	public boolean findPosition(MotionEvent e) {
		// The first hit in list order becomes the drag target and turns moving on.
		for (OverlayItem item : mAllItems) {
			if (hit(item, (int) e.getX(), (int) e.getY())) {
				mOverlayItem = item;
				mMoveEnable = true;
				return true;
			}
		}
		return false;
	}

	/** 把拖动中的标注移到触摸位置。 */
	public void UpdateItemPosition(MotionEvent e) {
		// Does nothing when no item is being dragged or the projection returns no point.
		GeoPoint p = mOverlayItem == null ? null : mBaseMapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
		if (p != null) {
			mOverlayItem.setGeoPoint(p);
			UpdateItem(mOverlayItem);
		}
	}

	private MapOverlayItem toNative(OverlayItem item) {
		MapOverlayItem n = new MapOverlayItem();
		// The hashCode identifies the item to the engine on later updates and removals.
		n.hashCode = item.hashCode();
		if (item.getPoint() != null) {
			n.position = LocationTools.GeoPointToPosition(item.getPoint());
		}
		n.pMarker = toBitmap(item.getMarker());
		n.anchorX = item.getAnchorX();
		n.anchorY = item.getAnchorY();
		n.direction = item.getDirection();
		n.priority = item.getPriority();
		n.visiable = item.getVisiable();
		return n;
	}

	private static Bitmap toBitmap(Drawable d) {
		if (d == null) {
			return null;
		}
		if (d instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is passed as is, without a copy.
			return ((BitmapDrawable) d).getBitmap();
		}
		// A drawable with no intrinsic size reports -1, so each side is at least 1 pixel.
		int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Rendering changes the drawable's bounds to its intrinsic size as a side effect.
		d.setBounds(0, 0, w, h);
		d.draw(c);
		return b;
	}
}
