/*
 * Extends the map view so renderer callbacks reach the SDK's listeners and widgets. Camera changes
 * refresh the scale and compass views and report zoom limits to a handler, and clicks and long
 * presses become listener calls. Start, end and way points are collected into a RoutePlan. The
 * first onSurfaceCreated fetches the renderer, sets the start camera, creates the RoutePlan and
 * loads the style sheet, so sendZoomState does nothing before it and the route setters have no
 * plan to write to. zoomHandler is static, so every instance shares the one last set through
 * setZoomHandler.
 */
package com.qualatra.nimapsdk.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapView;
import com.ellaza.map.Overlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.navi.RoutePlan;
import com.qualatra.log.FileLogger;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.listener.AnnotationListener;
import com.qualatra.nimapsdk.listener.MapEventListener;
import com.qualatra.nimapsdk.listener.PoiDetailListener;
import com.qualatra.nimapsdk.manager.MapEnvironment;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.util.MapConfig;
import com.qualatra.nimapsdk.util.MapUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NIMapView extends MapView {

	/**
	 * Set once the first surface creation has configured the renderer, so later surface
	 * recreations leave the camera, plan and style sheet alone.
	 */
	private boolean mapInited = false;
	private MapRenderer mapRenderer = null;
	/**
	 * Cached on the first sendZoomState call; x and y are the bounds that sendZoomState compares
	 * the current zoom level against.
	 */
	private Vector2DF zoomLevelRange = null;
	private NIScaleView scaleView = null;
	private NICompassView compassView = null;
	private PoiDetailListener mapTouchListener = null;
	private AnnotationListener annotationListener = null;
	private GestureDetector gestureDetector;
	private MapEventListener locationListener = null;
	private Point startPoint;
	private Point endPoint;
	private RoutePlan routePlan = null;
	private int routeCount = 0;
	/**
	 * Allocated with four slots in initGestures.
	 */
	private RouteOverlay[] routeOverlays = null;
	private PolylineOverlay primaryRouteLine = null;
	private PolylineOverlay secondaryRouteLine = null;
	private Context appContext;
	/**
	 * Static, so one handler set on any instance receives the zoom messages of all instances, plus
	 * the what 1 message sent after initialisation.
	 */
	public static Handler zoomHandler ;
	public static Point cachedPoint = null;

	public NIMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures(context);
	}

	public NIMapView(Context context) {
		super(context);
		initGestures(context);
	}
	
	/**
	 * Sends message what 100 whose Bundle carries zoomIn and zoomOut flags. Both start true;
	 * zoomIn turns false at or below the range x, and zoomOut turns false at or above y. Example:
	 * range (3, 18) and level 3 give zoomIn false and zoomOut true. Nothing is sent without a
	 * renderer or a handler.
	 */
	public void sendZoomState(){
		if (mapRenderer != null) {
			float zoomLevel = mapRenderer.getZoomLevel();
			Message zoomMsg=new Message();
			zoomMsg.what=100;
			// getData creates the message's Bundle if it has none, so the puts below land in the
			// message that is sent.
			Bundle zoomInOut=zoomMsg.getData();
			zoomInOut.putBoolean("zoomIn",true );
			zoomInOut.putBoolean("zoomOut",true );
			if (zoomLevelRange == null){
				zoomLevelRange = mapRenderer.getZoomLevelRange();
			}
			if (zoomLevel <= zoomLevelRange.getX()){
				zoomInOut.putBoolean("zoomIn", false);
			}
			if (zoomLevel >= zoomLevelRange.getY()){
				zoomInOut.putBoolean("zoomOut", false);
			}
			if (zoomHandler!=null) {
				zoomHandler.sendMessage(zoomMsg);
			}
		}
	}

	@Override
	public void onAnnotationsClicked(Annotation[] annotations) {
		if (annotationListener != null){
				annotationListener.onAnnotationsSelected(annotations);
				// Both callbacks fire: first with the whole array, then with its first element.
				annotationListener.onAnnotationSelected(annotations[0]);
		}
	}

	@Override
	public void onCameraChanged(int flags) {
		// flags is a bit set and each block runs when its bit is present, so one change can
		// refresh both the scale and the compass.
		if ((flags & MapRenderer.CAMERA_SCALE) == MapRenderer.CAMERA_SCALE) {
			if (scaleView != null && mapRenderer != null) {
				scaleView.updateScale(mapRenderer.getTraditionalMapScale());
			}
		}
		if ((flags & MapRenderer.CAMERA_HEADING) == MapRenderer.CAMERA_HEADING) {
			if (compassView != null && mapRenderer != null) {
				compassView.updateHeading(mapRenderer.getHeading());
			}
		}
		super.onCameraChanged(flags);
		MapRenderer mMapRenderer = getMapRenderer();
			if( mMapRenderer != null ){
				// Unlike the bit tests above, this compares the whole flags value, so zoom state
				// is sent only when flags equals 130 exactly.
				if(flags==130){
					sendZoomState();
				}
			}
	}

	@Override
	public void onOverlayClicked(Overlay overlay, int type) {
		switch (type) {
		// Only overlay click type 1 is forwarded to the location listener; other types are
		// ignored.
		case 1:
			if (locationListener != null) {
				locationListener.onOverlayClick(overlay);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSingleClick(Point point, boolean poiAvailable) {
		// A click is reported only when poiAvailable is true, and the world point is converted to
		// a geographic point first.
		if (mapTouchListener != null && poiAvailable && point != null) {
			mapTouchListener.onPointSelected(MapUtils.pointToGeoPoint(point));
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		FileLogger.log("map==onSurfaceCreated==mInited" + mapInited);
		// The guard keeps a recreated GL surface from resetting the camera to the default centre
		// and zoom 11.
		if (!mapInited) {
			mapRenderer = super.getMapRenderer();
			if (mapRenderer != null) {
				FileLogger.log("map==onSurfaceCreated==mRenderer!=null");
				mapRenderer.setConfigBoolean(2, true);
				mapRenderer.setWorldCenter(MapUtils.geoPointToPoint(MapConfig.TIANANMEN_POINT));
				mapRenderer.setZoomLevel(11.0f);
				if (scaleView != null) {
					scaleView.updateScale(mapRenderer.getTraditionalMapScale());
				}
				if (compassView != null) {
					compassView.setMapView(NIMapView.this);
					compassView.updateHeading(0.0f);
				}
				routePlan = new RoutePlan();
				mapInited = true;
				mapRenderer.loadStyleSheet("map3_style_sheet.json");
				FileLogger.log("map==onSurfaceCreated==loadStyleSheet");
        		// The empty message what 1 tells the shared handler that the map is ready; it is
        		// sent only if a handler was set before the surface appeared.
        		if(zoomHandler!=null){
        			FileLogger.log("map==onSurfaceCreated==mHandler!=null");
    				zoomHandler.sendEmptyMessage(1);
    			}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The gesture detector sees each event first; if it reports the event handled, the map's
		// own touch handling is skipped.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE: {//移动
					// Each pointer move re-sends the zoom state, so it is posted many times during
					// one drag.
					sendZoomState();
				break;
			}
			default:
				break;
		}
		return super.onTouch(v, event);
	}

	/**
	 * Like setStartPoint, this needs routePlan, which exists only after onSurfaceCreated; the
	 * point is kept for getEndRoutePlan whatever setEndPoint returns.
	 */
	public void setDestination(Point endPoint) {
		PoiFavorite poi = new PoiFavorite(endPoint);
		this.endPoint = endPoint;
		boolean ok = routePlan.setEndPoint(poi);
		if (!ok) {

		}
	}

	public void setMapAnnotationListioner(AnnotationListener listener) {
		annotationListener = listener;
	}

	public void setMapLocationListener(MapEventListener listener) {
		locationListener = listener;
	}

	public void setNICompassView(NICompassView cv) {
		this.compassView = cv;
	}

	public void setNIScaleView(NIScaleView sc) {
		this.scaleView = sc;
	}

	public void setOnMapTouchListener(PoiDetailListener listener) {
		this.mapTouchListener = listener;
	}

	public void setStartPoint(Point startPoint) {
		PoiFavorite poi = new PoiFavorite(startPoint);
		this.startPoint = startPoint;
		routePlan.setStartPoint(poi);
	}

	/**
	 * Way points are appended to the plan and not stored in this view.
	 */
	public void setWayPoint(Point point) {
		PoiFavorite poi = new PoiFavorite(point);
		routePlan.addWayPoint(poi);
	}
	
	private void initGestures(Context context) {
		// The application context is kept rather than the one passed in, and the detector is built
		// on it.
		appContext = context.getApplicationContext();
		routeOverlays = new RouteOverlay[4];
		gestureDetector = new GestureDetector(appContext,new GestureDetector.OnGestureListener() {
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				
				return false;
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					float distanceY) {
				// Scrolls count only with one pointer and an authorized environment. A move of
				// more than 10 pixels on either axis since the last event then dismisses the POI
				// detail. Returning false lets onTouch pass the event on to the map.
				if (!MapEnvironment
						.isAuthorized() || e2.getPointerCount() != 1) {
					return false;
				}
				if ( distanceX > 10 || distanceX < -10
						|| distanceY > 10 || distanceY < -10) {
					if (mapTouchListener != null) {
						mapTouchListener.onDismiss();
					}
				}
				return false;
			}
			
			@Override
			public void onShowPress(MotionEvent e) {
				
				
			}
			
			@Override
			public void onLongPress(MotionEvent e) {
				if ( !MapEnvironment
						.isAuthorized() || e.getPointerCount() != 1) {
					return;
				}
				if (mapRenderer != null) {
					// Screen pixels become a world point and then a geographic point; the listener
					// is told first, then reverse geocoding starts on the shared manager.
					Point point = mapRenderer.screen2World(new PointF(e.getX(), e.getY()));
					if (mapTouchListener != null) {
						NIPoiInfo info = new NIPoiInfo(MapUtils.pointToGeoPoint(point));
						mapTouchListener.onPoiSelected(info);
						NIMapManager.getInstance().startGeocode(info);
					}
				}
				
			}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				return false;
			}
			
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		});
	}

	public NIScaleView getNIScaleView(){
		
		return scaleView;
	}
	
	public void setZoomHandler(Handler handler) {
		zoomHandler=handler;
	}
	
	/**
	 * Returns the last point given to setStartPoint, or null if none was given.
	 */
	public Point getStartRoutePlan() {
		return startPoint;
	}
	public Point getEndRoutePlan() {
		return endPoint;
	}
}
