/*
 * A DatePicker subclass with no added behaviour. The two-argument constructor is the one layout
 * inflation calls.
 */
package com.qualatra.gw.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * 布局中使用的DatePicker
 */
public class NIDatePicker extends DatePicker {

	public NIDatePicker(Context context) {
		super(context);
	}

	public NIDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
