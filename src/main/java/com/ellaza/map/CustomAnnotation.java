package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * 自定义的Annotation。创建使用特定图标的标注。
 * <p>
 * 由于标注本身属性受限，如果希望在地图上添加带有特定外观的标注，请通过指定位图来创建一个CustomAnnotation对象。
 */
public class CustomAnnotation extends Annotation {

	/** CustomAnnotation的log tag */
	private static final String TAG = "[CustomAnnotation]";

	/**
	 * CustomAnnotation的构造方法。
	 * 
	 * @param tag
	 *            自定义参数
	 * @param pos
	 *            标注位置的Screen Position
	 * @param calloutStyle
	 *            弹出框的样式
	 * @param anchor
	 *            标注图片的锚点位置
	 * @param image
	 *            标注图片，可以是一个png透明位图资源
	 */
	public CustomAnnotation(int tag, Point pos, int calloutStyle, Vector2DF anchor,
			Bitmap image) {
		// The position, anchor and image are read before the native object exists, so a null
		// argument throws here and no handle is created. The last argument false means pos is in
		// screen coordinates. The alpha flag comes from the bitmap itself.
		super(nativeCreate(tag, pos.x, pos.y, calloutStyle, anchor.getX(), anchor
				.getY(), image, image.hasAlpha(), false));

		// This is set only after nativeCreate has returned. The returned handle is not checked for
		// 0 here.
		mCreated = true;
	}

	/**
	 * CustomAnnotation的构造方法。
	 * 
	 * @param tag
	 *            自定义参数
	 * @param nds
	 *            标注位置的NDS Position
	 * @param calloutStyle
	 *            弹出框的样式
	 * @param anchor
	 *            标注图片的锚点位置
	 * @param image
	 *            标注图片，可以是一个png透明位图资源
	 */
	public CustomAnnotation(int tag, NdsPoint nds, int calloutStyle,
			Vector2DF anchor, Bitmap image) {
		// This matches the screen-position constructor, except that the last argument true makes
		// the native side read x and y as NDS coordinates.
		super(nativeCreate(tag, nds.x, nds.y, calloutStyle, anchor.getX(), anchor
				.getY(), image, image.hasAlpha(), true));

		mCreated = true;
	}

	/**
	 * 使用一个Bitmap图片作为自定义遮盖的图标，可以是一个png透明位图资源。
	 * 
	 * @param anchor
	 *            标注图片的锚点位置
	 * @param icon
	 *            标注图片，可以是一个透明位图资源
	 */
	public void setCustomIcon(Vector2DF anchor, Bitmap icon) {

		// When the handle is 0 the call does nothing and anchor and icon are never read. A null
		// icon or anchor throws only when the handle is valid.
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetCustomIcon(mHandle, anchor.getX(), anchor.getY(), icon, icon.hasAlpha());
			}
		} 
	}

	/*=====================================================
	 * Native Methods
	 *=====================================================*/		
	
	private native static long nativeCreate(int tag, int x, int y,
			int calloutStyle, float anchorX, float anchorY, Bitmap icon,
			boolean hasAlpha, boolean nds);

	/**
	 * The hasAlpha value is passed separately, taken from icon.hasAlpha() at the call site.
	 */
	private native static void nativeSetCustomIcon(long handler, float x, float y, Bitmap icon, boolean hasAlpha);

}
