/*
 * A TimePicker subclass with no added behaviour. The two-argument constructor is the one layout
 * inflation calls.
 */
package com.qualatra.gw.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * 布局中使用的TimePicker
 */
public class NITimePicker extends TimePicker {

	public NITimePicker(Context context) {
		super(context);
	}

	public NITimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
