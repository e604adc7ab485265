/*
 * Plain settable holder for one map text label: the string, background and font colours, font
 * size, alignment and anchor.
 */
package com.qualatra.gw.base.map;

import com.qualatra.sdk.mapapi.map.Symbol;

/**
 * 地图上一段文字的内容与样式 (见 NIMapManager.drawText)。
 */
public class NITextItem {

	/**
	 * Fields start unset: the text and colours are null and the numbers are 0.
	 */
	private String text;
	private Symbol.Color bgColor;
	private Symbol.Color fontColor;
	private int fontSize;
	private int align;
	private float anchorX;
	private float anchorY;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Symbol.Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(Symbol.Color bgColor) {
		this.bgColor = bgColor;
	}

	public Symbol.Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Symbol.Color fontColor) {
		this.fontColor = fontColor;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getAlign() {
		return align;
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setAnchor(float anchorX, float anchorY) {
		// Both anchor coordinates are set together; there is no single-axis setter.
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}
}
