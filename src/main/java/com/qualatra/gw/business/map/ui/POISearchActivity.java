/*
 * Lets the user type or pick a place keyword, runs a remote point-of-interest search off the main
 * thread, and then either returns a single match to the caller or opens a result list screen. A
 * keyword is submitted from a soft-keyboard action (doSearch) or by tapping a history row. Both
 * paths pick the shop search or the general keyword search by comparing the keyword with one entry
 * of a string-array resource, then record it through POISearchBO and refresh the history list. The
 * history ArrayAdapter, its text filter and a clear-history footer are kept in step as the text
 * changes, and every addFooterView follows a removeFooterView, so the footer appears at most once.
 * Current coordinates arrive as string extras and go into every request.
 */
package com.qualatra.gw.business.map.ui;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.map.bo.MapActivityResultCode;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the editor action listener of the search field, so keyboard submit actions
 * land in onEditorAction.
 */
public class POISearchActivity extends TopTitleActivity
        implements OnEditorActionListener {
    /**
     * Used as keys for three things: the incoming extras, each result map, and the outgoing
     * bundles and intents.
     */
    private static final String POI_LON = "poi_lon";
    private static final String POI_LAT = "poi_lat";

    private EditText mSearchET;
    private Button titleBtn1;
    private Button titleBtn2;
    private TextView titleTv;

    /**
     * Clears the search text; onTextChanged keeps it visible only while the field holds text.
     */
    private Button mSearchBTN;
    LayoutInflater mInflater;
    private ListView mListView;
    /**
     * Belongs to clearHistoryView, a footer inflated once and then detached and re-attached on the
     * ListView as the history and filter change.
     */
    private Button clearHistoryButton;
    private ArrayAdapter<String> mArrayAdapter;
    private View clearHistoryView;
    /**
     * Used as the owner of the keyword-search progress dialog: the parent activity when this one
     * is embedded in another, otherwise this activity.
     */
    Context mParentContext = null;
    /**
     * Shared by both search tasks; each task overwrites it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    private ProgressDialog progressDialog = null;
    Context mContext;
    Resources mResources;
    private POISearchBO mPOISearchBO = null;

    private Bundle mBundle;
    /**
     * Backs mArrayAdapter; it is replaced by a fresh list from POISearchBO whenever the history is
     * reloaded.
     */
    private List<String> mLPoiHistory = null;
    /**
     * Stay null when the launching intent has no such extras; both request builders send them as
     * they are.
     */
    private String mLon = null;
    private String mLat = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.map_poisearch_ui);
        mContext = this;
        mResources = getResources();
        // Read before init(), because init() takes the coordinates from this bundle.
        mBundle = getIntent().getExtras();
        init();
    }

    public void init() {
        // Created before initView(), because initView() ends in setListAdapter(), which reads the
        // history from this object.
        mPOISearchBO = new POISearchBO(mContext);
        mLPoiHistory = new ArrayList<String>();
        // 初始化View
        initView();
        // 事件绑定
        setBindListeners();
        if (mBundle != null) {
            mLon = mBundle.getString(POI_LON);
            mLat = mBundle.getString(POI_LAT);
        }
        // getParent() is non-null only when this activity is embedded in another activity, and
        // dialogs must then be owned by the parent's window.
        if (getParent() != null)
            mParentContext = this.getParent();
        else
            mParentContext = this;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // 标题栏顶部布局
        ViewGroup vg = (ViewGroup) findViewById(R.id.common_toptitle_title_layout);
        // Fills in the shared title bar: back button on the left, title text, hidden right button.
        this.displayTopTitle(vg);

        mInflater = LayoutInflater.from(mContext);
        mListView = (ListView) findViewById(R.id.map_poisearch_listview_lv);
        // 清楚历史记录
        clearHistoryView = (LinearLayout) mInflater.inflate(
                R.layout.map_poisearch_search_history_listview_clearhistory_ui, null);
        // The footer is inflated with a null root, so it belongs to no view until addFooterView
        // attaches it.
        clearHistoryButton = (Button) clearHistoryView
                .findViewById(R.id.map_poisearch_search_history_listview_clearhistory_btn);

        mSearchBTN = (Button) findViewById(R.id.map_poisearch_search_ibtn);
        mSearchET = (EditText) findViewById(R.id.map_poisearch_search_et);
        // Focus goes to the search field so the keyboard that onResume shows types into it.
        mSearchET.requestFocus();
        setListAdapter();
    }

    /**
     * Builds a new adapter over a freshly loaded history list each time it runs. The footer is
     * detached first, so a repeated call never adds it twice. It is re-added only when the history
     * has entries, and the false flag makes it unselectable, so item clicks never reach it.
     */
    private void setListAdapter() {
        mLPoiHistory = mPOISearchBO.getPOISearchHistory();
        mArrayAdapter = new ArrayAdapter<String>(
                mContext,
                R.layout.map_poisearch_search_history_listview_ui,
                R.id.map_poisearch_search_history_listview_name_tv,
                mLPoiHistory);

        mListView.removeFooterView(clearHistoryView);
        if (mArrayAdapter.getCount() > 0)
            mListView.addFooterView(clearHistoryView, null, false);
        mListView.setAdapter(mArrayAdapter);
        // Lets the ListView filter its rows by text through the adapter's Filter; the code calls
        // that filter directly as the text changes.
        mListView.setTextFilterEnabled(true);
    }

    /*
     * 事件绑定
     */
    public void setBindListeners() {
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword is read from the tapped row's TextView rather than by adapter
                // position, because the visible rows may be filtered.
                TextView keywordTV = (TextView) view
                        .findViewById(R.id.map_poisearch_search_history_listview_name_tv);
                // ClickUtil suppresses rapid repeat taps, so one quick double tap starts at most
                // one search.
                if (!ClickUtil.isFastDoubleClick()) {
                    showKeyboard(false);
                    // The tapped keyword is passed to the store, and the adapter is refilled from
                    // the reloaded list, so the visible order follows what the store returns.
                    mPOISearchBO.updateSearchHistory(keywordTV.getText().toString());
                    mLPoiHistory = mPOISearchBO.getPOISearchHistory();
                    mArrayAdapter.clear();
                    mArrayAdapter.addAll(mLPoiHistory);
                    mArrayAdapter.notifyDataSetChanged();
                    // Search附近
                    String[] sort = mContext.getResources().getStringArray(
                            R.array.map_circumsearch_search_sortlist);
                    // Matches case-insensitively against the seventh entry of the sort list, or
                    // that entry minus its last character. If the entry were "Abcd", both "abcd"
                    // and "ABC" would go to the shop search and anything else to the keyword
                    // search.
                    if (keywordTV.getText().toString().equalsIgnoreCase(sort[6])
                            || keywordTV.getText().toString().equalsIgnoreCase(
                                    sort[6].substring(0, sort[6].length() - 1)))
                        get4SShopSearchData(keywordTV.getText().toString());
                    else
                        // 根据关键字搜索
                        getPoiSearchJSONData(keywordTV.getText().toString());
                    // Setting the text fires onTextChanged, which already filters; the explicit
                    // filter call and moving the cursor to the end leave the field ready for
                    // further editing.
                    mSearchET.setText(keywordTV.getText().toString());
                    mArrayAdapter.getFilter().filter(mSearchET.getText().toString());
                    mSearchET.setSelection(mSearchET.getText().toString().length());
                }

            }
        });

        // 滚动列表时收起键盘
        mListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the keyboard, including returning to idle.
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });

        mSearchBTN.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text triggers onTextChanged, which hides this button and shows the
                // full history again.
                if (!ClickUtil.isFastDoubleClick())
                    mSearchET.setText("");
            }
        });
        mSearchET.setOnEditorActionListener(this);
        mSearchET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text becomes empty, the unfiltered adapter is re-set and the footer
                // re-attached, but only when there is history to clear.
                if (s.length() == 0 || s == "" || s == null) {
                    mSearchBTN.setVisibility(View.GONE);
                    if (mLPoiHistory != null && mLPoiHistory.size() > 0) {
	                    mListView.setAdapter(mArrayAdapter);
	                    mListView.removeFooterView(clearHistoryView);
	                    mListView.addFooterView(clearHistoryView, null, false);
                    }
                } else {
	                mSearchBTN.setVisibility(View.VISIBLE);
                }
                // ArrayAdapter filtering matches word prefixes and runs asynchronously, so the
                // rows update after this call returns.
                mArrayAdapter.getFilter().filter(s);
                // The footer stays only when the text is empty or some history entry starts with
                // it. With history ["station east"], typing "sta" keeps it and "xyz" removes it.
                if (mLPoiHistory != null && mLPoiHistory.size() > 0 && s != null) {
                    mListView.setAdapter(mArrayAdapter);
                    if (!TextUtils.isEmpty(s)
                            && !existsString(mLPoiHistory, s.toString())) {
                        mListView.removeFooterView(clearHistoryView);
                    } else {
                        mListView.removeFooterView(clearHistoryView);
                        mListView.addFooterView(clearHistoryView, null, false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 清空搜索历史
        clearHistoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure the list is left untouched; on success setListAdapter() reloads the
                // now-empty history and, with zero entries, leaves the footer off.
                if (!mPOISearchBO.clearHistoryData())
                    showToast(mContext, R.string.prompt_common_clear_fail_string,
                            Toast.LENGTH_SHORT);
                else {
                    setListAdapter();
                }
            }
        });
    }

    // 查找历史记录中是否有以关键字开头的项
    public boolean existsString(List<String> lHistory, String strKeyWord) {
    	// Case-sensitive prefix test: with history ["park road"], the keyword "park" gives true
    	// and "Park" gives false. Entries shorter than the keyword are skipped, and an empty
    	// keyword returns false.
    	boolean bFlag = false;
        if (!TextUtils.isEmpty(strKeyWord)) {
            for (String strHistory : lHistory) {
                if (!TextUtils.isEmpty(strHistory)) {
                    // A negative difference means the entry is shorter than the keyword, so taking
                    // substring(0, keywordLength) would throw; such entries are skipped.
                    int lengthDiff = strHistory.length() - strKeyWord.length();
                    if (lengthDiff >= 0) {
                        String str = strHistory.substring(0, strKeyWord.length());
                        if (TextUtils.isEmpty(str))
                            bFlag = false;
                        else if (strKeyWord.equals(strHistory.substring(0, strKeyWord.length())))
                            return true;
                    }
                }
            }
            return bFlag;
        } else
            return bFlag;
    }

    /**
     * 用于显示标题栏顶部的布局
     * 
     * @param topContentLayout
     */
    private void displayTopTitle(ViewGroup topContentLayout) {
        // 初始化itle上的控件
        titleTv = (TextView) topContentLayout
                .findViewById(R.id.common_toptitle_title_middle_text);
        titleBtn1 = (Button) topContentLayout
                .findViewById(R.id.common_toptitle_title_left_button);
        titleBtn2 = (Button) topContentLayout
                .findViewById(R.id.common_toptitle_title_right_button);

        // 设置显示内容
        titleTv.setText(R.string.map_poisearch_map_search_toptitle_string);
        titleBtn1.setText(R.string.common_goback_goback_string);

        // 对两边的按钮进行设置
        titleBtn1.setVisibility(View.VISIBLE);
        // Going back returns POI_SEARCH with an empty bundle, the same code that onKeyDown sends
        // for the hardware back key.
        titleBtn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bData = new Bundle();
                intent.putExtras(bData);
                setResult(MapActivityResultCode.POI_SEARCH, intent);
                finish();
            }
        });

        // INVISIBLE rather than GONE keeps the button's space, so the title keeps its position in
        // the bar.
        titleBtn2.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Five IME actions (none, search, send, next, done) all run the same search and hide the
        // keyboard; any other action does nothing.
        switch (actionId) {
            case EditorInfo.IME_NULL:
                doSearch();
                showKeyboard(false);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                doSearch();
                showKeyboard(false);
                break;
            case EditorInfo.IME_ACTION_SEND:
                doSearch();
                showKeyboard(false);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                doSearch();
                showKeyboard(false);
                break;
            case EditorInfo.IME_ACTION_DONE:
                doSearch();
                showKeyboard(false);
                break;
            default:
                break;
        }
        // Returning true for every action, including ignored ones, consumes the event, so the
        // editor does no default handling such as moving focus on NEXT.
        return true;
    }

    /*
     * 执行搜索
     */
    private void doSearch() {
        // Guarded like the history click, so a key repeat or double submit within the ClickUtil
        // window is dropped.
        if (!ClickUtil.isFastDoubleClick()) {
            String strKeyWord = mSearchET.getText().toString();
            // Rejects whitespace-only input as well: "   " is non-empty, but its trim() is empty,
            // so it takes the toast branch and the field is cleared.
            if (!TextUtils.isEmpty(strKeyWord)
                    && !TextUtils.isEmpty(strKeyWord.trim())) {
                String[] sort = mContext.getResources().getStringArray(
                        R.array.map_circumsearch_search_sortlist);
                // Same seventh-entry rule as the history click, so typed and tapped keywords pick
                // the same search.
                if (strKeyWord.equalsIgnoreCase(sort[6])
                        || strKeyWord.equalsIgnoreCase(sort[6].substring(0,
                                sort[6].length() - 1)))
                    // Search附近
                    get4SShopSearchData(strKeyWord);
                else
                    // 根据关键字搜索
                    getPoiSearchJSONData(strKeyWord);
                // A keyword already in the store goes through updateSearchHistory; a new one is
                // saved, which means the history now has an entry and the footer is attached.
                if (mPOISearchBO.isExistSearchHistory(strKeyWord))
                    mPOISearchBO.updateSearchHistory(strKeyWord);
                else {
                    // 保存搜索历史记录
                    mPOISearchBO.savePOISearchHistory(strKeyWord);
                    mListView.removeFooterView(clearHistoryView);
                    mListView.addFooterView(clearHistoryView, null, false);
                }
                // Reloads the list after the store changes and refills the adapter in place, so it
                // stays bound to the ListView.
                mLPoiHistory = mPOISearchBO.getPOISearchHistory();
                mArrayAdapter.clear();
                mArrayAdapter.addAll(mLPoiHistory);
                mArrayAdapter.notifyDataSetChanged();
                // Writing the same text back fires onTextChanged, which re-applies the filter and
                // footer rules, and the cursor then moves to the end.
                mSearchET.setText(strKeyWord);
                mArrayAdapter.getFilter().filter(mSearchET.getText().toString());
                mSearchET.setSelection(mSearchET.getText().toString().length());
            } else {
                // Empty-input path: the user gets a toast, and any whitespace is cleared, which
                // hides the clear button.
                showToast(mContext, R.string.prompt_map_poisearch_not_empty_string,
                        Toast.LENGTH_SHORT);
                mSearchET.setText("");
            }
        }
    }

    /**
     * 根据关键字进行搜索
     * 
     * @param keyWord
     */
    private void get4SShopSearchData(final String keyWord) {
        // Runs the shop search on an AsyncTask: the dialog is shown on the UI thread, the request
        // is built and sent in the background, and the response is handled back on the UI thread.
        new AsyncTask<Void, Void, NI4SShopSearchResponse>() {
            // 执行异步请求前的操作
            @Override
            protected void onPreExecute() {
                // Indeterminate and not cancelable, so the screen stays blocked until
                // onPostExecute dismisses it. Unlike the keyword search, this dialog is owned by
                // mContext.
                progressDialog = ProgressDialog.show(mContext,
                        mResources
                                .getString(R.string.prompt_map_poisearch_searchresult_loading_string),
                        mResources.getString(R.string.prompt_common_wait_string), true, false);
            }

            @Override
            protected NI4SShopSearchResponse doInBackground(Void... params) {
                // Built inside doInBackground, so it takes mLat and mLon as they stand when the
                // task runs.
                NI4SShopSearchRequest req = new NI4SShopSearchRequest();
                NI4SShopSearchRequestData reqData = new NI4SShopSearchRequestData();
                reqData.setLat(mLat);
                reqData.setLon(mLon);
                reqData.setKeyword(keyWord);
                // Only the first page of ten results is requested; the total from the response is
                // passed on separately.
                reqData.setPagesize(10);
                reqData.setPage(1);
                req.setData(reqData);
                return NI4SShopSearchService.getInstance().search(req);
            }

            @Override
            protected void onPostExecute(NI4SShopSearchResponse result) {
                // Dismissed before any outcome is handled, so every branch below, including the
                // error toasts, runs with the dialog closed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // An error code of zero means success; any other code is reported as either a
                // network error or a generic failure toast.
                if (result.getErrorCode() == 0) {
                    if (result.getData() != null) {
                        List<NISearchPoi> listPoi = new ArrayList<NISearchPoi>();
                        List<Map<String, Object>> lPOIs = new ArrayList<Map<String, Object>>();
                        // A null list shows the failure toast, an empty list shows the no-data
                        // toast, and only a non-empty list opens the result screen.
                        List<NISearchPoi> tempListPoi = result.getData().getPois();
                        // 查询结果成功
                        if (tempListPoi == null) {
                            Toast.makeText(
                                    mContext,
                                    mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
                                    Toast.LENGTH_SHORT).show();
                        } else if (tempListPoi.size() <= 0) {
                            Toast.makeText(
                                    mContext,
                                    mResources
                                            .getString(R.string.prompt_map_poisearch_searchresult_nodata_string),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // 查询有数据
                        else if (tempListPoi.size() > 0) {
                        	listPoi.addAll(tempListPoi);
                            // 数据
                            for (NISearchPoi poi : listPoi) {
                                // Each POI becomes a map with fixed keys; the coordinate entries
                                // use the POI_LON and POI_LAT keys.
                                Map<String, Object> hPOI = new HashMap<String, Object>();
                                hPOI.put("poi_id", poi.getId()); 
                                hPOI.put("poi_name", poi.getName());
                                hPOI.put("poi_address", poi.getAddress());
                                // The raw distance is converted by CommonUtils.calculateKm before
                                // being stored.
                                hPOI.put("poi_distance",
                                        CommonUtils.calculateKm(poi.getDistance()));
                                hPOI.put("poi_phone", poi.getTelphone());
                                hPOI.put(POI_LON, poi.getLon());
                                hPOI.put(POI_LAT, poi.getLat());
                                // The description is always an empty string.
                                hPOI.put("poi_desc", "");
                                hPOI.put("post_code", poi.getPostcode());
                                lPOIs.add(hPOI);
                            }
                            Intent intent = new Intent();
                            Bundle bData = new Bundle();
                            intent.setClass(mContext, POISearchResultActivity.class);
                            bData.putString("keyword",
                                    keyWord); // Key： 搜索类别
                            bData.putString(POI_LON, mLon); // 当前位置经度
                            bData.putString(POI_LAT, mLat); // 当前位置纬度
                            // Only this path adds circum_search_flag, which marks the list as
                            // coming from the shop search.
                            bData.putString("circum_search_flag",
                                    "circum_search");
                            // The server's total comes from the response data, while poi_data
                            // holds at most the ten results of page one.
                            bData.putLong("poi_data_total", result.getData().getTotal()); // total
                            bData.putParcelableArrayList("poi_data",
                                    (ArrayList) lPOIs); // Key：
                                                        // POI搜索结果列表
                            intent.putExtras(bData);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(
                                mContext,
                                mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                	// A network-error code gets its own message; every other non-zero code falls
                	// through to the generic failure toast.
                	if (NIBusinessConstant.NET_ERROR == result.getErrorCode())
                        showToast(mContext, R.string.prompt_common_net_error_string,
                                Toast.LENGTH_SHORT);
                	else
                        Toast.makeText(
                                mContext,
                                mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
                                Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
    
    
    /**
     * 根据关键字进行搜索
     * 
     * @param keyWord
     */
    private void getPoiSearchJSONData(final String keyWord) {
        // Same AsyncTask pattern as the shop search, with two differences: a single qualifying
        // match can end this screen with a result, and the list screen is started for a result.
        new AsyncTask<Void, Void, NIPoiSearchJSONResponse>() {
            // 执行异步请求前的操作
            @Override
            protected void onPreExecute() {
                // Owned by mParentContext, so the dialog attaches to the parent activity's window
                // when this one is embedded.
                progressDialog = ProgressDialog.show(
                        mParentContext,
                        mResources
                                .getString(R.string.prompt_map_poisearch_searchresult_loading_string),
                        mResources.getString(R.string.prompt_common_wait_string), true, false);
            }

            @Override
            protected NIPoiSearchJSONResponse doInBackground(Void... params) {
                NIPoiSearchJSONRequest req = new NIPoiSearchJSONRequest();
                NIPoiSearchJSONRequestData reqData = new NIPoiSearchJSONRequestData();
                reqData.setLat(mLat);
                reqData.setLon(mLon);
                reqData.setKeyword(keyWord);
                // Unlike the shop request, this one also sends a radius of -1 and the UTF-8
                // encoding name.
                reqData.setRadius(-1);
                reqData.setEncode("UTF-8");
                reqData.setPagesize(10);
                reqData.setPage(1);
                req.setData(reqData);
                return NIPoiSearchJSONService.getInstance().poiSearch(req);
            }

            @Override
            protected void onPostExecute(NIPoiSearchJSONResponse result) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Error handling is the same as in the shop search: zero is success, a
                // network-error code has its own toast, and everything else gets the failure
                // toast.
                if (result.getErrorCode() == 0) {
                    if (result.getData() != null) {
                    	// 搜索结果列表
                        List<NISearchPoi> listPoi = new ArrayList<NISearchPoi>();
                        List<Map<String, Object>> lPOIs = new ArrayList<Map<String, Object>>();
                        List<NISearchPoi> tempListPoi = result.getData().getPois();
                        // 查询结果成功
                        if (tempListPoi == null) {
                            Toast.makeText(
                                    mContext,
                                    mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
                                    Toast.LENGTH_SHORT).show();
                        } else if (tempListPoi.size() <= 0) {
                            Toast.makeText(
                                    mContext,
                                    mResources
                                            .getString(R.string.prompt_map_poisearch_searchresult_nodata_string),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // 查询有数据
                        else if (tempListPoi.size() > 0) {
                            listPoi.addAll(tempListPoi);
                            // 数据
                            for (NISearchPoi poi : listPoi) {
                                Map<String, Object> hPOI = new HashMap<String, Object>();
                                hPOI.put("poi_id", poi.getId()); // 唯一标识
                                hPOI.put("poi_name", poi.getName());
                                hPOI.put("poi_address", poi.getAddress());
                                hPOI.put("poi_distance",
                                        CommonUtils.calculateKm(poi.getDistance()));
                                hPOI.put("poi_phone", poi.getTelphone());
                                hPOI.put(POI_LON, poi.getLon());
                                hPOI.put(POI_LAT, poi.getLat());
                                hPOI.put("poi_desc", "");
                                hPOI.put("post_code", poi.getPostcode());
                                lPOIs.add(hPOI);
                            }
                            // 唯一结果且类型为AC01/AC02/AC03时直接带结果返回
                            if (1 == listPoi.size() && ("AC01".equals(listPoi.get(0).getTypeCode()) || "AC02".equals(listPoi.get(0).getTypeCode()) || "AC03".equals(listPoi.get(0).getTypeCode()))) {
                                // Taken only when there is exactly one result and its type code is
                                // AC01, AC02 or AC03. Its coordinates, name and type code go back
                                // to the caller in an intent with the
                                // BusinessConstant.POI_SEARCH_TO_WORD action, and this screen
                                // finishes without opening the list.
                                Intent intent = new Intent(BusinessConstant.POI_SEARCH_TO_WORD);               
                                intent.putExtra(POI_LON, listPoi.get(0).getLon());
                                intent.putExtra(POI_LAT, listPoi.get(0).getLat());
                                intent.putExtra("poi_name", listPoi.get(0).getName());
                                intent.putExtra("type_code", listPoi.get(0).getTypeCode());
                                // setFlags replaces any existing flags with
                                // FLAG_INCLUDE_STOPPED_PACKAGES alone.
                                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);                       
                                setResult(MapActivityResultCode.POI_SEARCH, intent);
                                finish();
                            } else {
                                // Every other non-empty result, whether several matches or one of
                                // another type, opens the result list screen.
                                Intent intent = new Intent();
                                Bundle bData = new Bundle();
                                intent.setClass(POISearchActivity.this,
                                        POISearchResultActivity.class);
                                bData.putString("keyword",
                                        keyWord); 
                                // POISearchActivity传入Bundle到POISearchResultActivity
                                // Key： 搜索类别
                                bData.putString(POI_LON,
                                        mLon); 
                                // 当前位置经度
                                bData.putString(POI_LAT,
                                        mLat); 
                                // 当前位置纬度
                                bData.putLong("poi_data_total", result.getData().getTotal()); // total
                                // Holds the same map-per-POI list that was built above. It carries
                                // no circum_search_flag, so the result screen can tell it apart
                                // from a shop search.
                                bData.putParcelableArrayList("poi_data",
                                        (ArrayList) lPOIs); 
                                // Key： POI搜索结果列表
                                intent.putExtras(bData);
                                // Only this path waits for a result; the 4S path uses plain
                                // startActivity, so its result screen never reaches
                                // onActivityResult. Coordinates are read from mLon/mLat here, as
                                // in the 4S path.
                                startActivityForResult(intent, MapActivityResultCode.POI_SEARCH_RESULT);
                            }
                        }
                    } else {
                        Toast.makeText(
                                mContext,
                                mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (NIBusinessConstant.NET_ERROR == result.getErrorCode())
                        showToast(mContext, R.string.prompt_common_net_error_string,
                                Toast.LENGTH_SHORT);
                    else
                        Toast.makeText(
                                mContext,
                                mResources.getString(R.string.prompt_map_poisearch_searchresult_fail_string),
                                Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // super restores the EditText's saved text first; the history is then rebuilt and filtered
        // by that text, so the list matches the field after recreation.
        super.onRestoreInstanceState(savedInstanceState);
        String strKeyWord = mSearchET.getText().toString();
        setListAdapter();
        mArrayAdapter.getFilter().filter(strKeyWord);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a CIRCUM_SEARCH result code is acted on: its data is passed up to this activity's
        // caller unchanged and the screen closes. Other codes leave it open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MapActivityResultCode.CIRCUM_SEARCH) {
            setResult(MapActivityResultCode.CIRCUM_SEARCH, data);
            finish();
        }
    }

    // 返回事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns POI_SEARCH with an empty intent, the same as the title bar's back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(MapActivityResultCode.POI_SEARCH, intent);
            finish();
        }

        // Returns false for every key, including back after finish(), so no key is reported as
        // consumed.
        return false;
    }

    @Override
    protected void onResume() {
        // toggleSoftInput toggles the keyboard rather than forcing it on, so the result depends on
        // whether it is already showing.
        showKeyboard(true);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Hidden when the activity stops, using the search field's window token.
        showKeyboard(false);
        super.onStop();
    }

    /**
     * Only true goes through toggleSoftInput; false hides the keyboard through the search field's
     * window, which needs mSearchET to be initialized.
     */
    private void showKeyboard(Boolean flag) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag)
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        else
            im.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);
    }

}
