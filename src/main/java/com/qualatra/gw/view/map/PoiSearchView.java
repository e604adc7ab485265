/*
 * Builds and drives the map's point-of-interest search panel: createView inflates the layout,
 * looks up every widget, shows the history panel and wires listeners, after which the presenter
 * pushes data back through the public callbacks. Three panels (search history, city choice, result
 * list) share one area and switchPanel keeps exactly one visible; several update methods ignore
 * data unless their panel is the visible one. The result list adapter is created lazily and reused
 * by the plain result, favorites and restored-word paths, while the history adapter is rebuilt on
 * each refresh. createView must run before any other method, because every widget field, and
 * slideLayout for the attribute constructor, stays null until then. Slide requests go out as
 * events on the default EventBus, and keyboard state is handled through InputMethodManager.
 */
package com.qualatra.gw.view.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.listener.map.imp.PoiSearchImp;
import com.qualatra.gw.database.map.PoiSearchHistoryBo;
import com.qualatra.gw.model.map.CityListNameBean;
import com.qualatra.gw.presenter.map.PoiSearchPresenter;
import com.qualatra.gw.view.dialog.ClearPoiSearchHistoryDialog;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.map.event.BaseMapEvent;
import com.qualatra.gw.view.map.event.PoiSearchResultEvent;
import com.qualatra.gw.view.map.event.SlideViewRightBtnClickEvent;
import com.qualatra.gw.view.message.detail.DragLayout;
import com.qualatra.gw.view.widget.MaxLengthEditText;
import com.qualatra.gw.view.widget.pulltorefreshandloadview.XListView;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * POI搜索页面
 */
public class PoiSearchView extends View implements View.OnClickListener, PoiSearchImp, XListView.IXListViewListener {

    /**
     * Created in both constructors with this view as its callback target; all searching, history,
     * favorites and paging go through it.
     */
    private PoiSearchPresenter presenter;

    private Context context;

    /**
     * Set by the second constructor and again by createView; many handlers call expand() and
     * setSlideType() on it without a null check.
     */
    private DragLayout slideLayout;

    private View rootView;

    private LinearLayout cancelLayout;//取消条

    private LinearLayout searchView;//灰色框整个布局


    // 历史记录面板
    private ListView historyListView;
    private LinearLayout historyPanel;
    private LinearLayout clearHistoryFooter;
    private Button clearHistoryBtn;
    /**
     * Replaced by a new instance on every refreshHistory, so filters and listeners must always be
     * applied to the current field value.
     */
    private PoiSearchHistoryAdapter historyAdapter;

    // 收藏列表面板
    private RelativeLayout favoritesTitleView;
    private TextView syncFavoritesText;
    private RelativeLayout syncFavoritesLayout;
    private RelativeLayout closeFavoritesLayout;

    // POI搜索结果面板
    private FrameLayout resultContainer;
    private XListView resultList;
    /**
     * Created on first use by showResults, setFavoriteAdapter or setTheWordAdapter and then
     * reused, so the result and favorite lists share one adapter.
     */
    private PoiSearchResultAdapter resultAdapter;

    // POI搜索结果城市列表面板
    private LinearLayout cityContainer;
    private ListView cityList;

    //title
    private RelativeLayout poiTitleView;

    // 查询输入框
    private MaxLengthEditText keywordEt;

    //取消按钮
    private ImageView keywordCancelIv;
    private LinearLayout typeLayout;//类型层
    // 属性
    private Boolean favoriteMode = false;

    private RelativeLayout noFavoriteView;

    //POI按钮
    private LinearLayout petrolBtn;//加油
    private LinearLayout chargingBtn;//充电桩
    private LinearLayout parkingBtn;//停车位
    private LinearLayout cateringBtn;//餐饮
    private LinearLayout hotelBtn;//酒店
    private LinearLayout bankBtn;//银行
    private LinearLayout spotsBtn;//4S店
    private LinearLayout shoppingBtn;//购物
    private LinearLayout favoritesBtn;//我的收藏

    /**
     * Inflation-path constructor; leaves slideLayout null, so createView has to supply it.
     */
    public PoiSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.presenter = new PoiSearchPresenter(context, this);
    }

    /**
     * Stores the slide layout up front; createView still overwrites it with its own argument.
     */
    public PoiSearchView(Context context, DragLayout dragMapLayout) {
        super(context);
        this.context = context;
        this.slideLayout = dragMapLayout;
        this.presenter = new PoiSearchPresenter(context, this);
    }

    /**
     * Wraps the type in a SlideViewRightBtnClickEvent on the default EventBus; this class posts 1
     * from the keyword clear icon and 0 from the cancel bar.
     */
    private void sendSlideEvent(int type) {
        SlideViewRightBtnClickEvent btnClickEvent = new SlideViewRightBtnClickEvent();
        btnClickEvent.setType(type);
        EventBus.getDefault().post(btnClickEvent);
    }

    private void bindListeners() {
        // Touches on the keyword box open the full search state: focus is cleared on press and
        // taken back on release, which expands the slide layout and shows the keyboard and cancel
        // bar.
        keywordEt.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keywordEt.clearFocus();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    slideLayout.expand();
                    keywordEt.setCursorVisible(true);// 再次点击显示光标
                    keywordEt.setGravity(Gravity.CENTER_VERTICAL);// 居中横向显示
                    keywordEt.setFocusable(true);
                    keywordEt.setFocusableInTouchMode(true);
                    keywordEt.requestFocus();
                    toggleSoftKeyboard(true);
                    if (historyPanel.getVisibility() == View.VISIBLE) {//刷新key form
                        refreshHistory();
                    }
                    setCancelVisible(true);
                    // The type grid is shown 200 ms later through a Handler created on the touch
                    // thread, so it appears after the expand and keyboard calls have started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTypeVisible(true);
                        }
                    }, 200);
                }
                // Returning false leaves the touch unconsumed, so the edit text still handles it
                // itself, for example by placing the cursor.
                return false;
            }
        });
        // Losing focus always hides the keyboard, which pairs with the focus clear on ACTION_DOWN
        // above.
        keywordEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    toggleSoftKeyboard(false);
                }
            }
        });
        presenter.bindSearchInput(keywordEt);
        presenter.setHistoryLvBindListener(historyListView);
        keywordCancelIv.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        clearHistoryBtn.setOnClickListener(this);
        petrolBtn.setOnClickListener(this);//汽油站
        chargingBtn.setOnClickListener(this);//充电桩
        parkingBtn.setOnClickListener(this);//停车
        cateringBtn.setOnClickListener(this);//餐饮
        hotelBtn.setOnClickListener(this);//宾馆
        bankBtn.setOnClickListener(this);//银行
        spotsBtn.setOnClickListener(this);//4S店
        shoppingBtn.setOnClickListener(this);//购物
        favoritesBtn.setOnClickListener(this);//我的收藏
        typeLayout.setOnClickListener(this);//关闭type层
        // Taps are dropped when ClickUtil reports a fast repeat; each item is cast to a Map of
        // place data and handed to the presenter together with the current favoriteMode.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtil.isFastDoubleClick()) {
                    Map<String, Object> palceMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                    presenter.onPoiClicked(position, palceMap, favoriteMode);
                }
            }
        });

        // A long press asks the presenter to confirm deleting that place as a favorite, whatever
        // list is shown; returning true consumes it so no normal click follows.
        resultList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> palceMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                presenter.confirmDeleteFavorite(palceMap);
                return true;
            }
        });

        // Hides the keyboard as soon as the list starts scrolling by finger or by fling; the idle
        // state and per-frame scroll callbacks do nothing.
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        break;
                    case SCROLL_STATE_FLING:
                        toggleSoftKeyboard(false);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        toggleSoftKeyboard(false);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Opens the clear-history action sheet, closable by tapping outside or by back; after
     * confirmation it asks the presenter whether the user still has history, reloading the list
     * when that returns true and showing a deletion-failed toast otherwise.
     */
    private void showClearHistoryDialog() {
        ClearPoiSearchHistoryDialog dialog = new ClearPoiSearchHistoryDialog(context,
                R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnClearPoiSearchHistoryClickListener(new ClearPoiSearchHistoryDialog.OnClearPoiSearchHistoryClickListener() {
            @Override
            public void onConfirm() {
                if (presenter.hasHistoryForUser()) {
                    refreshHistory();
                } else {
                    ToastUtil.showToast(context, "删除失败！");
                }
            }
        });
        dialog.show();
    }

    // 显示收藏列表
    private void showFavorites() {
        MobclickAgent.onEvent(context, "getFav");
        // Favorites reuse the result panel, so the search title is swapped for the favorites title
        // and paging is reset and turned off before the presenter fills the list.
        switchPanel(2);
        setTitleVisible(Boolean.valueOf(false));
        resultList.resetLoadState();
        setPullLoadEnable(false);
        resultList.setAutoLoadEnable(false);
        presenter.showFavorites();
        // The presenter shows favorites first and then syncs only if this is the first time, so a
        // sync never blocks the initial display.
        presenter.syncFavoritesIfFirst();
        slideLayout.expand();
        slideLayout.setSlideType(0);
    }

    /**
     * 设置取消条是否显示
     */
    private void setCancelVisible(Boolean visible) {
        if (visible) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 分类搜索数据
     */
    private void setTextSearch(String str) {
        presenter.setShowLoading(true);
        keywordEt.setText(str);
        CommonUtils.setEdittextSelection(keywordEt);
    }

    /**
     * 创建view
     */
    public View createView(DragLayout dragMapLayout) {
        this.slideLayout = dragMapLayout;
        rootView = LayoutInflater.from(context).inflate(R.layout.serve_map_poisearch_vlyout, null);

        historyListView = (ListView) rootView.findViewById(R.id.serve_map_poisearch_history_lv);
        // The clear-history footer is inflated on its own, not as part of the root layout, so
        // refreshHistory can detach and re-add it to the history list.
        clearHistoryFooter = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.serve_map_poisearch_clearhistory_vlayout, null);
        clearHistoryBtn = (Button) clearHistoryFooter.findViewById(R.id.map_poisearch_clearhistory_btn);


        favoritesTitleView = (RelativeLayout) rootView.findViewById(R.id.ll_favorites_title_view);
        syncFavoritesText = (TextView) rootView.findViewById(R.id.tv_sync_favorites_list_poi_search_view);
        syncFavoritesLayout = (RelativeLayout) rootView.findViewById(R.id.rl_sync_favorites_list_poi_search_view);
        syncFavoritesLayout.setOnClickListener(this);
        closeFavoritesLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title_favorites_close_poi_search_view);
        closeFavoritesLayout.setOnClickListener(this);

        poiTitleView = (RelativeLayout) rootView.findViewById(R.id.ll_poisearch_title_view);
        keywordEt = (MaxLengthEditText) rootView.findViewById(R.id.serve_map_poisearch_keyword_et);
        keywordCancelIv = (ImageView) rootView.findViewById(R.id.serve_map_poisearch_keyword_cancel_iv);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_cansel_lly);
        typeLayout = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_lly);
        typeLayout.setOnClickListener(this);
        //按钮s
        petrolBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_petrol_btn);
        chargingBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_charging_btn);
        parkingBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_parking_btn);
        cateringBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_catering_btn);
        hotelBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_hotel_btn);
        bankBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_bank_btn);
        spotsBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_spots_btn);
        shoppingBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_type_shopping_btn);
        favoritesBtn = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_favorites_btn);
        noFavoriteView = (RelativeLayout) rootView.findViewById(R.id.iv_poi_search_none_favorite);
        historyPanel = (LinearLayout) rootView.findViewById(R.id.lly_poiserch_view);
        historyPanel.setOnClickListener(this);

        searchView = (LinearLayout) rootView.findViewById(R.id.ll_poi_search_view);
        searchView.setOnClickListener(this);

        resultContainer = (FrameLayout) rootView.findViewById(R.id.serve_map_poisearch_result_list_fl);

        resultList = (XListView) rootView.findViewById(R.id.serve_map_poisearch_result_list_lv);
        // The result list only pages forward: pull-down refresh is off, pull-up load calls
        // onLoadMore through this class, and dividers come from the item layouts because their
        // height is set to 0.
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(true);
        resultList.setXListViewListener(this);
        resultList.setFooterDividersEnabled(true);
        resultList.setDividerHeight(0);
        resultList.setHintText("下拉加载上一页", "上拉加载下一页");

        cityContainer = (LinearLayout) rootView.findViewById(R.id.serve_map_poisearch_result_city_list_lly);
        cityList = (ListView) rootView.findViewById(R.id.serve_map_poisearch_result_city_list_lv);

        // Starting on panel 0 shows the history panel; refreshHistory then fills it.
        switchPanel(0);
        slideLayout.setSlideType(0);
        bindListeners();
        refreshHistory();
        return rootView;

    }

    // Show keyboard at the search display

    public void showSoftInput() {
        slideLayout.expand();
        keywordEt.setCursorVisible(true);// 再次点击显示光标
        keywordEt.setGravity(Gravity.CENTER_VERTICAL);// 居中横向显示
        InputMethodManager imm = (InputMethodManager) keywordEt.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(keywordEt, 0);
    }

    /**
     * Maps 2 to the result list, 1 to the city list and any other value, such as 0 or 5, to
     * history; each branch sets all three containers so that exactly one is visible.
     */
    public void switchPanel(int panel) {
        if (panel == 2) {
            resultContainer.setVisibility(View.VISIBLE);
            historyPanel.setVisibility(View.GONE);
            cityContainer.setVisibility(View.GONE);
        } else if (panel == 1) {
            cityContainer.setVisibility(View.VISIBLE);
            historyPanel.setVisibility(View.GONE);
            resultContainer.setVisibility(View.GONE);
        } else {
            historyPanel.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
            cityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the city names from the "poi_data" entry of the bundle, hands the bundle to the
     * presenter and builds a new adapter on each call; tapping a city passes only its name to the
     * presenter.
     */
    public void showCityList(Bundle bundle) {
        switchPanel(1);
        List<CityListNameBean> cityListName = (List) bundle.getCharSequenceArrayList("poi_data");
        presenter.restoreState(bundle);
        final PoiSearchCityListAdapter adapter = new PoiSearchCityListAdapter(context, cityListName);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityListNameBean cityItem = (CityListNameBean) parent.getAdapter().getItem(position);
                presenter.setOnCityItemClick(cityItem.getCityName());
            }
        });
    }

    /**
     * Puts the view into full search mode (expanded, cancel bar, type grid, search title,
     * keyboard) before the presenter handles the map event.
     */
    public void handleMapEvent(BaseMapEvent event) {
        slideLayout.expand();
        setCancelVisible(true);
        setTypeVisible(true);
        setTitleVisible(Boolean.valueOf(true));
        toggleSoftKeyboard(true);
        presenter.onJumpToSearch(event);
    }

    /**
     * Switches to the result panel first because showResults and setFavoriteAdapter drop data
     * unless the result container is visible; paging is re-enabled, unlike on the favorites path.
     */
    public void onSearchResult(PoiSearchResultEvent event) {
        switchPanel(2);
        setPullLoadEnable(true);
        setCancelVisible(true);
        setKeyWordCancelIvVisible(true);
        slideLayout.setSlideType(0);
        presenter.restoreState(event.getBundle());
        presenter.onSearchResult(event);
        presenter.setmHasResultKeyWord(event.getmKeyWord());
    }

    /**
     * Exactly one of the two title bars is visible: true shows the search title, false the
     * favorites title with its sync and close buttons.
     */
    public void setTitleVisible(Boolean visible) {
        if (visible) {
            poiTitleView.setVisibility(View.VISIBLE);
            favoritesTitleView.setVisibility(View.GONE);
        } else {
            poiTitleView.setVisibility(View.GONE);
            favoritesTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索历史记录
     */
    public void filterHistory(CharSequence s) {
        if (historyPanel.getVisibility() == View.VISIBLE) {
            historyAdapter.getFilter().filter(s);
        }
    }

    /**
     * 保存关键词搜索历史
     */
    public void saveKeywordHistory(String keyword) {
        presenter.saveKeywordHistory(keyword);
    }

    /**
     * 刷新历史纪录
     */
    public void showHistory(List<String> fitems, CharSequence s) {
        if (historyPanel.getVisibility() == View.VISIBLE) {
            historyListView.setAdapter(historyAdapter);
        }
    }

    /**
     * 搜索结果
     */
    public void showResults(List<Map<String, Object>> results,
                            String currentPage) {
        if (resultContainer.getVisibility() == View.VISIBLE) {
            favoriteMode = false;
            if (resultAdapter == null) {
                resultAdapter = new PoiSearchResultAdapter(context, null);
            }
            resultAdapter.updateResults(results, true);
            resultAdapter.setPage(currentPage);
            if (resultList != null) {
                resultList.setAdapter(resultAdapter);
            }
        }
    }

    /**
     * Passes the tapped place map to the presenter's saveHistoryFromMap.
     */
    public void handleFavorite(Map<String, Object> placeMap) {
        presenter.saveHistoryFromMap(placeMap);
    }

    /**
     * show=true calls toggleSoftInput, which switches the keyboard's current state instead of
     * forcing it open; show=false hides it for the keyword box's window.
     */
    public void toggleSoftKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(keywordEt.getWindowToken(), 0);
        }
    }

    /**
     * Clears search state in the presenter and makes the keyword box focusable again with its
     * gravity reset.
     */
    public void resetSearch() {
        presenter.resetSearchState();
        keywordEt.setGravity(Gravity.CENTER_VERTICAL);// 居中横向显示
        keywordEt.setFocusable(true);
    }

    /**
     * Marks the view as being in favorite mode before asking the presenter to show the word stored
     * in the bundle.
     */
    public void restoreSearch(Bundle bundle) {
        this.favoriteMode = true;
        presenter.showTheWord(bundle);
    }

    /**
     * Runs after pending layout passes, and adds the header count because list positions include
     * headers: with 1 header, position 3 selects row 4.
     */
    public void scrollToPosition(final int position) {
        resultList.post(new Runnable() {
            @Override
            public void run() {
                resultList.setSelection(resultList.getHeaderViewsCount() + position);
            }
        });
    }

    /**
     * Reloads history from the presenter into a new adapter; when a filter finishes while history
     * is shown, the list jumps to the top and the filtered rows are sent to the presenter.
     */
    protected void refreshHistory() {
        List<PoiSearchHistoryBo> list = presenter.loadSearchHistory();
        historyAdapter = new PoiSearchHistoryAdapter(context, list);
        historyAdapter.setOnFilterChangeListener(new PoiSearchHistoryAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(boolean null_data) {
                if (historyPanel.getVisibility() == View.VISIBLE) {
                    historyListView.setSelection(0);
                    presenter.onHistoryFiltered(historyAdapter.getList());
                }
            }
        });
        // The footer is removed before it may be re-added so repeated refreshes never stack
        // copies; it is added only when there are entries and is not selectable.
        historyListView.removeFooterView(clearHistoryFooter);
        if (historyAdapter.getCount() > 0) {
            historyListView.addFooterView(clearHistoryFooter, null, false);
        }
        // The footer is added before setAdapter because older Android versions accept footer views
        // only before an adapter is set.
        historyListView.setAdapter(historyAdapter);
        historyListView.setTextFilterEnabled(true);
    }

    /**
     * Left empty because pull-down refresh is disabled in createView.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Pull-up load asks the presenter for the next result page.
     */
    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }

    /**
     * Ends both the refresh and load-more indicators, whichever one is running.
     */
    public void stopListRefresh() {
        resultList.stopRefresh();
        resultList.stopLoadMore();
    }

    /**
     * On return to this view, history is reloaded if it is showing; otherwise the presenter
     * refreshes favorites if they are on screen.
     */
    public void handleBack() {
        if (historyPanel.getVisibility() == View.VISIBLE) {
            refreshHistory();
        } else {
            presenter.refreshFavoritesIfShown();
        }
    }

    public MaxLengthEditText getKeyWordEt() {
        return keywordEt;
    }

    /**
     * POI搜索结果(非收藏)或城市列表显示时返回true
     */
    public boolean getPoiSearchResultVisibleStatus() {
        // True when plain results are shown (favoriteMode false) or when the city list is shown;
        // with favoriteMode true and results visible it returns false unless the city list is
        // visible.
        return (!favoriteMode && resultContainer.getVisibility() == View.VISIBLE) || cityContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getView() {
        // Returns the inflated layout, not this View, so it is null before createView.
        return this.rootView;
    }

    /**
     * Reloads history only when its panel is on screen, so hidden panels are left untouched.
     */
    public void refreshHistoryIfShown() {
        if (historyPanel.getVisibility() == View.VISIBLE) {
            refreshHistory();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped when ClickUtil reports a fast repeat, so one tap cannot fire a
        // search or dialog twice.
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.map_poisearch_clearhistory_btn:
                    showClearHistoryDialog();
                    break;
                case R.id.ll_poi_search_view://查询输入框
                    //关闭输入法
                    toggleSoftKeyboard(false);
                    break;
                // Clearing the keyword also shows the category grid again, posts slide type 1 and
                // reloads history.
                case R.id.serve_map_poisearch_keyword_cancel_iv://输入框删除按钮
                    keywordEt.setText("");
                    setTypeVisible(true);//展开类型列表
                    sendSlideEvent(1);
                    refreshHistory();//刷新历史数据
                    break;
                // The cancel bar hides the keyboard and posts slide type 0.
                case R.id.serve_map_poisearch_cansel_lly://取消框
                    toggleSoftKeyboard(false);
                    sendSlideEvent(0);
                    break;
                // Closing favorites returns to the history panel with the search title and
                // category grid, then reloads history.
                case R.id.rl_title_favorites_close_poi_search_view://收藏列表关闭
                    this.slideLayout.expand();
                    this.toggleSoftKeyboard(false);
                    this.switchPanel(0);
                    setTitleVisible(Boolean.valueOf(true));
                    setTypeVisible(true);
                    refreshHistory();
                    break;
                case R.id.rl_sync_favorites_list_poi_search_view://收藏列表同步
                    MobclickAgent.onEvent(context, "synFav");
                    presenter.syncFavoritesNow();
                    break;
                case R.id.serve_map_poisearch_type_lly:
                    toggleSoftKeyboard(false);
                    break;
                // Each category button fills the keyword box with a fixed term through
                // setTextSearch.
                case R.id.serve_map_poisearch_type_petrol_btn:
                    //汽油
                    setTextSearch("加油站");
                    break;
                case R.id.serve_map_poisearch_type_charging_btn:
                    //充电桩
                    setTextSearch("休闲");
                    break;
                case R.id.serve_map_poisearch_type_parking_btn:
                    //停车
                    setTextSearch("停车场");
                    break;
                case R.id.serve_map_poisearch_type_catering_btn:
                    //餐饮
                    setTextSearch("餐饮");
                    break;
                case R.id.serve_map_poisearch_type_hotel_btn:
                    //酒店
                    setTextSearch("酒店");
                    break;
                case R.id.serve_map_poisearch_type_bank_btn:
                    //银行
                    setTextSearch("银行");
                    break;
                case R.id.serve_map_poisearch_type_shopping_btn:
                    //购物
                    setTextSearch("购物");
                    break;
                case R.id.serve_map_poisearch_type_spots_btn:
                    //4S店
                    setTextSearch("示例汽车4S店");
                    break;
                case R.id.serve_map_poisearch_favorites_btn:
                    //我的收藏
                    if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        getContext().startActivity(intent);
                    }else {
                        showFavorites();
                    }
                    break;
            }
        }
    }

    /**
     * The key is ignored; it only tells the current history adapter its data changed.
     */
    public void setArrayAdapter(String key) {
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Favorites update the shared adapter in place with flag false and attach it only when the
     * list has no adapter yet, so the scroll position is kept on later updates.
     */
    public void setFavoriteAdapter(List<Map<String, Object>> resultList) {
        if (resultContainer.getVisibility() == View.VISIBLE) {
            if (resultAdapter == null) {
                resultAdapter = new PoiSearchResultAdapter(context, null);
            }
            resultAdapter.updateResults(resultList, false);
            if (this.resultList.getAdapter() == null) {
                this.resultList.setAdapter(resultAdapter);
            }
        }
    }

    /**
     * 设置输入框删除按钮是否显示
     */
    public void setKeyWordCancelIvVisible(boolean state) {
        if (state) {
            keywordCancelIv.setVisibility(View.VISIBLE);
        } else {
            keywordCancelIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setKeyWordEt(String str) {
        if (keywordEt != null) {
            keywordEt.setText(str);
            keywordEt.setSelection(str.length());// set the cursor at last of the character
            if (!StringUtils.isEmpty(str)) {
                setKeyWordCancelIvVisible(true);
            } else {
                setKeyWordCancelIvVisible(false);
            }
        }
    }

    @Override
    public void setMapManager(NIMapManager mapManager) {
        // Forwards the map manager to the presenter, which holds it.
        this.presenter.setMapManager(mapManager);
    }

    /**
     * 控制上拉加载
     */
    @Override
    public void setPullLoadEnable(boolean enable) {
        // Called by the presenter as well as internally; showFavorites and setTheWordAdapter turn
        // paging off, onSearchResult turns it back on.
        resultList.setPullLoadEnable(enable);
    }

    /**
     * Shows a restored word's results: it switches to the result panel itself, turns paging off
     * and always re-attaches the adapter, unlike setFavoriteAdapter.
     */
    public void setTheWordAdapter(List<Map<String, Object>> resultList) {
        switchPanel(2);
        this.resultList.resetLoadState();
        setPullLoadEnable(false);
        this.resultList.setAutoLoadEnable(false);
        slideLayout.setSlideType(0);
        if (resultAdapter == null) {
            resultAdapter = new PoiSearchResultAdapter(context, null);
        }
        resultAdapter.updateResults(resultList, true);
        this.resultList.setAdapter(resultAdapter);
    }

    /**
     * Hiding the category grid also hides the keyboard; showing it leaves the keyboard alone.
     */
    protected void setTypeVisible(Boolean visible) {
        if (visible) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
            toggleSoftKeyboard(false);
        }
    }
}
