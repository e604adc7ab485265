/*
 * Fixed-position marker layer whose lower-case public methods forward to the base Overlay's
 * capitalized ones, adding null and empty checks on input.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.common.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定点标注，用于在地图上添加固定点标注物
 */
public class FixedMarkerOverlay extends Overlay {

	public FixedMarkerOverlay(MapView mapView) {
		super(mapView);
	}

	public void setOverlayPriority(int overlayPriority) {
		super.setOverlayPriority(overlayPriority);
	}

	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}
	
	public void show() {
		super.show();
	}

	public void hide() {
		super.hide();
	}

	/**
	 * 向图层中添加所有OverlayItem对象
	 * 
	 * @param items
	 *            用来添加的列表对象
	 */
	public void addItem(List<OverlayItem> items) {
		// A null or empty list is ignored instead of reaching AddItem; otherwise items are added
		// in list order.
		if ((items == null) || (items.size() <= 0)) {
			return;
		}

		for (OverlayItem item : items) {
			this.AddItem(item);
		}
	}

	/**
	 * 向图层中添加OverlayItem对象
	 * 
	 * @param item
	 *            用来添加的OverlayItem对象
	 */
	public void addItem(OverlayItem item) {
		// A null item is dropped without error.
		if (item == null) {
			return;
		}

		this.AddItem(item);
	}

	/***
	 * 获取所有覆盖物的列表
	 * 
	 * @return 覆盖物列表
	 */
	public ArrayList<OverlayItem> getAllItem() {
		// Returns the base class's own list object, not a copy, so changes to it change the
		// layer's items.
		return this.mAllItems;
	}

	/**
	 * 移除所有OverLayItem对象
	 * 
	 * @return 总是返回true
	 */
	public boolean removeAll() {
		// true is returned whatever RemoveAll does.
		this.RemoveAll();
		return true;
	}

	/**
	 * 移除指定图标的OverLayItem
	 * 
	 * @param item
	 *            OverLayItem
	 * @return 是否成功移除
	 */
	public boolean removeItem(OverlayItem item) {
		return this.RemoveItem(item);
	}

	/**
	 * 获取图标的数量
	 * 
	 * @return 图标数量
	 */
	public int size() {
		return super.size();
	}

	/**
	 * 更新图层中OverlayItem对象
	 * 
	 * @param item
	 *            OverlayItem对象
	 * @return 返回是否成功更新
	 */
	public boolean updateItem(OverlayItem item) {
		return this.UpdateItem(item);
	}
}
