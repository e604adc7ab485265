/*
 * Hosts a main map surface plus optional on-screen controls (zoom buttons, scale bar, compass,
 * traffic toggle) as full-size stacked children, and relays events between them, the map engine
 * and app-registered listeners. Each constructor builds only the main map view, wires it to the
 * internal gesture, touch and view adapters, and registers the subview callback under hashCode(),
 * the same key handed to the control subviews; controls are created lazily by the Show*Control
 * methods. Engine events arrive through that callback and through a global status notifier, which
 * refresh the cached MKMapStatus, scale bar, zoom-button enablement and compass before forwarding
 * to app listeners. The bStopEnable flag, cleared by onPause and destroy and set by onResume,
 * gates every subview callback. Most queries go through the MapController's base controller and
 * return -1, null or false when it is absent.
 */
package com.qualatra.sdk.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qualatra.sdk.common.MessageAdapter;
import com.qualatra.sdk.common.PriorityComparator;
import com.qualatra.sdk.mapapi.map.subview.MapCompassView;
import com.qualatra.sdk.mapapi.map.subview.MapMainView;
import com.qualatra.sdk.mapapi.map.subview.MapScaleView;
import com.qualatra.sdk.mapapi.map.subview.MapTrafficEventView;
import com.qualatra.sdk.mapapi.map.subview.MapZoominView;
import com.qualatra.sdk.mapapi.map.subview.MapZoomoutView;
import com.qualatra.sdk.mapapi.map.subview.SubViewEvent;
import com.qualatra.sdk.mapnavictrl.AppMapStatusChangeNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.AppMapStatusChangeNotifyFn;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.MapScaleInfo;
import com.qualatra.sdk.mapshell.BaseGeoPoint;
import com.qualatra.sdk.mapshell.MKBaseMapStatus;
import com.qualatra.sdk.mapshell.MapBaseController;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.platform.comapi.map.Projection;
import com.qualatra.sdk.platform.comapi.map.base.Overlay;
import com.qualatra.sdk.tools.NILog;
import com.qualatra.sdk.view.MapEventListener;
import com.qualatra.sdk.view.MyGestureDetector;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends ViewGroup {

	/**
	 * Suffix for the scale label: index 0 is used below 1000 meters, index 1 from 1000 meters up
	 * (see GetMapScaleMeters).
	 */
	private String[] mScaleMeasures = new String[] { "米", "公里" };// 比例尺单位

	private MapMainView mMapView = null;
	private MapScaleView mMapScaleView = null;
	private MapZoominView mZoominView = null;
	private MapZoomoutView mZoomoutView = null;
	private MapTrafficEventView mTrafficView = null;
	private MapCompassView mCompassView = null;
	/**
	 * Last scale applied to the zoom buttons; updateMapZoomBtn compares its scaleid to skip repeat
	 * updates, and ShowScaleControl uses it as the initial scale for a newly shown scale bar.
	 */
	private MapScaleInfo mCurscaleinfo = null;

	/**
	 * Single instance reused by getScaleInfo, so a caller holding an earlier result sees it
	 * overwritten by the next call.
	 */
	private ScaleInfo mScaleinfo = null;

	private Context mContext = null;
	private AttributeSet mAttributeSet = null;
	private int mStyle = 0;
	/**
	 * Records which constructor ran (0 context only, 1 with attributes, 2 with attributes and
	 * style) so subviews created later use the matching constructor.
	 */
	private int mConstruction = 0;
	private boolean isZoomViewShown = false;
	private boolean isScaleViewShown = false;
	private boolean isTrafficViewShown = false;
	private boolean isCompassViewShown = false;
	/**
	 * Once the app places the traffic button or zoom buttons itself, these flags stop
	 * setMapControlsShowPoint from moving them back on resize.
	 */
	private boolean isSelfTrafficPosition = false;
	private boolean isSelfZoomPosition = false;
	/**
	 * Set only from the load-finish callback; setPOILabel does nothing until it is true.
	 */
	private boolean isLoadFinish = false;
	private boolean isOverlookingGesturesEnabled = true;

	private MKMapViewListener mMKMapViewListener = null;
	private MKMapTouchListener mMKMapTouchListener = null;
	private MKMapStatusChangeListener mMKMapStatusChangeListener = null;
	private MKMarkerDragListener mMKMarkerDragListener = null;
	/**
	 * Gate checked at the top of the subview callback; while false every engine and control event
	 * is dropped.
	 */
	public boolean bStopEnable=true;

	private MapController mMapController = null;
	private List<Overlay> mOverlayList = null;
	/**
	 * One instance updated in place by the status notifier and returned directly by getMapStatus,
	 * so callers holding it see later changes.
	 */
	private MKMapStatus mMKMapStatus = new MKMapStatus();
	/**
	 * Bitmask passed to MapNaviCtrl_ShowComponents: the traffic control toggles 0x0001 and
	 * setPOILabel toggles 0x1000, starting from 0x1000.
	 */
	private int mComponents = 0x1000;

	// 子视图: 1 主图, 2 放大, 3 缩小, 4 比例尺, 5 指南针, 6 路况
	private SubViewEvent.SubViewInterface mSubViewCallback = new SubViewEvent.SubViewInterface() {
		@Override
		public void SubViewCallBack(int subViewId, int eventId, Object object) {
			// Dropping events here keeps a paused or destroyed view from touching the engine or
			// app listeners.
			if(bStopEnable){
				switch (subViewId) {
				case SubViewEvent.view_map:
					// 100 动画结束, 101 地图加载完成, 102 快照完成
					if (eventId == SubViewEvent.mapview_event_redraw) {
						if (mMapView != null) {
							MapScaleInfo curScaleInfo = mMapView
									.getMapNaviCtrl().MapNaviCtrl_GetMapScale();
							updateMapScale(curScaleInfo);
							updateMapZoomBtn(curScaleInfo, false);
							updateMapRotate(getMapRotation());
						}
					} else if (eventId == SubViewEvent.mapview_event_loadfinish) {
						// Routed through the internal view listener rather than the app listener,
						// so the view's own load state is updated even with no app listener.
						mMkViewListener.onMapLoadFinish();
					}else if(eventId==SubViewEvent.mapview_event_snapshot){
						mMkViewListener.onGetCurrentMap((Bitmap) object);
					}
					break;
				case SubViewEvent.view_zoomin:
					// Zooming is delegated to the main view; the buttons' enabled state is
					// refreshed later by the redraw event.
					mMapView.MapZoomIn();
					break;
				case SubViewEvent.view_zoomout:
					mMapView.MapZoomOut();
					break;
				case SubViewEvent.view_compass:
					// For the compass, eventId is written as the target rotation, not compared
					// with an event code; the running animation is stopped first so the new one
					// starts from the current state.
					if (mMKMapStatus != null) {
						getController().stopAnimation();
						mMKMapStatus.mRotate = eventId;
						getController().setMapStatusWithAnimation(mMKMapStatus);
					}
					break;
				case  SubViewEvent.view_trafficevent:
					if(mMapView!=null){
						// 200 打开路况, 201 关闭路况
						if(eventId==SubViewEvent.traffic_event_on){
							// Example: 0x1000 becomes 0x1001 when traffic is turned on, and 0x1001
							// & 0x1110 gives 0x1000 again when it is turned off.
							mComponents=mComponents|0x0001;
							Toast.makeText(mContext, "实时路况已打开", Toast.LENGTH_SHORT).show();
						}else if(eventId ==SubViewEvent.traffic_event_off){
							mComponents=mComponents&0x1110;
							Toast.makeText(mContext, "实时路况已关闭", Toast.LENGTH_SHORT).show();
						}
						mMapView.getMapNaviCtrl().MapNaviCtrl_ShowComponents(mComponents);
					}
					break;
				default:
					break;
				}
		   }
		}
	};

	/**
	 * Converts between geographic and screen coordinates via the base controller; each method
	 * returns -1 or null when there is no base controller.
	 */
	private Projection mProjection = new Projection() {
		@Override
		public float metersToEquatorPixels(float meters) {
			MapBaseController baseController = mMapController
					.getBaseController();
			if (baseController != null) {
				return baseController.metersToEquatorPixels(meters);
			} else {
				return -1;
			}
		}

		@Override
		public Point toPixels(GeoPoint in, Point out) {
			MapBaseController baseController = mMapController
					.getBaseController();
			if (baseController != null) {
				com.qualatra.sdk.mapnavictrl.Point curpoint = baseController
						.toPixels(in.getLatitudeE6(), in.getLongitudeE6());
				// Writes into the caller's Point when given and allocates one otherwise; with no
				// base controller it returns null even if out was supplied.
				if (out != null) {
					out.x = curpoint.x;
					out.y = curpoint.y;
				} else {
					out = new Point(curpoint.x, curpoint.y);
				}
			} else {
				out = null;
			}
			return out;
		}

		@Override
		public GeoPoint fromPixels(int x, int y) {
			MapBaseController baseController = mMapController
					.getBaseController();
			GeoPoint curpotion = null;
			if (baseController != null) {
				// Latitude and longitude are passed on in the base controller's integer form, as
				// toPixels sends getLatitudeE6/getLongitudeE6.
				BaseGeoPoint mapGeoPoint = baseController.fromPixels(x, y);
				curpotion = new GeoPoint(mapGeoPoint.lat, mapGeoPoint.lon);
			}
			return curpotion;
		}
	};

	/**
	 * Gesture adapter given to the main view: most callbacks return false without acting; only
	 * long press, long-press scroll, confirmed single tap and two-finger scroll do any work.
	 */
	private MapEventListener mMapEventListener = new MapEventListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Walks overlays in list order: the first drag-capable overlay already in move state
			// ends the search, otherwise the first one whose findPosition hits the press reports
			// drag start and ends it.
			if (mOverlayList != null) {
				for (Overlay mOverlay : mOverlayList) {
					if (mOverlay instanceof com.qualatra.sdk.common.Overlay) {
						com.qualatra.sdk.common.Overlay mCommonOverlay = (com.qualatra.sdk.common.Overlay) mOverlay;
						if (mCommonOverlay.getSupportDragEnable()) {
							if (mCommonOverlay.getMoveEnable()) {
								return;
							} else {
								if (mCommonOverlay.findPosition(e)) {
									if (mMKMarkerDragListener != null) {
										mMKMarkerDragListener
												.onMarkerDragStart(mCommonOverlay.mOverlayItem);
									}
									return;
								}
							}
						}
					}
				}
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public boolean onScrollEnd(MotionEvent e1, MotionEvent e2) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPressScroll(MotionEvent event) {
			// No early exit: every drag-capable overlay in move state updates its item position
			// and reports a drag.
			if (mOverlayList != null) {
				for (Overlay mOverlay : mOverlayList) {
					if (mOverlay instanceof com.qualatra.sdk.common.Overlay) {
						com.qualatra.sdk.common.Overlay mCommonOverlay = (com.qualatra.sdk.common.Overlay) mOverlay;
						if (mCommonOverlay.getSupportDragEnable()
								&& mCommonOverlay.getMoveEnable()) {
							mCommonOverlay.UpdateItemPosition(event);
							if (mMKMarkerDragListener != null) {
								mMKMarkerDragListener.onMarkerDrag(mCommonOverlay.mOverlayItem);
							}
						}
					}
				}
			}
		}

		@Override
		public void onLongPressScrollEnd(MotionEvent event) {
			// The end event is sent before mOverlayItem is cleared so the listener still gets the
			// dragged item; afterwards every drag-capable overlay is reset so the next long press
			// starts clean.
			if (mOverlayList != null) {
				for (Overlay mOverlay : mOverlayList) {
					if (mOverlay instanceof com.qualatra.sdk.common.Overlay) {
						com.qualatra.sdk.common.Overlay mCommonOverlay = (com.qualatra.sdk.common.Overlay) mOverlay;
						if (mCommonOverlay.getSupportDragEnable()) {
							if (mCommonOverlay.getMoveEnable()) {
								if (mMKMarkerDragListener != null) {
									mMKMarkerDragListener.onMarkerDragEnd(mCommonOverlay.mOverlayItem);
								}
							}
							mCommonOverlay.setMoveEnable(false);
							mCommonOverlay.mOverlayItem=null;
						}
					}
				}
			}
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			boolean bRet = false;
			if (mOverlayList != null) {
				// Sorting in place by priority reorders the same list getOverlays returns; the
				// first overlay whose onClickedEvent reports a hit consumes the tap and the rest
				// are not asked.
				Collections.sort(mOverlayList, new PriorityComparator());
				for (Overlay mOverlay : mOverlayList) {
					if (mOverlay instanceof com.qualatra.sdk.common.Overlay) {
						com.qualatra.sdk.common.Overlay mCommonOverlay = (com.qualatra.sdk.common.Overlay) mOverlay;
						bRet = mCommonOverlay.onClickedEvent((int) event.getX(),
								(int) event.getY());
						if (bRet) {
							return bRet;
						}
					}
				}
			}
			return bRet;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent event) {
			return false;
		}

		@Override
		public boolean onScale(MyGestureDetector detector) {
			return false;
		}

		@Override
		public boolean onScaleBegin(MyGestureDetector detector) {
			return false;
		}

		@Override
		public void onScaleEnd(MyGestureDetector detector, boolean reverse) {
		}

		@Override
		public boolean onRotate(MyGestureDetector detector) {
			return false;
		}

		@Override
		public boolean onRotateBegin(MyGestureDetector detector) {
			return false;
		}

		@Override
		public void onRotateEnd(MyGestureDetector detector, boolean reverse) {
		}

		@Override
		public boolean onMultiPress(MotionEvent event) {
			return false;
		}

		@Override
		public boolean onMultiTapUp(MyGestureDetector event) {
			return false;
		}

		// Overlooking captured when a two-finger scroll begins; each scroll step sets start plus
		// distance/10, so tilt follows total gesture distance instead of adding up steps. Example:
		// start 10, distance 50 gives 15.
		private float curOverLooking;

		@Override
		public boolean onMultiScroll(MyGestureDetector event) {
			// Only an enabled two-pointer gesture moving up or down changes the tilt; other
			// directions are ignored.
			if (isOverlookingGesturesEnabled && event.getPointerCount() == 2) {
				if (event.getMultiScrollDirection() == MyGestureDetector.DIRECTION_DOWN
						|| event.getMultiScrollDirection() == MyGestureDetector.DIRECTION_UP) {
					float temp = curOverLooking + event.getMultiScrollDistance()
							/ 10.0f;
					mMapController.setOverLooking(temp);
				}
			}
			return false;
		}

		@Override
		public boolean onMultiScrollBegin(MyGestureDetector event) {
			if (isOverlookingGesturesEnabled) {
				curOverLooking = mMapController.getOverLooking();
			}
			return false;
		}

		@Override
		public void onMultiScrollEnd(MyGestureDetector event, boolean bScrolling) {
		}
	};

	/**
	 * Internal view listener registered on the main view; each event goes to the app listener when
	 * one is set, and animation finish or cancel also call MessageAdapter.MessageSend even when
	 * none is set.
	 */
	private MKMapViewListener mMkViewListener = new MKMapViewListener() {

		@Override
		public void onMapCompass() {
			if (mMKMapViewListener != null) {
				mMKMapViewListener.onMapCompass();
			}
		}

		@Override
		public void onMapMoveStart() {
			if (mMKMapViewListener != null) {
				mMKMapViewListener.onMapMoveStart();
			}
		}

		@Override
		public void onMapMoveFinish() {
			if (mMKMapViewListener != null) {
				mMKMapViewListener.onMapMoveFinish();
			}
		}

		@Override
		public void onMapAnimationFinish() {
			if (mMKMapViewListener != null) {
				mMKMapViewListener.onMapAnimationFinish();
			}
			MessageAdapter.MessageSend();
		}

		@Override
		public void onMapLoadFinish() {
			// isLoadFinish is set whether or not an app listener is registered.
			isLoadFinish = true;
			if (mMKMapViewListener != null) {
				mMKMapViewListener.onMapLoadFinish();
			}
		}

		@Override
		public void onClickMapPoi(MapPoi mapPoiInfo) {
			if (mMKMapViewListener != null) {
				mMKMapViewListener.onClickMapPoi(mapPoiInfo);
			}
		}

		@Override
		public void onMapAnimationCancel() {
			if (mMKMapViewListener != null) {
				mMKMapViewListener.onMapAnimationCancel();
			}
			MessageAdapter.MessageSend();
		}

		@Override
		public void onGetCurrentMap(Bitmap bitmap) {
			if(mMKMapViewListener != null){
				mMKMapViewListener.onGetCurrentMap(bitmap);
			}
		}
	};

	/**
	 * Touch adapter registered on the main view; each event is forwarded only when the app has
	 * registered a touch listener.
	 */
	private MKMapTouchListener mMKTouchListener = new MKMapTouchListener() {

		@Override
		public void onMapClick(GeoPoint point) {
			if (mMKMapTouchListener != null) {
				mMKMapTouchListener.onMapClick(point);
			}
		}

		@Override
		public void onMapDoubleClick(GeoPoint point) {
			if (mMKMapTouchListener != null) {
				mMKMapTouchListener.onMapDoubleClick(point);
			}
		}

		@Override
		public void onMapLongClick(GeoPoint point) {
			if (mMKMapTouchListener != null) {
				mMKMapTouchListener.onMapLongClick(point);
			}
		}

		@Override
		public void onTouchEvent() {
			if (mMKMapTouchListener != null) {
				mMKMapTouchListener.onTouchEvent();
			}
		}
	};

	/**
	 * All three constructors record their inputs, build and add the main map view, then register
	 * the subview callback keyed by this view's hashCode().
	 */
	public MapView(Context context) {
		super(context);
		mContext = context;
		mConstruction = 0;
		CreateSubView(1);
		ShowSubView(1);
		SubViewEvent.setListener(mSubViewCallback, hashCode());
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mAttributeSet = attrs;
		mConstruction = 1;
		CreateSubView(1);
		ShowSubView(1);
		SubViewEvent.setListener(mSubViewCallback, hashCode());
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mAttributeSet = attrs;
		mStyle = defStyle;
		mConstruction = 2;
		CreateSubView(1);
		ShowSubView(1);
		SubViewEvent.setListener(mSubViewCallback, hashCode());
	}

	/**
	 * Construct the subview, wire its listeners (only the main view has any), then place controls;
	 * during construction width and height are still 0, so onSizeChanged later supplies the real
	 * positions.
	 */
	private void CreateSubView(int mSubViewType) {
		SubViewContruction(mSubViewType);
		SetSubViewListener(mSubViewType);
		setMapControlsShowPoint(getWidth(), getHeight());
	}

	/**
	 * The three branches differ only in which subview constructor they call; in branch 2 the main
	 * map view gets the attributes but not the style.
	 */
	private void SubViewContruction(int mSubViewType) {

		if (mConstruction == 0) {
			switch (mSubViewType) {
			case 1:
				mMapView = new MapMainView(mContext);
				break;
			case 2:
				mZoominView = new MapZoominView(mContext, hashCode());
				break;
			case 3:
				mZoomoutView = new MapZoomoutView(mContext, hashCode());
				break;
			case 4:
				mMapScaleView = new MapScaleView(mContext);
				break;
			case 5:
				mCompassView = new MapCompassView(mContext,hashCode());
				// The compass gets whatever app listener is set at creation, possibly null;
				// regMapViewListener later passes any new one to it.
				mCompassView.regMapViewListener(mMKMapViewListener);
				break;
			case 6:
				mTrafficView = new MapTrafficEventView(mContext,hashCode());
				// The traffic control always starts in its off state, matching mComponents having
				// its traffic bit clear.
				mTrafficView.setTraffic(false);
				break;
			default:
				break;
			}
		} else if (mConstruction == 1) {
			switch (mSubViewType) {
			case 1:
				mMapView = new MapMainView(mContext, mAttributeSet);
				break;
			case 2:
				mZoominView = new MapZoominView(mContext, mAttributeSet,hashCode());
				break;
			case 3:
				mZoomoutView = new MapZoomoutView(mContext, mAttributeSet,hashCode());
				break;
			case 4:
				mMapScaleView = new MapScaleView(mContext, mAttributeSet);
				break;
			case 5:
				mCompassView = new MapCompassView(mContext, mAttributeSet,hashCode());
				mCompassView.regMapViewListener(mMKMapViewListener);
				break;
			case 6:
				mTrafficView = new MapTrafficEventView(mContext, mAttributeSet,hashCode());
				mTrafficView.setTraffic(false);
				break;
			default:
				break;
			}
		} else if (mConstruction == 2) {
			switch (mSubViewType) {
			case 1:
				mMapView = new MapMainView(mContext, mAttributeSet);
				break;
			case 2:
				mZoominView = new MapZoominView(mContext, mAttributeSet,
						mStyle,hashCode());
				break;
			case 3:
				mZoomoutView = new MapZoomoutView(mContext, mAttributeSet,
						mStyle,hashCode());
				break;
			case 4:
				mMapScaleView = new MapScaleView(mContext, mAttributeSet, mStyle);
				break;
			case 5:
				mCompassView = new MapCompassView(mContext, mAttributeSet, mStyle,hashCode());
				mCompassView.regMapViewListener(mMKMapViewListener);
				break;
			case 6:
				mTrafficView = new MapTrafficEventView(mContext, mAttributeSet, mStyle,hashCode());
				mTrafficView.setTraffic(false);
				break;
			default:
				break;
			}
		}
	}

	private void SetSubViewListener(int mSubViewType) {
		switch (mSubViewType) {
		case 1:
			mMapView.setMapEventListener(mMapEventListener);
			mMapView.regMapTouchListner(mMKTouchListener);
			mMapView.regMapViewListener(mMkViewListener);
			// The notifier is shared by all instances, so each callback is filtered by the engine
			// handle; values are copied into existing objects, allocating mTargetGeo and
			// mTargetScreen only the first time, so references from getMapStatus stay valid.
			AppMapStatusChangeNotifyAdapter.setMapStatusChangeListener(new AppMapStatusChangeNotifyFn() {
					@Override
					public void MapStatusChangeNotifyCallBack(int pMapNaviCtrl,int nNotifyCode, MKBaseMapStatus BaseMapStatus) {
						if(mMapView.getMapNaviCtrl()!=null&&mMapView.getMapNaviCtrl().pMapNaviCtrl==pMapNaviCtrl){
							mMKMapStatus.mZoom = BaseMapStatus.mZoom;
							mMKMapStatus.mOverlooking = BaseMapStatus.mOverlooking;
							mMKMapStatus.mRotate = BaseMapStatus.mRotate;
							if (null == mMKMapStatus.mTargetGeo) {
								mMKMapStatus.mTargetGeo = new GeoPoint(BaseMapStatus.mTargetGeo.lat,BaseMapStatus.mTargetGeo.lon);
							}else{
								mMKMapStatus.mTargetGeo.setLatitudeE6(BaseMapStatus.mTargetGeo.lat);
								mMKMapStatus.mTargetGeo.setLongitudeE6(BaseMapStatus.mTargetGeo.lon);
							}
							if(null == mMKMapStatus.mTargetScreen){
								mMKMapStatus.mTargetScreen=new Point(BaseMapStatus.mTargetScreen.x,BaseMapStatus.mTargetScreen.y);
							}else{
								mMKMapStatus.mTargetScreen.x = BaseMapStatus.mTargetScreen.x;
								mMKMapStatus.mTargetScreen.y = BaseMapStatus.mTargetScreen.y;
							}
							if (mMKMapStatusChangeListener != null) {
								mMKMapStatusChangeListener.onMapStatusChange(mMKMapStatus);
							}
						}
					}
				});
			// getController() is called here so mMapController exists before any method
			// dereferences it to reach the base controller.
			mMapView.setMapView(this);
			getController();
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the chosen subview as a child; callers use their shown flags to avoid adding the same
	 * view twice.
	 */
	private void ShowSubView(int mSubViewType) {
		switch (mSubViewType) {
		case 1:
			addView(mMapView);
			break;
		case 2:
			addView(mZoominView);
			break;
		case 3:
			addView(mZoomoutView);
			break;
		case 4:
			addView(mMapScaleView);
			break;
		case 5:
			addView(mCompassView);
			break;
		case 6:
			addView(mTrafficView);
			break;
		default:
			break;
		}
		invalidate();
	}

	private void HideSubView(int mSubViewType) {
		switch (mSubViewType) {
		case 1:
			removeView(mMapView);
			break;
		case 2:
			removeView(mZoominView);
			break;
		case 3:
			removeView(mZoomoutView);
			break;
		case 4:
			removeView(mMapScaleView);
			break;
		case 5:
			removeView(mCompassView);
			break;
		case 6:
			removeView(mTrafficView);
			break;
		default:
			break;
		}
		invalidate();
	}

	/**
	 * Every child covers the whole view; controls position their buttons inside that area
	 * themselves.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			view.layout(0, 0, r - l, b - t);
		}
	}

	/**
	 * Examples: 500 gives "500" with the meter suffix; 2500 gives "2.5" and 1000 gives "1" with
	 * the kilometer suffix; 1250 gives "1.2" because DecimalFormat rounds half-even to one
	 * fraction digit.
	 */
	private String GetMapScaleMeters(MapScaleInfo scale) {
		String strScaleMeters = "";
		int nScaleMetersNew = scale.scaleMeters;
		strScaleMeters = String.valueOf(nScaleMetersNew);
		String ScaleInfo = null;
		ScaleInfo = mScaleMeasures[0];
		if (nScaleMetersNew >= 1000) {
			DecimalFormat fnum = new DecimalFormat("#");
			fnum.setMaximumFractionDigits(1);
			strScaleMeters = fnum.format((double) nScaleMetersNew / (double)1000);
			ScaleInfo = mScaleMeasures[1];
		}
		return strScaleMeters + ScaleInfo;
	}

	private void updateMapZoomBtn(MapScaleInfo scale, boolean btment) {
		// Returns early on a null scale, or on the same scale id as last time unless btment forces
		// it.
		if(scale==null||(mCurscaleinfo!=null&&mCurscaleinfo.scaleid==scale.scaleid&&!btment)){
			return;
		}
		if(mZoomoutView!=null){
			// Zoom-out is disabled at scale id 0 and zoom-in at scale id equal to scalecount; with
			// scalecount 18, id 18 disables only zoom-in.
			if (scale.scaleid == 0) {
				mZoomoutView.setEnable(false);
			} else {
				mZoomoutView.setEnable(true);
			}
		}
		if(mZoominView!=null){
			if (scale.scaleid == scale.scalecount) {
				mZoominView.setEnable(false);
			} else {
				mZoominView.setEnable(true);
			}
		}
		// Stored even when neither button exists yet, which is why ShowBuiltInZoomControls forces
		// an update when it shows them.
		mCurscaleinfo = scale;
	}

	private void updateMapScale(MapScaleInfo scale) {
		if (mMapScaleView != null && scale != null) {
			mMapScaleView.setScaleWidthAndMeters(scale.scalePixels,
					GetMapScaleMeters(scale));
		}
	}

	private void updateMapRotate(int rotate) {
		if (mCompassView != null) {
			mCompassView.setRotateAngle(rotate);
		}
	}

	/**
	 * Default layout keeps a 10-pixel margin: with a 480x800 view and 60x60 buttons, zoom-out sits
	 * at (410,730), zoom-in directly above at (410,670), and traffic at the top right, 10 pixels
	 * down.
	 */
	private void setMapControlsShowPoint(int width, int height) {
		if (mMapScaleView != null) {
			mMapScaleView.viewsizechanged(width, height);
		}
		if (isSelfZoomPosition == false) {
			if (mZoomoutView != null) {
				mZoomoutView.setButtonLeft(width - mZoomoutView.getButtonWidth() - 10);
				mZoomoutView.setButtonTop(height - mZoomoutView.getButtonHeight() - 10);
			}
			if (mZoominView != null) {
				mZoominView.setButtonLeft(width - mZoominView.getButtonWidth() - 10);
				mZoominView.setButtonTop(height - mZoominView.getButtonHeight() * 2 - 10);
			}
		}

		if (mTrafficView != null && isSelfTrafficPosition == false) {
			mTrafficView.setButtonLeft(width - mTrafficView.getButtonWidth() - 10);
			mTrafficView.setButtonTop(10);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setMapControlsShowPoint(w, h);
	}

	/**
	 * Overlays see each event during interception; when one consumes it, returning true diverts
	 * the rest of the gesture away from the child map view.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mOverlayList != null) {
			Collections.sort(mOverlayList, new PriorityComparator());
			for (Overlay mOverlay : mOverlayList) {
				if (mOverlay instanceof com.qualatra.sdk.common.Overlay) {
					com.qualatra.sdk.common.Overlay mCommonOverlay = (com.qualatra.sdk.common.Overlay) mOverlay;
					if (mCommonOverlay.onTouchEvent(event)) {
						return true;
					}
				}
			}
		}
		// The base handler still runs, but false is returned so unconsumed events are reported as
		// unhandled.
		super.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The gate is cleared before the main view pauses so callbacks arriving during the pause are
	 * ignored.
	 */
	public void onPause() {
		bStopEnable = false;
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	/**
	 * Teardown runs only while the engine exists, in order: pause, end the surface if focused,
	 * stop callbacks, destroy overlays, destroy the base controller, destroy the main view, remove
	 * all children.
	 */
	public void destroy() {
		if (mMapView.getMapNaviCtrl() != null) {
			mMapView.onPause();
			if(true == mMapView.hasWindowFocus() )
			{
				mMapView.surfaceFinish();
			}
			
			bStopEnable=false;
			if (mOverlayList != null) {
				for (Overlay mOverlay : mOverlayList) {
					if (mOverlay instanceof com.qualatra.sdk.common.Overlay) {
						com.qualatra.sdk.common.Overlay mCommonOverlay = (com.qualatra.sdk.common.Overlay) mOverlay;
						mCommonOverlay.destroy();
					}else if(mOverlay instanceof GraphicsOverlay){
						GraphicsOverlay mCommonOverlay = (GraphicsOverlay) mOverlay;
						mCommonOverlay.destroy();
					}
				}
			}
			MapBaseController baseController = mMapController.getBaseController();
			if (baseController != null) {
				baseController.MapControllerDestroy();
			}
			mMapView.destroy();
			this.removeAllViews();
		}
	}

	public void onResume() {
		bStopEnable=true;
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	/**
	 * The compass got the listener present at its creation, so a new listener is passed to it as
	 * well.
	 */
	public void regMapViewListener(MKMapViewListener mMKMapViewListener) {
		this.mMKMapViewListener = mMKMapViewListener;
		if (mCompassView != null) {
			mCompassView.regMapViewListener(mMKMapViewListener);
		}
	}

	public void regMapTouchListner(MKMapTouchListener mMKMapTouchListener) {
		this.mMKMapTouchListener = mMKMapTouchListener;
	}


	public void regMapStatusChangeListner(MKMapStatusChangeListener mMKMapSCLister){
		this.mMKMapStatusChangeListener = mMKMapSCLister;
	}

	public void regMarkerDragListener(MKMarkerDragListener mMKMarkerDragListener) {
		this.mMKMarkerDragListener = mMKMarkerDragListener;
	}

	/**
	 * Returns null, not an empty Point, when there is no base controller.
	 */
	public Point getCenterPixel() {
		Point pPoint = new Point();
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			com.qualatra.sdk.mapnavictrl.Point curpoint = baseController.getCenterPixel();
			pPoint.x = curpoint.x;
			pPoint.y = curpoint.y;
		} else {
			pPoint = null;
		}
		return pPoint;
	}

	/**
	 * Returns the live shared instance; its fields change whenever the status notifier fires.
	 */
	public MKMapStatus getMapStatus() {
		return mMKMapStatus;
	}

	public int getMapRotation() {
		return mMKMapStatus == null ? 0 : mMKMapStatus.mRotate;
	}

	public float getZoomLevel() {
		return mMKMapStatus == null ? 0 : mMKMapStatus.mZoom; 
	}

	public int getMaxZoomLevel() {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			return baseController.getMaxZoomLevel();
		} else {
			return -1;
		}
	}

	public int getMinZoomLevel() {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			return baseController.getMinZoomLevel();
		} else {
			return -1;
		}
	}

	public boolean isTraffic() {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			return baseController.isTraffic();
		} else {
			return false;
		}
	}

	public void setTraffic(boolean bTraffic) {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			baseController.setTraffic(bTraffic);
		}
	}
	
	/**
	 * Does nothing before the map has loaded. Example of hiding: 0x1001 & 0x111 gives 0x0001,
	 * keeping the traffic bit and clearing 0x1000.
	 */
	public void setPOILabel(boolean isShow)
	{
		if (mMapView == null || isLoadFinish == false)
			return ;

		if (isShow == true)
		{
			mComponents |= 0x1000;
		}
		else
		{
			mComponents &= 0x111;
		}
		mMapView.getMapNaviCtrl().MapNaviCtrl_ShowComponents(mComponents);
	}

	public GeoPoint getMapCenter() {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			GeoPoint mPoint = new GeoPoint(0, 0);
			BaseGeoPoint mapGeoPoint = baseController.getMapCenter();
			mPoint.setLatitudeE6(mapGeoPoint.lat);
			mPoint.setLongitudeE6(mapGeoPoint.lon);
			return mPoint;
		} else {
			return null;
		}
	}

	/**
	 * The corners are passed as integer latitude and longitude; -1 means no base controller.
	 */
	public float getZoomToBound(GeoPoint northeast, GeoPoint southwest) {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			return baseController.getZoomToBound(northeast.getLatitudeE6(),
					northeast.getLongitudeE6(), southwest.getLatitudeE6(),
					southwest.getLongitudeE6());
		} else {
			return -1;
		}
	}

	/**
	 * Same as the two-corner form, but for a target area of the given width and height instead of
	 * the view size.
	 */
	public float getZoomToBound(GeoPoint northeast, GeoPoint southwest,
			int mWidth, int mHeight) {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			return baseController.getZoomToBound_WidthAndHeight(
					northeast.getLatitudeE6(), northeast.getLongitudeE6(),
					southwest.getLatitudeE6(), southwest.getLongitudeE6(),
					mWidth, mHeight);
		} else {
			return -1;
		}
	}

	public int getLatitudeSpan() {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			return baseController.getLatitudeSpan();
		} else {
			return -1;
		}
	}

	public int getLongitudeSpan() {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			return baseController.getLongitudeSpan();
		} else {
			return -1;
		}
	}

	public boolean isDoubleClickZooming() {
		return mMapView.isDoubleClickZooming();
	}

	public void setDoubleClickZooming(boolean isEnabled) {
		mMapView.setDoubleClickZooming(isEnabled);
	}

	public boolean isOverlookingGesturesEnabled() {
		return isOverlookingGesturesEnabled;
	}

	public void setOverlookingGesturesEnabled(
			boolean isOverlookingGesturesEnabled) {
		this.isOverlookingGesturesEnabled = isOverlookingGesturesEnabled;
	}

	public void setScaleControlPosition(int x, int y) {
		NILog.e("", "setScaleControlPosition " + y + "," + x);
		if (mMapScaleView != null) {
			mMapScaleView.setScalePosition(x, y);
			invalidate();
		}
	}

	public float getZoomForCircle(double r) {
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			return baseController.getZoomForCircle(r);
		} else {
			return -1;
		}
	}

	/**
	 * Returns null when the engine has no scale; otherwise copies the engine's values into the
	 * reused mScaleinfo.
	 */
	public ScaleInfo getScaleInfo() {
		MapScaleInfo mapscaleinfo = mMapView.getMapNaviCtrl()
				.MapNaviCtrl_GetMapScale();
		if (mapscaleinfo == null) {
			return null;
		}
		
		if(null == mScaleinfo) {
			mScaleinfo = new ScaleInfo();
		}
		mScaleinfo.scalecount = mapscaleinfo.scalecount;
		mScaleinfo.scaleid = mapscaleinfo.scaleid;
		mScaleinfo.scaleMeters = mapscaleinfo.scaleMeters;
		mScaleinfo.scalePixels = mapscaleinfo.scalePixels;

		return mScaleinfo;
	}

	// 打开、关闭缩放按钮。
	public void ShowBuiltInZoomControls(boolean bEnable) {
		if (bEnable == isZoomViewShown) {
			return;
		}
		isZoomViewShown = bEnable;
		if (mZoominView == null) {
			CreateSubView(2);
		}

		if (mZoomoutView == null) {
			CreateSubView(3);
		}
		if (isZoomViewShown) {
			updateMapZoomBtn(mCurscaleinfo, true);
			ShowSubView(2);
			ShowSubView(3);
		} else {
			HideSubView(2);
			HideSubView(3);
		}
	}

	// 设置缩放按钮icon
	public void setBuiltInZoomControlsIcon(Drawable mZoomInNormalReseId,
			Drawable mZoomInPressReseId, Drawable mZoomInDisableResId,
			Drawable mZoomOutdNormalResId, Drawable mZoomOutPressedResId,
			Drawable mZoomOutDisableResId) {
		if (mZoominView == null || mZoomoutView == null) {
			return;
		}
		mZoominView.setZoominSelfDraw(mZoomInNormalReseId, mZoomInPressReseId,
				mZoomInDisableResId);
		mZoomoutView.setZoomoutSelfDraw(mZoomOutdNormalResId,
				mZoomOutPressedResId, mZoomOutDisableResId);
		invalidate();
	}

	/**
	 * The two buttons stack vertically, so height is twice the zoom-in button's height and width
	 * is its width; 0 until both exist.
	 */
	public int getBuiltInZoomControlsHeight() {
		if (mZoominView == null || mZoomoutView == null) {
			return 0;
		} else {
			return mZoominView.getButtonHeight() * 2;
		}
	}

	public int getBuiltInZoomControlsWidth() {
		if (mZoominView == null || mZoomoutView == null) {
			return 0;
		} else {
			return mZoominView.getButtonWidth();
		}
	}

	/**
	 * Zoom-out is placed directly under zoom-in; the custom-position flag is set only when both
	 * buttons exist, so resizing then leaves them in place.
	 */
	public void setBuiltInZoomControlsPosition(int top, int left) {
		if (mZoominView == null || mZoomoutView == null) {
			return;
		} else {
			mZoominView.setButtonTop(top);
			mZoominView.setButtonLeft(left);
			mZoomoutView.setButtonTop(top + mZoominView.getButtonHeight());
			mZoomoutView.setButtonLeft(left);
		}
		isSelfZoomPosition = true;
		invalidate();
	}

	// 比例尺 Scale
	public Rect getScaleArea() {
		// Requires the scale view to have been created by ShowScaleControl.
		return mMapScaleView.getScaleArea();
	}

	/**
	 * Repeat calls with the same value do nothing; a newly shown scale bar takes the cached scale,
	 * which is set by the redraw-driven zoom button update.
	 */
	public void ShowScaleControl(boolean bEnable) {
		if (bEnable == isScaleViewShown) {
			return;
		}
		isScaleViewShown = bEnable;
		if (mMapScaleView == null) {
			CreateSubView(4);
		}
		if (isScaleViewShown) {
			updateMapScale(mCurscaleinfo);
			ShowSubView(4);
		} else {
			HideSubView(4);
		}
	}

	// 路况按钮 Traffic
	public void ShowTrafficControl(boolean bEnable) {
		if (bEnable == isTrafficViewShown) {
			return;
		}
		isTrafficViewShown = bEnable;
		if (mTrafficView == null) {
			CreateSubView(6);
		}
		if (isTrafficViewShown) {
			ShowSubView(6);
		} else {
			HideSubView(6);
		}
	}

	public void setTrafficControlIcon(Drawable mDayTrafficResId,
			Drawable mNightTrafficResId) {
		if (mTrafficView == null) {
			return;
		}
		mTrafficView.setTrafficSelfDraw(mDayTrafficResId, mNightTrafficResId);
		invalidate();
	}

	public int getTrafficControlIconWdith() {
		return mTrafficView == null ? 0 : mTrafficView.getButtonWidth();
	}

	public int getTrafficControlIconHeight() {
		return mTrafficView == null ? 0 : mTrafficView.getButtonHeight();
	}

	/**
	 * Marks the position as custom so later size changes leave the traffic button where the app
	 * put it.
	 */
	public void setTrafficControlPosition(int top, int left) {
		if (mTrafficView == null) {
			return;
		}
		isSelfTrafficPosition = true;
		mTrafficView.setButtonTop(top);
		mTrafficView.setButtonLeft(left);
		invalidate();
	}

	// 指南针
	public void ShowCompassControl(boolean bEnable) {
		if (bEnable == isCompassViewShown) {
			return;
		}
		isCompassViewShown = bEnable;
		if (mCompassView == null) {
			CreateSubView(5);
		}
		if (isCompassViewShown) {
			ShowSubView(5);
		} else {
			HideSubView(5);
		}
	}

	public void setCompassPosition(int x, int y) {
		if (mCompassView == null) {
			return;
		}
		// setCompassMargin takes the vertical value first, so y and x are passed in that order.
		mCompassView.setCompassMargin(y, x);
		invalidate();
	}

	public int getCompassPositionWidth() {
		return mCompassView == null ? 0 : mCompassView.getCompassWidth();
	}

	public int getCompassPositionHeight() {
		return mCompassView == null ? 0 : mCompassView.getCompassHeight();
	}

	public void setCompassIcon(Drawable mCompassResouceId) {
		if (mCompassView == null) {
			return;
		}
		mCompassView.setCompassSelfDraw(mCompassResouceId);
		invalidate();
	}

	public void setCompassResponseTouch(boolean bEnable) {
		if (mCompassView != null) {
			mCompassView.setResponseTouchEvent(bEnable);
		}
	}

	/**
	 * Created lazily, but the constructor's listener setup already calls this, so it is non-null
	 * after construction.
	 */
	public MapController getController() {
		if (mMapController != null) {
			return mMapController;
		} else {
			mMapController = new MapController(this);
			return mMapController;
		}
	}

	public Projection getProjection() {
		return mProjection;
	}

	/**
	 * Sorts in place and returns the live list; apps add overlays to it directly, and touch
	 * handling re-sorts the same list.
	 */
	public List<Overlay> getOverlays() {
		if (mOverlayList != null) {
			Collections.sort(mOverlayList, new PriorityComparator());
			return mOverlayList;
		} else {
			mOverlayList = new ArrayList<Overlay>();
			Collections.sort(mOverlayList, new PriorityComparator());
			return mOverlayList;
		}
	}

	/**
	 * Overlays refresh themselves first, then the engine is asked to redraw.
	 */
	public void refresh() {
		if (mOverlayList != null) {
			for (Overlay mOverlay : mOverlayList) {
				if (mOverlay instanceof com.qualatra.sdk.common.Overlay) {
					com.qualatra.sdk.common.Overlay mCommonOverlay = (com.qualatra.sdk.common.Overlay) mOverlay;
					mCommonOverlay.refresh();
				}
			}
		}
		MapBaseController baseController = mMapController.getBaseController();
		if (baseController != null) {
			baseController.mapRefresh();
		}
	}

	public MapNaviCtrl getMapNaviCtrl() {
		return (mMapView == null) ? null : mMapView.getMapNaviCtrl();
	}

	/**
	 * 获取地图快照
	 */
	public boolean getCurrentMap() {
		if (mMapView == null) {
			return false;
		}
		mMapView.snapShot();
		return true;
	}
}
