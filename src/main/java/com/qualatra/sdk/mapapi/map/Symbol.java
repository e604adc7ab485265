package com.qualatra.sdk.mapapi.map;

/**
 * 样式Symbol
 */
public class Symbol {
	public static class Color {
		/**
		 * With the default constructor every channel is 0.
		 */
		public int red = 0;
		public int green = 0;
		public int blue = 0;
		public int alpha = 0;

		public Color() {

		}

		public Color(int alpha, int red, int green, int blue) {
			this.alpha = alpha;
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public Color(int colors) {
			// For example, 0x40112233 gives alpha 0x40, red 0x11, green 0x22 and blue 0x33.
			alpha = (colors & 0xff000000) >>> 24;
			red = (colors & 0x00ff0000) >> 16;
			green = (colors & 0x0000ff00) >> 8;
			blue = (colors & 0x000000ff);
		}

		public int toInt() {
			// Each channel is expected to be in the range 0-255.
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class Stroke {
		public Color color;
		public int strokeWidth;

		public Stroke(int StrokeWidth, Color Scolor) {

			this.color = Scolor;
			this.strokeWidth = StrokeWidth;
		}
	}

	/**
	 * 用于Marker的样式
	 * 
	 * @param Color
	 *            小圆点颜色
	 */

	public void setPointSymbol(Color Color) {
		mColor = Color;
	}

	/**
	 * 用于线的样式
	 * 
	 * @param Color
	 *            颜色
	 * @param width
	 *            线宽度
	 */

	public void setLineSymbol(Color Color, int width) {
		mColor = Color;
		linewidth = width;
	}

	/**
	 * 用于线的箭头样式
	 * 
	 * @param arrowColor
	 *            箭头颜色
	 * @param showArrow
	 *            是否显示箭头
	 */
	public void setLineArrow(Color arrowColor, boolean showArrow) {
		this.arrowColor = arrowColor;
		this.showArrow = showArrow;
	}

	/**
	 * 设置面的样式,
	 * 
	 * @param Color
	 *            面的颜色
	 * @param Status
	 *            面的样式
	 * @param Width
	 *            线宽
	 */

	public void setSurface(Color Color, int Status, int Width) {
		mColor = Color;
		status = Status;
		linewidth = Width;
	}

	/**
	 * 设置面的样式
	 * 
	 * @param color
	 *            颜色
	 * @param status
	 *            状态
	 * @param BouderWidth
	 *            边的宽度
	 * @param Bouder
	 *            边框的颜色和宽度
	 */

	public void setSurface(Color color, int status, int BouderWidth, Stroke Bouder) {
		// linewidth ends up as Bouder.strokeWidth and the border colour is stored in arrowColor.
		// Bouder must not be null.
		mColor = color;
		this.status = status;
		linewidth = BouderWidth;
		arrowColor = Bouder.color;
		linewidth = Bouder.strokeWidth;
	}

	public int status;
	public int linewidth;
	public Color mColor;
	public int strokeWidth;
	public Color strokeColor;
	public Color arrowColor;
	public boolean showArrow;
}
