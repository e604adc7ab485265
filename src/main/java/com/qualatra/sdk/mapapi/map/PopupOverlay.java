package com.qualatra.sdk.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.NIImageFormat;
import com.qualatra.sdk.tools.Resource;

/**
 * PopupOverlay用于在地图上显示气泡
 * 
 */
public class PopupOverlay extends Overlay {
	private MapView						mMapView			= null;
	private PopupClickListener   mListener = null;
	private Drawable					fistDrawbale;
	private Drawable					secondDrawable;
	private Drawable					thirdDrawable;
	private int										mBitmapCount	= 0;

	/**
	 * 根据MapView和回调器创建一个PopupOverlay
	 * 
	 * @param mapView
	 *            MapView的引用
	 * @param listener
	 *            气泡点击事件监听
	 */
	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		super(mapView);
		mMapView = mapView;
        this.mListener = listener;
		// This sets clickPriority to 2, which is higher than PoiOverlay's 1.
		setHighLevel(true);
		clickPriority = 2;
	}

	/**
	 * 根据resource和geopoint构建一个OverlayItem
	 * 
	 * @param drawbale
	 *            显示的图片
	 * @param geoPoint
	 *            地理坐标
	 */
	private OverlayItem MakeOverlayItem(Drawable drawbale, GeoPoint geoPoint, float ancx, float ancy) {
		// A blank title and snippet are set, so only the image is shown.
		OverlayItem item = new OverlayItem();
		item.setSnippet("");
		item.setTitle("");
		item.setMarker(drawbale);
		item.setGeoPoint(geoPoint);
		item.setAnchor(ancx, ancy);
		return item;
	}

	/**
	 * 显示由两张图片拼成的气泡。
	 * 
	 * @param param
	 *            图片
	 */
	private void showtwobmp(Bitmap[] param, GeoPoint geoPoint, int offset) {
		fistDrawbale = NIImageFormat.bitmap2Drawable(param[0]);
		secondDrawable = NIImageFormat.bitmap2Drawable(param[1]);
		int fistdrawableheight = Resource.getHeight(fistDrawbale, false);
		int seconddrawableheight = Resource.getHeight(secondDrawable, false);
		// The first image has its right edge (x=1) on the point and the second image its left edge
		// (x=0), so the two meet at the point. An anchor y above 1 lifts the image: (h+offset)/h
		// with h=40 and offset=10 gives 1.25. Both use h1+offset for y, so their top edges line up.
		AddItem(MakeOverlayItem(fistDrawbale, geoPoint, 1f, (1f * (fistdrawableheight + offset) / fistdrawableheight)));
		AddItem(MakeOverlayItem(secondDrawable, geoPoint, 0f, (1f * (fistdrawableheight + offset) / seconddrawableheight)));
		mMapView.refresh();
	}

	/**
	 * 显示由三张图片拼成的气泡。
	 * 
	 * @param param
	 *            图片
	 */
	private void showthreebmp(Bitmap[] param, GeoPoint geoPoint, int offset) {
		fistDrawbale = NIImageFormat.bitmap2Drawable(param[0]);
		secondDrawable = NIImageFormat.bitmap2Drawable(param[1]);
		thirdDrawable = NIImageFormat.bitmap2Drawable(param[2]);
		int fistdrawablewidth = Resource.getWidth(fistDrawbale, false);
		int fistdrawableheight = Resource.getHeight(fistDrawbale, false);
		int thirddrawablewidth = Resource.getWidth(thirdDrawable, false);
		int thirddrawableheight = Resource.getHeight(thirdDrawable, false);
		int seconddrawablewidth = Resource.getWidth(secondDrawable, false);
		int seconddrawableheight = Resource.getHeight(secondDrawable, false);
		// The middle image is centred. The first image's anchor x = (w1 + w2/2)/w1 puts its right
		// edge at the middle image's left edge, e.g. w1=20 and w2=60 give 2.5. The third image's
		// -(w2/2)/w3 puts its left edge at the middle image's right edge. All three use h2+offset
		// for y, so their top edges line up.
		AddItem(MakeOverlayItem(fistDrawbale, geoPoint, 1f * (fistdrawablewidth + seconddrawablewidth * 0.5f) / fistdrawablewidth,
				(1f * (seconddrawableheight + offset) / fistdrawableheight)));
		AddItem(MakeOverlayItem(secondDrawable, geoPoint, 0.5f, (1f * (seconddrawableheight + offset) / seconddrawableheight)));
		AddItem(MakeOverlayItem(thirdDrawable, geoPoint, -1f * seconddrawablewidth * 0.5f / thirddrawablewidth,
				(1f * (seconddrawableheight + offset) / thirddrawableheight)));
		mMapView.refresh();
	}

	/**
	 * 显示气泡(支持1-3个Bitmap参数)
	 * 
	 * @param param
	 *            气泡图片，支持1-3个
	 * @param geoPoint
	 *            气泡位置
	 * @param offset
	 *            Y轴方向偏移量
	 */
	public void showPopup(Bitmap[] param, GeoPoint geoPoint, int offset) {
		// A null array is ignored. A length outside 1-3 removes the old popup, shows nothing, and
		// leaves mBitmapCount at that length.
		if (param == null)
			return;
		// Only one popup is shown at a time.
		if (mBitmapCount > 0) {
			RemoveAll();
		}
		mBitmapCount = param.length;
		switch (mBitmapCount) {
		case 1:
			showPopup(param[0], geoPoint, offset);
			break;
		case 2:
			showtwobmp(param, geoPoint, offset);
			break;
		case 3:
			showthreebmp(param, geoPoint, offset);
		}
	}

	/**
	 * 显示气泡(支持Bitmap参数)
	 * 
	 * @param param
	 *            气泡图片
	 * @param geoPoint
	 *            气泡位置
	 * @param offset
	 *            Y轴方向偏移量
	 */
	public void showPopup(Bitmap param, GeoPoint geoPoint, int offset) {
		// 只保留一个气泡，先移除已显示的

		if (mBitmapCount > 0) {
			RemoveAll();
		}
		mBitmapCount = 1;
		fistDrawbale = NIImageFormat.bitmap2Drawable(param);
		int firstdrawableheight = Resource.getHeight(fistDrawbale, false);

		// The image is centred horizontally with its bottom edge offset pixels above the point:
		// (h+offset)/h.
		AddItem(MakeOverlayItem(fistDrawbale, geoPoint, 0.5f, (1f * (firstdrawableheight + offset) / firstdrawableheight)));

		mMapView.refresh();
	}

	/**
	 * 隐藏弹出气泡
	 */
	public void hidePop() {
		if (size() > 0) {
			RemoveAll();
			mBitmapCount = 0;
			mMapView.refresh();
		}

	}

	@Override
	protected boolean onTap(int[] index) {
    if (mListener != null){
      mListener.onClickedPopup(index);
    }
		// A tap is always consumed, even when there is no listener.
		return true;
	}

	/**
	 * 设置该图层的优先级
	 * @param priority 优先级
	 */
	@Override
	public void setOverlayPriority(int priority) {
		super.setOverlayPriority(priority);
	}

	@Override
	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}
}
