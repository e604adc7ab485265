/*
 * Lets several views on one Context share a single MapView. The first view built for a Context
 * creates the map and stores it in a static table. switchTo moves that map into the calling view
 * as its bottom child, turns off every common Overlay on it, and turns back on only the overlays
 * in this instance's own list. The forwarding methods act only while switchTo has the map attached
 * here.
 */
package com.qualatra.sdk.mapapi.map;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.qualatra.sdk.common.Overlay;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SharedMapView extends ViewGroup {
	
	// 每个Context共用一个MapView
	private static Hashtable<Context,MapView> mapViewTable = new Hashtable<Context,MapView>();
	private List<Overlay> mOverlayList = new ArrayList<Overlay>();
	private MapView myMapView = null;
	
	public SharedMapView(Context context) {
		super(context);
		// Later views for the same Context reuse the existing map, so their attrs never reach it.
		if(!mapViewTable.containsKey(context)) {
			mapViewTable.put(context, new MapView(context));
		}
	}

	public SharedMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!mapViewTable.containsKey(context)) {
			mapViewTable.put(context, new MapView(context,attrs));
		}
	}

	public SharedMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!mapViewTable.containsKey(context)) {
			mapViewTable.put(context, new MapView(context,attrs,defStyle));
		}
	}
	
	public void refresh() {
		MapView currentMapView = getMyMapView();
		if(currentMapView != null) {
			currentMapView.refresh();
		}
	}
	
	public void addOverlay(Overlay item) {
		MapView currentMapView = getMyMapView();
		if(currentMapView != null) {
			// When no map is attached, nothing is added, so the overlay is missing from this
			// view's list as well.
			currentMapView.getOverlays().add(item);
			mOverlayList.add(item);
		}
	}
	
	public void removeOverlay(Overlay item) {
		MapView currentMapView = getMyMapView();
		if(currentMapView != null) {
			currentMapView.getOverlays().remove(item);
			mOverlayList.remove(item);
		}
	}
	
	public Overlay getOverlay(int position) {
		return mOverlayList.get(position);
	}
	
	public void clearOverlays() {
		while(overlaysSize() > 0) {
			Overlay overlay = getOverlay(0);
			removeOverlay(overlay);
			// 没有MapView时removeOverlay不会移除，这里确保列表缩短
			mOverlayList.remove(overlay);
        }
	}
	
	public int overlaysSize() {
		return mOverlayList.size();
	}
	
	public static MapView getMapView(Context context) {
		return mapViewTable.get(context);
	}
	
	private void addMapView(MapView item) {
		if(item != null) {
			// The map's current parent must be a SharedMapView, or the cast throws. That view's
			// myMapView is cleared so it stops forwarding calls to the map.
			SharedMapView mapviewParent = (SharedMapView) item.getParent();
			if(mapviewParent != null) {
				mapviewParent.removeView(item);
				mapviewParent.setMyMapView(null);
			}
			// 放在最底层，不遮挡其他子View
			this.addView(item, 0);
			setMyMapView(item);
		}
	}
	
	public MapView getMyMapView() {
		return myMapView;
	}
	
	protected void setMyMapView(MapView mapView) {
		myMapView = mapView;
	}
	
	private void activateAllMyOverlay() {
		if(mOverlayList != null) {
			for(Overlay item : mOverlayList) {
				item.setActive(true);
			}
		}
	}
	
	private void DeactivateAllOverlay(MapView item) {
		List<com.qualatra.sdk.platform.comapi.map.base.Overlay> overlays = item.getOverlays();
		if(overlays != null) {
			for(com.qualatra.sdk.platform.comapi.map.base.Overlay overlay : overlays) {
				if(overlay instanceof Overlay) {
					((Overlay)overlay).setActive(false);
				}
			}
		}
	}
	
	public void switchTo() {
		// The table must hold a map for this Context. With none, addMapView does nothing and
		// DeactivateAllOverlay throws on null.
		MapView currentMapView = mapViewTable.get(getContext());
		addMapView(currentMapView);
		
		// Deactivation comes after the move and before activation, so this view's overlays end up
		// active even though they are also on the map.
		DeactivateAllOverlay(currentMapView);
		activateAllMyOverlay();
	}
	
	/**
	 * When its Activity is destroyed, the Context's MapView leaves the table, so neither is kept.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A detach without a destroyed Activity keeps the entry, so the same map is reused when a
		// view is attached again.
		if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
			mapViewTable.remove(getContext());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		MapView currentMapView = getMyMapView();
		if(currentMapView != null) {
			// Only the map is laid out, filling this view; other children are not positioned here.
			currentMapView.layout(0, 0, r-l, b-t);
		}
		
		
	}
	
	public void onPause() {
		MapView currentMapView = getMyMapView();
		if(currentMapView != null) {
			currentMapView.onPause();
		}
	}
	
	public void onResume() {
		MapView currentMapView = getMyMapView();
		if(currentMapView != null) {
			currentMapView.onResume();
		}
	}
}
