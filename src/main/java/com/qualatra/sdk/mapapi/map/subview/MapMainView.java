/*
 * Puts an Android view in front of a map controller (MapNaviCtrl), turning lifecycle changes and
 * touch gestures into controller calls. Construction registers the view as its own surface
 * listener and gesture listener, and creates one controller that is added to MapFragmentManager.
 * When the surface is ready, the stored size is pushed to the controller and a delayed main-looper
 * message runs initMapConfig, which restarts and redraws the controller. Controller notifications
 * arrive through static adapters tagged with a controller id. They are filtered against this
 * view's pMapNaviCtrl and passed through mHandler to MKMapViewListener. The flags bSurfaceCreate
 * and bStopEnable decide whether render and controller calls happen, and the static mutexHandler
 * serializes setup, pause and resume.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.frame.SurfaceCreateFinishInterface;
import com.qualatra.sdk.mapapi.map.MKMapTouchListener;
import com.qualatra.sdk.mapapi.map.MKMapViewListener;
import com.qualatra.sdk.mapapi.map.MapPoi;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapnavictrl.AppAnimationStatusChangeNotify;
import com.qualatra.sdk.mapnavictrl.AppAnimationStatusChangeNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.AppBrowseMapNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.AppBrowseMapNotifyFn;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrlmanager.MapFragmentManager;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.LocationTools;
import com.qualatra.sdk.view.MapEventListener;
import com.qualatra.sdk.view.MyGestureDetector;

public class MapMainView extends MapNaviView implements SurfaceCreateFinishInterface, AppBrowseMapNotifyFn, AppAnimationStatusChangeNotify, 
	 MyGestureDetector.OnGestureListener, MyGestureDetector.OnDoubleTapListener, MyGestureDetector.OnScaleGestureListener,
	 MyGestureDetector.OnRotationGestureListener, MyGestureDetector.OnMultiScrollGestureListener, MyGestureDetector.OnMultiTapListener {
	
	/**
	 * Static, so one lock is shared by every MapMainView instance: initMapConfig, onPause and
	 * onResume on different views also exclude each other.
	 */
	private static Object mutexHandler = new Object();
	/**
	 * Set in SurfaceCreateFinishNotifyCallBack and cleared in SurfaceDestroyFinishNotifyCallBack;
	 * initMapConfig, onPause, onResume and BrowseMapNotifyCallBack skip controller work while it
	 * is false.
	 */
	public boolean bSurfaceCreate = false; 
	/**
	 * Cleared by onPause and destroy, set again by onResume; while false, initMapConfig does
	 * nothing and BrowseMapNotifyCallBack drops every notification.
	 */
	public boolean bStopEnable = true;
	
	/**
	 * When false, double-tap and two-finger tap send no zoom command and are not forwarded to
	 * MapEventListener.
	 */
	private boolean bDoubleClickZoomin = true;
	
	/**
	 * Makes the screen-size lookup in onSizeChanged happen only on the first call.
	 */
	public boolean bSurfaceFirst = false;
	
	private MyGestureDetector mMyGestureDetector = null;
	private MapEventListener mMapEventListener = null;
	private MKMapViewListener mMKMapViewListener = null;
	private MKMapTouchListener mMKMapTouchListener = null;
	private MapView mMapView = null;
	
	private final int Message_mapinit = 0x00;
	private final int Message_anistart = 0x01;
	private final int Message_anifinish = 0x02;
	private final int Message_movefinish = 0x03;
	private final int Message_anicancel = 0x04;
	
	public MapMainView(Context context) {
		super(context);
		setListener();
	}
	
	public MapMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setListener();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public void setMapView(MapView mapview)
	{
		mMapView = mapview;
	}
	
	public void setMapEventListener(MapEventListener aListener){
		
		mMapEventListener = aListener;
	}
	
	/**
	 * Zooms about the view centre; a 1080x1920 view sends the point (540, 960).
	 */
	public void MapZoomIn()
	{
		mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_zoom_in, getWidth() / 2, getHeight() / 2, 0);
	}
	
	public void MapZoomOut()
	{
		mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_zoom_out, getWidth() / 2, getHeight() / 2, 0);
	}
	/**
	 * Called from both constructors. The detector is built with this as its base listener before
	 * the extra listeners are attached, and initMap then creates the controller; initMap's body
	 * ignores its size arguments and sizes the controller to the screen.
	 */
	private void setListener() 
	{
		setSurfaceCreateFinishListener(this);
		
		mMyGestureDetector = new MyGestureDetector(this.getContext(), this);
		
		mMyGestureDetector.setOnDoubleTapListener(this);
		mMyGestureDetector.setOnScaleDetectorListener(this);
		mMyGestureDetector.setOnMultiTapListener(this);
		mMyGestureDetector.setOnRotationDetectorListener(this);
		mMyGestureDetector.setOnMultiScrollGestureListener(this);
		 
		initMap(mapWidth, mapHeight);
	}
	
	public void regMapViewListener(MKMapViewListener mapViewListener) {
		mMKMapViewListener = mapViewListener;
	}
	
	public void regMapTouchListner(MKMapTouchListener mapTouchListner) {
		mMKMapTouchListener = mapTouchListner;
	}
	
	/**
	 * On the first call, caches the screen size and its diagonal; a 1080x1920 screen gives
	 * mCanvsLen of about 2202.9.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(bSurfaceFirst != true)
		{
			bSurfaceFirst = true;
			
			mScreenWidth = LocationTools.getScreenWidth();
			mScreenHeight = LocationTools.getScreenHeight();
			
			mCanvsLen = Math.hypot(mScreenWidth, mScreenHeight);
		}
		
		// bScreenSt becomes true for a zero size or a side longer than the diagonal, e.g. w=2500
		// on that screen; while true, BrowseMapNotifyCallBack requests no renders.
		if(w > mCanvsLen || h > mCanvsLen || w == 0 || h == 0)
		{
			bScreenSt = true;
		}
		else
		{
			bScreenSt = false;
		}
		
		Log.e("mapview", "AAAAA -- onSizeChanged w:" + w + ", h:" + h + " ,oldw:" + oldw + " ,oldh:" + oldh + ", mCanvsLen:" + mCanvsLen);
		
		super.onSizeChanged(w, h, oldw, oldh);
		this.mapWidth = w;
		this.mapHeight = h;
		// Before the surface exists the size is only stored; SurfaceCreateFinishNotifyCallBack
		// later sends the stored mapWidth/mapHeight.
		if(bSurfaceCreate && mMapNaviCtrl != null){
			Log.e("mapview", "onSizeChanged-ok");
			mMapNaviCtrl.MapNaviCtrl_MapSize(w,h);
		}
	}
	
	private int mapWidth = 0;
	private int mapHeight = 0;
	
	/**
	 * True from the first onScroll of a drag until onFling or onScrollEnd, so onMapMoveStart fires
	 * once per drag.
	 */
	private boolean bMapMove = false;
	
	/**
	 * Runs on the main thread from Message_mapinit and needs setMapView to have been called,
	 * because mMapView.hashCode() keys ResumeNotify. The controller is stopped, sized and redrawn
	 * before it is started again, and only then is the load-finish event broadcast.
	 */
	public void initMapConfig(){
		synchronized (mutexHandler) {
			if(this.bSurfaceCreate && this.mMapNaviCtrl != null && this.bStopEnable)
			{
				mRequestRenderInit();
				mMapNaviCtrl.MapNaviCtrl_MapNotify();
				mMapNaviCtrl.MapNaviCtrl_ShowComponents(MapNaviCtrl.COM_NONE);
				mMapNaviCtrl.MapNaviCtrl_EnterMapView();
				mMapNaviCtrl.MapNaviCtrl_MapStop();
		    	mRequestRenderInitMapSize();
				mRequestRender(MapNaviCtrl.BMN_REDRAW);
				mMapNaviCtrl.MapNaviCtrl_MapStart();
				
				Mutual.ResumeNotify(this.mMapView.hashCode());
				SubViewEvent.noticeall(SubViewEvent.view_map, SubViewEvent.mapview_event_loadfinish, "");
			}
		}
	}
	
	/**
	 * Creates the controller only once; later calls do nothing. Because the notify adapters are
	 * static, callbacks for any controller can reach this view, which is why the callbacks compare
	 * pMapNaviCtrl.
	 */
	public void initMap(int w, int h) {
		if (mMapNaviCtrl == null) {
			mMapNaviCtrl = new MapNaviCtrl();
			AppBrowseMapNotifyAdapter.setMapNotifyListener(this);
			AppAnimationStatusChangeNotifyAdapter.setListener(this);
			mMapNaviCtrl.MapNaviCtrl_Create(LocationTools.getScreenWidth(), LocationTools.getScreenHeight());
			if(mMapNaviCtrl != null){
				mManager = MapFragmentManager.getInstance();
				mManager.add(mMapNaviCtrl);
			}
		}
	}
	private MapFragmentManager mManager = null;
	/**
	 * Bound to the application's main looper, so listener callbacks run on the UI thread whichever
	 * thread posted the message.
	 */
	private Handler mHandler = new Handler(Const.getAppContext().getMainLooper()) {
		
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case Message_mapinit:
        		initMapConfig();
				break;
        	case Message_anifinish:
        		if(mMKMapViewListener != null)
        		{
        			mMKMapViewListener.onMapAnimationFinish();
        		}
        		break;
        	case Message_movefinish:
        		if(mMKMapViewListener != null)
        		{
        			mMKMapViewListener.onMapMoveFinish();
        		}
        		break;
			case Message_anicancel:
				{
					if(mMKMapViewListener != null)
	        		{
	        			mMKMapViewListener.onMapAnimationCancel();
	        		}
				}
				break;
			default:
				break;
			}
        }
	};
	
	@Override
	public void surfaceFinish() {
		super.surfaceFinish();
	}
	
	/**
	 * The size is pushed first and setup is delayed by 100 ms; bSurfaceCreate is set before that
	 * message runs, so initMapConfig sees it as true.
	 */
	@Override
	public void SurfaceCreateFinishNotifyCallBack() {
		if(mMapNaviCtrl != null){
			mMapNaviCtrl.MapNaviCtrl_MapSize(this.mapWidth, this.mapHeight);
		}
		mHandler.sendEmptyMessageDelayed(Message_mapinit, 100);
		bSurfaceCreate = true;
	}

	@Override
	public void SurfaceDestroyFinishNotifyCallBack() {
		bSurfaceCreate = false;
		Mutual.PauseNotify(this.mMapView.hashCode());
	}
	
	/**
	 * Stops the controller only on the first pause while enabled; clearing bStopEnable then makes
	 * notification callbacks and initMapConfig do nothing until onResume.
	 */
	@Override
	public void onPause() {
		synchronized (mutexHandler) {
			Log.e("TT", "AAAAAAAA ++ onPause 111 ++!!!!");
			if(bStopEnable){
				if (bSurfaceCreate && mMapNaviCtrl != null){
					Log.e("TT", "AAAAAAAA ++ onPause !!!!");
					mMapNaviCtrl.MapNaviCtrl_MapStop();
				}
				bStopEnable = false;
			}
			super.onPause();
			
			Log.e("TT", "AAAAAAAA ++ onPause End  ++!!!!");
			
		}
		
	}
	
	/**
	 * With a live surface and controller, repeats the stop, size, start and redraw sequence.
	 * bStopEnable is set even without a surface, so a later surface creation can still run
	 * initMapConfig fully.
	 */
	@Override
	public void onResume() {
		synchronized (mutexHandler) {
			super.onResume();
			if (bSurfaceCreate &&  mMapNaviCtrl != null) {
				mMapNaviCtrl.MapNaviCtrl_MapStop();
				
		    	mRequestRenderInitMapSize();
				Log.e("TT", "AAAAAAAA ----- onResume !!!!");
				mMapNaviCtrl.MapNaviCtrl_MapStart();
				mRequestRender(MapNaviCtrl.BMN_REDRAW);
			}else{
				if(mMapNaviCtrl == null){
					Log.e("TT", "AAAAAAAA ----- onResume false ++!!!!");
				}
			}
			bStopEnable = true;
		}
	}
	
	/**
	 * Unregisters from both adapters and clears bStopEnable before stopping and destroying the
	 * controller. Nulling it afterwards makes the touch handlers skip controller calls and lets
	 * initMap build a new one; a second call does nothing.
	 */
	public void destroy()
	{
		if (mMapNaviCtrl != null)
		{
			AppBrowseMapNotifyAdapter.removeMapNotifyListener(this);
			AppAnimationStatusChangeNotifyAdapter.removeListener(this);
			bStopEnable = false;
			mMapNaviCtrl.MapNaviCtrl_MapStop();
			mMapNaviCtrl.MapNaviCtrl_Destroy();

			if(mMapNaviCtrl != null){
				mManager.remove(mMapNaviCtrl);
			}
			mMapNaviCtrl = null;
		}
	}

	@Override
	public MapNaviCtrl getMapNaviCtrl() {
		return mMapNaviCtrl;
	}
	
	@Override
	public void OnAnimationStatusChangeListener(int appMapNaviCtrl, int status) {
		if(mMapNaviCtrl.pMapNaviCtrl == appMapNaviCtrl){
			if(status == 0){
				//开始
				mHandler.sendEmptyMessageDelayed(Message_anistart, 100);
			}else if(status == 2){
				//结束
				mHandler.sendEmptyMessageDelayed(Message_anifinish, 100);
			}else if(status == 1){
				//动画被强行终止
				mHandler.sendEmptyMessageDelayed(Message_anicancel, 100);
			}
		}
	}

	@Override
	public void BrowseMapNotifyCallBack(final int appMapNaviCtrl, final int notifyId, final String strTip) 
	{
		// Every other notifyId is passed on unchanged as a render request, unless bScreenSt marks
		// the current size as out of range.
		if(bSurfaceCreate && mMapNaviCtrl != null && mMapNaviCtrl.pMapNaviCtrl == appMapNaviCtrl && bStopEnable)
		{
			// 11: the map has finished moving
			if(notifyId == MapNaviCtrl.BMN_MAP_MOVE_FINISH)
			{
				mHandler.sendEmptyMessageDelayed(Message_movefinish, 100);
			}
			else
			{
				if(!bScreenSt)
				{
					mRequestRender(notifyId);
				}
			}	
		}
	}

	@Override
	public void RenderSurfaceCreateFinishNotifyCallBack(String arg0,
			String arg1, String arg2) {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mMapNaviCtrl != null){
			this.mMyGestureDetector.onTouchEvent(event);
			MapTouchEvent.onTouchEvent(event);
		}
		if(mMKMapTouchListener != null){
			mMKMapTouchListener.onTouchEvent();
		}
		
		return true;
	}
	@Override
	public boolean onMultiPress(MotionEvent e) {
		if(mMapNaviCtrl != null){
			mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_fingers_up, 0, 0, 0);
		}
		return false;
	}
	@Override
	public boolean onMultiTapUp(MyGestureDetector detector) 
	{
		boolean bReturnRet = true;
		
		if(mMapEventListener != null && bDoubleClickZoomin){
			if(mMapNaviCtrl != null)
			{
				mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_zoom_out,
						(int)detector.getMultiTapFocusX(),
						(int)detector.getMultiTapFocusY(), 0);
				bReturnRet = mMapEventListener.onMultiTapUp(detector);
			}
			
		}
		

		
		return bReturnRet;
	}
	@Override
	public boolean onMultiScroll(MyGestureDetector detector) {
		if(mMapEventListener != null){
			return mMapEventListener.onMultiScroll(detector);
		}
		return false;
	}
	@Override
	public boolean onMultiScrollBegin(MyGestureDetector detector) {
		if(mMapEventListener != null){
			return mMapEventListener.onMultiScrollBegin(detector);
		}
		return false;
	}
	@Override
	public void onMultiScrollEnd(MyGestureDetector detector, boolean flag) {
		if(mMapEventListener != null){
			mMapEventListener.onMultiScrollEnd(detector, flag);
		}
	}
	@Override
	public boolean onRotate(MyGestureDetector detector) {
		boolean bReturnRet = false;
		
		if(mMapEventListener != null && mMapNaviCtrl != null){
			int screenW = getWidth();
			int screenH = getHeight();
			int focuX = (int)detector.getRotateFocusX();
			int focuY = (int)detector.getRotateFocusY();
			if(focuX < 0 || focuX > screenW || focuY < 0 || focuY > screenH){
				bReturnRet = false;
			}else{
				
				bReturnRet = mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_rotation, focuX, focuY ,detector.getRotateAngle());
				mMapEventListener.onRotate(detector);
			}
		}
		
		return bReturnRet;
	}
	@Override
	public boolean onRotateBegin(MyGestureDetector detector) {
		if(mMapEventListener != null && mMapNaviCtrl != null){
			int screenW = getWidth();
			int screenH = getHeight();
			int focuX = (int)detector.getRotateFocusX();
			int focuY = (int)detector.getRotateFocusY();
			if(focuX < 0 || focuX > screenW || focuY < 0 || focuY > screenH){
				return false;
			}
			
			mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_rotation, (int)detector.getRotateFocusX(),
					(int)detector.getRotateFocusY(), detector.getRotateAngle());
			mMapEventListener.onRotateBegin(detector);
			return true;
		}
		return false;
	}
	@Override
	public void onRotateEnd(MyGestureDetector detector, boolean flag) {
		if(mMapEventListener != null && mMapNaviCtrl != null){
			int screenW = getWidth();
			int screenH = getHeight();
			int focuX = (int)detector.getRotateFocusX();
			int focuY = (int)detector.getRotateFocusY();
			if(focuX >= 0 && focuX <= screenW && focuY >= 0 && focuY <= screenH){
				mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_rotation_up, (int)detector.getRotateFocusX(),
						(int)detector.getRotateFocusY(), detector.getRotateAngle());
				mMapEventListener.onRotateEnd(detector, flag);
			}
		}
		Log.e("", "ccccccc-onRotateEnd");
	}
	@Override
	public boolean onScale(MyGestureDetector detector) 
	{
		boolean bReturnRet = false;
		if(mMapEventListener != null && mMapNaviCtrl != null)
		{
			mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_zoom, (int)detector.getScaleFocusX(),
					(int)detector.getScaleFocusY(),  100*detector.getScaleFactor());
			mMapEventListener.onScale(detector);
			
			bReturnRet = true;
		}
		
		return bReturnRet;
	}
	@Override
	public boolean onScaleBegin(MyGestureDetector detector) 
	{
		boolean bReturnRet = false;
		if(mMapEventListener != null)
		{
			bReturnRet = mMapEventListener.onScaleBegin(detector);
		}
		
		
		return bReturnRet;
	}
	@Override
	public void onScaleEnd(MyGestureDetector detector, boolean flag)
	{
		if(mMapEventListener != null && mMapNaviCtrl != null){
			mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_zoom_up, (int)detector.getScaleFocusX(),
					(int)detector.getScaleFocusY(), 100*detector.getScaleFactor());
			mMapEventListener.onScaleEnd(detector, flag);
		}
		Log.e("", "ccccccc-onScaleEnd");
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if(mMapEventListener != null){
			return mMapEventListener.onDoubleTap(e);
		}
		return false;
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) 
	{
		boolean bReturnRet = false;
		
		if(mMKMapTouchListener != null)
		{
			GeoPoint geoPt = mMapView.getProjection().fromPixels((int)e.getX(), (int)e.getY());
			if (geoPt != null)
				mMKMapTouchListener.onMapDoubleClick(geoPt);
		}
		
		//只有在双击事件发生时
		if(mMapEventListener != null && bDoubleClickZoomin)
		{
			if(mMapNaviCtrl != null){
				mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_zoom_in, (int)e.getX(), (int)e.getY() ,0);
				
				bReturnRet = mMapEventListener.onDoubleTapEvent(e);
			}
			
		}
		
		return bReturnRet;
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if(mMapNaviCtrl != null){
			mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_clicked, (int)e.getX(), (int)e.getY() ,0);
		}
		
		// 屏蔽poi的弹出
		if(mMapEventListener == null || !mMapEventListener.onSingleTapConfirmed(e))
		{
			if (mMKMapTouchListener != null) {
				GeoPoint geoPt = mMapView.getProjection().fromPixels((int)e.getX(), (int)e.getY());
				if (geoPt != null) {
					mMKMapTouchListener.onMapClick(geoPt);

					if (mMKMapViewListener != null) {
						String tRectName = mMapNaviCtrl.MapNaviCtrl_GetRectName(1, (int)e.getX(), (int)e.getY());
						if (!TextUtils.isEmpty(tRectName)) {
							MapPoi pi = new MapPoi();
							pi.geoPt = geoPt;
							pi.strText = tRectName;
							pi.offset = 0;
							
							mMKMapViewListener.onClickMapPoi(pi);
						}
					}
				}
			}
		}
		
		return true;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		if(mMapEventListener != null && mMapNaviCtrl != null){
			mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_down, e.getX(), e.getY() ,0);
			return mMapEventListener.onDown(e);
		}
		
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		bMapMove = false;
		
		boolean bReturnRet = false;
		
		if(mMapEventListener != null && mMapNaviCtrl != null){
			mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_swipe_up, (int)e2.getX(), (int)e2.getY() ,0);
			
			bReturnRet = mMapEventListener.onFling(e1, e2, velocityX, velocityY);
		}
		
		return bReturnRet;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		if(mMapEventListener != null){
			mMapEventListener.onLongPress(e);
		}
		if(mMKMapTouchListener != null){
			GeoPoint geoPt = mMapView.getProjection().fromPixels((int)e.getX(), (int)e.getY());
			if (geoPt != null) {
				mMKMapTouchListener.onMapLongClick(geoPt);
			}
			
		}
	}
	@Override
	public void onLongPressScroll(MotionEvent e) 
	{
		if(mMapEventListener != null){
			mMapEventListener.onLongPressScroll(e);
		}
	}
	@Override
	public void onLongPressScrollEnd(MotionEvent e) {
		if(mMapEventListener != null){
			mMapEventListener.onLongPressScrollEnd(e);
		}
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		if (bMapMove == false) {
			if (mMKMapViewListener != null)
				mMKMapViewListener.onMapMoveStart();
			bMapMove = true;
		}
		boolean bReturnRet = false;
		
			if(mMapEventListener != null && mMapNaviCtrl != null){

				mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_swipe, e2.getX(), e2.getY() ,0);
				
				bReturnRet = mMapEventListener.onScroll(e1, e2, distanceX, distanceY);
			}
		
		return bReturnRet;
	}
	@Override
	public boolean onScrollEnd(MotionEvent e1, MotionEvent e2) {
		bMapMove = false;
		
		boolean bReturnRet = false;
		
		if(mMapEventListener != null && mMapNaviCtrl != null){
			mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_swipe_up, e2.getX(), e2.getY() ,0);
			bReturnRet = mMapEventListener.onScrollEnd(e1, e2);
		}
		

		
		return bReturnRet;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		if(mMapEventListener != null){
			mMapEventListener.onShowPress(e);
		}
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(mMapEventListener != null){
			mMapEventListener.onSingleTapUp(e);
		}
		return true;
	}

	public boolean isDoubleClickZooming() {
		return bDoubleClickZoomin;
	}

	/**
	 * Read by onMultiTapUp and onDoubleTapEvent on each gesture, so a change applies to the next
	 * tap.
	 */
	public void setDoubleClickZooming(boolean doubleClickZoomin) {
		this.bDoubleClickZoomin = doubleClickZoomin;
	}

	@Override
	public void snapShot() 
	{
		super.snapShot();
	}
}
