/*
 * Hosts a three-tab map screen on BottomTitleActivity: POI search, favorites and nearby search, in
 * that order, addressed elsewhere as tabs 1, 2 and 3. Lifecycle calls are forwarded only to the
 * POI search view. onActivityResult sends results from child screens to the right tab or
 * rebroadcasts them. MainHandler lets views switch the loading state of the POI and nearby views
 * through Message codes.
 */
package com.qualatra.gw.business.map.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.ui.BottomTitleActivity;
import com.qualatra.gw.business.map.bo.MapActivityResultCode;
import com.qualatra.gw.business.map.widget.CircumSearchView;
import com.qualatra.gw.business.map.widget.FavoritesView;
import com.qualatra.gw.business.map.widget.POISearchView;

import java.util.ArrayList;
import java.util.List;

public class MapMainActivity extends BottomTitleActivity {
	/**
	 * These are Message.what codes for MainHandler, not tab indices; tabs are numbered 1 to 3 in
	 * setCurrentTab and getCurTabIndex.
	 */
	public static final int SET_POI_SEARCH_VIEW = 0;// POI搜索TAB页
	public static final int SET_CIRCUMSEARCH_VIEW = 2;// 周边搜索TAB页
	POISearchView poiSearchView;
	FavoritesView favoritesView;

	CircumSearchView circumSearchView;

	Context mContext;
	Bundle mBundle;
	/**
	 * Filled from the poi_lon and poi_lat string extras of a nearby-search result; they stay ""
	 * until one arrives.
	 */
	String lon = "";
	String lat = "";

	/**
	 * Set to MapActivityResultCode.CIRCUM_SEARCH once nearby-search coordinates are received.
	 */
	int returnType = 0;
	Boolean mIsNotFirstInit = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// After state is restored, the screen always shows tab 1.
		setCurrentTab(1);
	}

	public void onCreate(Bundle savedInstanceState) {
		Resources rs = this.getResources();
		mBundle = this.getIntent().getExtras();
		Bundle tempBundle = savedInstanceState;
		// Created before the tab setup, because addTabList passes this handler to FavoritesView.
		handler = new MainHandler();

		this.setTabView(R.layout.common_bottomtitle_map_ui,
				R.drawable.common_bottomtitle_tab_mouse_over, 0,
				rs.getColor(R.color.common_tab_selected),
				rs.getColor(R.color.common_tab));
		super.onCreate(savedInstanceState);
		mContext = getBaseContext();
		// Copies four AppContext values back from the saved bundle. A key missing from the bundle
		// writes null into AppContext.
		if (savedInstanceState != null) {
			// 恢复accessToken及用户、车辆信息
			AppContext
					.setValue(AppContext.TOKEN_ID, tempBundle
							.getString(AppContext.TOKEN_ID));
			AppContext
					.setValue(AppContext.USER_ID, tempBundle
							.getString(AppContext.USER_ID));
			AppContext
					.setValue(AppContext.VIN, tempBundle
							.getString(AppContext.VIN));
			AppContext
					.setValue(AppContext.V_NUMBER, tempBundle
							.getString(AppContext.V_NUMBER));
		}

		// poiSearchView is only non-null here if addTabList has already run during the setup
		// above.
		if (getCurTabIndex() == 1) {
			poiSearchView.createView();
		}
	}

	public List<MyTab> addTabList() {

		List<MyTab> myTabList = new ArrayList<MyTab>();
		poiSearchView = new POISearchView(this);
		circumSearchView = new CircumSearchView(this);
		favoritesView = new FavoritesView(this, handler);

		MyTabTextAttr textAttr1 = new MyTabTextAttr();
		Resources rs = this.getResources();
		textAttr1.setTextSize(rs
				.getDimensionPixelSize(R.dimen.common_tab_text_size));
		textAttr1.setPaddingLeft(rs
				.getDimensionPixelSize(R.dimen.common_tab_image_PaddingLeft));

		myTabList.add(new MyTab(R.drawable.map_tab_map_01,
				R.drawable.map_tab_map2_01, getString(R.string.map_main_tab_poisearch_strings),
				poiSearchView, HORIZONTAL, textAttr1));

		myTabList.add(new MyTab(R.drawable.map_tab_b_02,
				R.drawable.map_tab_b2_02, getString(R.string.map_main_tab_favorites_strings),
				favoritesView, HORIZONTAL, textAttr1));

		myTabList.add(new MyTab(R.drawable.map_tab_zb_03,
				R.drawable.map_tab_zb2_03, getString(R.string.map_main_tab_circumsearch_strings),
				circumSearchView, HORIZONTAL, textAttr1));
		return myTabList;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A nearby-search result stores the coordinates and return type, then switches to tab 3.
		if (resultCode == MapActivityResultCode.CIRCUM_SEARCH) {
			this.mBundle = data.getExtras();
			if (mBundle != null) {
				this.setLon(mBundle.getString("poi_lon"));
				this.setLat(mBundle.getString("poi_lat"));
				this.setReturnType(resultCode);
			}
			if (mContext != null) {
				setCurrentTab(3);
			}
		} else if (resultCode == MapActivityResultCode.POI_DETAIL
				|| resultCode == MapActivityResultCode.POI_SEARCH) {
			// Tab 2 is the favorites tab, which reloads whenever a POI detail or search screen
			// returns.
			if(getCurTabIndex() == 2 && mContext != null){// 常用点
				if(favoritesView != null){
					favoritesView.refreshView();
				}
			}
			this.mBundle = data.getExtras();
			if (mBundle != null) {
				// getString yields null when fpoi_id is absent, and that null is passed on
				// unchanged.
				poiSearchView.setCustomFpoiid(mBundle.getString("fpoi_id"));
			}
			// When type_code is present, the result is rebroadcast. Here the coordinates are read
			// as double extras, defaulting to 0, unlike the string extras in the nearby-search
			// branch.
			if(data.hasExtra("type_code")){
				Intent intent = new Intent(BusinessConstant.POI_SEARCH_TO_WORD);
				intent.putExtra("poi_lon", data.getDoubleExtra("poi_lon", 0));
				intent.putExtra("poi_lat", data.getDoubleExtra("poi_lat", 0));
				intent.putExtra("poi_name", data.getStringExtra("poi_name"));
				intent.putExtra("type_code", data.getStringExtra("type_code"));
				mContext.sendBroadcast(intent);
			}
		}

	}

	public String getLon() {
		return lon;
	}

	public void setLon(String mLon) {
		this.lon = mLon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String mLat) {
		this.lat = mLat;
	}

	public int getReturnType() {
		return returnType;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	@Override
	protected void onResume() {

		// resumeView, pauseView, stopView and destroyView are each called before the matching
		// super method.
		poiSearchView.resumeView();
		super.onResume();
	}

	@Override
	protected void onPause() {

		poiSearchView.pauseView();
		super.onPause();
	}

	@Override
	protected void onStop() {

		poiSearchView.stopView();
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		poiSearchView.destroyView();
		super.onDestroy();
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public void setBundle(Bundle bundle) {
		this.mBundle = bundle;
	}

	/**
	 * Declared here but assigned in onCreate before any tab view is built.
	 */
	private Handler handler = null;

	private final class MainHandler extends Handler{

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be a Boolean, or the cast throws. Any what value other than the two
			// codes is ignored.
			if(msg.what == MapMainActivity.SET_POI_SEARCH_VIEW){
				poiSearchView.setLoadView((Boolean)msg.obj);
			}else if(MapMainActivity.SET_CIRCUMSEARCH_VIEW == msg.what){
				circumSearchView.setLoadView((Boolean)msg.obj);
			}
		}
	}
	;
}
