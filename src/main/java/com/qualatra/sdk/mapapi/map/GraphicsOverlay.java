/*
 * Draws Graphic shapes through a native graphics overlay handle, but only while the map is loaded;
 * before that, adds and updates are queued in two caches. A Mutual listener flips the loaded flag
 * on resume and pause notifications for this map view. On resume it replays the cached adds, then
 * the cached updates. Each Graphic is keyed by its hash code, both in native calls and when
 * removing. allGraphic holds the graphics already sent to native code.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.mapapi.map.subview.Mutual;
import com.qualatra.sdk.mapoverlay.GraphicsOverlayItem;
import com.qualatra.sdk.platform.comapi.map.base.Overlay;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {

	private int pGraphicsOverlay;
	private MapView mMapView = null;
    /**
     * Starts from the controller's load state and is later changed only by the listener. It
     * decides whether setData and updateData call native code or queue.
     */
    private boolean bLoadFinish = false;
    private int mPriority = 0;
    
    private ArrayList<Graphic> mCacheAddAllItems = null;//添加的覆盖物数据
    private ArrayList<Graphic> mCacheUpdateAllItems = null;//更新的覆盖物数据
    
	public GraphicsOverlay(MapView mapView) {
		super(mapView);
		this.mMapView = mapView;
		allGraphic = new ArrayList<Graphic>();
		
		mCacheAddAllItems = new ArrayList<Graphic>();
		mCacheUpdateAllItems = new ArrayList<Graphic>();
		
		// The native overlay is created with priority 6, and mPriority mirrors that so
		// getOverlayPriority is correct before any setter call.
		this.pGraphicsOverlay = com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsOverlayCreate(mapView.getMapNaviCtrl().pMapNaviCtrl, 6);
		this.mPriority = 6;
		this.bLoadFinish = mMapView.getController().isMapLoadFinish();
		
		Mutual.setListener(new Mutual.MutualInterface() {
			
			@Override
			public void MutuanResumeNotify(int hashCode) {
				// Only notifications carrying this overlay's map view hash code are acted on.
				if(hashCode == mMapView.hashCode())
				{
					// This is set before replaying, so setData and updateData take the native
					// path. Otherwise they would append to the caches being iterated and throw
					// ConcurrentModificationException.
					bLoadFinish = true;
					
					//添加实体
					if(mCacheAddAllItems != null)
					{
						for(Graphic graphic : mCacheAddAllItems)
						{
							setData(graphic);
						}
						
						mCacheAddAllItems.clear();
					}
					//更新实体
					if(mCacheUpdateAllItems != null)
					{
						for(Graphic graphic : mCacheUpdateAllItems)
						{
							updateData(graphic);
						}
						
						mCacheUpdateAllItems.clear();
					}
				}
			}
			
			@Override
			public void MutuanPauseNotify(int hashCode) {
				if(hashCode == mMapView.hashCode())
				{
					bLoadFinish = false;
				}
			}
		});
	}
	
	@Override
	public void setOverlayPriority(int overlayPriority) {
		this.mPriority = overlayPriority;
		com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdatePriority(this.pGraphicsOverlay, overlayPriority);
	}
	
	@Override
	public int getOverlayPriority() {
		return this.mPriority;
	}
	
	private List<Graphic> allGraphic;
	
	public long setData(Graphic graphic) {
		if(bLoadFinish == false)
		{
			mCacheAddAllItems.add(graphic);
		}
		else
		{
			// Symbol colors that are null leave the item's default field values. The geometry's
			// point list is assigned by reference, not copied.
			GraphicsOverlayItem item = new GraphicsOverlayItem();
			item.type = graphic.getGeometry().type;
			item.hashCode = graphic.hashCode();
			item.geoPoints = graphic.getGeometry().geoPoints;
			item.radiusORpixel = graphic.getGeometry().radiusORpixel;
			if(graphic.getSymbol().mColor != null)
				item.color = graphic.getSymbol().mColor.toInt();
			if(graphic.getSymbol().arrowColor != null)
				item.arrowColor = graphic.getSymbol().arrowColor.toInt();
			item.showArrow = graphic.getSymbol().showArrow;
			item.status = graphic.getSymbol().status;
			item.linewidth = graphic.getSymbol().linewidth;
			if(graphic.getSymbol().strokeColor != null)
				item.strokeColor = graphic.getSymbol().strokeColor.toInt();
			item.strokeWidth = graphic.getSymbol().strokeWidth;
			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsAddOverLayItem(this.pGraphicsOverlay, item, item.geoPoints);
			// Only graphics actually sent to native code are tracked here, so removal knows which
			// hash codes exist there.
			allGraphic.add(graphic);
		}
		
		// The ID is returned even when the graphic was only queued.
		return graphic.getID();
	}
	public void removeAll()
	{
		//清除等待添加的数据缓存
		mCacheAddAllItems.clear();
		//清除等待更新的数据缓存
		mCacheUpdateAllItems.clear();
		
		// Drawn items are removed one by one by hash code, after both caches are emptied so
		// nothing queued is replayed later.
		for(Graphic g : allGraphic)
		{
			//清除所有线
			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsRemoveOverLayItem(this.pGraphicsOverlay, g.hashCode());
		}
		allGraphic.clear();
	}
	
	public void removeGraphic(long lHashcode)
	{
		Graphic toRemove = null;
		// Search order is pending adds, then pending updates, then drawn graphics. The first match
		// ends the method, so a hash found in a cache leaves native items untouched.
		for(Graphic g : mCacheAddAllItems)
		{
			if(g.hashCode() == lHashcode)
			{
				toRemove = g;
				break;
			}
		}
		if(toRemove != null)
		{
			mCacheAddAllItems.remove(toRemove);
			return;
		}
		
		for(Graphic g : mCacheUpdateAllItems)
		{
			if(g.hashCode() == lHashcode)
			{
				toRemove = g;
				break;
			}
		}
		if(toRemove != null)
		{
			mCacheUpdateAllItems.remove(toRemove);
			return;
		}
		
		for (Graphic graphic : allGraphic)
		{
			if(graphic.hashCode() == lHashcode)
			{
				com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsRemoveOverLayItem(this.pGraphicsOverlay, graphic.hashCode());
				// The break right after keeps the loop from advancing over the modified list,
				// which would throw ConcurrentModificationException.
				allGraphic.remove(graphic);
				break;
			}
		}
	}
	
	@Override
	public void destroy()
	{
		super.destroy();
		com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsOverlayDestroy(pGraphicsOverlay);
	}
	
	public void show() {
		super.show();
	}
	
	public long updateData(Graphic graphic)
	{
		if(bLoadFinish == false)
		{
			mCacheUpdateAllItems.add(graphic);
		}
		else
		{
			GraphicsOverlayItem item = new GraphicsOverlayItem();
			item.type = graphic.getGeometry().type;
			item.hashCode = graphic.hashCode();
			item.geoPoints = graphic.getGeometry().geoPoints;
			item.radiusORpixel = graphic.getGeometry().radiusORpixel;
			if(graphic.getSymbol().mColor != null)
				item.color = graphic.getSymbol().mColor.toInt();
			if(graphic.getSymbol().arrowColor != null)
				item.arrowColor = graphic.getSymbol().arrowColor.toInt();
			item.showArrow = graphic.getSymbol().showArrow;
			item.status = graphic.getSymbol().status;
			item.linewidth = graphic.getSymbol().linewidth;
			if(graphic.getSymbol().strokeColor != null)
				item.strokeColor = graphic.getSymbol().strokeColor.toInt();
			item.strokeWidth = graphic.getSymbol().strokeWidth;
			
			// Attributes are sent first, then the point list in a second native call.
			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdateOverLayItem(this.pGraphicsOverlay, item);
			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdateOverLayItemPositions(this.pGraphicsOverlay,item, item.geoPoints);
		}
		
		return graphic.getID();
	}
	public void updatePriority(int priority)
	{
		this.mPriority = priority;
		com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdatePriority(this.pGraphicsOverlay, priority);
	}
}
