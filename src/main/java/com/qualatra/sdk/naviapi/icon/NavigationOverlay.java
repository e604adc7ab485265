/*
 * Draws a route's start, end and pass-by points as bottom-anchored markers on a map overlay.
 * setPointIcon supplies default icons. setRoutePoint fills any still-null default from assets and
 * adds one item per point, using the route's own marker when it has one. resetStartEndPos later
 * moves the start and end items that setRoutePoint kept. Before each item is added, setIconOwer is
 * set to true for the overlay's own icon and to false for a marker taken from the route.
 */
package com.qualatra.sdk.naviapi.icon;

import android.graphics.drawable.Drawable;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.naviapi.routeplan.MKRoute;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.Resource;

import java.util.ArrayList;

public class NavigationOverlay extends Overlay 
{
	private Drawable startIcon = null;
	private Drawable endIcon = null;
	private Drawable passIcon = null;
	
	private OverlayItem startItem = null;
	private OverlayItem endItem = null;
	
	public NavigationOverlay(MapView mapView)
	{
		super(mapView);
		setIconOwer(true);
	}
	
	@Override
	public void destroy() 
	{
		super.destroy();
	}

	public void setPointIcon(Drawable stIcon, Drawable enIcon, Drawable passIcon)
	{
		this.startIcon = stIcon;
		this.endIcon = enIcon;
		this.passIcon = passIcon;
	}
	
	/**
	 * Does nothing for a null route, and skips any start or end item that setRoutePoint has not
	 * created yet.
	 */
	public void resetStartEndPos(MKRoute route)
	{
		if(null != route)
		{
			if(null != this.startItem)
			{
				startItem.setGeoPoint(route.getStartPoint());
				this.UpdateItem(startItem);
			}
			if(null != this.endItem)
			{
				endItem.setGeoPoint(route.getEndPoint());
				this.UpdateItem(endItem);
			}
		}
	}
	
	/**
	 * Each call adds new items without clearing earlier ones. startItem and endItem then point to
	 * the newest pair, which is the only pair resetStartEndPos moves. removeAll clears all the
	 * items.
	 */
	public void setRoutePoint(MKRoute route)
	{
		if(null != route)
		{	
			if(null == startIcon)
			{
				startIcon = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/start.png");
			}
			if(null == endIcon)
			{
				endIcon = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/end.png");
			}
			if(null == passIcon)
			{
				passIcon = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/pass.png");
			}
	
	
			startItem = new OverlayItem(route.getStartPoint(), "", "");
			startItem.setAnchor(OverlayItem.ALIGN_BOTTOM);
			
			
			// A null route marker falls back to the default start icon.
			if (null == route.getStMarker())
			{
				setIconOwer(true);
				startItem.setMarker(startIcon);
			} 
			else
			{
				setIconOwer(false);
				startItem.setMarker(route.getStMarker());
			}
			super.AddItem(startItem);
			
			endItem = new OverlayItem(route.getEndPoint(), "", "");
			endItem.setAnchor(OverlayItem.ALIGN_BOTTOM);
			if (null == route.getEnMarker())
			{
				setIconOwer(true);
				endItem.setMarker(endIcon);
			} 
			else
			{
				setIconOwer(false);
				endItem.setMarker(route.getEnMarker());
			}
			super.AddItem(endItem);
			
			ArrayList<GeoPoint> passPoint = route.getPassbyPoint();
			if ((null != passPoint) && (!passPoint.isEmpty())
					&& (passPoint.size() > 0))
			{
				int count = passPoint.size();
				// For example, with 25 pass-by points only indices 0 to 19 get items.
				if (count > 20)
				{
					count = 20; // 最多添加20个途经点，多余的忽略
				}
				
				for (int i = 0; i < count; i++)
				{
					OverlayItem passItem = new OverlayItem(passPoint.get(i), "","");
					passItem.setAnchor(OverlayItem.ALIGN_BOTTOM);
					// The route's pass-by marker is read again for each point, so every pass-by
					// item gets the same marker.
					if (null == route.getPassbyMarker()) {
						setIconOwer(true);
						passItem.setMarker(passIcon);
					} 
					else 
					{
						setIconOwer(false);
						passItem.setMarker(route.getPassbyMarker());
					}
					super.AddItem(passItem);					
				}
			}
		}
	}
	
	public void removeAll()
	{
		super.RemoveAll();
	}
	
	public void setVisibility(boolean enable)
	{
		if(enable)
			super.show();
		else
			super.hide();
    }
}
