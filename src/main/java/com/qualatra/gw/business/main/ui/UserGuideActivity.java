/*
 * Shows a two-page swipeable guide whose page views are inflated once into viewList and served by
 * UserPageAdapter; the go button on the second page opens MainActivity and closes the guide.
 */
package com.qualatra.gw.business.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualatra.gw.R;

import java.util.ArrayList;

public class UserGuideActivity extends Activity {

	private Context mContext;
	
	private ViewPager pager;
	private ArrayList<View> viewList;
	private RelativeLayout guide1, guide2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_userguide_activity);
		mContext = this;
		initView();
		getActionBar().hide();
		super.onCreate(savedInstanceState);
	}
	/**
	 * 初始化视图界面 
	 */
	private void initView() {
		this.viewList = new ArrayList<View>();
		pager = (ViewPager)this.findViewById(R.id.main_userguide_viewpager);
		guide1 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.main_userguide_page1, null);
		guide2 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.main_userguide_page2, null);
		View goButton = guide2.findViewById(R.id.userguide_p2_go);
		goButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setResult reaches a caller only if this activity was started with
				// startActivityForResult.
				setResult(RESULT_OK);
				final Intent intent = new Intent();
				intent.setClass(UserGuideActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		viewList.add(guide1);
		viewList.add(guide2);
		UserPageAdapter adapter = new UserPageAdapter();
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
	}
	
	private class UserPageAdapter extends PagerAdapter
	{
		public UserPageAdapter()
		{
			
		}
		@Override
		public int getCount() {
			// Always 2, since initView adds exactly two pages.
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A plain identity check works because instantiateItem returns the page view itself as
			// the key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The view is only detached from the container and stays in viewList, so
			// instantiateItem can add it again when the user swipes back.
			container.removeView(viewList.get(position));
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			container.addView(viewList.get(position));
			return viewList.get(position);
		}
	}

}
