/*
 * Two stacked image buttons change the bound MapView's zoom level by one per tap and grey out at
 * the ends of the renderer's range. Each tap reads the renderer from the MapView afresh and does
 * nothing until setMapView supplies a view that has a renderer. A tap wraps setZoomLevel in begin
 * and commit animations, so the change reaches the engine as one update followed by an
 * animation-ended callback. updateZoomLevel is not called from here; whoever tracks the level
 * passes it in.
 */
package com.ellaza.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * 内置缩放控件：放大、缩小两个按钮，需要与{@link MapView}绑定；到达级别范围两端时按钮置灰。
 */
public class ZoomView extends LinearLayout {
	/** 背景图片状态：按下、不可用、正常 */
	public static final int STATE_PRESSED = 0, STATE_DISABLED = 1, STATE_NORMAL = 2;

	/**
	 * Null until setMapView runs; checked on every tap and update.
	 */
	private MapView mMapView = null;
	private final ImageView mZoomIn;
	private final ImageView mZoomOut;

	public ZoomView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mZoomIn = new ImageView(context);
		mZoomOut = new ImageView(context);
		addView(mZoomIn);
		addView(mZoomOut);
		mZoomIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomBy(1f);
			}
		});
		mZoomOut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomBy(-1f);
			}
		});
	}

	private void zoomBy(float delta) {
		MapRenderer renderer = mMapView != null ? mMapView.getMapRenderer() : null;
		if (renderer != null) {
			renderer.beginAnimations();
			// setZoomLevel clamps, so tapping zoom-in at level 17 stays at 17.
			renderer.setZoomLevel(renderer.getZoomLevel() + delta);
			renderer.commitAnimations(300, 0);
		}
	}

	public void setMapView(MapView mapView) {
		mMapView = mapView;
	}

	/** 到达最大级别时放大不可用，到达最小级别时缩小不可用 */
	public void updateZoomLevel(float zoomLevel) {
		// Example: at 17 zoom-in is disabled, and at 16.5 both buttons are enabled; nothing
		// changes while no renderer is available.
		MapRenderer renderer = mMapView != null ? mMapView.getMapRenderer() : null;
		if (renderer != null) {
			Vector2DF range = renderer.getZoomLevelRange();
			mZoomIn.setEnabled(zoomLevel < range.getY());
			mZoomOut.setEnabled(zoomLevel > range.getX());
		}
	}

	public void setZoomInBackground(String[] paths, int[] states) {
		mZoomIn.setBackground(loadStates(paths, states));
	}

	public void setZoomOutBackground(String[] paths, int[] states) {
		mZoomOut.setBackground(loadStates(paths, states));
	}

	/** 从assets按状态加载图片，缺少的图片跳过 */
	private Drawable loadStates(String[] paths, int[] states) {
		StateListDrawable drawable = new StateListDrawable();
		Drawable normal = null;
		// Pairs paths and states by index and stops at the shorter array; an asset that fails to
		// open is skipped.
		for (int i = 0; i < paths.length && i < states.length; i++) {
			Drawable d;
			try (InputStream in = getContext().getAssets().open(paths[i])) {
				d = Drawable.createFromStream(in, paths[i]);
			} catch (IOException e) {
				continue;
			}
			if (states[i] == STATE_PRESSED) {
				drawable.addState(new int[] { android.R.attr.state_pressed }, d);
			} else if (states[i] == STATE_DISABLED) {
				drawable.addState(new int[] { -android.R.attr.state_enabled }, d);
			} else {
				normal = d;
			}
		}
		// Added last with an empty state set because StateListDrawable picks the first matching
		// entry and an empty set matches everything; if several images are marked normal, the last
		// one loaded wins.
		if (normal != null) {
			drawable.addState(new int[0], normal);
		}
		return drawable;
	}
}
