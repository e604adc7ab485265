/*
 * Manages ground images on a native overlay created at priority 9, each sent with a bitmap, two
 * corner positions, an anchor and a centre. When the map has finished loading, adds and updates go
 * straight to the native layer. Before that they are queued in two caches, which are replayed when
 * the Mutual listener reports a resume for this MapView. allGround holds only the grounds actually
 * sent to the native layer, and every native item is keyed by its Ground's hashCode. destroy
 * releases the native handle.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.mapapi.map.subview.Mutual;
import com.qualatra.sdk.tools.LocationTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用来构造一个地板图层
 *
 */
public class GroundOverlay extends Overlay{

    
	/**
	 * Native entry points; the int returned by GroundOverlayCreate is the handle that every other
	 * call takes as its first argument.
	 */
	public static native int GroundOverlayCreate(int pMapView, int dh);
	public static native void GroundOverlayDestroy(int pGroundOverlay);
	public static native void GroundUpdatePriority(int pGroundOverlay, int dh);
	
	public static native void GroundAddOverLayItem(int pGroundOverlay, GroundOverlayItem items);
	public static native void GroundUpdateOverLayItem(int pGroundOverlay, GroundOverlayItem items);
	public static native boolean GroundRemoveOverLayItem(int pGroundOverlay, int hashCode);
	
	
    private MapView mMapView = null;

    /**
     * Grounds already sent to the native layer, in add order; getGround and size index into it, so
     * queued grounds are not counted.
     */
    private List<Ground> allGround;

    private int pGroundOverlay;
	
    
	/**
	 * Pending adds and updates, filled while the map is not loaded and replayed in order on
	 * resume, then cleared.
	 */
	private ArrayList<Ground> mCacheAddAllItems = null; // 地板
	private ArrayList<Ground> mCacheUpdateAllItems = null; // 地板
    
    private int mPriority = 0;
    private boolean bLoadFinish = false;

	/**
	 * 地板图层
	 * 
	 * @param mapView
	 *            地图控制器
	 */
	public GroundOverlay(MapView mapView) {
		super(mapView);

		mMapView = mapView;

		allGround = new ArrayList<Ground>();
		
		mCacheAddAllItems = new ArrayList<Ground>();
		mCacheUpdateAllItems = new ArrayList<Ground>();
        
        // The native overlay is created against the map's navigation control handle.
        int pMapNaviCtrl = this.mMapView.getMapNaviCtrl().pMapNaviCtrl;
        mPriority = 9;

        pGroundOverlay = GroundOverlayCreate(pMapNaviCtrl, mPriority);
        
        // Initial load state; if the map is already loaded, the first addGround goes to the native
        // layer at once.
        bLoadFinish = this.mMapView.getController().isMapLoadFinish();
        
        //set listener
        Mutual.MutualInterface lis = new Mutual.MutualInterface() {
			
			@Override
			public void MutuanResumeNotify(int hashCode) {
				
				// The listener is matched by MapView hashCode, so notifications meant for another
				// map view are ignored.
				if(hashCode == mMapView.hashCode()){
					// The flag must be set before the replay so that addGround and updateGround
					// take the native path and do not append to the caches while those caches are
					// being iterated.
					bLoadFinish = true;

					if (mCacheAddAllItems != null) {
						for (Ground icon : mCacheAddAllItems) {
							// Adds are replayed before updates, so a ground queued both ways is
							// added before its update is sent.
							addGround(icon);
						}
						mCacheAddAllItems.clear();
					}
					if (mCacheUpdateAllItems != null) {
						for (Ground icon : mCacheUpdateAllItems) {
							updateGround(icon);
						}
						mCacheUpdateAllItems.clear();
					}

				}
			}
			
			@Override
			public void MutuanPauseNotify(int hashCode) {
				if(hashCode == mMapView.hashCode()){
					bLoadFinish = false;

				}
			}
			
     	};

     	Mutual.setListener(lis);

	}

	/**
	 * 添加一个地板
	 * 
	 * @param ground
	 *            地板实例
	 */
	public void addGround(Ground ground) {
		
		// While paused, the ground only joins the add cache; it reaches allGround and the native
		// layer on resume.
		if(!bLoadFinish){
			mCacheAddAllItems.add(ground);
		}else{
			GroundOverlayItem items = new GroundOverlayItem();

	        if (ground.getBitMap() != null) {
	            items.pMarker = ground.getBitMap();
	        }else{
	            items.pMarker = null;
	        }

	        items.leftBottom  = LocationTools.GeoPointToPosition(ground.getLeftBottom());
	        items.rightTop    = LocationTools.GeoPointToPosition(ground.getRightTop());
	        // Without a bitmap, the size sent is 0 by 0.
	        items.MakWidth    = ground.getBitMap() != null ? ground.getBitMap().getWidth() : 0;
	        items.MakHeight   = ground.getBitMap() != null ? ground.getBitMap().getHeight() : 0;
	        items.anchorX     = ground.getAnchorX();
	        items.anchorY     = ground.getAnchorY();
	        // The hash code is the native key used later by update and removal, so grounds with
	        // equal hash codes are treated as the same item.
	        items.hashCode     = ground.hashCode();
	        items.visiable     = true;
	        items.direction   = 0;

	        items.posCenter = LocationTools.GeoPointToPosition(ground.getLocation());

	        GroundAddOverLayItem(pGroundOverlay, items);

	        // The ground is recorded only after the native add, which keeps allGround equal to
	        // what the native layer holds.
	        allGround.add(ground);
		}

	}

	/**
	 * 添加多个ground
	 * 
	 * @param grounds
	 *            ground对象列表
	 */
	public void addAllGround(List<Ground> grounds) {
		for(Ground gd1:grounds){
			addGround(gd1);
		}
	}

	/**
	 * 获取给定索引值的地板
	 * 
	 * @param idx
	 *            索引
	 * @return 地板
	 */
	public Ground getGround(int idx) {
		// An index past the end returns null; for example, with 3 grounds, idx 3 gives null.
		if (allGround == null || idx >= allGround.size())
			return null;

		return allGround.get(idx);
	}

	/**
	 * 地板个数
	 * 
	 * @return 地板个数
	 */
	@Override
	public int size() {
		return allGround != null ? allGround.size() : 0;
	}

	
	/**
	 * 更新ground
	 * @param ground
	 * 
	 */
	public void updateGround(Ground ground) {
		// Builds the same item as addGround but sends it as an update; while paused it is queued
		// and replayed after all queued adds.
		if(!bLoadFinish){
			mCacheUpdateAllItems.add(ground);
		}else{
			GroundOverlayItem items = new GroundOverlayItem();

	        if (ground.getBitMap() != null) {
	            items.pMarker = ground.getBitMap();
	        }else{
	            items.pMarker = null;
	        }

	        items.leftBottom  = LocationTools.GeoPointToPosition(ground.getLeftBottom());
	        items.rightTop    = LocationTools.GeoPointToPosition(ground.getRightTop());
	        items.MakWidth    = ground.getBitMap() != null ? ground.getBitMap().getWidth() : 0;
	        items.MakHeight   = ground.getBitMap() != null ? ground.getBitMap().getHeight() : 0;
	        items.anchorX     = ground.getAnchorX();
	        items.anchorY     = ground.getAnchorY();
	        items.hashCode     = ground.hashCode();
	        items.visiable     = true;
	        items.direction   = 0;

	        items.posCenter = LocationTools.GeoPointToPosition(ground.getLocation());

	        GroundUpdateOverLayItem(pGroundOverlay, items);
		}
	}
	
	/**
	 * 移除图层
	 * 
	 * @param ground
	 */
	public void removeGround(Ground ground) {
	    // Each loop removes only the first match and breaks at once, since removing inside a
	    // for-each and then continuing would make the iterator fail.
	    for (Ground tmp:mCacheAddAllItems)
	    {
	    	if (tmp.hashCode() == ground.hashCode()) {
	    		mCacheAddAllItems.remove(tmp);
	    		break;
	    	}
	    }
		
		for (Ground tmp:mCacheUpdateAllItems)
		{
			if (tmp.hashCode() == ground.hashCode()) {
				mCacheUpdateAllItems.remove(tmp);
				break;
			}
		}
		
		for (Ground tmp:allGround)
	    {
	    	if (tmp.hashCode() == ground.hashCode()) {
	    		// Only grounds in allGround get a native removal; cached ones never reached the
	    		// native layer.
	    		GroundRemoveOverLayItem(pGroundOverlay, tmp.hashCode());
	    		
	    		allGround.remove(tmp);
	    		
	    		break;
	    	}
	    }
	}

	/**
	 * 清除所有的地板
	 */
	public void clear() {
		mCacheAddAllItems.clear();
		mCacheUpdateAllItems.clear();
		
		for (Ground tmp : allGround) {
			// Each native item is removed by hash code before the Java list is emptied.
			GroundRemoveOverLayItem(pGroundOverlay, tmp.hashCode());
		}
		this.allGround.clear();
	}

	

	@Override
	public void destroy()
	{
		super.destroy();
		
		// The handle is freed after the base cleanup and must not be used by any later call.
		GroundOverlayDestroy(pGroundOverlay);
	}
	

}
