/*
 * Hosts a map inside an Android view group: a GLSurfaceView drawn on demand by this class acting
 * as its renderer, a main MapRenderer, an optional small renderer placed in a screen rectangle,
 * and optional zoom, compass and scale controls laid over it. A daemon thread posts a refresh
 * message every 20 ms, and the handler requests a frame only when a renderer callback has flagged
 * one. Touches go first through a GestureDetector and then by action to the small renderer when it
 * is visible, accepts events and contains the point, otherwise to the main one. Screenshots block
 * the caller until the GL thread reads the frame back in onDrawFrame. Renderers are built on the
 * first surface creation, restored on later ones and released by cleanup.
 */
package com.ellaza.map;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellaza.map.MapRenderer.Listener;
import com.ellaza.mapdal.DataCache;
import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NdsPoint;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Subclasses customise behaviour by overriding createMapRenderer and the empty hooks such as
 * onSingleClick, onLongPressDown and onScrollFinished, which this class calls from its gesture and
 * renderer handling.
 */
public class MapView extends ViewGroup implements View.OnTouchListener, GLSurfaceView.Renderer, MapRenderer.Listener{
	
	private static final String TAG = "[MapView]";
	/**
	 * Style sheet loaded into the small renderer right after it is created in onSurfaceCreated.
	 */
	private static final String DEFAULT_SMALL_STYLE_FILE="res/small_map3_style_sheet.json";
	
	private static final long ONDRAWFRAME_TIMEOUT = 100;
	
	private GLSurfaceView mGlSurfaceView = null;
	private MapRenderer mMapRenderer = null;
	private MapRenderer mSmallMapRenderer = null;
	/**
	 * Screen rectangle of the small map, used both as its viewport and for hit-testing touches; it
	 * stays empty unless set from layout attributes or setSmallViewport, and getSmallViewport
	 * hands out this same object.
	 */
	private Rect mSmallViewport = new Rect(0,0,0,0);
	private volatile boolean mSmallMapRendererEnableRespondEvent = false;
	private boolean mNeedSmallMapRenderer = false;
	private volatile boolean mSmallMapRendererVisiable = false;
	
	// 关于刷新
	private volatile boolean mNeedRefresh = false; 					// 是否需要刷新。
	/**
	 * When false, onNeedsDisplay clears the pending-refresh flag instead of setting it, so
	 * main-renderer redraw requests are dropped; the small renderer's listener sets the flag
	 * regardless.
	 */
	private boolean mEnableRefresh = true;						// 是否允许MapView刷新。
	private boolean mEnableDrawWithRefreshPOI = false;
	private Handler mHandler = null;
	/**
	 * Set from onTouchDown results and from selection callbacks; inverted together with
	 * mIsPressOnPoi it becomes notOnOverlay for the single-click hooks, and both are reset after
	 * each single click.
	 */
	private volatile boolean mIsPressOnAnnotation = false;
	private volatile boolean mIsPressOnPoi = false;
	/**
	 * Set once a long press fires; while set, moves are ignored and the next ACTION_UP reports
	 * onLongPressUp. ACTION_DOWN clears it.
	 */
	private volatile boolean mLongPress = false;
	
	
	private Thread mTimerThread = null;
	/**
	 * Read by the timer thread on every cycle and by onTouch, which ignores all touches once it is
	 * set.
	 */
	private volatile boolean mNeedStop = false;
	private long mStartTime = 0;
	
	// 截屏时使用的变量
	private IntBuffer mPixelsBuffer = null;
	/**
	 * Lets the screenshot bitmap be reused between calls while staying reclaimable under memory
	 * pressure; it is recreated when cleared or when the requested size changes.
	 */
	private SoftReference<Bitmap> mSnapBitmapReference = null;
	
	// 手势入口
	private GestureDetector mGestureDetector;
	private boolean mIsInFling = false;
	/**
	 * Set by onScroll and cleared when onScrollFinished is reported, either at ACTION_UP when no
	 * fling animation runs or when the renderer reports that the gesture animation ended.
	 */
	private boolean mIsGestureMove = false;
	/**
	 * Makes onScrollStarted fire only for the first onScroll of a gesture; ACTION_UP re-arms it.
	 */
	private boolean mIsFirstScroll = true;
	
	//添加内置控件.
	private boolean mUseBuiltInControl = false; 
	private boolean mEnableShowBuiltInControl = true; 
	protected ZoomView zoomView = null;
	protected CompassView compassView = null;
	protected ScaleView scaleView = null;
	

	// 线程互斥相关
	private Object mMainThreadLock = new Object();
	private volatile boolean mAndroidLockActivated = false;
	/**
	 * mOnDrawFrame, mDrawFrameTimeout and mWatingForResponse are read and reset by the
	 * NATIVE_CONDITION_LOCK branch of MapViewHandler while it holds mMainThreadLock.
	 */
	private volatile boolean mOnDrawFrame = false;
	private volatile boolean mDrawFrameTimeout = false;
	private volatile boolean mWatingForResponse = false;
	
	// 截屏时使用的变量
	private Bitmap mSnapShot = null;									// 用来存放截屏后的bitmap。
	/**
	 * Handshake between tryScreenShot and onDrawFrame: set by the requesting thread, cleared by
	 * the GL thread under the mSnapShot monitor once the read-back is done, which releases the
	 * waiter.
	 */
	private volatile boolean mNeedSnapShot = false;						// 是否需要截屏。
	/**
	 * Set by onPause and cleared by onResume; tryScreenShot uses it to resume the GL view for one
	 * frame and pause it again.
	 */
	private volatile boolean mIsOnPause = false;						// 是否处于暂停状态。
	private volatile boolean mSnapShotSucc = false;					
	private volatile Rect mSnapViewRect = null;
	
	// 处理多手指.
	private int mTouchIds[] = new int[10];
	/**
	 * Pointer slots passed to the renderers' touch methods; single-pointer events use slot 0 with
	 * a count of 1, while move and cancel fill one slot per pointer.
	 */
	private int mTouchXs[] = new int[10];
	private int mTouchYs[] = new int[10];
	
	// 消息类型
	private static final int IDLE = 1;
	/**
	 * Message codes for MapViewHandler; any code other than REFRESH and NATIVE_CONDITION_LOCK,
	 * including IDLE, makes the handler run cleanup.
	 */
	private static final int REFRESH = 0;
	private static final int NATIVE_CONDITION_LOCK = 2;
	// 处理双击
	private long mDoubleTapTime = 0;
	private float mDoubleTapPosX = 0;
	private float mDoubleTapPosY = 0;
	/**
	 * Set by onDoubleTap and cleared when the double tap lifts; a long press is ignored while it
	 * is set.
	 */
	private boolean mDoubleTaped = false;

	/**
	 * Position of the last confirmed single tap, reused by onAnnotationClicked for its hit test.
	 */
	private Point mLastSingleClickPos = new Point();
	
	/**
	 * Turns GestureDetector callbacks into renderer calls and MapView hooks; it shares the touch
	 * slots and press flags with onTouch, which feeds the detector before its own handling.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private void processSingleTouch() {
			processSingleTouch(mTouchXs[0], mTouchYs[0]);
		}
		
		/**
		 * Picks the renderer whose screen area holds the point (small map first), converts the
		 * point to both coordinate forms and reports it; the press flags are reset afterwards so
		 * the next tap starts unflagged.
		 */
		private void processSingleTouch(int x, int y) {
			// notOnOverlay is false when the preceding touch-down or a selection callback marked
			// an annotation, overlay or POI as hit.
			boolean notOnOverlay = !mIsPressOnAnnotation && !mIsPressOnPoi;
			if (mSmallMapRenderer != null && mSmallMapRendererVisiable && mSmallMapRendererEnableRespondEvent
					&& mSmallViewport.contains(x, y)) {
				PointF screenPoint = new PointF(x, y);
				onSingleClick(mSmallMapRenderer.screen2World(screenPoint), notOnOverlay);
				onSingleClickNds(mSmallMapRenderer.screen2WorldNds(screenPoint), notOnOverlay);
			} else if (mMapRenderer != null) {
				PointF screenPoint = new PointF(x, y);
				onSingleClick(mMapRenderer.screen2World(screenPoint), notOnOverlay);
				onSingleClickNds(mMapRenderer.screen2WorldNds(screenPoint), notOnOverlay);
			}
			mIsPressOnAnnotation = false;
			mIsPressOnPoi = false;
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Time and first-pointer position of the second tap's down event; onDoubleTapEvent
			// uses them when that tap lifts.
			mDoubleTapTime = System.nanoTime();
			mDoubleTapPosX = e.getX(0);
			mDoubleTapPosY = e.getY(0);
			
			mDoubleTaped = true;
			
			return true;
		}
		
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_UP:
				if (mMapRenderer != null) {
					// Only a lift within 200 ms (200000000 ns) of the second down counts; a slower
					// lift, for example after 300 ms, still clears mDoubleTaped but sends no
					// double click.
					if (System.nanoTime() - mDoubleTapTime < 200000000) {
						// Adding 0.5f before the int cast rounds non-negative coordinates to
						// nearest, e.g. 10.6 becomes 11.
						mMapRenderer.onTouchDoubleClicked(new Point((int)(mDoubleTapPosX + 0.5f), (int)(mDoubleTapPosY + 0.5f)));

						PointF screenPoint = new PointF(mDoubleTapPosX, mDoubleTapPosY);
						Point geoPoint = mMapRenderer.screen2World(screenPoint);
						
						onDoubleClick(geoPoint);
					}
				}
				
				mDoubleTaped = false;
				break;
			}
			return super.onDoubleTapEvent(e);
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			// Only single-finger presses that did not start on an annotation and are not part of a
			// double tap count; mLongPress then blocks moves until the finger lifts.
			if (e.getPointerCount() == 1 && !mIsPressOnAnnotation && !mDoubleTaped) {
				mLongPress = true;
				if (mMapRenderer != null) {
					PointF screenPoint = new PointF(e.getX(0), e.getY(0));
					Point geoPoint = mMapRenderer.screen2World(screenPoint);
					
					onLongPressDown(geoPoint);
				}
			}
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			mIsGestureMove = true;
			if (mIsFirstScroll) onScrollStarted();
			mIsFirstScroll = false;
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Fires only after the detector has ruled out a double tap; the tap is written to slot
			// 0 and remembered in mLastSingleClickPos before the renderer hears of it.
			mTouchIds[0] = e.getPointerId(0);
			mTouchXs[0] = (int)(e.getX(0) + 0.5f);
			mTouchYs[0] = (int)(e.getY(0) + 0.5f);

			mLastSingleClickPos.set(mTouchXs[0], mTouchYs[0]);
			if (mMapRenderer != null) {
				mMapRenderer.onTouchClicked(mLastSingleClickPos);
				// 可选手势1启用时延迟处理单击
				if (mMapRenderer.isOptionalGestureEnabled(1)) {
					// The single click is handled 250 ms later, using the position captured at
					// the tap.
					final int tapX = mTouchXs[0];
					final int tapY = mTouchYs[0];
					// The final copies matter because onTouch may overwrite slot 0 with newer
					// touches before this runnable runs on the handler's thread.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							processSingleTouch(tapX, tapY);
						}}, 250);
				} else {
					// Without the delay, the slot-0 values just written are used at once.
					processSingleTouch();
				}
			}
			
			return true;
		}
	}
	
	public MapView(Context context)
	{
		super(context);
		init(context);
	}
	
	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Attributes are read with a null namespace; mUseBuiltInControl and the small-map settings
		// must be set before init, which checks the former when adding child views.
		mUseBuiltInControl = attrs.getAttributeBooleanValue(null, "useBuiltInControl", false);
		initSmallView(attrs);
		init(context);
	}
	
	private MapView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mUseBuiltInControl = attrs.getAttributeBooleanValue(null, "useBuiltInControl", false);
		initSmallView(attrs);
		init(context);
	}
	
	private final void cleanup()
	{
		// Stops the timer thread and waits for it to exit, which takes at most about one 20 ms
		// sleep, then drops queued handler messages, releases both renderers and removes all child
		// views. It runs from onDestroy, finalize and the handler's default branch; a repeat call
		// finds the handler and renderers already null.
		mNeedStop = true;
		try
		{
			mTimerThread.join();
		}
		catch (final InterruptedException e)
		{}
		
		if(mHandler != null)
		{
			// Clearing the flag and every queued message before dropping the handler keeps a
			// REFRESH already in the queue from requesting a frame after teardown.
			mNeedRefresh = false;
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		
		if(mSmallMapRenderer != null)
		{
			mSmallMapRenderer.clearAll();
			mSmallMapRenderer = null;
		}
	
		if(mMapRenderer != null)
		{
			mMapRenderer.clearAll();
			mMapRenderer = null;
		}
		
		// 清空视图
		removeAllViews();
		mGlSurfaceView = null;
	}
	
	private final void init(final Context context)
	{
		// Builds the GL view with this object as its renderer in when-dirty mode, so frames are
		// drawn only on requestRender, then adds the optional controls after it in child order,
		// creates the handler and starts the refresh timer.
		mGestureDetector = new GestureDetector(context, new GestureListener());

		// The anonymous subclass only forwards each override to GLSurfaceView.
		mGlSurfaceView = new GLSurfaceView(context) {
			public void surfaceCreated(SurfaceHolder holder) {
				super.surfaceCreated(holder);
			}
			
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				super.surfaceChanged(holder, format, width, height);
			}
			
			public void surfaceDestroyed(SurfaceHolder holder) {
				super.surfaceDestroyed(holder);
			}
			
			public void onPause() {
				super.onPause();
			}
			
			public void onResume() {
				super.onResume();
			}
			
			public void queueEvent(Runnable r) {
				super.queueEvent(r);
			}
		};
		mGlSurfaceView.setRenderer(this);
		mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		setOnTouchListener(this);
		
		addView(mGlSurfaceView);
		

		if(mUseBuiltInControl) {
			initBuiltInControl(context);
		}
		
		// Created on the constructing thread, so REFRESH and cleanup messages run on that thread's
		// looper; the handler holds this view only weakly.
		mHandler = new MapViewHandler(this);
		
		// Sends REFRESH every 20 ms, so at most about 50 frames per second are requested;
		// mNeedStop is checked again after the sleep so a stop requested mid-sleep sends no
		// further message.
		mTimerThread = new Thread()
		{
			public void run()
			{
				while(!mNeedStop)
				{
					try
					{
						Thread.sleep(20);
					}
					catch (final InterruptedException e)
					{}
					
					if(mNeedStop)
					{
						break;
					}
					
					mHandler.sendEmptyMessage(REFRESH);
				}
			}
		};
		mTimerThread.setName("MapTimerDaemon");
		// As a daemon it does not keep the process alive if cleanup is never reached.
		mTimerThread.setDaemon(true);
		mTimerThread.start();
	}
	
	private void initBuiltInControl(final Context context) {
		// Each control is linked back to this view and given images per state; onLayout positions
		// them.
		zoomView   = new ZoomView(context);
		compassView = new CompassView(context);
		scaleView = new ScaleView(context);
		
		zoomView.setMapView(this);
		compassView.setMapView(this);
		scaleView.setMapView(this);
		
		//设置缩放按钮图片.
		String[] outBkg = {"navicore/res/zoomout.png","navicore/res/zoomout_disable.png","navicore/res/zoomout_pressed.png"};
		String[] inBkg  = {"navicore/res/zoomin.png" ,"navicore/res/zoomin_disable.png" ,"navicore/res/zoomin_pressed.png" };
		// The state arrays pair element by element with the path arrays above: normal, disabled,
		// pressed.
		int [] outBkgState = {ZoomView.STATE_NORMAL, ZoomView.STATE_DISABLED, ZoomView.STATE_PRESSED};
		int [] inBkgState  = {ZoomView.STATE_NORMAL, ZoomView.STATE_DISABLED, ZoomView.STATE_PRESSED};
		zoomView.setZoomOutBackground(outBkg, outBkgState);
		zoomView.setZoomInBackground(inBkg, inBkgState);
		
		compassView.setBackground("navicore/res/compass.png");
		
	
		addView(zoomView);
		addView(compassView);
		addView(scaleView);
		
	}
	
	private final void initSmallView(AttributeSet attrs) {
		// The small map is enabled only when the "smallView" attribute is true; its rectangle is
		// read in pixels with each side defaulting to 0, and it starts visible.
		mNeedSmallMapRenderer = attrs.getAttributeBooleanValue(null, "smallView", false);
		if(mNeedSmallMapRenderer) {
			mSmallViewport.left=attrs.getAttributeIntValue(null, "smallViewLeft", 0);
			mSmallViewport.top=attrs.getAttributeIntValue(null, "smallViewTop", 0);
			mSmallViewport.right=attrs.getAttributeIntValue(null, "smallViewRight", 0);
			mSmallViewport.bottom=attrs.getAttributeIntValue(null, "smallViewBottom", 0);
			mSmallMapRendererEnableRespondEvent = attrs.getAttributeBooleanValue(null, "smallViewEnableEvent", false);
			mSmallMapRendererVisiable = true;
		}
	}
	
	
	
	/**
	 *	通知主线程处理线程互斥消息
	 */
	private final void notifyMainThread()
	{
		// Queues NATIVE_CONDITION_LOCK for the handler's thread.
		mHandler.sendEmptyMessage(NATIVE_CONDITION_LOCK);
	}
	
	/**
	 * 按照需要刷新
	 */
	private final void refreshAtNeed()
	{
		// Runs on the handler thread for each REFRESH tick; the flag is cleared only when a frame
		// was actually requested, so a request made before the GL view exists stays pending.
		if(mNeedRefresh)
		{
			if (mGlSurfaceView != null) {
				mGlSurfaceView.requestRender();
				mNeedRefresh = false;
			}
		}
	}
	
	/**
	 * 实现截屏.
	 * @param  viewRect
	 * @return
	 */
	private Bitmap screenShot(Rect viewRect){
		// Converts viewRect from top-left screen coordinates to GL's bottom-left origin, prepares
		// a bitmap and int buffer of exactly width by height, and delegates to tryScreenShot;
		// returns null on failure or exception.
		Bitmap retBmp = null;
		
		if (mGlSurfaceView == null || mMapRenderer == null || viewRect == null) return retBmp;
		try{
			int w = viewRect.width(), h = viewRect.height();
			//翻转Y轴坐标.
			Rect glViewport = mMapRenderer.getViewport();
			// Example: viewport height 800 and viewRect top 400, bottom 600 give rectTop 200 and
			// rectBottom 400.
			int rectTop = glViewport.height() - viewRect.bottom;
			int rectBottom = rectTop + viewRect.height();
			Rect finalRect = new Rect(viewRect.left, rectTop, viewRect.right, rectBottom);
			
			if (mSnapBitmapReference == null || mSnapBitmapReference.get() == null) {
				mSnapBitmapReference = new SoftReference<Bitmap>(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
			}
			retBmp = mSnapBitmapReference.get();
			
			// A cached bitmap of another size is replaced, because snapshot reads exactly the
			// bitmap's dimensions.
			if (retBmp.getWidth() != w || retBmp.getHeight() != h) {
				retBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				mSnapBitmapReference = new SoftReference<Bitmap>(retBmp);
			} 
			
			// The buffer only grows; it is reused when its capacity is at least w*h, and the limit
			// restricts use to w*h pixels.
			if (mPixelsBuffer == null || mPixelsBuffer.capacity() < (w * h)) {
				int[] pixels = new int[w * h];
				mPixelsBuffer = IntBuffer.wrap(pixels);
			}
			((Buffer) mPixelsBuffer).clear();
			((Buffer) mPixelsBuffer).limit(w * h);
			if(tryScreenShot(finalRect, retBmp) == false) {
				retBmp = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return retBmp;
	}
	
	/**
     * 使用opengl获取截屏.
     * @param gl
     * @param viewRect
     * @param bmp
     * @param pixelsBuffer
     * @return
     */
    private boolean snapshot(GL10 gl, Rect viewRect, Bitmap bmp, IntBuffer pixelsBuffer){
    	// Runs on the GL thread from onDrawFrame: reads a bitmap-sized block from the current
    	// framebuffer as RGBA bytes, starting at the flipped rectangle's left and top, and
    	// converts it into bmp in place; any exception yields false.
    	try{
    		if(gl instanceof GL10){
    			//这里w, h不使用viewRect.width(), viewRect.height(), 主要是防止viewRect有误导致程序崩溃.
    			int w = bmp.getWidth(), h = bmp.getHeight();
    			((Buffer) pixelsBuffer).position(0);
    			gl.glReadPixels(viewRect.left, viewRect.top, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelsBuffer);
    			
    			convertPixelToBitmap(pixelsBuffer, bmp);
    			return true;
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return false;
    }
    
    private boolean tryScreenShot(Rect viewRect, Bitmap bmp) {
    	try {
    		// Publishes the request through fields, makes sure the GL view is running, requests a
    		// frame and blocks until onDrawFrame clears mNeedSnapShot. Since only onDrawFrame
    		// releases the wait, this must not run on the GL thread.
    		mSnapShot = bmp;
    		mSnapViewRect = viewRect;
    		mSnapShotSucc = false;
    		mNeedSnapShot = true;
    		
			if(mIsOnPause)
				mGlSurfaceView.onResume();
			
			mGlSurfaceView.requestRender();
			
			// Both sides lock the same bitmap, so the flag check and wait cannot miss
			// onDrawFrame's notify; the loop also absorbs spurious wakeups.
			synchronized(mSnapShot) {
				while(mNeedSnapShot)
					mSnapShot.wait();
			}
			if(mIsOnPause)
				mGlSurfaceView.onPause();
			
    		mNeedSnapShot = false;
    	}catch (Exception e){
			e.printStackTrace();
		}
    	
    	return mSnapShotSucc;
    }
	
	/**
	 * 把RGBA_8888的像素数组转换成Bitmap.
	 * @param buffer
	 * @param bmp
	 */
	protected void convertPixelToBitmap(IntBuffer buffer, Bitmap bmp) {		
		// Converts the pixels in the buffer's backing array in place, then copies them into bmp
		// starting at index w*h - w (the last row) with stride -w, so rows go in bottom-up; for w
		// 4 and h 3 the copy starts at index 8.
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// The loop handles four pixels per pass and discard counts the leftovers: w*h = 10 gives
		// discard 2 and limit 8, so the switch converts pixels 9 and 8.
		int discard = (w*h)%4;
		int limit = (w * h) - discard;
		int [] pixels = buffer.array();
		for(int i = 0; i < limit; i += 4) {
			// The operation swaps bits 0 to 7 with bits 16 to 23 and keeps the rest, e.g.
			// 0xAABBCCDD becomes 0xAADDCCBB.
			int pixel1 = pixels[i];
			//交换R和B通道.
			pixels[i] = (pixel1 & 0xff00ff00) | ((pixel1 >> 16) & 0xff) | (pixel1 << 16 & 0x00ff0000);
			
			pixel1 = pixels[i + 1];
			pixels[i + 1] = (pixel1 & 0xff00ff00) | ((pixel1 >> 16) & 0xff) | (pixel1 << 16 & 0x00ff0000);
			
			pixel1 = pixels[i + 2];
			pixels[i + 2] = (pixel1 & 0xff00ff00) | ((pixel1 >> 16) & 0xff) | (pixel1 << 16 & 0x00ff0000);
			
			pixel1 = pixels[i + 3];
			pixels[i + 3] = (pixel1 & 0xff00ff00) | ((pixel1 >> 16) & 0xff) | (pixel1 << 16 & 0x00ff0000);
		}
		
		// Cases fall through, so case 3 converts three leftover pixels, case 2 two and case 1 one.
		switch (discard) {
		case 3:
			int pixel3 = pixels[limit+2];
			pixels[limit+2] = (pixel3 & 0xff00ff00) | ((pixel3 >> 16) & 0xff) | (pixel3 << 16 & 0x00ff0000);
		case 2:
			int pixel2 = pixels[limit+1];
			pixels[limit+1] = (pixel2 & 0xff00ff00) | ((pixel2 >> 16) & 0xff) | (pixel2 << 16 & 0x00ff0000);	
		case 1:
			int pixel1 = pixels[limit];
			pixels[limit] = (pixel1 & 0xff00ff00) | ((pixel1 >> 16) & 0xff) | (pixel1 << 16 & 0x00ff0000);
		}
		
		/* Bitmap中像素Y坐标起始位置在左上角(像素存储也是如此), 而GL10中像素Y坐标是从左下角开始的
		 * 所以这里返转一下, 注意glReadPixels此方法读取的是一帧绘制操作后framebuffer中的像素，该像素是经过Y轴翻转后的，
		 * 所以OpenGL ES中实际存储的数据与Bitmap存储的数据并不是左至右上至下一一对应的。*/
		bmp.setPixels(buffer.array(), limit + discard - w, -w, 0, 0, w, h);
	}
	
	
	/**
	 * Hook called once from onSurfaceCreated on the GL thread with this view's bounds; returning
	 * null makes the view fall back to a plain MapRenderer.
	 */
	protected MapRenderer createMapRenderer(Rect viewport, Listener listener)
	{
		// 子类首先覆盖这个函数。
		return null;
	}

	
	/**
	 * 设置是否在刷新POI的时候绘制底图.
	 * @param enabled
	 */
	public void enableDrawWithRefreshingPOI(boolean enabled) {
		// Read by onDrawFrame on every frame to choose between draw and drawWithRefreshingPOI for
		// both renderers.
		mEnableDrawWithRefreshPOI = enabled;
	}
	
	/**
	 * 启用或禁用刷新。
	 * @param enable 启用或禁用刷新。
	 */
	protected void enableRefresh(boolean enable) {
		mEnableRefresh = enable;
	}
	
	public void enableShowBuiltInControl(boolean enable) {
		// Has no effect unless built-in controls were requested in the layout and the value
		// actually changes.
		if(mUseBuiltInControl && (mEnableShowBuiltInControl != enable)) {
			mEnableShowBuiltInControl = enable;
			if(!mEnableShowBuiltInControl) {
				if(zoomView != null) {
					zoomView.setVisibility(View.INVISIBLE);
				}
				if(compassView != null) {
					compassView.setVisibility(View.INVISIBLE);
				}
				if(scaleView != null) {
					scaleView.setVisibility(View.INVISIBLE);
				}
			} else {
				if(zoomView != null) {
					zoomView.setVisibility(View.VISIBLE);
				}
				if(compassView != null) {
					compassView.setVisibility(View.VISIBLE);
				}
				if(scaleView != null) {
					scaleView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 控制小窗口是否响应事件
	 * @param enable
	 */
	public final void enableSmallViewRespondEvent(boolean enable){
		// Read on each touch to decide whether touches inside the small rectangle go to the small
		// renderer.
		mSmallMapRendererEnableRespondEvent = enable;
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			// cleanup also runs at finalization; super.finalize runs even if cleanup throws.
			cleanup();
		}
		finally
		{
			super.finalize();
		}
	}
	
	public CompassView getCompassView() {
		return compassView;
	}
	
	/**
	 * 取得{@link MapRenderer}对象。
	 * 
	 * @return {@link MapRenderer}对象。
	 */
	public final MapRenderer getMapRenderer()
	{
		return mMapRenderer;
	}
	
	public ScaleView getScaleView() {
		return scaleView;
	}
	
	/**
	 * 取得{@link MapRenderer}小窗口对象。
	 * 
	 * @return {@link MapRenderer}对象。
	 */
	public final MapRenderer getSmallMapRenderer() {
		return mSmallMapRenderer;
	}
	
	public Rect getSmallViewport() {
		return mSmallViewport;
	}
	
	/**
	 * 获取MapView的矩形.
	 * 
	 * @return
	 */
	public final Rect getViewRect() {
		Rect viewRect = new  Rect();
		// Fills a new Rect with this view's visible area in screen coordinates on every call.
		getGlobalVisibleRect(viewRect);
		return viewRect;
	}
	
	public ZoomView getZoomView() {
		return zoomView;
	}
	
	/**
	 * Annotation点击的回调函数(点模式)。
	 * 
	 * @param annotation 被点击的Annotation。
	 * @param timestamp 点击参数。
	 */
	public void onAnnotationClicked(Annotation annotation, int timestamp) {
		// Ignores the passed annotation and hit-tests at the last confirmed single tap, reporting
		// every annotation found there; nothing is reported when the result is null or empty.
		Annotation[] hittedAnnotations = mMapRenderer.hitTestAnnotations(mLastSingleClickPos);
		if(hittedAnnotations != null && hittedAnnotations.length > 0) {
			onAnnotationsClicked(hittedAnnotations);
		}
	}
	
	/**
	 * Annotation取消选中的回调函数(点模式)。
	 * 
	 * @param annotation 被取消选中的Annotation。
	 */
	public void onAnnotationDeselected(Annotation annotation) {
		
	}
	
	/**
	 * Annotation选中的回调函数(点模式)。
	 * 
	 * @param annotation 被选中的Annotation。
	 */
	public void onAnnotationSelected(Annotation annotation) {
		// Marks the current press as on an annotation so the following single click reports
		// notOnOverlay false.
		mIsPressOnAnnotation = true;
	}
	
	/**
	 * Annotation点击的回调函数(点模式)。
	 * 
	 * @param annotations 被点击的Annotation。
	 */
	public void onAnnotationsClicked(Annotation[] annotations) {
		
	}
	
	@Override
	public void onCameraAnimationEnded() {
		
	}
	
	@Override
	public void onCameraChanged(int bitmask) {
		// Each section tests its own bit, so one callback can update several controls; the compass
		// reappears on a heading change unless built-in controls are hidden.
		if((bitmask & MapRenderer.CAMERA_HEADING) == MapRenderer.CAMERA_HEADING) {
			if(compassView != null) {
				if(compassView.getVisibility() != VISIBLE && mEnableShowBuiltInControl) {
					compassView.setVisibility(VISIBLE);
				}
				compassView.updateHeading(mMapRenderer.getHeading()); // 获取相机heading角度.
			}
		}
		
		if((bitmask & MapRenderer.CAMERA_SCALE) == MapRenderer.CAMERA_SCALE) {
			if(scaleView != null) {
				scaleView.updateScale(mMapRenderer.getZoomLevel());
			}
		}
		
		if((bitmask & MapRenderer.CAMERA_ZOOM_LEVEL) == MapRenderer.CAMERA_ZOOM_LEVEL) {
			if(zoomView != null) {
				zoomView.updateZoomLevel(mMapRenderer.getZoomLevel());
			}
		}
}
	
	public void onDestroy() {
		cleanup();
	}
	
	public void onDoubleClick(Point point) {
		
	}
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Runs on the GL thread for each requested frame. The small map is drawn after the main
		// one, so it appears on top; a pending screenshot is read only after both draws, and the
		// finally block always clears the flag and notifies, so tryScreenShot is released even
		// when the read-back fails.
		if(!mEnableDrawWithRefreshPOI) {
			if(mMapRenderer != null) {
				mMapRenderer.draw();
			}
			
			if(mSmallMapRendererVisiable && mSmallMapRenderer != null) {
				mSmallMapRenderer.draw();
			}
		} else {
			if(mMapRenderer != null) {
				mMapRenderer.drawWithRefreshingPOI();
			}
			
			if(mSmallMapRendererVisiable && mSmallMapRenderer != null) {
				mSmallMapRenderer.drawWithRefreshingPOI();
			}
		}
		
		if (mNeedSnapShot && mSnapShot != null) {
			
			try{
				
				mSnapShotSucc = snapshot(gl, mSnapViewRect, mSnapShot, mPixelsBuffer);
				
			}catch(Exception e){
				// 等待截屏的线程在finally中唤醒
			}finally {
				synchronized(mSnapShot) {
					mNeedSnapShot = false;
					mSnapShot.notify();
				}
			}

		}
		
	}
	
	@Override
	public void onGestureAnimationEvent(boolean started) {
		// When a fling animation ends after a scroll, the finish is reported as not touch-driven;
		// ACTION_UP reports it instead when no animation was running.
		mIsInFling = started;
		if (!mIsInFling && mIsGestureMove) {
			onScrollFinished(false);
			mIsGestureMove = false;
		}
	}
	
	@Override
	public void onLayerTilesLoaded(int[] layerIDs) {
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child first gets the full bounds; the GL view is then set to fill this view in
		// local coordinates, and the controls are placed at fixed offsets from the right and
		// bottom edges.
		int count = getChildCount();
		for(int i = 0;i < count;++i) {
			getChildAt(i).layout(l, t, r, b);
		}
		
		float displayMetricsDensity = getResources().getDisplayMetrics().densityDpi;
		
		// Integer arithmetic on densityDpi: at 320 dpi the margin is 320*44/160 = 88 pixels, and a
		// vertical zoom control is 183*320/160 = 366 pixels tall.
		int rightMargin = (int) displayMetricsDensity * 44 / 160;
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		
		if(mGlSurfaceView != null) {
			mGlSurfaceView.measure(0, 0);
			mGlSurfaceView.layout(0, 0, getWidth(), getHeight());
		}
		
		if(zoomView != null && mUseBuiltInControl) {
			if(landscape) {
				if(zoomView.getOrientation() == LinearLayout.VERTICAL) {
					zoomView.layout(r - (rightMargin*2)-50, b - (int) (183*displayMetricsDensity/160), r - rightMargin-50, b);
				} else {
					zoomView.layout(r - (rightMargin*2)-300, b - (int) (124*displayMetricsDensity/160), r - rightMargin-50, b);
				}
				
			} else {
				if(zoomView.getOrientation() == LinearLayout.VERTICAL) {
					zoomView.layout(r - 300, b - (int) (183*displayMetricsDensity/160), r - 40, b);
				} else {
					zoomView.layout(r - 300, b - (int) (124*displayMetricsDensity/160), r - 40, b);
				}
			}
		}
		
		if(compassView != null && mUseBuiltInControl) {
			// The compass sits at a fixed 40, 120 pixel offset at its measured size.
			int tt = 120;
			int tl = 40;
			int th = compassView.getMeasuredHeight();
			int tw = compassView.getMeasuredWidth();
			
			compassView.layout(tl, tt, tl+tw, tt+th);
		}
		
		
		if(scaleView != null && mUseBuiltInControl) {
			if(landscape) 
				scaleView.layout(r - 360, b - (int) (75*displayMetricsDensity/160),  r - rightMargin -50, b - (int) (48*displayMetricsDensity/160));
			else
				scaleView.layout(r - 360, b - (int) (75*displayMetricsDensity/160),  r - 40,             b - (int) (48*displayMetricsDensity/160));
		}
	}
	
	public void onLongPressDown(Point point) {

	}
	
	public void onLongPressUp(Point point) {

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		// Each child is measured with this view's own specs.
		for(int i = 0;i < count;++i) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	public void onNeedsDisplay()
	{
		// Called by the main renderer; the next timer tick turns the flag into a frame. With
		// refresh disabled it also cancels a pending request.
		mNeedRefresh = mEnableRefresh;
	}
	
	@Override
	public void onOnlineDataVersionChecked(boolean updated) {
		// Drops older cached data once the renderer reports the online data version check.
		DataCache.destroyOldCache();
	}
	
	/**
	 * Overlay点击的回调函数(点模式)。
	 * 
	 * @param overlay 被点击的Overlay。
	 * @param timestamp 点击参数。
	 */
	public void onOverlayClicked(Overlay overlay, int timestamp) {
		
	}
	
	/**
	 * Overlay取消选中的回调函数(点模式)。
	 * 
	 * @param overlay 被取消选中的Overlay。
	 */
	public void onOverlayDeselected(Overlay overlay) {
		
	}
	
	/**
	 * Overlay选中的回调函数(点模式)。
	 * 
	 * @param overlay 被选中的Overlay。
	 * @param p
	 */
	public void onOverlaySelected(Overlay overlay, Point p) {
		// Overlay selection shares the annotation flag, so it too makes the next single click
		// report notOnOverlay false.
		mIsPressOnAnnotation = true;
	}

	/**
	 * Overlay选中的回调函数(点模式)。
	 * @param overlay
	 * @param p
	 */
	public void onOverlaySelectedNds(Overlay overlay, NdsPoint p) {

	}
	
	public void onPause() {
		// Pauses the GL view before telling the renderers to go to the background, compact their
		// caches and drop their GL state; onSurfaceCreated later restores that state.
		if(mGlSurfaceView != null)
			mGlSurfaceView.onPause();
		
		if(mMapRenderer != null) { 
			mMapRenderer.switchToBackground();
			mMapRenderer.compactCache();
			mMapRenderer.onRenderContextLost();
		}
		
		if(mSmallMapRenderer != null) {
			mSmallMapRenderer.switchToBackground();
			mSmallMapRenderer.compactCache();
			mSmallMapRenderer.onRenderContextLost();
		}
		
		mIsOnPause = true;
	}

	/**
	 * POI取消选中的回调函数。
	 * 
	 * @param poiName 取消选中的POI的名字。
	 * @param p 坐标点。
	 */
	public void onPoiDeselected(String poiName, Point p) {
		
	}
	
	/**
	 * POI取消选中的回调函数。
	 * 
	 * @param poiName 取消选中的POI的名字。
	 * @param p 地理点。
	 */
	public void onPoiDeselectedNds(String poiName, NdsPoint p) {
    	
    }
	
	/**
	 * POI选中的回调函数。
	 * 
	 * @param poiName 选中的POI的名字。
	 * @param p 坐标点。
	 */
	public void onPoiSelected(String poiName, Point p) {
		// A POI selection makes the next single click report notOnOverlay false.
		mIsPressOnPoi = true;
	}
	
	/**
	 * POI选中的回调函数。
	 * 
	 * @param poiName 选中的POI的名字。
	 * @param p 地理点。
	 */
	public void onPoiSelectedNds(String poiName, NdsPoint p) {
		
	}
	
	public void onResume() {
		// Reverses onPause, bringing both renderers to the foreground before the GL view resumes.
		if(mSmallMapRenderer != null) {
			mSmallMapRenderer.switchToForeground();
		}
		
		if(mMapRenderer != null) {
			mMapRenderer.switchToForeground();
		}
		
		if(mGlSurfaceView != null) 
			mGlSurfaceView.onResume();		
		
		mIsOnPause = false;
	}
	
	public void onScrollFinished(boolean byTouch) {

	}
	
	public void onScrollStarted() {
		
	}
	
	public void onSingleClick(Point point, boolean notOnOverlay) {
		
	}
	
	public void onSingleClickNds(NdsPoint point, boolean notOnOverlay) {
		
	}
	
	/**
	 * 小窗口交互使用的监听器.
	 * @param bitmask
	 */
	public void onSmallViewCameraChanged(int bitmask) {
		
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The main renderer gets the whole surface; the small one keeps its own rectangle on every
		// size change.
		Rect viewport =  new Rect(0, 0, width, height);
		if(mMapRenderer != null)
		{
			mMapRenderer.setViewport(viewport);
		}
		
		if(mSmallMapRenderer != null)
		{
			mSmallMapRenderer.setViewport(mSmallViewport, false);
		}
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// On the first surface the renderers are built; later surfaces, such as after onPause
		// dropped the context, only restore GL state in the existing renderers. Any exception
		// during setup leaves both null and posts IDLE, whose handler branch runs cleanup on the
		// handler thread.
		if(mMapRenderer == null) {
			try {
				mMapRenderer = createMapRenderer(new Rect(getLeft(), getTop(), getRight(), getBottom()), this);
				if(mMapRenderer == null) { // 如果子类没有初始化mapRenderer，则初始为标准的MapRenderer。
					mMapRenderer = new MapRenderer(new Rect(getLeft(), getTop(), getRight(), getBottom()), this);
				}
				if(mNeedSmallMapRenderer) {
					// This listener ignores every event except redraw requests, which set
					// mNeedRefresh without checking mEnableRefresh, and camera changes, which go
					// to onSmallViewCameraChanged.
					mSmallMapRenderer=new MapRenderer(mSmallViewport, new Listener() {
						
						@Override
						public void onAnnotationSelected(Annotation annotation) {
							
						}
						
						@Override
						public void onAnnotationDeselected(Annotation annotation) {
							
						}
						
						@Override
						public void onAnnotationClicked(Annotation annotation, int event) {
							
						}
						
						@Override
						public void onLayerTilesLoaded(int[] layerIDs) {
							
						}
						
						@Override
						public void onCameraAnimationEnded() {
							
						}
						
						@Override
						public void onPoiSelectedNds(String poiName, NdsPoint p) {
							
						}
						
						@Override
						public void onPoiSelected(String poiName, Point p) {
							
						}
						
						@Override
						public void onPoiDeselectedNds(String poiName, NdsPoint p) {
							
						}
						
						@Override
						public void onPoiDeselected(String poiName, Point p) {
							
						}
						
						@Override
						public void onOverlaySelectedNds(Overlay overlay, NdsPoint p) {
							
						}
						
						@Override
						public void onOverlaySelected(Overlay overlay, Point p) {
							
						}
						
						@Override
						public void onOverlayDeselected(Overlay overlay) {
							
						}
						
						@Override
						public void onOverlayClicked(Overlay overlay, int event) {
							
						}
						
						@Override
						public void onOnlineDataVersionChecked(boolean needUpdate) {
							
						}
						
						@Override
						public void onNeedsDisplay() {
							mNeedRefresh = true;
							
						}
						
						@Override
						public void onGestureAnimationEvent(boolean started) {
							
						}
						
						@Override
						public void onCameraChanged(int bitmask) {
							onSmallViewCameraChanged(bitmask);
						}
						
						@Override
						public void onUserRasterDataUpdated(int id) {
						}

						@Override
						public void onTileLoadingFinished() {
							
						}
					});
					mSmallMapRenderer.loadStyleSheet(DEFAULT_SMALL_STYLE_FILE);
				}
				
				// Controls start from the initial zoom level only when both the scale and zoom
				// views exist.
				if(scaleView != null && zoomView != null) {
					float zoomlevel = mMapRenderer.getZoomLevel();
					scaleView.updateScale(zoomlevel);
					zoomView.updateZoomLevel(zoomlevel);
				}
			}
			catch (final InitializationException e) {
				Logger.e(TAG, "Error on initializing MapRenderer");
				Logger.e(TAG, e.getMessage());
				e.printStackTrace();
				mMapRenderer = null;
				mSmallMapRenderer = null;
				mHandler.sendEmptyMessage(IDLE);
				
			}
			catch (Exception e) {
				e.printStackTrace();
				mMapRenderer = null;
				mSmallMapRenderer = null;
				mHandler.sendEmptyMessage(IDLE);
			}
		}
		else
		{
			mMapRenderer.restoreGLContext();
			if(mSmallMapRenderer != null)
			{
				mSmallMapRenderer.restoreGLContext();
			}
		}
	}
	
	@Override
	public void onTileLoadingFinished() {
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Touches are swallowed while no renderer exists or once cleanup has begun.
		if(mMapRenderer == null || mNeedStop) {
			return true;
		}
		
		// Every event goes to the detector first. Each branch then picks the small renderer when
		// it exists, is visible, accepts events and its rectangle holds slot 0's point, otherwise
		// the main renderer. False is returned only for pointer-up or pointer-down with an index
		// above 1.
		mGestureDetector.onTouchEvent(event);
		
		int pointerCount = event.getPointerCount();
		final int action = event.getAction();
		switch(action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			{
				mLongPress = false;
				mTouchIds[0] = event.getPointerId(0);
				mTouchXs[0] = (int)(event.getX(0) + 0.5f);
				mTouchYs[0] = (int)(event.getY((0)) + 0.5f);
				if(mSmallMapRenderer !=null && mSmallMapRendererVisiable && mSmallMapRendererEnableRespondEvent &&  mSmallViewport.contains(mTouchXs[0], mTouchYs[0])){
					mSmallMapRenderer.resetTouch();
					// onTouchDown's result records whether the press landed on an annotation,
					// which feeds the next single click's notOnOverlay.
					mIsPressOnAnnotation = mSmallMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
				} else if(mMapRenderer != null) {
					mMapRenderer.resetTouch();
					mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			{
				if (mLongPress) {
					// onLongPressUp converts with the main renderer even when the press was inside
					// the small rectangle.
					onLongPressUp(mMapRenderer.screen2World(new PointF(event.getX(0), event.getY(0))));
				}
			
				mTouchIds[0] = event.getPointerId(0);
				mTouchXs[0] = (int)(event.getX(0) + 0.5f);
				mTouchYs[0] = (int)(event.getY(0) + 0.5f);

				if(mSmallMapRenderer !=null  && mSmallMapRendererVisiable && mSmallMapRendererEnableRespondEvent &&  mSmallViewport.contains(mTouchXs[0], mTouchYs[0])){
					mSmallMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
				} else if(mMapRenderer != null) {
					mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
					// 如果不在惯性变化且滑动了手指
					if (!mIsInFling && mIsGestureMove) {
						onScrollFinished(true);
						mIsGestureMove = false;
					}
				}
				
				// Re-arms onScrollStarted for the next gesture.
				mIsFirstScroll = true;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if(!mLongPress) {
				for(int i = 0; i < pointerCount; ++i) {
					mTouchIds[i] = event.getPointerId(i);
					mTouchXs[i] = (int)(event.getX(i) + 0.5f);
					mTouchYs[i] = (int)(event.getY(i) + 0.5f);
				}
				
				// 移动过程中若有动画在播放，取消动画并拦截事件
				if(mMapRenderer.isInAnimation()) {
					mMapRenderer.cancelAnimations();
					mMapRenderer.resetTouch();
					mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
					return true;
				}
				
				if(mSmallMapRenderer !=null && mSmallMapRendererVisiable && mSmallMapRendererEnableRespondEvent &&  mSmallViewport.contains(mTouchXs[0], mTouchYs[0])){
					mSmallMapRenderer.onTouchMove(pointerCount, mTouchIds, mTouchXs, mTouchYs);
				} else if(mMapRenderer != null) {
					mMapRenderer.onTouchMove(pointerCount, mTouchIds, mTouchXs, mTouchYs);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			for(int i = 0; i < pointerCount; ++i)
			{
				mTouchIds[i] = event.getPointerId(i);
				mTouchXs[i] = (int)(event.getX(i) + 0.5f);
				mTouchYs[i] = (int)(event.getY(i)+0.5f);
			}
			
			if(mSmallMapRenderer !=null && mSmallMapRendererVisiable && mSmallMapRendererEnableRespondEvent &&  mSmallViewport.contains(mTouchXs[0], mTouchYs[0])){
				mSmallMapRenderer.onTouchUp(pointerCount, mTouchIds, mTouchXs, mTouchYs);
			} else if(mMapRenderer != null) {
				mMapRenderer.onTouchUp(pointerCount, mTouchIds, mTouchXs, mTouchYs);
			}
			
			// Cancel reports every pointer as lifted and clears the annotation flag; mIsPressOnPoi
			// is left as it is.
			mIsPressOnAnnotation = false;
			return true;	
		case MotionEvent.ACTION_POINTER_UP:
			{
				// The pointer index comes from the action bits, e.g. 1 when the second finger
				// lifts; only indices 0 and 1 reach a renderer, as a single pointer in slot 0.
				int ptrIdx = (action&MotionEvent.ACTION_POINTER_ID_MASK)>>>MotionEvent.ACTION_POINTER_ID_SHIFT;
				if(ptrIdx <= 1) // 只处理前两根手指
				{
					mTouchIds[0] = event.getPointerId(ptrIdx);
					mTouchXs[0] = (int)(event.getX(ptrIdx) + 0.5f);
					mTouchYs[0] = (int)(event.getY(ptrIdx) + 0.5f);
					if(mSmallMapRenderer !=null && mSmallMapRendererVisiable && mSmallMapRendererEnableRespondEvent &&  mSmallViewport.contains(mTouchXs[0], mTouchYs[0])){
						mSmallMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
					} else if(mMapRenderer != null) {
						mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
					}
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		{
			int ptrIdx = (action&MotionEvent.ACTION_POINTER_ID_MASK)>>>MotionEvent.ACTION_POINTER_ID_SHIFT;
			if(ptrIdx <= 1) // 只处理前两根手指
			{
				mTouchIds[0] = event.getPointerId((ptrIdx));
				mTouchXs[0] = (int)(event.getX(ptrIdx) + 0.5f);
				mTouchYs[0] = (int)(event.getY(ptrIdx) + 0.5f);

				if(mSmallMapRenderer !=null && mSmallMapRendererVisiable && mSmallMapRendererEnableRespondEvent &&  mSmallViewport.contains(mTouchXs[0], mTouchYs[0])){
					mIsPressOnAnnotation = mSmallMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
				} else if(mMapRenderer != null) {
					mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
				}
				return true;
			}
			break;
		}
		}
		
		return false;
	}
	
	@Override
	public void onUserRasterDataUpdated(int cookie) {
		
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		
	}
	
	/**
	 * 截取当前地图视图。
	 * 
	 * @return 截图，失败时返回null。
	 */
	public Bitmap screenShot() {
		// Captures the main renderer's whole viewport, blocking until a frame is drawn; null when
		// no renderer exists.
		return mMapRenderer != null ? screenShot(mMapRenderer.getViewport()) : null;
	}
	
	public void setCompassView(CompassView compass) {
		compassView = compass;
	}
	
	public void setScaleView(ScaleView scale) {
		scaleView = scale;
	}
	
	/**
	 * 控制小窗口是否可见.
	 * @param visiable
	 */
	public void setSmallViewVisiable(boolean visiable) {
		// Visibility changes and a redraw is flagged only when the small renderer exists and the
		// value differs.
		if(mSmallMapRenderer !=null && mSmallMapRendererVisiable != visiable) {
			mSmallMapRendererVisiable = visiable;
			mNeedRefresh = true;
		}
	}
	
	/**
	 * 设置小窗口.
	 * @param viewRect
	 */
	public void setSmallViewport(Rect viewRect) {
		if(viewRect != null) {
			// Copies into the existing rectangle so onTouch's hit tests and later onSurfaceChanged
			// calls see the new area; null is ignored.
			mSmallViewport.set(viewRect);
			if(mSmallMapRenderer != null) {
				mSmallMapRenderer.setViewport(mSmallViewport, false);
			}
		}
	}
	public void setZoomView(ZoomView zoom) {
		zoomView = zoom;
	}
	
	/**
	 * Holds the view through a weak reference so queued messages do not keep it alive; messages
	 * arriving after it is collected are dropped.
	 */
	static class MapViewHandler extends Handler {
		private WeakReference<MapView> mMapView;
		
		public MapViewHandler(MapView mapView) {
			mMapView = new WeakReference<MapView>(mapView);
		}
		
		public void handleMessage(Message msg) {
			MapView mapView = mMapView.get();
			if (mapView != null) {
				switch(msg.what) {
				case REFRESH:
					mapView.refreshAtNeed();
					break;
				case NATIVE_CONDITION_LOCK:
					// Acts only when mOnDrawFrame is set: clears it, flags a refresh if a frame
					// timed out and no response is awaited, clears the timeout, wakes all waiters
					// and then blocks this thread on the lock until notified.
					synchronized(mapView.mMainThreadLock) {
						if(mapView.mOnDrawFrame) {
							mapView.mOnDrawFrame = false;
							if(!mapView.mWatingForResponse) {
								if(mapView.mDrawFrameTimeout) {
									mapView.mNeedRefresh = true;
								}
							}
							
							mapView.mDrawFrameTimeout = false;
							
							mapView.mMainThreadLock.notifyAll();
							
							try {
								mapView.mMainThreadLock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					
					break;
				default:
					// IDLE and any other unknown code tear the view down.
					mapView.cleanup();
					break;
				}
			}
		}
	}
}
