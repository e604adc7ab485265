/*
 * TextView subclass whose only change is the isFocused override; all three constructors pass
 * straight to TextView.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 始终视为已获得焦点，使跑马灯效果在没有焦点时也能滚动
	@Override
	public boolean isFocused() {
		return true;
	}
}
