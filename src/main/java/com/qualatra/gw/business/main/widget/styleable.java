/*
 * Attribute id array for a page indicator view, with each attribute's position in it; for example,
 * PageIndicatorView_alpha is 3, the array's fourth entry.
 */
package com.qualatra.gw.business.main.widget;

public class styleable {
	public static final int[] PageIndicatorView = { 0x7f010000, 0x7f010001,
			0x7f010002, 0x7f010003, 0x7f010004 };
	public static final int PageIndicatorView_alpha = 3;
	public static final int PageIndicatorView_redius = 4;
	public static final int PageIndicatorView_selectedColor = 0;
	public static final int PageIndicatorView_space = 2;
	public static final int PageIndicatorView_unselectedColor = 1;
}
