/*
 * Holds one car-position marker as an item on a map overlay and passes that item's handle to a
 * navigation controller. A drawable given through setMyLocationIcon before setMyCar is used as the
 * marker; otherwise setMyCar loads a default image from assets. The priority, destroy, remove and
 * visibility methods forward to the Overlay base class.
 */
package com.qualatra.sdk.naviapi.icon;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.navishell.NaviBaseController;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.Resource;

public class MyCarOverlay extends Overlay 
{
	private Drawable carMarker;
	
	private OverlayItem Item;
	
	public MyCarOverlay(MapView mapView)
	{
		super(mapView);
	}
	
	@Override
	public void setOverlayPriority(int status) 
	{
		super.setOverlayPriority(status);
	}

	@Override
	public int getOverlayPriority() 
	{
		return super.getOverlayPriority();
	}
	
	@Override
	public void destroy() 
	{
		super.destroy();
	}
	
	public void removeAll()
	{
		super.RemoveAll();
	}
	
	/**
	 * Builds the car item at a fixed point and hides it. It then passes the base overlay's
	 * mOverlayObj and the item's hashCode to the controller, which uses them to refer to this
	 * item.
	 */
	public void setMyCar(NaviBaseController naviController)
	{
		if(null == carMarker)
		{
			Log.e("", "devx------  use old icon 3");
			// The asset image is loaded only when no icon was set earlier, so a later
			// setMyLocationIcon call affects only the next setMyCar.
			carMarker = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/default_position.png");
		}
		GeoPoint ptCenter = new GeoPoint(143203584, 425031287);
		Item = new OverlayItem(ptCenter, "", "");
		Item.setAnchor(OverlayItem.ALING_CENTER);
		setIconOwer(true);
		Item.setMarker(carMarker);
		Item.setVisiable(false);
		super.AddItem(Item);
		naviController.NaviControllerSetCurrentImage(mOverlayObj, Item.hashCode());
	}
	
	public void setMyLocationIcon(Drawable marker)
	{
		carMarker = marker;
	}
	
	public void setVisibility(boolean enable)
	{
		if(enable)
			super.show();
		else
			super.hide();
    }
}
