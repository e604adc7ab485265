/*
 * Pages a fixed array of views in a ViewPager, either as a plain run of pages or, when
 * isCirclPopView is set, as a wrapping loop. instantiateItem adds the view for a position to the
 * pager and returns that same view, which isViewFromObject then matches by identity. destroyItem
 * removes it again, mapping the position the same way.
 */
package com.qualatra.gw.business.map.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class POISearchResultPageAdapter extends PagerAdapter {
	/**
	 * When true, getCount reports Integer.MAX_VALUE and every position wraps modulo the array
	 * length, so swiping seems endless. The field is package-visible, so other classes in this
	 * package can switch it.
	 */
	Boolean isCirclPopView = false;
	View[] list;

	public POISearchResultPageAdapter(View[] list) {
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return isCirclPopView ? Integer.MAX_VALUE : list.length;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.i("POISearchResultPageAdapter", "=======destroyItem==========" + position%list.length);
		if(isCirclPopView)
			((ViewPager) container).removeView(list[position % list.length]);
		else
			((ViewPager) container).removeView(list[position]);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Log.i("POISearchResultPageAdapter", "=======instantiateItem==========" + position%list.length);
		if(isCirclPopView){
			((ViewPager) container).addView(list[position % list.length], 0);
			return list[position % list.length];
		}else{
			((ViewPager) container).addView(list[position], 0);
			return list[position];
		}
		
	}
}
