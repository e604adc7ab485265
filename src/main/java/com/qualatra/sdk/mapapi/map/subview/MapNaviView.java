/*
 * A SurfaceView whose holder callbacks track the current Surface. Subclasses supply a MapNaviCtrl
 * and use the protected mRequest* helpers, which pass its pMapNaviCtrl handle to MapRenderer.
 * Renderer init and rendering run only when there is both a control and a live holder.
 * surfaceFinish, run from surfaceDestroyed, clears the holder, finishes the renderer and notifies
 * the listener once per surface.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qualatra.sdk.frame.SurfaceCreateFinishInterface;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;

/**
 * 地图绘制视图: 引擎 (MapRenderer) 画在本视图的 Surface 上; Surface 创建、销毁时通知监听者。
 */
public abstract class MapNaviView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Set by subclasses; while it is null every renderer call here is skipped and snapShot sends a
	 * null bitmap.
	 */
	protected MapNaviCtrl mMapNaviCtrl = null;
	protected int mScreenWidth = 0;
	protected int mScreenHeight = 0;
	protected double mCanvsLen = 0;
	/** 视图尺寸为 0 或超过屏幕对角线时为 true, 此时不渲染。 */
	protected boolean bScreenSt = false;

	private SurfaceCreateFinishInterface mSurfaceListener = null;
	private SurfaceHolder mHolder = null;

	public MapNaviView(Context context) {
		super(context);
		// Registers for surface callbacks so that mHolder follows the Surface's lifetime.
		getHolder().addCallback(this);
	}

	public MapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public abstract MapNaviCtrl getMapNaviCtrl();

	public void setSurfaceCreateFinishListener(SurfaceCreateFinishInterface listener) {
		mSurfaceListener = listener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored before notifying, so the listener can call mRequestRenderInit right
		// away.
		mHolder = holder;
		if (mSurfaceListener != null) {
			mSurfaceListener.SurfaceCreateFinishNotifyCallBack();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Only refreshes the holder; size changes reach the renderer only through
		// mRequestRenderInitMapSize.
		mHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceFinish();
	}

	/** Surface 不再可用: 停止渲染并通知监听者。 */
	public void surfaceFinish() {
		// With this check, a repeat call does nothing: finish and the destroy notice run once
		// until a new surface is created.
		if (mHolder != null) {
			mHolder = null;
			if (mMapNaviCtrl != null) {
				MapRenderer.finish(mMapNaviCtrl.pMapNaviCtrl);
			}
			if (mSurfaceListener != null) {
				mSurfaceListener.SurfaceDestroyFinishNotifyCallBack();
			}
		}
	}

	protected void mRequestRenderInit() {
		if (mMapNaviCtrl != null && mHolder != null) {
			MapRenderer.init(mMapNaviCtrl.pMapNaviCtrl, mHolder.getSurface());
		}
	}

	protected void mRequestRenderInitMapSize() {
		if (mMapNaviCtrl != null) {
			// Uses the view's current laid-out size, 0 before layout, and needs no holder.
			MapRenderer.setSize(mMapNaviCtrl.pMapNaviCtrl, getWidth(), getHeight());
		}
	}

	protected void mRequestRender(int notifyId) {
		if (mMapNaviCtrl != null && mHolder != null) {
			MapRenderer.render(mMapNaviCtrl.pMapNaviCtrl, notifyId);
			// The redraw notice to all maps goes out only when a render was actually requested.
			SubViewEvent.noticeall(SubViewEvent.view_map, SubViewEvent.mapview_event_redraw, "");
		}
	}

	/**
	 * Empty hooks that subclasses may override.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/** 截取当前地图, 以 mapview_event_snapshot 事件送出。 */
	public void snapShot() {
		// The snapshot notice is sent even without a control, then carrying null.
		Bitmap bitmap = mMapNaviCtrl == null ? null : MapRenderer.snapShot(mMapNaviCtrl.pMapNaviCtrl);
		SubViewEvent.noticeall(SubViewEvent.view_map, SubViewEvent.mapview_event_snapshot, bitmap);
	}
}
