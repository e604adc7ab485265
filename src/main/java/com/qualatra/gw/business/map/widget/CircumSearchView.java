/*
 * Builds the nearby-search screen shown inside MapMainActivity. It has a list of category names
 * read from a string array and a keyword box, and both of them start a network search around the
 * activity's current coordinates. A category or keyword that matches the seventh category goes to
 * the 4S-shop search; anything else goes to the POI search. Each search runs in an AsyncTask that
 * shows a progress dialog, calls its service off the main thread, and then, back on the main
 * thread, records the keyword in search history and either broadcasts a single result or opens
 * POISearchResultActivity. The constructor builds the views, but loadView must run before any
 * search so that the coordinates are taken from the activity.
 */
package com.qualatra.gw.business.map.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.business.map.bo.POISearchBO;
import com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONRequest;
import com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONRequestData;
import com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONResponse;
import com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONService;
import com.qualatra.gw.business.map.poisearch.bean.NISearchPoi;
import com.qualatra.gw.business.map.search.NI4SShopSearchRequest;
import com.qualatra.gw.business.map.search.NI4SShopSearchRequestData;
import com.qualatra.gw.business.map.search.NI4SShopSearchResponse;
import com.qualatra.gw.business.map.search.NI4SShopSearchService;
import com.qualatra.gw.business.map.ui.MapMainActivity;
import com.qualatra.gw.business.map.ui.POISearchResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边搜索分类检索
 */
public class CircumSearchView extends BaseView {
		
	/**
	 * This context must be a MapMainActivity. The back button, toasts, tab switching, coordinates,
	 * result screen and keyboard handling all cast it to that type.
	 */
	Context mContext = null ;
	Context mParentContext = null;
	Resources mResources ;
	LayoutInflater mInflater;
	private LinearLayout mLayout; // 主LinearLayout布局
	
	/**
	 * Both search tasks share this field. onPreExecute stores the dialog it shows here, and
	 * onPostExecute dismisses whatever dialog the field holds at that moment.
	 */
	private ProgressDialog progressDialog = null;
	
	// 分类检索
	private ListView listView;
	private Button mSearchBTN;
	private EditText mSearchET;
	private CircumSearchAdapter mAdapter = null;
	private POISearchBO mPOISearchBO = null;
	
	// 位置
	private String mLon = "" ;
	/**
	 * These hold the search centre. They stay empty strings until loadView copies them from the
	 * activity, and both requests send them unchanged.
	 */
	private String mLat = "" ;
	
	/**
	 * Nothing in this class reads or changes this flag except the setLoadView and isLoadView
	 * accessors.
	 */
	private boolean isLoadView = true; // 标记是否加载视图 标题
	
	// 标题
	private TextView titleTv;
	private Button titleBtn1;
	private Button titleBtn2;
	private Button titleBtn3;
	private TextView titleTv2;
	
	public CircumSearchView (Context context){
		mContext = context;
		mResources = mContext.getResources();
		mInflater = LayoutInflater.from(mContext);
		// The layout and listeners exist once the constructor returns, so getView can hand out the
		// layout at once. The title bar and coordinates are set later, by loadView.
		init(context);
	}
	
	private void init(Context context){
		// This object handles the search-history lookups and writes that follow each search.
		mPOISearchBO = new POISearchBO(context);
		initViews();
		setBindListeners();
	}
	
	public void initViews(){
		mLayout = (LinearLayout)mInflater.inflate(R.layout.map_circumsearch_search_ui, null);
		listView = (ListView)mLayout.findViewById(R.id.map_circumsearch_search_sortlist_lv);
		mSearchBTN = (Button)mLayout.findViewById(R.id.map_circumsearch_search_ibtn);
		mSearchET = (EditText)mLayout.findViewById(R.id.map_circumsearch_search_et);
		// The adapter rows follow the string array's order, so list position i is array index i.
		// The click handler's position 6 and doSearch's sort[6] rely on that.
		mAdapter = new CircumSearchAdapter(mContext, getSortSearchListData());
		listView.setAdapter(mAdapter);
	}
	
	private void setBindListeners(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps that ClickUtil reports as fast repeats are ignored, so a double tap does
				// not start two searches.
				if (!ClickUtil.isFastDoubleClick()) {
					showKeyboard(false);
					TextView tv = (TextView) view.findViewById(R.id.map_circumsearch_search_listview_text_tv);
					// Row 6 is the seventh category name, the same entry doSearch compares typed
					// keywords with, so both paths send it to the 4S-shop search. Every other row
					// sends its visible label as a POI keyword.
					if (position == 6){
						get4SShopSearchData(tv.getText().toString());//4S店
					}else{
						getPoiSearchJSONData(tv.getText().toString());//POI
					}
				}
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state hides the keyboard, so it does not cover the list
				// while the user scrolls.
				showKeyboard(false);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) {}
		});
		
		mSearchBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()){
					// The button only empties the keyword box. The text watcher then hides the
					// button again because the text is now empty.
					mSearchET.setText("");
				}
			}
		});
		
		mSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {   
                // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, so this case also covers
                // a hardware Enter key. Returning true consumes every action, including the ones
                // that do nothing.
                switch (actionId) {
                case EditorInfo.IME_ACTION_UNSPECIFIED:
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_SEND:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:
                	doSearch();
                	showKeyboard(false);
                	break;
                default:
                	break;
                }   
                return true;
            }   
        });
		
		mSearchET.addTextChangedListener(new TextWatcher(){ 
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// The clear button is shown only while the box contains at least one character.
            	if ((s.length()!=0) && (s!="") && (s!=null)){
            		mSearchBTN.setVisibility(View.VISIBLE);
            	}else{
            		mSearchBTN.setVisibility(View.GONE);
            	}
            }
            
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) { }
            
            @Override
            public void afterTextChanged(Editable s) { }
        });
	}
	
	/**
	 * Builds one map per category name, in array order. The adapter reads each map's "sortname"
	 * entry for the row label.
	 */
	private List<Map<String, Object>> getSortSearchListData() {   
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();   
        String[] sortNames = mContext.getResources().getStringArray(R.array.map_circumsearch_search_sortlist);
        for (int i = 0; i < sortNames.length; i++) { 
            Map<String, Object> map = new HashMap<String, Object>(); 
            map.put("sortname", sortNames[i]); 
            map.put("img1", R.drawable.ic_launcher); 
            data.add(map); 
        }
        return data;   
    }

	/**
	 * 显示标题
	 */
	public void displayTopTitle(ViewGroup topContentLayout){
		// Configures the shared top bar passed in by the host. It hides the second title and the
		// right-most button, sets the screen title, and turns the left button into a back-to-home
		// button that finishes the activity.
		titleTv = (TextView)topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
		titleTv2 = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle2_text);
		titleBtn1 = (Button)topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
		titleBtn2 = (Button)topContentLayout.findViewById(R.id.common_toptitle_title_right_button);
		titleBtn3 = (Button)topContentLayout.findViewById(R.id.common_toptitle_title_right_button2);
		titleBtn3.setVisibility(View.GONE);
		titleTv2.setVisibility(View.GONE);
		titleTv.setText(R.string.map_circumsearch_search_toptitle_strings);
		titleBtn1.setText(R.string.common_goback_homepage_string);
		titleBtn1.setVisibility(View.VISIBLE);
		titleBtn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			if (!ClickUtil.isFastDoubleClick())
				((MapMainActivity)mContext).finish();
			}
		});
		// INVISIBLE rather than GONE keeps the right button's space, so the title stays where it
		// was.
		titleBtn2.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Returns the layout inflated in the constructor and ignores the context argument.
	 */
	public ViewGroup getView(Context context) {
		return mLayout;
	}
	
	public void setLoadView(boolean isLoadView) {
		this.isLoadView = isLoadView;
	}
	
	public Boolean isLoadView() {
		return isLoadView;
	}
	
	public void loadView(Context context, ViewGroup vg) {
		displayTopTitle(vg);
		// The coordinates are read again on every loadView call, so each search uses the
		// activity's position as of the last load, not as of the search itself.
		mLon = ((MapMainActivity)mContext).getLon();
		mLat = ((MapMainActivity)mContext).getLat();
	}
	
	private void doSearch(){
		// A fast repeat of the IME action is ignored here as well, before the keyword is even
		// read.
		if (!ClickUtil.isFastDoubleClick()){
			// 获取关键词内容
			String strKeyWord = mSearchET.getText().toString();
			boolean checkSearchKey = false ;

			// 检测关键字不空
			if (!TextUtils.isEmpty(strKeyWord) && !TextUtils.isEmpty(strKeyWord.trim())) {
				checkSearchKey = true;
			} else {
				// 提示为空
				checkSearchKey = false;
				((MapMainActivity) mContext)
						.showToast(
								mContext,
								R.string.prompt_map_poisearch_not_empty_string,
								Toast.LENGTH_SHORT);
				// Clearing the box also hides the clear button, through the text watcher.
				mSearchET.setText("");
			}
			
			// 关键词不为空
			if (checkSearchKey) {
				String[] sort = mContext.getResources().getStringArray(R.array.map_circumsearch_search_sortlist);
				
				// Example: if the seventh category name has n characters, a keyword equal to the
				// whole name, or to its first n−1 characters, goes to the 4S-shop search (case is
				// ignored). Every other keyword goes to the POI search.
				if (strKeyWord.equalsIgnoreCase(sort[6]) 
						|| strKeyWord.equalsIgnoreCase(sort[6].substring(0, sort[6].length() - 1))){
					get4SShopSearchData(strKeyWord);
				}else{
					getPoiSearchJSONData(strKeyWord);
				}
			}
		}
	}
	
	/**
	 * POI检索
	 * 
	 * @param keyWord
	 *            检索关键词
	 */
	private void getPoiSearchJSONData(final String keyWord) {

		// The POI search: the request is built and sent on a background thread, and the result is
		// handled back on the main thread.
		new AsyncTask<Void, Void, NIPoiSearchJSONResponse>() {
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(
						mContext,
						mResources.getString(R.string.prompt_map_poisearch_searchresult_loading_string),
						mResources.getString(R.string.prompt_common_wait_string), true, false);
			}

			@Override
			protected NIPoiSearchJSONResponse doInBackground(Void... params) {
				NIPoiSearchJSONRequest req = new NIPoiSearchJSONRequest();
				NIPoiSearchJSONRequestData reqData = new NIPoiSearchJSONRequestData();
				reqData.setLat(mLat);
				reqData.setLon(mLon);
				reqData.setKeyword(keyWord);
				// The request asks for page 1 with 10 results, within radius 1000 of the stored
				// coordinates, with UTF-8 encoding.
				reqData.setRadius(1000);
				reqData.setEncode("UTF-8");
				reqData.setPagesize(10);
				reqData.setPage(1);
				
				req.setData(reqData);
				return NIPoiSearchJSONService.getInstance().poiSearch(req);
			}

			protected void onPostExecute(NIPoiSearchJSONResponse result) {
				// The dialog is dismissed before any branch runs, so every outcome closes it.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				// Error code 0 counts as success. With null data or a null POI list, the failure
				// toast is shown. With an empty list, the keyword is still recorded in history and
				// a no-data toast is shown.
				if (result.getErrorCode() == 0){
					if (result.getData() != null){
						List<NISearchPoi> tempListPoi;
						List<Map<String, Object>> m_POIsArray = new ArrayList<Map<String, Object>>();
						Map<String, Object> m_POIsMap;
						tempListPoi = result.getData().getPois();
						// 不存在结果
						if (tempListPoi == null) {
							Toast.makeText(
									mContext,
									mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
									Toast.LENGTH_SHORT).show();
						} else if (tempListPoi.size() <= 0) {
							// 检测关键词是否已经存在，若存在，则更新；若不存在，直接保存
							if (mPOISearchBO.isExistSearchHistory(keyWord)) {
								mPOISearchBO.updateSearchHistory(keyWord);
							} else {
								mPOISearchBO.savePOISearchHistory(keyWord);
							}

							Toast.makeText(
									mContext,
									mResources.getString(R.string.prompt_map_poisearch_searchresult_nodata_string),
									Toast.LENGTH_SHORT).show();
							
						} else if (tempListPoi.size() > 0) {
							// Each POI becomes a map. Its distance goes through
							// CommonUtils.calculateKm before storing, and its description is
							// always set to an empty string.
							for(NISearchPoi poi : tempListPoi){
								m_POIsMap = new HashMap<String, Object>(); // POI
								m_POIsMap.put("poi_id", poi.getId()); // POI的ID
								m_POIsMap.put("poi_name", poi.getName()); // POI名称
								m_POIsMap.put("poi_address", poi.getAddress()); // POI地址
								m_POIsMap.put("poi_distance", CommonUtils.calculateKm(poi.getDistance())); // POI距离
								m_POIsMap.put("poi_phone", poi.getTelphone()); // POI电话
								m_POIsMap.put("poi_lon", poi.getLon()); // POI经度
								m_POIsMap.put("poi_lat", poi.getLat()); // POI纬度
								m_POIsMap.put("poi_desc", ""); // POI描述
								m_POIsMap.put("post_code", poi.getPostcode()); // POI邮编
								m_POIsArray.add(m_POIsMap);
							}
							
							// The keyword is updated if it is already in history and saved
							// otherwise, so each keyword has one history entry.
							if (mPOISearchBO.isExistSearchHistory(keyWord)) {
								mPOISearchBO.updateSearchHistory(keyWord);
							} else {
								mPOISearchBO.savePOISearchHistory(keyWord);
							}

							// A single result whose type code is AC01, AC02 or AC03 skips the list
							// screen. Its coordinates, name and type code are broadcast with the
							// POI_SEARCH_TO_WORD action after the activity switches to tab 1.
							if (tempListPoi.size() == 1 && 
									("AC01".equals(tempListPoi.get(0).getTypeCode())
											|| "AC02".equals(tempListPoi.get(0).getTypeCode())
											|| "AC03".equals(tempListPoi.get(0).getTypeCode()))){
								Intent intent = new Intent(BusinessConstant.POI_SEARCH_TO_WORD);
	                        	intent.putExtra("poi_lon", tempListPoi.get(0).getLon());
	                        	intent.putExtra("poi_lat", tempListPoi.get(0).getLat());
	                        	intent.putExtra("poi_name", tempListPoi.get(0).getName());
	                        	intent.putExtra("type_code", tempListPoi.get(0).getTypeCode());
	                        	showKeyboard(false);
                        		((MapMainActivity)mContext).setCurrentTab(1);
	                        	mContext.sendBroadcast(intent);
	                        	return;
							}else{
								// Otherwise POISearchResultActivity opens with the keyword, the
								// search centre, the nearby-search flag, the server's total count
								// and the converted maps. Its result returns to MapMainActivity's
								// onActivityResult with request code 2014.
								Intent intent2 = new Intent();
								Bundle bData2 = new Bundle();
								intent2.setClass(mContext, POISearchResultActivity.class);
								// 添加关键词
								bData2.putString("keyword", keyWord); 
								// 作为检索中心点
								bData2.putString("poi_lon", mLon); 
								bData2.putString("poi_lat", mLat);
								// 是否是周边搜索的标志
								bData2.putString("circum_search_flag", "circum_search");
								bData2.putLong("poi_data_total", result.getData().getTotal());
								// The raw ArrayList cast gets past the Parcelable element type
								// that the method declares.
								bData2.putParcelableArrayList("poi_data", (ArrayList) m_POIsArray); 
								intent2.putExtras(bData2);
								((MapMainActivity)mContext).startActivityForResult(intent2, 2014);
								return;
							}
						}
					}else{
						Toast.makeText(
								mContext,
								mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
								Toast.LENGTH_SHORT).show();
					}
						
 				}else{
 					// A network error shows its own prompt and returns. Any other non-zero code
 					// shows the generic failure toast.
 					if (NIBusinessConstant.NET_ERROR == result.getErrorCode()){
 						// 请检查网络连接
 						((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
 						return;
 					}
 					
					Toast.makeText(
							mContext,
							mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	
	private void get4SShopSearchData(final String keyWord){
		// The 4S-shop search follows the same flow as the POI search, except that the request has
		// no radius and there is no single-result broadcast. Any non-empty result opens
		// POISearchResultActivity.
		new AsyncTask<Void, Void, NI4SShopSearchResponse>() {
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(
						mContext,
						mResources.getString(R.string.prompt_map_poisearch_searchresult_loading_string),
						mResources.getString(R.string.prompt_common_wait_string), true, false);
			}

			@Override
			protected NI4SShopSearchResponse doInBackground(Void... params) {
				NI4SShopSearchRequest req = new NI4SShopSearchRequest();
				NI4SShopSearchRequestData reqData = new NI4SShopSearchRequestData();
				reqData.setLat(mLat);
				reqData.setLon(mLon);
				reqData.setKeyword(keyWord);
				// The page size is 10 and only the first page is requested, so the result screen
				// starts with at most that many entries.
				reqData.setPagesize(10);
				// 默认第一页
				reqData.setPage(1);
				req.setData(reqData);
				
				return NI4SShopSearchService.getInstance().search(req);
			}

			protected void onPostExecute(NI4SShopSearchResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// As in the POI search, a null data object or POI list counts as a failure, while
				// an empty list still records the keyword.
				if (result.getErrorCode() == 0){
					if (result.getData() != null){
						List<NISearchPoi> tempListPoi;
						List<Map<String, Object>> m_POIsArray = new ArrayList<Map<String, Object>>();
						Map<String, Object> m_POIsMap;
						tempListPoi = result.getData().getPois();
						// 不存在结果
						if (tempListPoi == null) {
							Toast.makeText(
									mContext,
									mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
									Toast.LENGTH_SHORT).show();
						} else if (tempListPoi.size() <= 0) {
							// 检测关键词是否已经存在，若存在，则更新；若不存在，直接保存
							if (mPOISearchBO.isExistSearchHistory(keyWord)) {
								mPOISearchBO.updateSearchHistory(keyWord);
							} else {
								mPOISearchBO.savePOISearchHistory(keyWord);
							}
							
							Toast.makeText(
									mContext,
									mResources.getString(R.string.prompt_map_poisearch_searchresult_nodata_string),
									Toast.LENGTH_SHORT).show();
							
						} else if (tempListPoi.size() > 0) {
							for(NISearchPoi poi : tempListPoi){
								m_POIsMap = new HashMap<String, Object>(); // POI
								m_POIsMap.put("poi_id", poi.getId()); // POI的ID
								m_POIsMap.put("poi_name", poi.getName()); // POI名称
								m_POIsMap.put("poi_address", poi.getAddress()); // POI地址
								m_POIsMap.put("poi_distance", CommonUtils.calculateKm(poi.getDistance())); // POI距离
								m_POIsMap.put("poi_phone", poi.getTelphone()); // POI电话
								m_POIsMap.put("poi_lon", poi.getLon()); // POI经度
								m_POIsMap.put("poi_lat", poi.getLat()); // POI纬度
								m_POIsMap.put("poi_desc", ""); // POI描述
								m_POIsMap.put("post_code", poi.getPostcode()); // POI邮编
									
								m_POIsArray.add(m_POIsMap);
							}
							
							// History is written only after every result has been converted, and
							// for an empty result as well.
							if (mPOISearchBO.isExistSearchHistory(keyWord)) {
								mPOISearchBO.updateSearchHistory(keyWord);
							} else {
								mPOISearchBO.savePOISearchHistory(keyWord);
							}
							
							Intent intent2 = new Intent();
							Bundle bData2 = new Bundle();
							intent2.setClass(mContext, POISearchResultActivity.class);
							// 添加关键词
							bData2.putString("keyword", keyWord); 
						    // 作为检索中心点
							bData2.putString("poi_lon", mLon); 
							bData2.putString("poi_lat", mLat);
							// 是否是周边搜索的标志
							bData2.putString("circum_search_flag", "circum_search"); 
							// The total comes from the server and can be larger than the number of
							// maps passed with it.
							bData2.putLong("poi_data_total", result.getData().getTotal());
							bData2.putParcelableArrayList("poi_data", (ArrayList) m_POIsArray); 
							intent2.putExtras(bData2);
							((MapMainActivity)mContext).startActivityForResult(intent2, 2014);
							
						}
					}else{
						Toast.makeText(
								mContext,
								mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
								Toast.LENGTH_SHORT).show();
					}
						
 				}else{
 					// A network error gets its own prompt. Every other non-zero code falls through
 					// to the generic failure toast.
 					if (NIBusinessConstant.NET_ERROR == result.getErrorCode()){
 						// 请检查网络连接
 						((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
 						return;
 					}
 					
					Toast.makeText(
							mContext,
							mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	
	/**
	 * 关闭，打开输入法
	 * @param flag false-关闭 true-显示
	 */
	private void showKeyboard(Boolean flag) {
		// Passing true toggles the soft keyboard rather than forcing it open; passing false hides
		// it from the search box's window. Every call in this class passes false.
		InputMethodManager im = (InputMethodManager) ((MapMainActivity)mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
		if (flag) {
			im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			im.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);
		}
	}
	
}
