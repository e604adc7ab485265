/*
 * Ignores swipes while AppCache reports a diagnosis in progress: both touch interception and touch
 * handling return false then, so the pager never pages by touch. Otherwise it behaves like a plain
 * ViewPager, and the other overrides only delegate.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qualatra.gw.base.app.AppCache;

public class ControlScrollViewPager extends ViewPager {

	public ControlScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControlScrollViewPager(Context context) {
		super(context);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return AppCache.getInstance().isDiagnosing() ? false : super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return AppCache.getInstance().isDiagnosing() ? false : super.onTouchEvent(event);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
