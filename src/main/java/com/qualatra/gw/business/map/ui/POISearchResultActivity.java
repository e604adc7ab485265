/*
 * Shows paged place-search results, ten per page, either as a list or as numbered markers on a
 * shared map, and lets the user open a detail screen for any result. The first page comes from the
 * launching intent. Later pages are fetched by an AsyncTask from one of two search services, and
 * refreshView then advances the page counters. mPOISearchResultData caches every fetched row,
 * while mCurPOISearchResult and mPOISearchResultMap hold the displayed page, index-aligned with
 * the list rows, the swipeable cards and the markers. Map state is saved into AppContext's temp
 * data on pause and restored when the map finishes loading, unless the page has changed since.
 */
package com.qualatra.gw.business.map.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIMapPopListener;
import com.qualatra.gw.base.map.NIMapStateBean;
import com.qualatra.gw.base.map.NIMapUtil;
import com.qualatra.gw.base.map.NIMapViewListener;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.base.map.NIWGS84;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.map.bo.MapActivityResultCode;
import com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONRequest;
import com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONRequestData;
import com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONResponse;
import com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONService;
import com.qualatra.gw.business.map.poisearch.bean.NISearchPoi;
import com.qualatra.gw.business.map.search.NI4SShopSearchRequest;
import com.qualatra.gw.business.map.search.NI4SShopSearchRequestData;
import com.qualatra.gw.business.map.search.NI4SShopSearchResponse;
import com.qualatra.gw.business.map.search.NI4SShopSearchService;
import com.qualatra.gw.business.map.widget.POISearchPopupAdapter;
import com.qualatra.gw.business.map.widget.POISearchResultAdapter;
import com.qualatra.gw.business.map.widget.POISearchResultPageAdapter;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.tools.NIImageFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POI搜索结果列表界面
 */
public class POISearchResultActivity extends TopTitleActivity {
	/**
	 * Debounces the title's right button: each tap restarts a 500 ms countdown, and doClick runs
	 * only when the countdown expires.
	 */
	private Timerr mTimerr;// 定时器引用
	/**
	 * Icon types passed to getImageResId: red for ordinary numbered markers, anything else for the
	 * blue variant used on the selected result.
	 */
	final int ICON_TYPE_RED = 0;
	final int ICON_TYPE_BLUE = 1;

	LayoutInflater mInflater = null;
	Context mContext = null;

	Resources mResources = null;

	/**
	 * Context that owns the progress dialogs: the parent activity when this one is hosted inside
	 * another, otherwise this activity.
	 */
	Context mParentContext = null;

	// 地图
	public FrameLayout mMapView = null;
	public RelativeLayout mMapButtonView = null;

	private NIMapManager mNavMapManager = null;
	private MapView mNavMapView = null;// 导航地图的引用

	private NIMapViewListener mNIMapViewListener = null;// 地图总监听器
	private NIMapPopListener mNIMapPopListener = null;
	/**
	 * True while the shared map view sits in this layout; opening a detail screen sets it false so
	 * that onResume re-attaches the view.
	 */
	private boolean bMapInLayout = false;

	/**
	 * Set when the map reports load finish and cleared in onPause; zoomToSpan does nothing while
	 * it is false.
	 */
	private boolean isMapViewOnFinish = false;

	// TopTitle的相关元素
	private Button titleBtn1 = null;
	private Button titleBtn2 = null;
	private TextView titleTv = null;

	// listView的相关元素
	private ListView listView = null;
	private POISearchResultAdapter mAdapter = null;
	private View loadMoreView = null;

	private Button previousButton = null;
	private Button nextButton = null;
	private View noDataView = null;
	private TextView noDataTv = null;

	private FrameLayout listFL = null;
	private FrameLayout mapFL = null;

	private ProgressDialog progressDialog = null;

	// 弹出页相关元素
	private POISearchResultPageAdapter mPopPageAdapter = null;
	private RelativeLayout mPopupView = null;
	private TextView mPageNumTV;
	private ViewPager mPopViewPager;

	// 其它数据
	private Bundle bundle = null;
	private String mKeyword = null;
	private String mLon = null;
	private String mLat = null;

	/**
	 * Number of pages received so far; refreshView increments it after each non-empty result, so
	 * fetches request page mPageNum + 1.
	 */
	private int mPageNum = 0;
	/**
	 * Page currently on screen, 1-based once refreshView has run; it can be lower than mPageNum
	 * after the previous button is used.
	 */
	private int mCurPageNum = 0;
	/**
	 * Row count of the newest page as of the last refreshView; a value below 10 marks the final
	 * page for the next button.
	 */
	private int mLastSize = 0;

	/**
	 * Total result count reported with the data; showPageNum derives the page count from it.
	 */
	private long mTotal = 0;

	/**
	 * Set whenever the displayed page changes; doClick consumes it to redraw the markers when
	 * switching to the map.
	 */
	private Boolean isLoadMapPois = false;// 是否加载地图POI
	/**
	 * No code here sets this to true; when true, the pager starts far into a repeating range and
	 * positions are reduced modulo the card count.
	 */
	private Boolean isCirclPopView = false;// 是否循环显示PopView
	private Boolean isDisplayPopView = true;// 是否显示PopView
	/**
	 * True when the shown page differs from the last drawn markers; onMapLoadFinish restores saved
	 * map state only when it is false.
	 */
	private Boolean isChangeMap = true;// 是否切换地图

	/**
	 * Every row fetched so far, in order, so page k occupies indices (k-1)*10 through (k-1)*10+9;
	 * the previous and next buttons slice pages from it.
	 */
	private List<Map<String, Object>> mPOISearchResultData = null;
	/**
	 * Markers for the current page, index-aligned with mCurPOISearchResult and with the pager
	 * cards.
	 */
	private List<NIPoiInfo> mPOISearchResultMap = null;

	private List<Map<String, Object>> mCurPOISearchResult = null;

	private NIMapStateBean mapStateBean = null;

	/**
	 * Popup listing overlapping markers; showPopUp replaces it, and the item click listener
	 * dismisses it.
	 */
	private PopupWindow popupWindow = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setBaseContentView(R.layout.map_poisearch_searchresult_ui);

		// The base context is reused for inflating, toasts and adapters.
		mContext = this.getBaseContext();

		bundle = this.getIntent().getExtras();

		mResources = this.getResources();
		mPOISearchResultMap = new ArrayList<NIPoiInfo>();
		mCurPOISearchResult = new ArrayList<Map<String, Object>>();

		mPOISearchResultData = new ArrayList<Map<String, Object>>();
		mTimerr=new Timerr(mContext);

		mPageNum = 0;
		mCurPageNum = 0;
		// The intent carries the keyword and origin coordinates as strings, the first page as
		// "poi_data" maps and the grand total as "poi_data_total".
		if (bundle != null) {
			mKeyword = bundle.getString("keyword");
			mLon = bundle.getString("poi_lon");
			mLat = bundle.getString("poi_lat");

			// The intent's page seeds both the full cache and the current page, so it becomes page
			// 1.
			mPOISearchResultData.addAll(bundle
					.getParcelableArrayList("poi_data"));
			mCurPOISearchResult.addAll(mPOISearchResultData);
			mTotal = bundle.getLong("poi_data_total");

			// Each row becomes a marker model; "poi_lon" and "poi_lat" must be stored as Double,
			// or the casts throw ClassCastException.
			List<NIPoiInfo> mapPOIs = new ArrayList<NIPoiInfo>();
			for (Map<String, Object> poi : mCurPOISearchResult) {
				NIPoiInfo mapPoi = new NIPoiInfo();
				mapPoi.setPoiId((String) poi.get("poi_id"));
				mapPoi.setTitle((String) poi.get("poi_name"));
				mapPoi.setDescribe((String) poi.get("poi_address"));
				mapPoi.setPhone((String) poi.get("poi_phone"));
				NIWGS84 poiWGS84 = new NIWGS84(
						(Double) poi.get("poi_lon"),
						(Double) poi.get("poi_lat"));
				mapPoi.setWgs84Pos(poiWGS84);

				mapPOIs.add(mapPoi);
			}

			mPOISearchResultMap = mapPOIs;
		}

		// Must run before the map is attached, because it creates mMapView and the button overlay
		// added below.
		initViews();

		bMapInLayout = true;
		// The map manager is a shared singleton, so its view is attached here with the map at
		// index 0 and the card overlay above it at index 1.
		mNavMapManager = NIMapManager.getInstance();
		mNavMapManager.initMapView(this);
		mNavMapView = mNavMapManager.getMapView();

		mMapView.addView(mNavMapView, 0);
		mMapView.addView(mMapButtonView, 1);

		mNavMapManager.enablePopup();

		setBindListeners();

		if (this.getParent() != null) {
			mParentContext = this.getParent();
		} else {
			mParentContext = this;
		}

		// With mPageNum still 0, this call counts the intent's rows as page 1 and sets up the
		// buttons and the page label.
		refreshView(mTotal);
	}

	private void initViews() {
		// Finds the views, inflates the footer with the page buttons and label, inflates the
		// empty-result header, and then builds both adapters.
		ViewGroup vg = (ViewGroup) this
				.findViewById(R.id.common_toptitle_title_layout);
		this.displayTopTitle(vg);

		mapFL = (FrameLayout) this
				.findViewById(R.id.map_poisearch_searchresult_map_fl);
		listFL = (FrameLayout) this
				.findViewById(R.id.map_poisearch_searchresult_list_fl);
		// The map frame starts hidden, so the list is shown first; the title button swaps the two.
		mapFL.setVisibility(View.INVISIBLE);

		listView = (ListView) this
				.findViewById(R.id.map_poisearch_searchresult_list_lv);
		mInflater = LayoutInflater.from(mContext);
		loadMoreView = (LinearLayout) mInflater.inflate(
				R.layout.map_poisearch_searchresult_listview_loadmore_ui, null);
		previousButton = (Button) loadMoreView
				.findViewById(R.id.map_poisearch_searchresult_listview_previous_btn);
		nextButton = (Button) loadMoreView
				.findViewById(R.id.map_poisearch_searchresult_listview_next_btn);
		mPageNumTV = (TextView) loadMoreView
				.findViewById(R.id.map_poisearch_searchresult_listview_loadmore_tv);
		noDataView = (LinearLayout) mInflater.inflate(
				R.layout.map_poisearch_searchresult_listview_nodata_ui, null);
		noDataTv = (TextView) noDataView
				.findViewById(R.id.map_poisearch_searchresult_listview_nodata_tv);

		// The same frame as mapFL; the shared map view and the card overlay are added to it in
		// onCreate.
		mMapView = (FrameLayout) this
				.findViewById(R.id.map_poisearch_searchresult_map_fl);
		mMapButtonView = (RelativeLayout) mInflater
				.inflate(R.layout.map_poisearch_searchresult_map_button2_ui, null);
		// The ViewPager lives in the overlay, so its cards float over the map.
		mPopViewPager = (ViewPager)mMapButtonView.findViewById(R.id.map_poisearch_searchresult_viewpager);

		setListAdapter();
		setPopAdapter();
	}

	private void refreshView(long total) {
		// An empty fetch changes no page counters. Only before any page has loaded does it clear
		// the list and show the empty-result header; in every case it disables next.
		if (total == 0) {
			if (mPageNum < 1) {
				mPOISearchResultData = new ArrayList<Map<String, Object>>();
				mAdapter.setItems(mPOISearchResultData);
				mAdapter.notifyDataSetChanged();
				if (mAdapter.getCount() <= 0) {
					listView.removeFooterView(loadMoreView);
					listView.addHeaderView(noDataView, null, false);
				}
				
				mLastSize = 0;
			}

			nextButton.setEnabled(false);
			nextButton
					.setTextColor(mResources
							.getColor(R.color.map_poisearch_searchresult_button_endable_false_bg));
			nextButton
					.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_no_btn_img);
		} else {
			// First page that is short or exactly ten rows in total: both page buttons are hidden
			// and the empty-result header is dropped. For example, 7 results with a total of 7 end
			// here, and the label becomes "1/1".
			if (listView != null
					&& ((mAdapter.getCount() < 10) || (10 == total))
					&& mPageNum + 1 == 1) {
				previousButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);

				listView.removeHeaderView(noDataView);
			} else if (listView != null
					&& ((mAdapter.getCount() < 10) || (mPOISearchResultData
							.size() == total))) {

				nextButton.setEnabled(false);
				nextButton
						.setTextColor(mResources
								.getColor(R.color.map_poisearch_searchresult_button_endable_false_bg));
				nextButton
						.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_no_btn_img);
			} else if (listView != null) {
				listView.removeFooterView(loadMoreView);
				listView.addFooterView(loadMoreView, null, false);
			}

			isLoadMapPois = true;

			// Records the size of the page just shown; the next button later compares it against
			// 10.
			mLastSize = mCurPOISearchResult.size();

			// loadMore is reached only when the current page is the newest one, so both counters
			// move together here.
			mCurPageNum++;
			mPageNum++;

			if (mPageNum == 1) {
				previousButton.setEnabled(false);
				previousButton
						.setTextColor(mResources
								.getColor(R.color.map_poisearch_searchresult_button_endable_false_bg));
				previousButton
						.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_no_btn_img);
			} else {
				previousButton.setEnabled(true);
				previousButton
						.setTextColor(mResources
								.getColor(R.color.map_poisearch_searchresult_button_endable_true_bg));
				previousButton
						.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_btn_img);
			}

			// Scrolls back to the first row of the new page.
			listView.setSelection(0);

			showPageNum(mTotal, mCurPageNum);
		}
	}

	/**
	 * 设置ListView的Adapter
	 */
	private void setListAdapter() {
		// The footer and header are attached before setAdapter, which older list implementations
		// require.
		mAdapter = new POISearchResultAdapter(mContext, mPOISearchResultData);

		if (listView != null) {
			// 显示加载更多按钮
			listView.addFooterView(loadMoreView, null, false);
			// 显示无搜索结果提示
			listView.addHeaderView(noDataView, null, false);
			listView.setAdapter(mAdapter);

			// Drops the empty-result header for any page of up to ten rows. With zero rows,
			// refreshView(0) adds it back afterwards.
			if (mAdapter != null && mAdapter.getCount() <= 10) {
				// 移除无搜索结果提示
				listView.removeHeaderView(noDataView);
			}
		}
	}

	/**
	 * 设置弹出框的Adapter
	 */
	private void setPopAdapter() {
		// Builds one card per marker of the current page, numbered from 1, and wires the pager so
		// that swiping selects the matching marker.
		if (isDisplayPopView) {
			View[] views = new View[mPOISearchResultMap.size()];
			RelativeLayout popItemLayout = null;
			if (mPOISearchResultMap != null && mPOISearchResultMap.size() > 0) {
				int i = 0;
				for (NIPoiInfo poi : mPOISearchResultMap) {
					// Captured per card so the click reads the row at the same index in
					// mCurPOISearchResult, which relies on the two lists being aligned.
					final int index = i;
					popItemLayout = (RelativeLayout) mInflater
							.inflate(
									R.layout.map_poisearch_searchresult_map_button2_item_ui,
									null);
					TextView poiNameTV = (TextView) popItemLayout
							.findViewById(R.id.map_poisearch_map_pop_title_tv);
					TextView poiAddressTV = (TextView) popItemLayout
							.findViewById(R.id.map_poisearch_map_pop_desc_tv);
					RelativeLayout popLayout = (RelativeLayout)popItemLayout.findViewById(R.id.map_poisearch_map_pop_ll);
					
					poiNameTV.setText(new StringBuilder(String.valueOf(i + 1))
							.append(".").append(poi.getTitle()).toString());
					poiAddressTV.setText(poi.getDescribe());

					views[i] = popItemLayout;

					i++;
					
					popLayout.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle bData = new Bundle();
							
							// The extras mirror the list item click: every row field as a string,
							// "noPhone" when the phone is empty, and "src" naming this screen.
							Map<String, Object> Data = mCurPOISearchResult.get(index);
							bData.putString("poi_id",
									(String) Data.get("poi_id"));
							bData.putString("poi_name",
									(String) Data.get("poi_name"));
							bData.putString("poi_address",
									(String) Data.get("poi_address"));
							bData.putString("poi_phone",
									(String) Data.get("poi_phone"));
							bData.putString(
									"poi_lon",
									String.valueOf(Data.get("poi_lon")));
							bData.putString(
									"poi_lat",
									String.valueOf(Data.get("poi_lat")));
							bData.putString("poi_desc",
									(String) Data.get("poi_desc"));
							bData.putString("poi_distance",
									(String) Data.get("poi_distance"));
							bData.putString("post_code",
									(String) Data.get("post_code"));
							if (TextUtils
									.isEmpty((String) Data.get("poi_phone"))) {
								bData.putString("poi_flag", "noPhone");
							}
							bData.putString("src", "POISearchResultActivity");
							intent.setClass(POISearchResultActivity.this,
									POIDetailActivity.class);

							intent.putExtras(bData);
							POISearchResultActivity.this.startActivityForResult(intent,MapActivityResultCode.POI_DETAIL); 
							// Leaving for the detail screen lets it take the shared map view, so
							// onResume must re-attach it.
							bMapInLayout = false;
						}
						
					});
				}
			}

			// A new adapter is created each time the page changes, replacing the old cards.
			mPopPageAdapter = new POISearchResultPageAdapter(views);

			if (mPopViewPager != null) {
				mPopViewPager.setAdapter(mPopPageAdapter);
				mPopViewPager.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// The modulo only matters for circular paging; otherwise position already
						// equals the index. With 10 cards, position 1003 maps to index 3.
						int index = position % views.length;
						NIPoiInfo poiInfo = mPOISearchResultMap.get(index);
						if (mNavMapManager != null) {
							mNavMapManager.setCenter(poiInfo.getWgs84Pos());
							updatePoiIcon(index);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

				});

				if (isCirclPopView) {
					// Starting at 100 times the card count leaves room to swipe backwards in
					// circular mode.
					mPopViewPager.setCurrentItem(views.length * 100);
				} else {
					mPopViewPager.setCurrentItem(0);
				}
			}
		}
	}

	private void updatePoiIcon(int index) {
		// Marker positions are 0-based and icons 1-based, so index 2 turns the third marker to
		// blue icon 3 at priority 100. Every other marker goes red with priority equal to its
		// number, 1 to n.
		int i = 0;
		for (NIPoiInfo poi : mPOISearchResultMap) {
			if (i == index) {
				poi.setImageResId(getImageResId(index + 1, ICON_TYPE_BLUE));
				poi.setPriority(100);
				mNavMapManager.updatePoi(poi, index);
			} else {
				poi.setImageResId(getImageResId(i + 1, ICON_TYPE_RED));
				poi.setPriority(i + 1);
				mNavMapManager.updatePoi(poi, i);
			}
			i++;
		}
		mNavMapManager.refreshMapView();
	}

	/**
	 * 初始化地图视图
	 */
	private void mapInitViews() {
		// Clears the markers and installs the tap and load listeners on the shared manager;
		// onResume calls this each time the screen returns.
		mNavMapManager.clear();

		mNIMapPopListener = new NIMapPopListener() {

			@Override
			public void onPoiPopClick(NIPoiInfo poiInfo) {
			}

			@Override
			public void onPoiPopBarClick(NIPoiInfo poiInfo) {
				// Builds the detail extras from the marker itself rather than a list row, so the
				// address fills both "poi_address" and "poi_desc".
				Intent intent = new Intent();
				Bundle bData = new Bundle();

				bData.putString("poi_id", poiInfo.getPoiId());
				bData.putString("poi_name", poiInfo.getTitle());
				bData.putString("poi_address", poiInfo.getAddress());
				bData.putString("poi_phone", poiInfo.getPhone());
				bData.putString("poi_lon", String.valueOf(poiInfo.getWgs84Pos()
						.getLongitude()));
				bData.putString("poi_lat", String.valueOf(poiInfo.getWgs84Pos()
						.getLatitude()));
				bData.putString("poi_desc", poiInfo.getAddress());

				if (TextUtils.isEmpty(poiInfo.getPhone())) {
					bData.putString("poi_flag", "noPhone");
				}
				bData.putString("src", "POISearchResultActivity");

				intent.putExtras(bData);
				intent.setClass(mContext, POIDetailActivity.class);
				POISearchResultActivity.this.startActivityForResult(intent,MapActivityResultCode.POI_DETAIL); 
				bMapInLayout = false;
			}

			@Override
			public void onPoiPopClick(List<NIPoiInfo> poiInfos, int[] indexs,
					int onClickPopIndex) {
				// The map reports every marker under the tap; the first one is centered.
				NIPoiInfo poiInfo = poiInfos.get(0);
				mNavMapManager.setCenter(poiInfo.getWgs84Pos());

				if (isDisplayPopView) {
					// A tap that hits more than one marker opens the chooser popup at that
					// marker's screen position; the call is skipped if the position cannot be
					// projected.
					if (indexs.length > 1) {
						Point point = mNavMapManager.toPixels(poiInfo
								.getWgs84Pos());
						if (point != null) {
							showPopUp(mMapView, point, poiInfos);
						}
					}

					// 显示指定横向气泡
					if (mNavMapManager.getPopup() >= 0 && !isCirclPopView) {
						// Keeps the card strip in step with the popup the manager selected; a
						// negative value means none is selected.
						mPopViewPager
								.setCurrentItem(mNavMapManager.getPopup());
					}
				}
			}

		};

		mNIMapViewListener = new NIMapViewListener() {

			@Override
			public void onMapLoadFinish() {
				// Marks the map ready so zoomToSpan can act.
				isMapViewOnFinish = true;
				
				mapStateBean = AppContext.getMapTempData().get(
						"POISearchResultActivity");
				
				// The saved snapshot is reused only if the page has not changed since it was
				// taken; otherwise the markers are rebuilt, the first result is selected, and the
				// view is zoomed to fit.
				if (mapStateBean != null && !isChangeMap) {
					recoverMapPoi(mapStateBean);
				} else {
					initMapPoi();
					if (isDisplayPopView) {
						updatePoiIcon(0);
						mPopViewPager.setCurrentItem(0);
						mNavMapManager.refreshMapView();
					}
					zoomToSpan();
					isChangeMap = false;
				}
			}

			@Override
			public void onMapCompass() {
			}

			@Override
			public void onMapMoveStart() {
			}

		};

		mNavMapManager.setMapPopListener(mNIMapPopListener);
		mNavMapManager.setMapViewListener(mNIMapViewListener);
		mNavMapManager.refreshMapView();
	}

	/**
	 * 显示批量气泡
	 * 
	 * @param v
	 * @param point
	 * @param pois
	 */
	private void showPopUp(View v, Point point, final List<NIPoiInfo> pois) {
		// Lists the overlapping markers in a popup; choosing one moves the card strip to that
		// marker.
		mPopupView = (RelativeLayout) mInflater.inflate(
				R.layout.map_poisearch_popup_ui, null);

		List<Map<String, Object>> popupList = new ArrayList<Map<String, Object>>();
		ListView popupListView = (ListView) mPopupView
				.findViewById(R.id.map_poisearch_popup_list_lv);
		for (NIPoiInfo poi : pois) {
			Map<String, Object> popupMap = new HashMap<String, Object>();

			// getNumber() is used as a 0-based card position: plus one selects the numbered icon,
			// and the raw value selects the pager item.
			popupMap.put("poi_number", poi.getNumber());
			popupMap.put("poi_name", poi.getTitle());
			popupMap.put("poi_icon_id",
					getImageResId(poi.getNumber() + 1, ICON_TYPE_RED));

			popupList.add(popupMap);
		}

		POISearchPopupAdapter adapter = new POISearchPopupAdapter(mContext,
				popupList);
		popupListView.setAdapter(adapter);

		adapter.setItems(popupList);
		adapter.notifyDataSetChanged();

		popupListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				mPopViewPager.setCurrentItem(pois.get(position).getNumber());
				popupWindow.dismiss();
			}
		});

		int iYOffSet = 0;
		int iHeight = 0;
		int iWidth = 0;

		// Three or more entries use the taller size and offset dimensions; one or two entries use
		// the shorter ones.
		if (pois.size() > 2) {
			iYOffSet = mContext.getResources().getDimensionPixelSize(
					R.dimen.map_poisearch_popup_y_offset_2);
			iHeight = mContext.getResources().getDimensionPixelSize(
					R.dimen.map_poisearch_popup_height_2);
		} else {
			iYOffSet = mContext.getResources().getDimensionPixelSize(
					R.dimen.map_poisearch_popup_y_offset_1);
			iHeight = mContext.getResources().getDimensionPixelSize(
					R.dimen.map_poisearch_popup_height_1);
		}

		iWidth = mContext.getResources().getDimensionPixelSize(
				R.dimen.map_poisearch_popup_width);

		// The background is drawn to the chosen height, so its shape matches the window size
		// passed below.
		mPopupView.setBackground(NIImageFormat.bitmap2Drawable(NIMapUtil
				.createPopupBitmap(iHeight, 0, mContext)));
		/* 参数1需要添加内容的View对象；参数2弹出框宽度；参数3弹出框高度 */
		popupWindow = new PopupWindow(mPopupView, iWidth, iHeight);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
		// 要为popWindow设置一个背景才有效
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		/* 显示弹出窗口 */
		popupWindow
				.showAtLocation(v, Gravity.NO_GRAVITY, point.x
						- (iWidth / 2), point.y - (iHeight / 2) - iYOffSet);
	}

	/**
	 * 设置事件监听器
	 */
	private void setBindListeners() {
		// Row positions index directly into the current page; the empty-result header is not
		// selectable, and it is only shown when there are no rows.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!ClickUtil.isFastDoubleClick()) {
					Intent intent = new Intent();
					Bundle bData = new Bundle();
	
					// Unlike the card click, this row path always includes "poi_distance" and
					// "post_code", read from the row map.
					Map<String, Object> Data = mCurPOISearchResult.get(position);
					bData.putString("poi_id", (String) Data.get("poi_id"));
					bData.putString("poi_name", (String) Data.get("poi_name"));
					bData.putString("poi_address",
							(String) Data.get("poi_address"));
					bData.putString("poi_phone", (String) Data.get("poi_phone"));
					bData.putString("poi_lon",
							String.valueOf(Data.get("poi_lon")));
					bData.putString("poi_lat",
							String.valueOf(Data.get("poi_lat")));
					bData.putString("poi_desc", (String) Data.get("poi_desc"));
					bData.putString("poi_distance",
							(String) Data.get("poi_distance"));
					bData.putString("post_code", (String) Data.get("post_code"));
					if (TextUtils.isEmpty((String) Data.get("poi_phone"))) {
						bData.putString("poi_flag", "noPhone");
					}
					bData.putString("src", "POISearchResultActivity");
					intent.setClass(POISearchResultActivity.this,
							POIDetailActivity.class);
	
					intent.putExtras(bData);
	
					POISearchResultActivity.this.startActivityForResult(intent,MapActivityResultCode.POI_DETAIL);   
					bMapInLayout = false;
				}
			}
		});

		previousButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// Rebuilds the previous page from the cache without a network call.
					mCurPOISearchResult = new ArrayList<Map<String, Object>>();
					mPOISearchResultMap = new ArrayList<NIPoiInfo>();
	
					if (mPOISearchResultData == null
							|| mPOISearchResultData.size() <= 0
							|| mCurPageNum <= 1) {
						return;
					}
	
					// Page p occupies indices (p-1)*10 to (p-1)*10+9, so on page 3 this reads
					// indices 10 to 19, which is page 2.
					int i = (mCurPageNum - 2) * 10;
					int n = i + 10;
					for (; i < n; i++) {
						NIPoiInfo mapPoi = new NIPoiInfo();
	
						Map<String, Object> data = mPOISearchResultData.get(i);
						if (data != null) {
							mCurPOISearchResult.add(data);
	
							mapPoi.setPoiId((String) data.get("poi_id"));
							mapPoi.setTitle((String) data.get("poi_name"));
							mapPoi.setDescribe((String) data.get("poi_address"));
							Double dLon = (Double) data.get("poi_lon");
							Double dLat = (Double) data.get("poi_lat");
							NIWGS84 poiWGS84 = new NIWGS84(dLon,
									dLat);
							mapPoi.setWgs84Pos(poiWGS84);
							mapPoi.setPhone((String) data.get("poi_phone"));
	
							mPOISearchResultMap.add(mapPoi);
						}
					}
	
					mAdapter.setItems(mCurPOISearchResult);
					mAdapter.notifyDataSetChanged();
	
					// Rebuilds the cards for the new page before the counter drops.
					setPopAdapter();
	
					mCurPageNum--;
					
					isLoadMapPois = true;
					// Marks the map stale, so the next switch to the map or the next load redraws
					// the markers instead of restoring the snapshot.
					isChangeMap = true;
	
					listView.setSelection(0);
	
					if (mCurPageNum == 1) {
						previousButton.setEnabled(false);
						previousButton
								.setTextColor(mResources
										.getColor(R.color.map_poisearch_searchresult_button_endable_false_bg));
						previousButton
								.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_no_btn_img);
					} else {
	
						previousButton.setEnabled(true);
						previousButton
								.setTextColor(mResources
										.getColor(R.color.map_poisearch_searchresult_button_endable_true_bg));
						previousButton
								.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_btn_img);
					}
	
					// A full page of 10 rows leaves next enabled, because more pages follow in the
					// cache or from the server.
					if (mCurPOISearchResult.size() < 10) {
						nextButton.setEnabled(false);
						nextButton
								.setTextColor(mResources
										.getColor(R.color.map_poisearch_searchresult_button_endable_false_bg));
						nextButton
								.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_no_btn_img);
					} else {
						nextButton.setEnabled(true);
						nextButton
								.setTextColor(mResources
										.getColor(R.color.map_poisearch_searchresult_button_endable_true_bg));
						nextButton
								.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_btn_img);
					}
	
					showPageNum(mTotal, mCurPageNum);
				}
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// Pages already fetched are sliced from the cache; only when the newest page
					// is shown does next trigger a fetch.
					if (mCurPageNum < mPageNum) {
						mCurPOISearchResult = new ArrayList<Map<String, Object>>();
						mPOISearchResultMap = new ArrayList<NIPoiInfo>();
		
						if (mPOISearchResultData != null
								&& mPOISearchResultData.size() > 0
								&& mCurPageNum > 0) {
							// Reads the page after the current one. On page 1 with 25 cached rows,
							// indices 10 to 19 are used, and the loop stops early once it passes
							// the end of the cache.
							int i = mCurPageNum * 10;
							int n = i + 10;
							for (; i < n; i++) {
								NIPoiInfo mapPoi = new NIPoiInfo();
			
								if (mPOISearchResultData.size() > i) {
									Map<String, Object> data = mPOISearchResultData
											.get(i);
									if (data != null) {
										mCurPOISearchResult.add(data);
			
										mapPoi.setPoiId((String) data.get("poi_id"));
										mapPoi.setTitle((String) data.get("poi_name"));
										mapPoi.setDescribe((String) data.get("poi_address"));
										NIWGS84 poiWGS84 = new NIWGS84(
												(Double) data.get("poi_lon"),
												(Double) data.get("poi_lat"));
										mapPoi.setWgs84Pos(poiWGS84);
			
										mPOISearchResultMap.add(mapPoi);
									}
								} else {
									break;
								}
							}
			
							mAdapter.setItems(mCurPOISearchResult);
							mAdapter.notifyDataSetChanged();
			
							setPopAdapter();
			
							mCurPageNum++;
			
							isLoadMapPois = true;
							isChangeMap = true;
			
							listView.setSelection(0);
			
							if (mCurPageNum == 1) {
								previousButton.setEnabled(false);
								previousButton
										.setTextColor(mResources
												.getColor(R.color.map_poisearch_searchresult_button_endable_false_bg));
								previousButton
										.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_no_btn_img);
							} else {
								previousButton.setEnabled(true);
								previousButton
										.setTextColor(mResources
												.getColor(R.color.map_poisearch_searchresult_button_endable_true_bg));
								previousButton
										.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_btn_img);
							}
			
							// Next is disabled only while showing the newest page, and only if
							// that page came back short.
							if (mLastSize < 10 && mCurPageNum == mPageNum) {
								nextButton.setEnabled(false);
								nextButton
										.setTextColor(mResources
												.getColor(R.color.map_poisearch_searchresult_button_endable_false_bg));
								nextButton
										.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_no_btn_img);
							} else {
								nextButton.setEnabled(true);
								nextButton
										.setTextColor(mResources
												.getColor(R.color.map_poisearch_searchresult_button_endable_true_bg));
								nextButton
										.setBackgroundResource(R.drawable.map_poisearch_searchresult_listview_previous_btn_img);
							}
						}
		
						showPageNum(mTotal, mCurPageNum);
					} else {
						// Fetches page mPageNum + 1; refreshView then advances both counters.
						loadMore();
					}
				}
			}
		});

		noDataTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
	}

	private void zoomToSpan() {
		// Acts only after the map has loaded. Several markers are fitted to the view, a single
		// marker is centered, and an empty page changes nothing.
		if (isMapViewOnFinish) {
			if (mPOISearchResultMap != null
					&& mPOISearchResultMap.size() > 1) {
				mNavMapManager.zoomToSpan();
				mNavMapManager.refreshMapView();
			} else if (mPOISearchResultMap != null
					&& mPOISearchResultMap.size() == 1) {
				mNavMapManager.setCenter(new NIWGS84(mPOISearchResultMap.get(0).getWgs84Pos().longitude,
						mPOISearchResultMap.get(0).getWgs84Pos().latitude));
				mNavMapManager.refreshMapView();
			}
		}
	}

	private void initMapPoi() {
		// Draws at most the first 10 results as fresh marker objects with copied coordinates,
		// numbered red icons 1 to 10, and priorities 11 to 20.
		int i = 1;
		int iMapPoiNum = mPOISearchResultMap.size();
		iMapPoiNum = 10 < iMapPoiNum ? 10 : iMapPoiNum;
		NIWGS84[] arrayNIWGS84 = new NIWGS84[iMapPoiNum];

		mNavMapManager.clear();

		for (NIPoiInfo poiInfo : mPOISearchResultMap) {
			if (i > 10) {
				break;
			}

			arrayNIWGS84[i - 1] = new NIWGS84(poiInfo
					.getWgs84Pos().longitude,
					poiInfo.getWgs84Pos().latitude);

			NIPoiInfo poi = new NIPoiInfo(arrayNIWGS84[i - 1]);
			poi.setTitle(poiInfo.getTitle());
			poi.setAddress(poiInfo.getDescribe());
			// Every drawn marker carries this fixed id, and it is what onPoiPopBarClick forwards
			// as "poi_id".
			poi.setPoiId("MAP_USE_ID");

			int imageResId = getImageResId(i, ICON_TYPE_RED);

			poi.setImageResId(imageResId);
			poi.setAutoGetLocation(false);
			poi.setPhone(poiInfo.getPhone());

			poi.setPriority(i + 10);
			mNavMapManager.addPoi(poi);

			i++;
		}

		mNavMapManager.refreshMapView();
	}

	@SuppressWarnings("deprecation")
	private void recoverMapPoi(NIMapStateBean map) {
		// Replaces both the manager's markers and mPOISearchResultMap with the snapshot, so the
		// cards' marker lookups use the restored objects.
		mNavMapManager.clear();
		mPOISearchResultMap.clear();
		
		for (NIPoiInfo poiInfo : map.getPois()) {
			mNavMapManager.addPoi(poiInfo);

			mPOISearchResultMap.add(poiInfo);
		}
		mNavMapManager.setCenter(map.getMapCenter());
		mNavMapManager.setZoom(map.getScale());

		// A popup index is restored only when it lies within the saved marker list.
		if (map.getPop() != null && map.getPop() >= 0
				&& map.getPop() < map.getPois().size()) {
			mNavMapManager.setPopup(map.getPop());
		}
		
		// Reapplies the blue highlight to the card that was showing when the screen paused.
		updatePoiIcon(map.getCurIndex());
		
		mNavMapManager.setMapPopListener(mNIMapPopListener);

		mNavMapManager.setMapViewListener(mNIMapViewListener);

		mNavMapManager.refreshMapView();
	}

	@Override
	protected void onDestroy() {
		// Closes any open progress dialog so it is not left attached to a destroyed window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		// Drops the saved map snapshot, so a later instance of this screen starts without
		// restoring it.
		AppContext.getMapTempData().put("POISearchResultActivity", null);
		
		super.onDestroy();
	}

	/**
	 * 加载数据
	 * */
	private void get4SShopSearchData() {
		// Fetches the next page from the shop search service. The page is appended to the cache,
		// replaces the current page, and then drives refreshView.
		final List<Map<String, Object>> lPOIs = new ArrayList<Map<String, Object>>();
		final List<NIPoiInfo> mapPOIs = new ArrayList<NIPoiInfo>();

		new AsyncTask<Void, Void, NI4SShopSearchResponse>() {

			@Override
			protected void onPreExecute() {
				// The dialog has an indeterminate spinner and cannot be cancelled, so it blocks
				// input until onPostExecute dismisses it.
				progressDialog = ProgressDialog
						.show(mParentContext,
								mResources
										.getString(R.string.prompt_map_poisearch_searchresult_loading_string),
								mResources
										.getString(R.string.prompt_common_wait_string),
								true, false);
			}

			@Override
			protected NI4SShopSearchResponse doInBackground(Void... params) {
				NI4SShopSearchRequest req = new NI4SShopSearchRequest();
				NI4SShopSearchRequestData reqData = new NI4SShopSearchRequestData();
				reqData.setLat(mLat);
				reqData.setLon(mLon);
				reqData.setKeyword(mKeyword);
				reqData.setPagesize(10);
				// Requests the page after the newest one received, ten rows at a time, matching
				// the slicing used by the page buttons.
				reqData.setPage(mPageNum + 1);
				req.setData(reqData);

				return NI4SShopSearchService.getInstance().search(req);
			}

			@Override
			protected void onPostExecute(NI4SShopSearchResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Error code 0 with data is success. NET_ERROR gets the network message, and every
				// other failure, including a missing data body, gets the generic failure toast.
				if (result.getErrorCode() == 0) {
					if (result.getData() != null) {
						List<NISearchPoi> tempListPoi = new ArrayList<NISearchPoi>();

						tempListPoi = result.getData().getPois();
						if (tempListPoi == null) {
							Toast.makeText(
									mContext,
									mResources
											.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
									Toast.LENGTH_SHORT).show();
						} else if (tempListPoi.size() == 0) {
							// An empty page disables next without touching the rows shown.
							refreshView(0);
						} else if (tempListPoi.size() > 0) {
							for (NISearchPoi poi : tempListPoi) {
								// The rows use the same keys as the intent's rows, so the list,
								// card and detail code read both alike; the distance is formatted
								// by CommonUtils.calculateKm.
								Map<String, Object> hPOI = new HashMap<String, Object>();
								NIPoiInfo mapPoi = new NIPoiInfo();

								hPOI.put("poi_id", poi.getId());
								hPOI.put("poi_name", poi.getName());
								hPOI.put("poi_address", poi.getAddress());
								hPOI.put("poi_distance", CommonUtils.calculateKm(poi.getDistance()));
								hPOI.put("poi_phone", poi.getTelphone());
								hPOI.put("poi_lon", poi.getLon());
								hPOI.put("poi_lat", poi.getLat());
								hPOI.put("poi_desc", "");
								hPOI.put("post_code", poi.getPostcode());
								
								lPOIs.add(hPOI);

								mapPoi.setPoiId(poi.getId());
								mapPoi.setTitle(poi.getName());
								mapPoi.setDescribe(poi.getAddress());
								mapPoi.setPhone(poi.getTelphone());
								
								NIWGS84 poiWGS84 = new NIWGS84(
										poi.getLon(),poi.getLat());
								
								mapPoi.setWgs84Pos(poiWGS84);
								
								mapPOIs.add(mapPoi);
							}

							mPOISearchResultMap.clear();
							mPOISearchResultMap.addAll(mapPOIs);

							// Cache first, then the current page; the adapter is given the
							// current-page list, not the cache.
							mPOISearchResultData.addAll(lPOIs);
							mCurPOISearchResult.clear();
							mCurPOISearchResult.addAll(lPOIs);
							mAdapter.setItems(mCurPOISearchResult);
							mAdapter.notifyDataSetChanged();
							setPopAdapter();
							isChangeMap = true;

							mTotal = result.getData().getTotal();
							refreshView(mTotal);
						}
					} else {
						Toast.makeText(
								mContext,
								mResources
										.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
								Toast.LENGTH_SHORT).show();
					}
				} else if (NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
					showToast(
							mContext,
							R.string.prompt_common_net_error_string,
							Toast.LENGTH_SHORT);
				} else {
					Toast.makeText(
							mContext,
							mResources
									.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	// 开辟子线程获取数据
	private void getPoiSearchJSONData() {
		// Works like the shop search but calls the general place search service, and it also
		// updates the page label as soon as a total arrives.
		final List<Map<String, Object>> lPOIs = new ArrayList<Map<String, Object>>();
		final List<NIPoiInfo> mapPOIs = new ArrayList<NIPoiInfo>();

		new AsyncTask<Void, Void, NIPoiSearchJSONResponse>() {

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog
						.show(mParentContext,
								mResources
										.getString(R.string.prompt_map_poisearch_searchresult_loading_string),
								mResources
										.getString(R.string.prompt_common_wait_string),
								true, false);
			}

			@Override
			protected NIPoiSearchJSONResponse doInBackground(Void... params) {
				NIPoiSearchJSONRequest req = new NIPoiSearchJSONRequest();
				NIPoiSearchJSONRequestData reqData = new NIPoiSearchJSONRequestData();
				reqData.setLat(mLat);
				reqData.setLon(mLon);
				reqData.setKeyword(mKeyword);
				// A "circum_search" flag in the extras limits the search to radius 1000; otherwise
				// -1 is sent.
				if ("circum_search".equals(bundle.getString("circum_search_flag"))) {
					reqData.setRadius(1000);
				}else{
					reqData.setRadius(-1);
				}
				reqData.setEncode("UTF-8");
				reqData.setPagesize(10);
				reqData.setPage(mPageNum + 1);
				req.setData(reqData);

				return NIPoiSearchJSONService
						.getInstance().poiSearch(req);
			}

			@Override
			protected void onPostExecute(NIPoiSearchJSONResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (result.getErrorCode() == 0) {
					if (result.getData() != null) {
						List<NISearchPoi> tempListPoi = new ArrayList<NISearchPoi>();

						tempListPoi = result.getData().getPois();
						mTotal = result.getData().getTotal();
						showPageNum(mTotal, mCurPageNum);
						if (tempListPoi == null) {
							Toast.makeText(
									mContext,
									mResources
											.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
									Toast.LENGTH_SHORT).show();
						} else if (tempListPoi.size() == 0) {
							refreshView(0);
						} else if (tempListPoi.size() > 0) {
							// Collects the result coordinates as "lat,lon" pairs separated by
							// spaces and writes them to the log.
							String temp = "";
							for (NISearchPoi poi : tempListPoi) {
								Map<String, Object> hPOI = new HashMap<String, Object>();
								NIPoiInfo mapPoi = new NIPoiInfo();

								hPOI.put("poi_id", poi.getId());
								hPOI.put("poi_name", poi.getName());
								hPOI.put("poi_address", poi.getAddress());
								hPOI.put("poi_distance", CommonUtils.calculateKm(poi.getDistance()));
								hPOI.put("poi_phone", poi.getTelphone());
								hPOI.put("poi_lon", poi.getLon());
								hPOI.put("poi_lat", poi.getLat());
								hPOI.put("poi_desc", "");
								hPOI.put("post_code", poi.getPostcode());
								lPOIs.add(hPOI);

								mapPoi.setPoiId(poi.getId());
								mapPoi.setTitle(poi.getName());
								mapPoi.setDescribe(poi.getAddress());
								mapPoi.setPhone(poi.getTelphone());
								NIWGS84 poiWGS84 = new NIWGS84(
										poi.getLon(),poi.getLat());
								mapPoi.setWgs84Pos(poiWGS84);
								mapPOIs.add(mapPoi);
								
								temp = temp + poiWGS84.latitude + "," + poiWGS84.longitude + "  ";
							}

							Log.i("MapSearch", temp);
							mPOISearchResultMap.clear();
							mPOISearchResultMap.addAll(mapPOIs);

							mPOISearchResultData.addAll(lPOIs);
							mCurPOISearchResult.clear();
							mCurPOISearchResult.addAll(lPOIs);
							mAdapter.setItems(mCurPOISearchResult);
							mAdapter.notifyDataSetChanged();
							setPopAdapter();
							isChangeMap = true;

							mTotal = result.getData().getTotal();
							refreshView(mTotal);
						}
					} else {
						Toast.makeText(
								mContext,
								mResources
										.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
								Toast.LENGTH_SHORT).show();
					}
				} else if (NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
					showToast(
							mContext,
							R.string.prompt_common_net_error_string,
							Toast.LENGTH_SHORT);
				} else {
					Toast.makeText(
							mContext,
							mResources
									.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	private void showPageNum(long total, int iPageNum) {
		// Rounds the page count up. A total of 25 gives 2 + 1 = 3, so page 2 reads "2/3"; a total
		// of 0 gives "n/0".
		long lTotalPage = (total / 10);

		if (total % 10 > 0) {
			lTotalPage = lTotalPage + 1;
		}

		mPageNumTV.setText(new StringBuilder(String.valueOf(iPageNum))
				.append("/").append(lTotalPage).toString());
	}

	private int getImageResId(int index, int type) {
		int imageResId;
		// Maps a 1-based marker number to its numbered icon, red or blue; numbers outside 1 to 10
		// get the plain position icon in either colour.
		if (type == ICON_TYPE_RED) {
			switch (index) {
			case 1:
				imageResId = R.drawable.map_search_position_1_ic;
				break;
			case 2:
				imageResId = R.drawable.map_search_position_2_ic;
				break;
			case 3:
				imageResId = R.drawable.map_search_position_3_ic;
				break;
			case 4:
				imageResId = R.drawable.map_search_position_4_ic;
				break;
			case 5:
				imageResId = R.drawable.map_search_position_5_ic;
				break;
			case 6:
				imageResId = R.drawable.map_search_position_6_ic;
				break;
			case 7:
				imageResId = R.drawable.map_search_position_7_ic;
				break;
			case 8:
				imageResId = R.drawable.map_search_position_8_ic;
				break;
			case 9:
				imageResId = R.drawable.map_search_position_9_ic;
				break;
			case 10:
				imageResId = R.drawable.map_search_position_10_ic;
				break;
			default:
				imageResId = R.drawable.common_map_position_ic;
				break;
			}
		} else {
			switch (index) {
			case 1:
				imageResId = R.drawable.map_search_position_blue_1_ic;
				break;
			case 2:
				imageResId = R.drawable.map_search_position_blue_2_ic;
				break;
			case 3:
				imageResId = R.drawable.map_search_position_blue_3_ic;
				break;
			case 4:
				imageResId = R.drawable.map_search_position_blue_4_ic;
				break;
			case 5:
				imageResId = R.drawable.map_search_position_blue_5_ic;
				break;
			case 6:
				imageResId = R.drawable.map_search_position_blue_6_ic;
				break;
			case 7:
				imageResId = R.drawable.map_search_position_blue_7_ic;
				break;
			case 8:
				imageResId = R.drawable.map_search_position_blue_8_ic;
				break;
			case 9:
				imageResId = R.drawable.map_search_position_blue_9_ic;
				break;
			case 10:
				imageResId = R.drawable.map_search_position_blue_10_ic;
				break;
			default:
				imageResId = R.drawable.common_map_position_ic;
				break;
			}
		}

		return imageResId;
	}

	public void loadMore() {
		// Uses the shop search when the keyword equals array entry 6 of the sort list, ignoring
		// case, or that entry without its last character. An entry "ABCD" would match "abcd" or
		// "ABC".
		String[] sort = mContext.getResources().getStringArray(
				R.array.map_circumsearch_search_sortlist);
		if (!TextUtils.isEmpty(mKeyword)
				&& (mKeyword.equalsIgnoreCase(sort[6]) || mKeyword
						.equalsIgnoreCase(sort[6].substring(0,
								sort[6].length() - 1)))) {
			get4SShopSearchData();// 加载4S
		} else {
			getPoiSearchJSONData();// 加载POI搜索数据
		}
	}

	/**
	 * 显示Title栏上的文本和按钮
	 * */
	private void displayTopTitle(ViewGroup topContentLayout) {
		// Sets up the title bar: the left button closes the screen, and the right one toggles
		// between list and map through the debounce timer.
		titleTv = (TextView) topContentLayout
				.findViewById(R.id.common_toptitle_title_middle_text);
		titleBtn1 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
		titleBtn2 = (Button) topContentLayout
				.findViewById(R.id.common_toptitle_title_right_button);
		titleTv.setText(R.string.map_poisearch_searchresult_toptitle_string);

		titleBtn1.setText(R.string.common_goback_goback_string);
		titleBtn1.setVisibility(View.VISIBLE);
		titleBtn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					finish();
				}
			}
		});

		titleBtn2
				.setText(R.string.map_poisearch_searchresult_rightbutton_map_string);
		titleBtn2.setBackgroundResource(R.drawable.common_title_button);
		titleBtn2.setVisibility(View.VISIBLE);
		titleBtn2.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The label is read at tap time and used by doClick once the timer fires, so it
			// decides which way the view switches.
			strTitleBtn2 = ((Button) v).getText().toString();
			if (!ClickUtil.isFastDoubleClick()) {
				// Cancelling a pending countdown before restarting it means a burst of taps
				// produces a single doClick, 500 ms after the last one.
				if (mTimerr.sys_tmrisbusy()) {
					mTimerr.sys_tmrcancel();
				}
				mTimerr.sys_tmrstart();
			}
		}
	};
	/**
	 * Last label read from the right title button; it matches either the map or the list string.
	 */
	private String strTitleBtn2 = "";

	private void doClick() {
		// The "map" label switches to the map: it resumes the shared view, swaps the frames, and
		// flips the label to "list".
		if (strTitleBtn2 != null
				&& strTitleBtn2.equals(mContext.getResources()
						.getString(
								R.string.map_poisearch_searchresult_rightbutton_map_string))) {
			mNavMapManager.resumeMapView();
			
			if (mapFL != null && listFL != null) {
				mapFL.setVisibility(View.VISIBLE);
				listFL.setVisibility(View.GONE);
			}
			titleBtn2.setText(R.string.map_poisearch_searchresult_rightbutton_list_string);

			// Redraws the markers only if the page changed. If the map has not loaded yet, the
			// flag is still cleared, and onMapLoadFinish draws them instead, since isChangeMap
			// stays true.
			if (isLoadMapPois) {
				if (mNavMapManager.getMapController().isMapLoadFinish()) {
					initMapPoi();
					if (isDisplayPopView) {
						updatePoiIcon(0);
						mPopViewPager.setCurrentItem(0);
						mNavMapManager.refreshMapView();
					}

					zoomToSpan();
					isChangeMap = false;
				}
				isLoadMapPois = false;
			}
		} else if (strTitleBtn2 != null
				&& strTitleBtn2.equals(mContext.getResources()
						.getString(
								R.string.map_poisearch_searchresult_rightbutton_list_string))) {
			
			// The "list" label swaps back and pauses the map, which is not visible then.
			if (mapFL != null && listFL != null) {
				mapFL.setVisibility(View.GONE);
				listFL.setVisibility(View.VISIBLE);
			}
			titleBtn2
					.setText(R.string.map_poisearch_searchresult_rightbutton_map_string);
			
			mNavMapManager.pauseMapView();
		}
	}

	@Override
	protected void onResume() {
		// The detail screen may have taken the shared view, so the view the manager currently
		// holds is removed before this screen's map view is re-added at the bottom.
		if (!bMapInLayout) {
			mMapView.removeView(mNavMapManager.getMapView());
			mMapView.addView(mNavMapView, 0);
		}
		
		mNavMapManager.resumeMapView();
		super.onResume();
		
		if (isDisplayPopView) {
			// The manager's own popup is turned off while the card strip shows details; onPause
			// turns it back on for other screens.
			mNavMapManager.disablePopup();
		}

		mapInitViews();
		
		// When the map is already loaded, no load event will arrive, so the markers are drawn and
		// selected here; otherwise onMapLoadFinish does it.
		if (mNavMapManager.getMapController().isMapLoadFinish()) {
			initMapPoi();
			if (isDisplayPopView) {
				updatePoiIcon(0);
				mPopViewPager.setCurrentItem(0);
				mNavMapManager.refreshMapView();
			}

			zoomToSpan();
			isChangeMap = false;
		}
	}

	@Override
	protected void onPause() {
		// Snapshots the markers, center, zoom, selected card and any open popup under the key read
		// by onMapLoadFinish and cleared in onDestroy.
		NIMapStateBean map = new NIMapStateBean();
		List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
		pois.addAll(mNavMapManager.getPois());
		
		map.setPois(pois);
		map.setMapCenter(mNavMapManager.getCenter());
		map.setScale(mNavMapView.getMapStatus().mZoom);
		map.setCurIndex(mPopViewPager.getCurrentItem());
		// A popup index is saved only when one is shown, leaving the field unset otherwise.
		if (mNavMapManager.isDisplayPopup()) {
			map.setPop(mNavMapManager.getPopup());
		}

		AppContext.getMapTempData().put("POISearchResultActivity", map);
		
		mapStateBean = null;
		
		isMapViewOnFinish = false;
		
		// Returns the shared manager to popup-enabled and paused, the state other screens get it
		// in.
		mNavMapManager.enablePopup();
		mNavMapManager.pauseMapView();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode,data);
		
		// A nearby-search result from a child screen is passed straight up to this screen's
		// caller, and this screen then closes.
		if(resultCode == MapActivityResultCode.CIRCUM_SEARCH){
			
			setResult(MapActivityResultCode.CIRCUM_SEARCH,data);
			finish();
		}
	}

	// 定时器
	public class Timerr {
		/**
		 * One-shot delay built on a main-looper Handler that posts message 0 after 500 ms;
		 * cancelling removes the pending message. The handler is created on first start.
		 */
		private Handler mHandler = null;
		private Context context = null;

		// 构造函数
		public Timerr(Context context) {
			// The context supplies the main looper, so the delayed callback runs on the UI thread.
			this.context = context;
		}

		// 销毁定时器
		public void sys_tmrdestroy() {
			// Cancels any pending fire and drops the handler; a later start creates a new one.
			sys_tmrcancel();
			mHandler = null;
		}

		// 启动定时
		public void sys_tmrstart() {
			if (mHandler == null) {
				mHandler = new Handler(context.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							sys_tmrcancel();
							// Clears any other pending fires before acting, so one countdown
							// produces one doClick.
							doClick();
							break;
						default:
							break;
						}
					}
				};
			}
			// Each start queues another message 0; callers cancel first to keep only one pending.
			mHandler.sendEmptyMessageDelayed(0, 500);
		}

		// 判断是否定时中
		public boolean sys_tmrisbusy() {
			// True while a message 0 is still queued, meaning a countdown is running.
			return (mHandler != null && mHandler.hasMessages(0)) ? true : false;
		}

		// 取消定时
		public void sys_tmrcancel() {
			if (mHandler != null) {
				// Removing message 0 stops a pending doClick; this does nothing before the handler
				// exists.
				mHandler.removeMessages(0);
			}
		}
	}
}
