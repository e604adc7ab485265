/*
 * Wraps the base Overlay for marker items: each add first gives any item without a marker the
 * default marker, then hands it to the base AddItem. Remove, update, size, span and priority calls
 * are passed to the base class. Both tap handlers report a tap as not handled.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * ItemizedOverlay
 * 构建一个图标类，并在地图图层上显示OverlayItem对象
 */
public class ItemizedOverlay extends Overlay {
	
	/**
	 * Applied only when an item is added, and only if that item has no marker of its own.
	 */
	private Drawable mDefaultMarker = null;

	/**
	 * 初始化ItemizedOverlay对象
	 * @param defaultMarker 覆盖物的图标
	 * @param mapView MapView对象
	 */
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(mapView);
		mDefaultMarker = defaultMarker;
	}
	
	/**
	 * 添加覆盖物item列表
	 * @param item 覆盖物列表
	 */
	public void addItem(List<OverlayItem> item){
		// A null or empty list is ignored.
		if(item !=null && item.size()>0){
			for(OverlayItem it : item){
			    if (it.getMarker() == null)
                {
                    // This sets the marker on the caller's own item object.
                    it.setMarker(mDefaultMarker);
                }
			    AddItem(it);
			}
		}
	}
	
	/**
	 * 添加一个 OverlayItem
	 * @param item OverlayItem对象
	 */
	public void addItem(OverlayItem item){
		if(item != null){
		    if (item.getMarker() == null)
            {
                item.setMarker(mDefaultMarker);
            }
		    AddItem(item);
		}
	}
	
	/**
	 * 获取所有OverlayItem
	 * @return 所有的OverlayItem
	 */
	public ArrayList<OverlayItem> getAllItem(){
		// Returns the inherited list object itself rather than a copy.
		return mAllItems;
	}
	
	@Override
	public GeoPoint getCenter() {
		return super.getCenter();
	}
	
	public OverlayItem getItem(int index) {
		// Returns null for an index past the end.
		if (mAllItems == null || index >= mAllItems.size())
			return null;

		return mAllItems.get(index);
	}
	
	@Override
	public int getLatSpanE6() {
		return super.getLatSpanE6();
	}
	
	@Override
	public int getLonSpanE6() {
		return super.getLonSpanE6();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		// Taps on this overlay are never handled.
		return false;
	}
	
	@Override
	protected boolean onTap(int[] pt) {
		return false;
	}

	@Override
	public void setOverlayPriority(int priority) {
		super.setOverlayPriority(priority);
	}
	
	@Override
	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}
	
	public boolean removeAll() {
		// Returns true regardless of what RemoveAll did.
		super.RemoveAll();
		
		return true;
	}
	
	public boolean removeItem(OverlayItem item) {
		return super.RemoveItem(item);
	}
	
	@Override
	public int size() {
		return super.size();
	}
	
	/**
	 * 更新OverlayItem数据
	 * @return 更新成功 True, 失败 False
	 */
	public boolean updateItem(OverlayItem item) {
		return super.UpdateItem(item);
	}
}
