/*
 * Draws one leading line from a geographic point to a second point built from a screen Point,
 * using a native graphics overlay created at priority 6. setLine only stores the two ends; update
 * builds or reuses a single Graphic, sends it as a native add or update, and returns the distance
 * between the ends. Until the map has loaded, graphics are queued, and on resume each is sent
 * through setData and then updateData. remove clears the drawn graphics but keeps the handle;
 * destroy frees it.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Point;

import com.qualatra.sdk.mapapi.map.subview.Mutual;
import com.qualatra.sdk.mapapi.utils.DistanceUtil;
import com.qualatra.sdk.mapoverlay.GraphicsOverlayItem;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.platform.comapi.map.base.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导线 构建一个引导线类，并在地图上显示
 */
public class LeadingLineOverlay extends Overlay {
	/**
	 * setLineSymbol edits this object, which is passed to the Graphic when update first creates
	 * it.
	 */
	private Symbol mSymbol = new Symbol();
	private Geometry mGeometry;
	/**
	 * One Graphic is reused across update calls; only its two points change.
	 */
	private Graphic mGraphic = null;
	private GeoPoint mgeopoint;
	private Point mscrpoint;

	private int pGraphicsOverlay;

	private MapView mMapView = null;
	private boolean bLoadFinish = false;
	private int mPriority = 0;
	private ArrayList<Graphic> mCacheAllItems = null;
	/**
	 * Until setLine is called, update does nothing and returns 0.
	 */
	private boolean mbSetLine = false;
	/**
	 * Graphics sent to the native layer; update uses it to choose between add and update, and
	 * remove walks it to send removals.
	 */
	private List<Graphic> allGraphic;

	public LeadingLineOverlay(MapView mapView) {
		super(mapView);

		this.mMapView = mapView;

		allGraphic = new ArrayList<Graphic>();
		mCacheAllItems = new ArrayList<Graphic>();

		int pMapNaviCtrl = mapView.getMapNaviCtrl().pMapNaviCtrl;
		// Priority 6 is passed to the native create and mirrored in mPriority.
		pGraphicsOverlay = com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsOverlayCreate(pMapNaviCtrl, 6);
		mPriority = 6;

		bLoadFinish = this.mMapView.getController().isMapLoadFinish();

		Mutual.MutualInterface lis = new Mutual.MutualInterface() {

			@Override
			public void MutuanResumeNotify(int hashCode) {

				if (hashCode == mMapView.hashCode()) {
					// The flag is set before the replay so that setData and updateData take the
					// native path and do not add to mCacheAllItems while it is being iterated.
					bLoadFinish = true;

					if (mCacheAllItems != null) {
						for (Graphic geo : mCacheAllItems) {
							// Each queued graphic is sent once as an add and then as a position
							// update.
							setData(geo);
							updateData(geo);
						}
						mCacheAllItems.clear();
					}
				}
			}

			@Override
			public void MutuanPauseNotify(int hashCode) {
				if (hashCode == mMapView.hashCode()) {
					bLoadFinish = false;
				}
			}

		};

		Mutual.setListener(lis);
	}

	@Override
	public void setOverlayPriority(int priority) {
		// Stores the priority and pushes it to the native layer.
		mPriority = priority;
		com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdatePriority(pGraphicsOverlay, priority);
	}

	@Override
	public int getOverlayPriority() {
		return mPriority;
	}

	/**
	 * 设置引导线
	 * 
	 * @param geoPoint
	 * @param point
	 */
	public void setLine(GeoPoint geoPoint, Point point) {
		// Nothing is drawn until update is called.
		mgeopoint = geoPoint;
		mscrpoint = point;
		mbSetLine = true;
	}

	/**
	 * 设置引导线样式
	 * 
	 * @param colorItem
	 * @param width
	 */
	public void setLineSymbol(Symbol.Color colorItem, int width) {
		mSymbol.setLineSymbol(colorItem, width);
	}
	

	public double update() {

		double result = 0;
		if (mbSetLine) {

			GeoPoint[] pts = new GeoPoint[2];

			// The screen Point's y is passed as the first GeoPoint argument and x as the second;
			// this becomes the line's second end.
			GeoPoint mscpoint = new GeoPoint(mscrpoint.y, mscrpoint.x);
			pts[0] = mgeopoint;
			pts[1] = mscpoint;

			if (mGraphic != null) {
				mGraphic.getGeometry().setLeadingLine(pts);
			} else {
				mGeometry = new Geometry();
				mGeometry.setLeadingLine(pts);
				mGraphic = new Graphic(mGeometry, mSymbol);
			}

			// While the map is not loaded, neither path adds to allGraphic, so each update call
			// queues the graphic again; for example, two calls before load leave two cache entries
			// to replay.
			if (allGraphic.contains(mGraphic)) {
				updateData(mGraphic);
			} else {
				setData(mGraphic);
			}

			// The distance is returned even when the graphic was only queued.
			result = DistanceUtil.getDistance(pts[0], pts[1]);
		}
		
		return result;
	}

	/**
	 * Copies the Graphic's geometry and symbol into a native item keyed by its hashCode and adds
	 * it; returns the Graphic's ID whether it was sent or queued.
	 */
	private long setData(Graphic geo) {
		if (!bLoadFinish) {
			mCacheAllItems.add(geo);
		} else {
			GraphicsOverlayItem items = new GraphicsOverlayItem();

			items.type = geo.getGeometry().type;
			items.hashCode = geo.hashCode();
			items.geoPoints = geo.getGeometry().geoPoints;
			items.radiusORpixel = geo.getGeometry().radiusORpixel;

			// Optional colours that are null are left at the item's defaults.
			if (geo.getSymbol().mColor != null) {
				items.color = geo.getSymbol().mColor.toInt();
			}
			if (geo.getSymbol().arrowColor != null) {
				items.arrowColor = geo.getSymbol().arrowColor.toInt();
			}
			items.showArrow = geo.getSymbol().showArrow;
			items.color = geo.getSymbol().mColor.toInt();
			items.status = geo.getSymbol().status;
			items.linewidth = geo.getSymbol().linewidth;

			if (geo.getSymbol().strokeColor != null) {
				items.strokeColor = geo.getSymbol().strokeColor.toInt();
			}
			items.strokeWidth = geo.getSymbol().strokeWidth;

			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsAddOverLayItem(pGraphicsOverlay, items, items.geoPoints);

			allGraphic.add(geo);
		}

		return geo.getID();
	}
	
	/**
	 * Empties the queue and removes every drawn graphic; a later update adds mGraphic again
	 * because allGraphic no longer contains it.
	 */
	public void remove(){
		mCacheAllItems.clear();

		for (Graphic tmp : allGraphic) {
			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsRemoveOverLayItem(pGraphicsOverlay, tmp.hashCode());
		}
		this.allGraphic.clear();
	}

	@Override
	public void destroy() {
		super.destroy();

		// The native handle is freed after the base cleanup.
		com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsOverlayDestroy(pGraphicsOverlay);
	}

	@Override
	public void show() {
		super.show();
	}


	/**
	 * Same conversion as setData, but sends a position update for the item keyed by the Graphic's
	 * hashCode.
	 */
	private long updateData(Graphic geo) {
		if (!bLoadFinish) {
			mCacheAllItems.add(geo);
		} else {
			GraphicsOverlayItem items = new GraphicsOverlayItem();

			items.type = geo.getGeometry().type;
			items.hashCode = geo.hashCode();
			items.geoPoints = geo.getGeometry().geoPoints;
			items.radiusORpixel = geo.getGeometry().radiusORpixel;

			if (geo.getSymbol().mColor != null) {
				items.color = geo.getSymbol().mColor.toInt();
			}
			if (geo.getSymbol().arrowColor != null) {
				items.arrowColor = geo.getSymbol().arrowColor.toInt();
			}
			items.showArrow = geo.getSymbol().showArrow;
			items.color = geo.getSymbol().mColor.toInt();
			items.status = geo.getSymbol().status;
			items.linewidth = geo.getSymbol().linewidth;

			if (geo.getSymbol().strokeColor != null) {
				items.strokeColor = geo.getSymbol().strokeColor.toInt();
			}
			items.strokeWidth = geo.getSymbol().strokeWidth;

			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdateOverLayItemPositions(pGraphicsOverlay, items,
					items.geoPoints);

			allGraphic.add(geo);
		}

		return geo.getID();
	}

	/**
	 * Same effect as setOverlayPriority.
	 */
	public void updatePriority(int priority) {
		mPriority = priority;
		com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdatePriority(pGraphicsOverlay, priority);
	}

}
