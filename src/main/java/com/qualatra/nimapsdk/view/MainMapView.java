/*
 * Wraps the map screen: it inflates a layout holding an NIMapView, a scale bar and a compass. The
 * scale bar and compass stay hidden until the map view sends message 1 through the zoom handler.
 * On that message, the shared NIMapManager is initialised with the map view, the renderer is taken
 * from it, the listener gets onShow and both controls appear. Tapping the compass turns the map
 * back to heading 0 and calls onHide. pause, resume and destroy pass lifecycle calls to the map
 * view, while three methods move the compass block by margins.
 */
package com.qualatra.nimapsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellaza.map.MapRenderer;
import com.qualatra.log.FileLogger;
import com.qualatra.nimapsdk.Resources;
import com.qualatra.nimapsdk.listener.ShowHideListener;
import com.qualatra.nimapsdk.manager.NIMapManager;

public class MainMapView extends RelativeLayout {
	private Context context = null;

	private NIMapView mapView = null;
	private MapRenderer mapRenderer = null;
	private NIScaleView scaleView = null;
	private NICompassView compassView = null;
	private NIMapManager mapManager = null;
	private RelativeLayout compassLayout;

	public MainMapView(Context context) {
		super(context);
		this.context = context;
		initView(this.context);
	}

	public MainMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(this.context);
	}

	public MainMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(this.context);
	}

	/**
	 * 加载布局初始化
	 */
	public void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(
				Resources.Layout.activity_map_main, null);
		addView(rootView);
		mapView = (NIMapView) rootView
				.findViewById(Resources.Id.main_map_view);
		// handler is a field initialiser, so it is already built when the constructors call
		// initView. Passing it here is how the map view's load message reaches this class.
		mapView.setZoomHandler(handler);
		compassLayout = (RelativeLayout) rootView
				.findViewById(Resources.Id.main_map_compassview_rly);
		scaleView = (NIScaleView) rootView
				.findViewById(Resources.Id.main_map_scale_view);
		scaleView.setScaleColor(Color.BLACK);
		scaleView.setTextColor(Color.BLACK);
		mapView.setNIScaleView(scaleView);
		scaleView.setVisibility(View.INVISIBLE);
		
		compassView = (NICompassView) rootView
				.findViewById(Resources.Id.main_map_compassview_view);
		compassView.setMapView(mapView);
		compassView.setAutoFade(false);
		compassView.setClickable(true);
		// This replaces the click listener NICompassView sets in its own init, because a View
		// holds one OnClickListener. A tap here only resets heading over 1000 ms; the compass's
		// elevation reset and custom listener do not run.
		compassView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mapRenderer is set only when message 1 arrives, so taps before the map has
				// loaded do nothing.
				if (mapRenderer != null) {
					mapRenderer.beginAnimations();
					mapRenderer.setHeading(0);
					mapRenderer.commitAnimations(1000, 0);
					
					if (mapViewListener != null) {
						mapViewListener.onHide();
					}
				}

			}
		});
		mapView.setNICompassView(compassView);
		compassView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 转换dip为pix
	 */
	public int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) ((dipValue * scale) + 0.5f);
	}

	/**
	 * 暂停地图
	 */
	public void pause() {
		if (mapView != null) {
			mapView.onPause();
		}
	}

	/**
	 * 恢复地图
	 */
	public void resume() {
		if (mapView != null) {
			mapView.onResume();
		}
	}

	/**
	 * 销毁地图
	 */
	public void destroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
	}


	public View getCompassRly() {
		return compassLayout;
	}

	/**
	 * Returns null until the load message has been handled.
	 */
	public NIMapManager getMapManager() {
		return mapManager;
	}
	
	public NIMapView getMapView() {
		return mapView;
	}
	/**
	 * 地图加载完成事件监听器
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			FileLogger.log("MAPVIEW_ON_FINISH===" + msg.what);
			switch (msg.what) {
			// Only message 1 is acted on; other what values are logged and ignored.
			case 1:
				FileLogger.log("MAPVIEW_ON_FINISH == 1");
				mapManager = NIMapManager.getInstance();
				mapManager.init(context, mapView);
				mapRenderer = mapView.getMapRenderer();

				// 设置地图事件监听
				if (mapViewListener != null) {
					mapViewListener.onShow();
				}
				compassView.setImageResource(Resources.Drawable.map_icon_31);
				compassView.setVisibility(View.VISIBLE);
				scaleView.setVisibility(View.VISIBLE);
				break;
			}

		}
	};

	/**
	 * 调整控件距离底部距离
	 */
	public void setLayoutMarginBottom(int size) {
		int bottomHeight = context.getResources().getDimensionPixelSize(
				Resources.Dimen.common_map_height_15dp);
		int marginSize = context.getResources().getDimensionPixelSize(
				Resources.Dimen.common_map_height_20dp);
		// Builds fresh parameters, dropping any rules or margins the layout set, then places the
		// block above main_map_bottom_lly. If the 15dp dimension resolves to 30 px and size is 40,
		// the bottom margin is 70 px.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ABOVE, Resources.Id.main_map_bottom_lly);
		layoutParams.setMargins(marginSize, 0, 0, bottomHeight + size);
		compassLayout.setLayoutParams(layoutParams);
	}
	/**
	 * 调整控件距离底部距离
	 */
	public void setCompassRlyMarginBottom(int size) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compassLayout
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ABOVE, Resources.Id.main_map_bottom_lly);
		// Keeps the existing parameters. size is used as pixels, while the left margin of 70 is
		// converted from dp.
		layoutParams.setMargins(dipToPx(context, 70), 0, 0, size);
		compassLayout.setLayoutParams(layoutParams);
	}
	/**
	 * 调整控件距离顶部距离
	 */
	public void setLayoutMarginTop(int size) {
		int marginSize = context.getResources().getDimensionPixelSize(
				Resources.Dimen.common_map_height_20dp);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compassLayout
				.getLayoutParams();
		// Sets the right and bottom margins to 0, undoing a bottom margin set by the two methods
		// above.
		layoutParams.setMargins(marginSize, size, 0, 0);
		compassLayout.setLayoutParams(layoutParams);
	}


	private ShowHideListener mapViewListener = null;

	/**
	 * 设置地图视图事件监听器
	 */
	public void setMapViewListener(ShowHideListener listener) {
		mapViewListener = listener;
	}
}
