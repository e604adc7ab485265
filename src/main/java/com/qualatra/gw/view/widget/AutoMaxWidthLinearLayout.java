/*
 * Caps the width of the first child, a TextView, so the second child fits beside it. After the
 * normal measure pass, it measures the second child unconstrained and limits the text to the
 * remaining width.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AutoMaxWidthLinearLayout extends LinearLayout {

	private TextView tv;
	private View v;

	public AutoMaxWidthLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public AutoMaxWidthLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// At least two children are needed after inflation, and the first must be a TextView.
		tv = (TextView)this.getChildAt(0);
		v = this.getChildAt(1);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		//自己的宽度
		int width_max = getMeasuredWidth();
		//第二个子控件的宽度
		v.measure(0, 0);
		LayoutParams layoutParams = (LayoutParams)(v.getLayoutParams());
		int time_width = v.getMeasuredWidth();
		//设置第一个子控件的最大宽度
		int w = width_max - time_width - layoutParams.leftMargin;
		tv.setMaxWidth(w);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}


}
