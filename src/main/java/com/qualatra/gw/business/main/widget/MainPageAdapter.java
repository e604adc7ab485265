/*
 * Pages over a list of prebuilt views, using each view itself as the page key: instantiateItem
 * adds and returns the view, isViewFromObject compares by identity, and destroyItem removes it.
 */
package com.qualatra.gw.business.main.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页车辆选择页：每页一个车辆视图
 */
public class MainPageAdapter extends PagerAdapter {

	private List<View> mViewList;

	public MainPageAdapter(List<View> viewList) {
		this.mViewList = viewList;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of a NullPointerException.
		return mViewList == null ? 0 : mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
