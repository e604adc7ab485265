/*
 * Feeds a ViewPager from a list of ready-made page views. Each page's key object is the view
 * itself, added to the container when instantiated and removed when destroyed. setList must be
 * called before the pager asks for items, and getCount reports 0 while the list is null or empty.
 * setList does not call notifyDataSetChanged.
 */
package com.qualatra.gw.view.mine.vehicle.selectcar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SelectCarPageAdapter extends PagerAdapter {
    private ArrayList<View> views;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing identities works because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public int getCount() {
        if (views != null && views.size() > 0)
            return views.size();
        return 0;
    }

    public void setList(ArrayList<View> views) {
        this.views = views;
    }
}
