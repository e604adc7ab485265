/*
 * Combines an itemized marker overlay with a GraphicsOverlay for lines. The constructor creates
 * the graphics overlay and registers it in the map view's overlay list. addLine forwards each
 * Graphic to it, and setOverlayPriority keeps it one level below the markers. The item methods
 * forward unchanged to ItemizedOverlay, and both onTap variants report taps as not handled.
 */
package com.qualatra.sdk.mapapi.fastmap;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.qualatra.sdk.mapapi.map.Graphic;
import com.qualatra.sdk.mapapi.map.GraphicsOverlay;
import com.qualatra.sdk.mapapi.map.ItemizedOverlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * FastMap覆盖图层，用于在地图上绘制覆盖物
 */
public class FMOverlay extends ItemizedOverlay {
	private GraphicsOverlay mGraphicsOverlay = null;

	public FMOverlay(Drawable devaultMaker, MapView mapView) {
		super(devaultMaker, mapView);
		mGraphicsOverlay = new GraphicsOverlay(mapView);
		// Adding it to the map's overlay list here means lines passed to addLine are drawn with no
		// further setup by the caller.
		mapView.getOverlays().add(mGraphicsOverlay);
	}

	@Override
	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}

	@Override
	public void setOverlayPriority(int overlayPriority) {
		super.setOverlayPriority(overlayPriority);
		// Example: priority 10 puts the line layer at 9, so the two layers always stay one step
		// apart in the same order.
		mGraphicsOverlay.setOverlayPriority(overlayPriority - 1);
	}

	public void addLine(Graphic pGraphic) {
		mGraphicsOverlay.setData(pGraphic);
	}
	
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
	
	@Override
	protected boolean onTap(int[] indexes) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void addItem(List<OverlayItem> items) {
		super.addItem(items);
	}
	
	public void addItem(OverlayItem item) {
		super.addItem(item);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return super.getAllItem();
	}

	public GeoPoint getCenter() {
		return super.getCenter();
	}
	
	public OverlayItem getItem(int i) {
		return super.getItem(i);
	}
	
	public int getLatSpanE6() {
		return super.getLatSpanE6();
	}
	
	public int getLonSpanE6() {
		return super.getLonSpanE6();
	}
	
	public boolean removeAll() {
		return super.removeAll();
	}
	
	public boolean removeItem(OverlayItem item) {
		return super.removeItem(item);
	}
	
	public int size() {
		return super.size();
	}
	
	public boolean updateItem(OverlayItem item) {
		// Maps the lower-case name onto the base class's UpdateItem.
		return super.UpdateItem(item);
	}
}
