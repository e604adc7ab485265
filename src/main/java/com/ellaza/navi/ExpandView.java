/*
 * Wraps a native enlarged-view renderer in an ImageView. The static methods pass open and close,
 * screen resizing, rendering and the colour, size and boolean settings straight to native
 * functions, using the index constants from EVSize, EVConfig and EVColor. Each constructor hands
 * the view to native code through nativeInit. The private render() asks native code whether to
 * display. If so, it allocates an ARGB_8888 bitmap sized from the layout params or the laid-out
 * size, lets native code draw into it, and tells the listener or shows itself; otherwise it
 * reports hiding and drops the bitmap. With caching enabled, the last bitmap is kept through a
 * weak reference that getBitmap hands out.
 */
package com.ellaza.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ExpandView extends ImageView {
	/**
	 * Callbacks made from the private render(). The listener is held in a static field, so
	 * setListener on one ExpandView sets it for every instance.
	 */
	public static interface Listener{
		/**当应该显示扩大图的时候被调用*/
		public abstract void onShouldDisplay();
		/**当应该隐藏扩大图的时候被调用*/
		public abstract void onShouldHidden();
		/**当应该显示打开扩大图的按钮的时候被调用*/
		public abstract void onShouldDisplayOpenButton();
	}
	
	//SizeConfig
	public class EVSize{
		/**
		 * These are indexes passed as configIdx to getSizeConfig and setSizeConfig, not sizes
		 * themselves.
		 */
		public static final int dpiFactor = 17;
		public static final int titleBarHeight = 16;
		public static final int arrowAnimFrameDuration = 18;
		public static final int arrowAnimOffsetX = 19;
		public static final int arrowAnimOffsetY = 20;
	};
	
	//BooleanConfig
	public class EVConfig{
		/**
		 * Indexes passed as configIdx to getOtherConfig and setOtherConfig.
		 */
		public static final int showUnitInHZ = 33;
		public static final int drawIrrelevantRoads = 34;
		public static final int hideTitleBar = 35;
		public static final int hideLaneBoard = 36;
	}
	
	public class EVColor{
		/**
		 * Indexes passed as colorIdx to getColorConfig and setColorConfig, which also take an
		 * isDayStyle flag alongside the index.
		 */
		public static final int titleBar = 1;
		public static final int progressBar = 2;
		public static final int titleBarText = 3;
		public static final int expandViewArrowOutline = 4;
		public static final int expandViewArrowFirst = 5;
		public static final int expandViewArrowSecond = 6;
		public static final int realViewArrowSecond = 7;
		public static final int boardViewArrowSecond = 8;
	}
	
	private static final String TAG = "[ExpandView]";

	// ////////////////////////////////////////////////////////////////////////////
	// APIs
	// ////////////////////////////////////////////////////////////////////////////
	/**无论ExpandView是否已经打开，都隐藏ExpandView，且以后不再尝试显示*/
	public static void closeOnce(){
		nativeCloseOnce();
	}
	public static void enableCacheBitmap(boolean enable){
		mEnableCacheBitmap = enable;
	}
	public static Bitmap getBitmap(){
		// Returns null unless all of these hold: a reference was recorded, native code says the
		// view should display, the referent is still reachable, and the bitmap is not recycled.
		// The reference is only set while caching is enabled.
		Bitmap bmp = mCacheBitmapReference!=null?mCacheBitmapReference.get():null;
		return mCacheBitmapReference!=null && shouldDisplay() && bmp!=null && !bmp.isRecycled() ? bmp : null;
	}
	public static int getColorConfig(int colorIdx, boolean isDayStyle){
		return nativeGetColor(colorIdx, isDayStyle);
	}
	public static boolean getOtherConfig(int configIdx){
		return nativeGetBooleanConfig(configIdx);
	}
	public static int getSizeConfig(int configIdx){
		return nativeGetSize(configIdx);
	}
	/**打开ExpandView*/
	public static void open(){
		nativeOpen();
	}
	public static void render(Bitmap bitmap){
		// With caching on, drawing and recording the reference happen together under SyncObject,
		// the same lock the private render() holds around nativeRender.
		if (mEnableCacheBitmap) {
			synchronized (SyncObject) {
				nativeRender(bitmap);
				mCacheBitmapReference = new WeakReference<Bitmap>(bitmap);
			}
		} else
			nativeRender(bitmap);
	}
	/**重新设定ExpandView视窗大小*/
	public static void resizeScreen(int width, int height){
		nativeResizeScreen(width, height);
	}
	public static void setColorConfig(int colorIdx, boolean isDayStyle, int colorValue){
		nativeSetColor(colorIdx, isDayStyle, colorValue);
	}
	public static void setOtherConfig(int configIdx, boolean value){
		nativeSetBooleanConfig(configIdx, value);
	}
	public static int setSizeConfig(int configIdx, int value){
		return nativeSetSize(configIdx, value);
	}
	public static boolean shouldDisplay(){
		return nativeShouldDisplay();
	}
	public static boolean shouldDisplayOpenButton(){
		return nativeShouldDisplayOpenButton();
	}
	public ExpandView(Context context) {
		super(context);
		init();
	}

	public ExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpandView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void finalize() throws Throwable {
		try{
			// Releases the view's own bitmap, skipping it if setVisibility or render() already
			// recycled it.
			if (mBitmap!=null && !mBitmap.isRecycled())
				mBitmap.recycle();
			mBitmap = null;
		}finally{
			super.finalize();
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// The width and height are used as pixel sizes for createBitmap in render() when they are
		// positive; otherwise render() uses the laid-out size. mNeedResize makes the next render()
		// allocate a new bitmap at this size.
		mWidth = params.width;
		mHeight = params.height;
		resizeScreen(mWidth, mHeight);
		mNeedResize = true;
	}
	
	public void setListener(Listener listener){
		mListener = listener;
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Acts only when the value differs from the last one stored. Any non-VISIBLE value
		// (INVISIBLE or GONE) closes a displayed view and frees the bitmap, so the next render()
		// allocates a fresh one.
		if (visibility != mVisiable) {
			switch (visibility) {
			case VISIBLE:
				if (shouldDisplayOpenButton())
					open();
				break;
			default:
				if (shouldDisplay())
					closeOnce();
				if (mBitmap!=null && !mBitmap.isRecycled())
					mBitmap.recycle();
				mBitmap = null;
				break;
			}
			mVisiable = visibility;
			super.setVisibility(visibility);
		}
	}
	
	// ////////////////////////////////////////////////////////////////////////////
	// Privates
	// ////////////////////////////////////////////////////////////////////////////
	private static native void nativeCloseOnce();
	private static native int nativeGetColor(int colorIdx, boolean isDayStyle);
	private static native int nativeGetSize(int configIdx);
	private static native boolean nativeGetBooleanConfig(int configIdx);
	private static native void nativeInit(ExpandView view);
	private static native void nativeOpen();
	private static native void nativeRender(Bitmap bitmap);
	private static native void nativeResizeScreen(int width, int height);
	private static native void nativeSetColor(int colorIdx, boolean isDayStyle, int colorValue);
	private static native int nativeSetSize(int configIdx, int value);
	private static native void nativeSetBooleanConfig(int configIdx, boolean value);
	private static native boolean nativeShouldDisplay();
	private static native boolean nativeShouldDisplayOpenButton();
	private static Listener mListener = null;
	private static boolean mEnableCacheBitmap = false;
	private static WeakReference<Bitmap> mCacheBitmapReference = null;
	public static Object SyncObject = new Object();
	/**
	 * Holds the previous render() decision, so onShouldHidden fires only on a change from shown to
	 * hidden.
	 */
	private boolean mShouldDisplay = false;
	private int mWidth = 0;
	private int mHeight = 0;
	private Bitmap mBitmap = null;
	/**
	 * Starts as VISIBLE, so a first setVisibility(VISIBLE) does nothing.
	 */
	private int mVisiable = VISIBLE;
	private boolean mNeedResize = false;
	private void init(){
		nativeInit(this);
	}
	private void render(){
		boolean shouldDisplay = shouldDisplay();
		if (shouldDisplay) {
			// A bitmap is allocated on the first display and again after setLayoutParams sets
			// mNeedResize. For example, params of 300x200 give a 300x200 bitmap. MATCH_PARENT is
			// -1, so in that case the laid-out width and height are used instead.
			if (mBitmap==null
					|| mNeedResize) {
				if (mWidth <= 0 || mHeight <= 0) {
					// Layout params gave no pixel size, so use the laid-out size once it is known.
					mWidth = getWidth();
					mHeight = getHeight();
					if (mWidth > 0 && mHeight > 0)
						resizeScreen(mWidth, mHeight);
				}
				// Until the view has a size there is no bitmap to draw into, but the listener is
				// still told below, so a hidden view can be shown and laid out.
				if (mWidth > 0 && mHeight > 0) {
					mBitmap = Bitmap.createBitmap(mWidth, mHeight,
							Bitmap.Config.ARGB_8888);
					// The ImageView shows this same bitmap, so later native draws only need
					// invalidate() to appear.
					this.setImageBitmap(mBitmap);

					mNeedResize = false;
					// The cached reference moves to the new bitmap, so getBitmap stops returning
					// the old one.
					if (mEnableCacheBitmap) {
						mCacheBitmapReference = new WeakReference<Bitmap>(mBitmap);
					}
				}
			}
			if (mBitmap == null) {
				// Nothing to render into yet.
			} else if (mEnableCacheBitmap) {
				synchronized (ExpandView.SyncObject) {
					nativeRender(mBitmap);
				}
				// Restores the reference if it was never set, for example when caching was enabled
				// after the bitmap was allocated, or if its referent was cleared.
				if (mCacheBitmapReference == null || mCacheBitmapReference.get() == null) {
					mCacheBitmapReference = new WeakReference<Bitmap>(mBitmap);
				}
			}
			else
			nativeRender(mBitmap);
			// Requests a redraw so the pixels native code just wrote become visible.
			invalidate();
			if (mListener!=null)
				mListener.onShouldDisplay();
			else
				this.setVisibility(VISIBLE);
			mShouldDisplay = true;
		} else {
			// With a listener, the bitmap is freed here. Without one, setVisibility(INVISIBLE)
			// frees it, but only if the visibility actually changes.
			if (mListener!=null) {
				if (mShouldDisplay)
					mListener.onShouldHidden();
				if (mBitmap!=null && !mBitmap.isRecycled())
					mBitmap.recycle();
				mBitmap = null;
			}
			else
				this.setVisibility(INVISIBLE);
			mShouldDisplay = false;
		}

		// Checked on every render(), whatever the display decision, so onShouldDisplayOpenButton
		// can fire repeatedly.
		if (shouldDisplayOpenButton()) {
			if (mListener!=null) {
				mListener.onShouldDisplayOpenButton();
			}
		}
	}
}
