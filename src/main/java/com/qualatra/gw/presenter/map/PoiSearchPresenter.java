/*
 * Drives the POI search screen: typed text, history rows, jump events and city picks all lead to
 * searches, whose pages accumulate in poiResults and reach the view only while favorites mode is
 * off. Each keyword search first resets paging. It then builds a bundle from either the map centre
 * or the fixed circum-search point plus the stored phone location, and passes it to the base
 * presenter through restoreState. Keyword, POI and "theword" picks are saved as history types "0",
 * "1" and "2". Favorites are read from the local table, and a sync replaces the user's local rows
 * with the server list.
 */
package com.qualatra.gw.presenter.map;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.map.PoiFavoritesBo;
import com.qualatra.gw.database.map.PoiFavoritesTableMgr;
import com.qualatra.gw.database.map.PoiSearchHistoryBo;
import com.qualatra.gw.database.map.PoiSearchHistoryTableMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.map.SyncFavoritesListener;
import com.qualatra.gw.model.map.FavoritePOIBean;
import com.qualatra.gw.model.map.PoiSearchResponse;
import com.qualatra.gw.model.map.SearchPoiBean;
import com.qualatra.gw.model.map.SyncFavoritePOIRequest;
import com.qualatra.gw.model.map.SyncFavoritePOIResponse;
import com.qualatra.gw.model.map.SyncFavoritesModel;
import com.qualatra.gw.view.dialog.DeleteDialog;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.map.PoiSearchView;
import com.qualatra.gw.view.map.event.BaseMapEvent;
import com.qualatra.gw.view.map.event.JumToPoiDetailEvent;
import com.qualatra.gw.view.map.event.JumpToPoiSearchEvent;
import com.qualatra.gw.view.map.event.PoiSearchResultEvent;
import com.qualatra.log.LogUtils;
import com.qualatra.nimapsdk.manager.NIMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * POI搜索页面的Presenter
 */
public class PoiSearchPresenter extends PoiSearchBasePresenter implements SyncFavoritesListener {

    /**
     * Used for string resources and for the extra PreferenceHelper instances built in the
     * favorites-sync methods.
     */
    private Context context;
    private PoiSearchView searchView;

    /**
     * Holds the most recently built history record; each save method overwrites it with a new
     * object.
     */
    private PoiSearchHistoryBo currentHistory;
    private PoiSearchHistoryTableMgr historyMgr;
    private PoiFavoritesTableMgr favoritesMgr;
    private NIMapManager mapManager;

    private Boolean isLoading = false;
    /**
     * Set to the full box text on every non-empty edit, and sent as the keyword of the "theword"
     * result event.
     */
    private String lastKeyWord;
    /**
     * Set true by a type 0 jump event and cleared only by resetSearchState; while true,
     * startSearch reuses the stored coordinates instead of reading the map and preferences.
     */
    private Boolean isCircumSearch = false;
    private String searchedKeyword;
    /**
     * Bundle from the last showTheWord call, re-posted when the "theword" row is clicked.
     */
    private Bundle lastBundle;
    /**
     * Search names taken from historyList in the same order; null until onHistoryFiltered or
     * loadSearchHistory runs.
     */
    private List<String> suggestions = null;
    /**
     * Positions in this list must match the history ListView rows, because the click handler
     * indexes it with the row position.
     */
    private List<PoiSearchHistoryBo> historyList;
    private List<PoiFavoritesBo> favoriteList;
    /**
     * Never reassigned in this class, so every search bundle carries an empty city.
     */
    private String searchCity = "";
    /**
     * True only after showFavorites; restoreState and showTheWord clear it, and while it is true,
     * result handlers still update poiResults but skip the view.
     */
    private Boolean isFavoriteMode = false;
    /**
     * All rows loaded so far across pages; this is the list handed to showResults.
     */
    private List<Map<String, Object>> poiResults = null;
    /**
     * After a page append this holds only that page's rows; after onSearchResult it mirrors the
     * whole list.
     */
    private List<Map<String, Object>> poiResultsCopy = null;
    private long totalCount = 0;
    /**
     * Counts pages already accounted for; only updatePullState advances it, and loadNextPage
     * requests page pageNum + 1.
     */
    private int pageNum = 0;
    /**
     * Size of poiResults before the latest append, used as the scroll target so the view lands on
     * the first new row.
     */
    private int resultOffset = 0;
    /**
     * 1 marks a fresh search (set by resetPaging and setOnCityItemClick); loadNextPage sets it to
     * the page it requests, and only values other than 1 let handleFirstPage append.
     */
    private int searchMode;

    /**
     * searchLat/searchLon are the search centre and phoneLat/phoneLon the device location, both
     * written into each search bundle.
     */
    private double searchLat, searchLon, phoneLat, phoneLon;
    /**
     * Reads the phone location strings under the LON and LAT keys.
     */
    private PreferenceHelper prefHelper;

    private SyncFavoritesModel syncModel;

    public PoiSearchPresenter(Context context, PoiSearchView searchView) {
        super(context);
        this.context = context;
        this.searchView = searchView;
        historyMgr = new PoiSearchHistoryTableMgr(context);
        favoritesMgr = new PoiFavoritesTableMgr(context);
        prefHelper = new PreferenceHelper(context, "GWEAD_CUR_PHONE_LOCATION_STR");
        poiResultsCopy = new ArrayList<>();
        poiResults = new ArrayList<>();
        syncModel = new SyncFavoritesModel(context);
    }

    /**
     * Until this is set, startSearch leaves searchLat/searchLon at their previous values, which
     * start at 0.
     */
    public void setMapManager(NIMapManager mapManager) {
        this.mapManager = mapManager;
    }

    /**
     * 处理POI列表点击
     */
    // 想去条目：发送搜索结果事件并保存历史；其它条目：跳转POI详情，非收藏模式下滚动列表并保存历史
    public void onPoiClicked(int position, Map<String, Object> item, Boolean isThewordItem) {
        // The "theword" row bypasses the detail screen and posts a type 4 result event built from
        // lastBundle and lastKeyWord.
        if (isThewordItem) {
            PoiSearchResultEvent searchEvt = new PoiSearchResultEvent();
            searchEvt.setBundle(lastBundle);
            searchEvt.setSearchResultType(4);
            searchEvt.setmKeyWord(lastKeyWord);
            EventBus.getDefault().post(searchEvt);
            saveSearchResultHistory(searchEvt);
            return;
        }
        JumToPoiDetailEvent evt = new JumToPoiDetailEvent();

        // Mutates the caller's map so the detail screen receives the clicked position under "num".
        item.put("num", position);
        evt.setPoiResultData(item);

        if (!this.isFavoriteMode) {
            // Search results scroll to position - 1 before the event is posted and to position
            // after it; favorites do not scroll and do not create history.
            scrollToItem(position - 1);
            evt.setType(0);
            saveHistoryFromMap(item);

        } else {
            evt.setType(1);
        }
        EventBus.getDefault().post(evt);
        if (!this.isFavoriteMode) {
            this.searchView.scrollToPosition(position);
        }
    }

    // 记录搜索关键词并退出收藏模式
    @Override
    public void restoreState(Bundle data) {
        // Base state is restored first; the two fields below are then overwritten for every
        // bundle.
        super.restoreState(data);
        // startSearch calls this with a fresh bundle, so searchedKeyword always ends up as the keyword
        // just searched, and every search leaves favorites mode.
        searchedKeyword = data.getString("keyword");
        this.isFavoriteMode = false;
    }

    /**
     * 绑定搜索输入框的TextWatcher
     */
    //绑定搜索框文本监听，处理实时搜索和历史关键词筛选
    public void bindSearchInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires before every edit, so each keystroke asks the view to show the soft
                // keyboard.
                searchView.showSoftInput();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The view filters its history first; the saved suggestions are then shown against
                // the same text.
                searchView.filterHistory(s);
                // 有历史关键词时刷新历史列表
                if (suggestions != null && suggestions.size() > 0) {
                    searchView.showHistory(suggestions, s);
                }
                if (TextUtils.isEmpty(s)) {
                    searchView.setKeyWordCancelIvVisible(false);
                } else {
                    searchView.setKeyWordCancelIvVisible(true);
                }
                // Clearing the box cancels any running search and returns to panel 0. Any other
                // change starts a new search with the full box text, so every keystroke resets
                // paging.
                if (TextUtils.isEmpty(s)) {
                    cancelSearch();
                    searchView.switchPanel(0);
                } else {
                    searchKeyword(editText.getText().toString());
                    lastKeyWord = editText.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 搜索响应处理后停止列表刷新
    @Override
    protected void handleSearchResponse(PoiSearchResponse response, int responseIndex, NetProgressDialog dialog, String keyword) {
        // The base handling runs first, and then the list's refresh indicator is always stopped,
        // whatever the response held.
        super.handleSearchResponse(response, responseIndex, dialog, keyword);
        searchView.stopListRefresh();
    }

    @Override
    protected void handleSearchResult(List<SearchPoiBean> searchResults, int total, int pageSize, NetProgressDialog dialog, String searchKeyword) {
        super.handleSearchResult(searchResults, total, pageSize, dialog, searchKeyword);
    }

    // 非首次请求时追加分页搜索结果并刷新列表
    @Override
    protected void handleFirstPage(PoiSearchResponse response, int responseIndex, NetProgressDialog dialog, String keyword) {
        super.handleFirstPage(response, responseIndex, dialog, keyword);
        // Only follow-up pages append here. A fresh search (searchMode 1) is left to the base
        // class and to onSearchResult.
        if (this.searchMode != 1) {
            List<SearchPoiBean> poiList = response.getPoiList();
            if (poiList != null && !poiList.isEmpty() && poiList.size() > 0) {
                // Example: 10 rows loaded and page 2 returns 10 more, so resultOffset is 10,
                // poiResults grows to 20 and the view scrolls to row 10.
                resultOffset = poiResults.size();
                poiResults.addAll(buildResultMaps(poiList, responseIndex));
                poiResultsCopy.clear();
                // buildResultMaps runs a second time, so the copy gets its own maps holding just
                // this page.
                poiResultsCopy.addAll(buildResultMaps(poiList, responseIndex));
                if (!isFavoriteMode) {
                    // updatePullState also advances pageNum, so the next loadNextPage asks for the
                    // following page.
                    updatePullState((long) response.getTotal());
                    this.searchView.showResults(poiResults, getmHasResultKeyWord());
                    this.searchView.scrollToPosition(resultOffset);
                }
            }
        }
    }

    // 设置搜索历史并生成历史关键词列表
    public void onHistoryFiltered(List<PoiSearchHistoryBo> historyList) {
        // The passed list replaces historyList, which keeps history clicks indexed against the
        // rows the view now shows.
        this.historyList = historyList;
        suggestions = new ArrayList();
        for (int i = 0; i < this.historyList.size(); i++) {
            suggestions.add(this.historyList.get(i).getSearchName());
        }
    }

    /**
     * 处理同步收藏夹结果
     */
    // 同步收藏夹结果回调，更新收藏列表并刷新UI
    @Override
    public void onSyncFavoritesResult(SyncFavoritePOIResponse response, NetProgressDialog dialog) {
        // 处理同步收藏夹接口的返回结果
        if (response == null || response.getErrorCode() != 0) {
            // Error code -101 posts a force-quit event with no dialog update, 501 shows the common
            // network-error text, and any other failure, including a null response, shows a
            // generic failure.
            if (response != null && -101 == response.getErrorCode()) {
                ForceQuitEvent force = new ForceQuitEvent();
                EventBus.getDefault().post(force);
                return;
            } else if (response != null && 501 == response.getErrorCode()) {
                setDialogInfo(dialog, Boolean.valueOf(false), this.context.getResources().getString(R.string.prompt_common_net_error_string));
                return;
            } else {
                setDialogInfo(dialog, Boolean.valueOf(false), "同步收藏夹失败");
                return;
            }
        }
        List<FavoritePOIBean> list = response.getFavoriteList();
        // 同步成功：先清除该用户的存量收藏数据，再用服务器返回的最新数据全量替换
        favoritesMgr.deleteAllForUser(AppConfig.getInstance().getUserId());
        if (list != null && list.size() > 0) {
            favoritesMgr.saveAll(toFavoriteBos(list));
            showFavorites();
        }
        // The dialog reports success whether or not any favorites came back.
        setDialogInfo(dialog, Boolean.valueOf(true), "同步收藏夹成功");
    }

    /**
     * 处理搜索页面跳转事件
     */
    // 按搜索类型设置周边搜索坐标或搜索框关键词
    public void onJumpToSearch(BaseMapEvent event) {
        // The cast requires a JumpToPoiSearchEvent; any other BaseMapEvent throws
        // ClassCastException.
        JumpToPoiSearchEvent jumpEvent = (JumpToPoiSearchEvent) event;
        Bundle bundle = jumpEvent.getBundle();
        int searchType = jumpEvent.getSearchType();

        // Type 0 fixes both the search centre and the phone location to the POI in the bundle and
        // enables circum search. Type 1 puts the bundle keyword in the box. Type 2 clears the box.
        if (searchType == 0) {
            searchLon = bundle.getDouble("poi_lon");
            searchLat = bundle.getDouble("poi_lat");
            phoneLon = searchLon;
            phoneLat = searchLat;
            isCircumSearch = true;
            searchView.setKeyWordEt("");

        } else if (searchType == 1) {
            String keyword = bundle.getString("keyword");
            searchView.setKeyWordEt(keyword);

        } else if (searchType == 2) {
            searchView.setKeyWordEt("");
        }
    }

    // 用事件携带的搜索结果替换当前结果列表
    public void onSearchResult(PoiSearchResultEvent event) {
        // The event bundle replaces all loaded rows. pageNum is zeroed and then advanced by
        // updatePullState. Example: total 25 with 10 rows turns pull-to-load on and leaves pageNum
        // at 1, so the next page requested is 2.
        totalCount = event.getBundle().getLong("poi_data_total");
        poiResults.clear();
        poiResults.addAll(event.getBundle().getParcelableArrayList("poi_data"));
        poiResultsCopy.clear();
        poiResultsCopy.addAll(poiResults);
        pageNum = 0;
        if (!this.isFavoriteMode) {
            updatePullState(totalCount);
            this.searchView.showResults(poiResults, event.getmKeyWord());
        }
    }

    /**
     * 显示想去关键词
     */
    public void showTheWord(Bundle bundle) {
        // Kept for onPoiClicked, which re-posts this bundle when the single row built below is
        // clicked.
        this.lastBundle = bundle;
        this.isFavoriteMode = false;
        Double lon = Double.valueOf(bundle.getDouble("poi_lon"));
        Double lat = Double.valueOf(bundle.getDouble("poi_lat"));
        String typeCode = bundle.getString("type_code");
        String poiName = bundle.getString("poi_name");
        List<Map<String, Object>> results = new ArrayList();
        Map<String, Object> item = new HashMap();
        item.put("poi_name", poiName);
        item.put("poi_lon", lon);
        item.put("poi_lat", lat);
        // This flag marks the row as the "theword" entry.
        item.put("poi_show_theword", Boolean.valueOf(true));
        results.add(item);
        this.searchView.setTheWordAdapter(results);
    }

    // 显示收藏夹列表，加载收藏数据
    public void showFavorites() {
        // Favorites are reloaded from the table on every call, filtered by the current user id.
        this.isFavoriteMode = true;
        this.favoriteList = this.favoritesMgr.getFavorites(AppConfig.getInstance().getUserId());
        List<Map<String, Object>> datalist = toResultMaps(this.favoriteList);
        this.searchView.setFavoriteAdapter(datalist);
    }

    // 保存搜索历史到数据库
    public void saveHistoryFromMap(Map<String, Object> item) {
        // POI picks are stored as history type "1"; lat/lon pass through String.valueOf, so they
        // are stored as text.
        this.currentHistory = new PoiSearchHistoryBo();
        this.currentHistory.setSearchName((String) item.get("poi_name"));
        this.currentHistory.setAddress((String) item.get("poi_address"));
        this.currentHistory.setLat(String.valueOf(item.get("poi_lat")));
        this.currentHistory.setLon(String.valueOf(item.get("poi_lon")));
        this.currentHistory.setPhone((String) item.get("poi_phone"));
        this.currentHistory.setPoiId((String) item.get("poi_id"));
        this.currentHistory.setType("1");
        this.currentHistory.setUserId(AppConfig.getInstance().getUserId());
        saveHistory(this.currentHistory);
    }

    // 删除指定的收藏
    public void removeFavorite(Map<String, Object> data) {
        // The favorite's server-side id ("poi_fid") is wrapped in a one-item list and passed to
        // both table operations in this order.
        String fPoiId = (String) data.get("poi_fid");
        ArrayList<String> fPoiIds = new ArrayList();
        fPoiIds.add(fPoiId);
        favoritesMgr.markDeletedByIds(fPoiIds);
        favoritesMgr.deleteSyncedByIds(fPoiIds);
    }

    // 恢复所有筛选和搜索状态到默认值
    public void resetSearchState() {
        // Returns the search to map-centred mode and clears paging counters. The stored
        // phone-location strings must parse as numbers, or Double.valueOf throws.
        this.isCircumSearch = false;
        this.searchLon = 0.0;
        this.searchLat = 0.0;
        this.pageNum = 0;
        this.resultOffset = 0;
        this.phoneLon = Double.valueOf(prefHelper.getString("GWEAD_CUR_PHONE_LOCATION_LON"));
        this.phoneLat = Double.valueOf(prefHelper.getString("GWEAD_CUR_PHONE_LOCATION_LAT"));
        this.searchView.setKeyWordEt("");
    }

    // 显示确认删除对话框，执行后续删除操作
    public void confirmDeleteFavorite(Map<String, Object> data) {
        // Does nothing outside favorites mode; on confirm the favorite is removed and the list is
        // reloaded from the table.
        if (this.isFavoriteMode) {
            DeleteDialog deleteFavoriteDialog = new DeleteDialog(this.searchView.getContext(), R.style.ActionSheetDialogStyle, "确认删除收藏？");
            deleteFavoriteDialog.setCancelable(true);
            deleteFavoriteDialog.setCanceledOnTouchOutside(true);
            deleteFavoriteDialog.setOnDeleteFavoriteClickListener(new DeleteDialog.OnDeleteFavoriteClickListener() {
                @Override
                public void onConfirm() {
                    removeFavorite(data);
                    showFavorites();
                }
            });
            deleteFavoriteDialog.show();
        }
    }

    // 重置分页后按当前位置参数搜索关键词
    @Override
    public void searchKeyword(String keyword) {
        // Paging is cleared before startSearch builds the bundle and stores it via restoreState,
        // and only then does the base class get the keyword.
        resetPaging();
        startSearch(keyword);
        super.searchKeyword(keyword);
    }

    // 删除当前用户的搜索历史，返回操作结果
    public boolean hasHistoryForUser() {
        String userId = AppConfig.getInstance().getUserId();
        return historyMgr.deleteByUserId(userId);
    }

    // 加载搜索历史记录列表
    public List<PoiSearchHistoryBo> loadSearchHistory() {
        // Loads every stored history row and rebuilds suggestions from the same list.
        historyList = historyMgr.getPoiSearchHistory();
        suggestions = new ArrayList();
        for (int i = 0; i < historyList.size(); i++) {
            suggestions.add(historyList.get(i).getSearchName());
        }
        return historyList;
    }

    // 重置分页状态（页码归零、结果列表清空）
    public void resetPaging() {
        // searchMode 1 makes handleFirstPage ignore the first response, so the cleared lists are
        // not appended to.
        this.searchMode = 1;
        this.pageNum = 0;
        this.resultOffset = 0;
        poiResults.clear();
        poiResultsCopy.clear();
    }

    // 保存关键词搜索历史
    public void saveKeywordHistory(String keyword) {
        this.currentHistory = new PoiSearchHistoryBo();
        this.currentHistory.setSearchName(keyword);
        // Plain keywords are stored as history type "0" with the current time.
        this.currentHistory.setCreateTime(TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        this.currentHistory.setType("0");
        this.currentHistory.setUserId(AppConfig.getInstance().getUserId());
        historyMgr.save(this.currentHistory);
    }

    // 加载下一页搜索结果
    public void loadNextPage() {
        // Without a network only notifyNoNetwork runs; searchMode, pageNum and the lists stay
        // unchanged.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            notifyNoNetwork();
        } else {
            // Example: with pageNum 1, searchMode becomes 2 and page 2 of the last keyword that
            // had results is requested.
            this.searchMode = 1 + this.pageNum;
            setShowLoading( true);
            search(getmHasResultKeyWord(), 1 + this.pageNum, true);
        }
    }

    // 首次启动时同步收藏夹
    public void syncFavoritesIfFirst() {
        PreferenceHelper helper = new PreferenceHelper(context, "IS_FIRST_DOSYNCH");
        // A missing flag counts as "TRUE", so sync runs until syncFavoritesNow writes "FALSE".
        String value = helper.getStringOrDefault("IS_FIRST_START_DOSYNCH", "TRUE");
        if ("TRUE".equals(value)) {
            syncFavoritesNow();
            return;
        }
    }

    // 将本地未同步的收藏数据提交到服务器同步
    public void syncFavoritesNow() {
        // The flag is written before the request, so a failed sync is not repeated by
        // syncFavoritesIfFirst.
        new PreferenceHelper(context, "IS_FIRST_DOSYNCH")
                .putString("IS_FIRST_START_DOSYNCH", "FALSE");
        // The map's "delList" entry is sent as is, and its "addList" and "updateList" entries are
        // converted from table objects to request beans.
        Map<String, Object> syncData = favoritesMgr.getUNSyncPOIFavorites();
        SyncFavoritePOIRequest request = new SyncFavoritePOIRequest();
        request.setDelList((List) syncData.get("delList"));
        request.setAddList(toFavoriteBeans(syncData.get("addList")));
        request.setUpdateList(toFavoriteBeans(syncData.get("updateList")));
        // The result returns through this presenter's onSyncFavoritesResult.
        syncModel.syncFavorites(request, context, this);
    }

    // 收藏夹模式下刷新收藏列表
    public void refreshFavoritesIfShown() {
        if (isFavoriteMode) {
            showFavorites();
        }
    }

    // 滚动时隐藏软键盘，点击时按历史记录类型跳转详情、发送搜索结果或填入关键词
    public void setHistoryLvBindListener(ListView historyListView) {
        // Any change in scroll state hides the soft keyboard.
        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                searchView.toggleSoftKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are ignored. History type "1" opens the POI detail and
                // re-saves the row with a new time. Type "2" re-saves it and posts a type 4
                // result. Any other type puts the row's name text into the search box.
                if (!ClickUtil.isFastDoubleClick()) {
                    if ("1".equals(historyList.get(position).getType())) {
                        jumpToHistoryDetail(historyList.get(position));
                        saveHistory(historyList.get(position));

                    } else if ("2".equals(historyList.get(position).getType())) {
                        saveHistory(historyList.get(position));
                        PoiSearchResultEvent searchEvt = new PoiSearchResultEvent();
                        Bundle searchBundle = new Bundle();
                        // The lat/lon strings were written by String.valueOf of doubles, so they
                        // parse back here; a non-numeric value would throw.
                        searchBundle.putDouble("poi_lon", Double.valueOf(historyList.get(position).getLon()));
                        searchBundle.putDouble("poi_lat", Double.valueOf(historyList.get(position).getLat()));
                        searchBundle.putString("poi_name", historyList.get(position).getSearchName());
                        // The address field is read back as type_code, mirroring how
                        // saveSearchResultHistory stored it.
                        searchBundle.putString("type_code", historyList.get(position).getAddress());
                        searchEvt.setBundle(searchBundle);
                        searchEvt.setSearchResultType(4);
                        EventBus.getDefault().post(searchEvt);

                    } else {
                        setShowLoading( true);
                        String value = ((TextView) view.findViewById(R.id.map_poisearch_clearhistory_lv_name_tv)).getText().toString();
                        searchView.setKeyWordEt(value);
                    }
                }
            }
        });
    }

    // 跳转到历史搜索POI的详情页面
    private void jumpToHistoryDetail(PoiSearchHistoryBo history) {
        // Unlike search-result maps, lon/lat stay strings here, and "post_code" carries the
        // history type; the event is sent with type 2.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("poi_id", history.getPoiId());
        data.put("poi_name", history.getSearchName());
        data.put("poi_address", history.getAddress());
        data.put("poi_phone", history.getPhone());
        data.put("poi_lon", history.getLon());
        data.put("poi_lat", history.getLat());
        data.put("post_code", history.getType());
        JumToPoiDetailEvent evt = new JumToPoiDetailEvent();
        evt.setPoiResultData(data);
        evt.setType(2);
        EventBus.getDefault().post(evt);
    }

    // 将收藏数据库对象转为列表展示所需的Map格式数据
    private List<Map<String, Object>> toResultMaps(List<PoiFavoritesBo> favorites) {
        // Builds one map per favorite using the same keys as search rows, plus "poi_fid" and the
        // favorites flag, which removeFavorite and the list rely on.
        List<Map<String, Object>> results = new ArrayList();
        for (PoiFavoritesBo f : favorites) {
            Map<String, Object> item = new HashMap();
            item.put("poi_id", f.getPoiId());
            item.put("poi_fid", f.getfPoiId());
            item.put("poi_name", f.getName());
            item.put("poi_address", f.getAddress());
            item.put("poi_phone", f.getPhone());
            item.put("poi_lon", f.getLon());
            item.put("poi_lat", f.getLat());
            item.put("poi_lat", f.getLat());
            item.put("poi_desc", f.getDesc());
            item.put("poi_favorites_flag", f.getFlag());
            results.add(item);
        }
        return results;
    }

    // 保存搜索结果事件对应的搜索历史
    private void saveSearchResultHistory(PoiSearchResultEvent event) {
        // "theword" picks are stored as history type "2", with the bundle's type_code held in the
        // address field.
        Bundle bundle = event.getBundle();
        this.currentHistory = new PoiSearchHistoryBo();
        this.currentHistory.setSearchName(bundle.getString("poi_name"));
        this.currentHistory.setCreateTime(TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        this.currentHistory.setLat(String.valueOf(bundle.getDouble("poi_lat")));
        this.currentHistory.setLon(String.valueOf(bundle.getDouble("poi_lon")));
        this.currentHistory.setAddress(bundle.getString("type_code"));
        this.currentHistory.setType("2");
        this.currentHistory.setUserId(AppConfig.getInstance().getUserId());
        historyMgr.save(this.currentHistory);
    }

    // 服务器返回的收藏数据转为收藏数据库对象
    private List<PoiFavoritesBo> toFavoriteBos(List<FavoritePOIBean> favoritelist) {
        // Each server entry becomes a table row with flag "1" and the current user id. lastUpdate
        // is stored as a plain number string in createTime.
        List<PoiFavoritesBo> list = new ArrayList();
        int i = 0;
        while (true) {
            if (i < favoritelist.size()) {
                PoiFavoritesBo data = new PoiFavoritesBo();
                data.setName(favoritelist.get(i).getPoiName());
                data.setDesc(favoritelist.get(i).getExplain());
                data.setfPoiId(favoritelist.get(i).getId());
                data.setPoiId(favoritelist.get(i).getPoiId());
                data.setCreateTime(String.valueOf(favoritelist.get(i).getLastUpdate()));
                data.setLat(String.valueOf(favoritelist.get(i).getLat()));
                data.setLon(String.valueOf(favoritelist.get(i).getLon()));
                data.setAddress(favoritelist.get(i).getPoiAddress());
                data.setPhone(favoritelist.get(i).getTel());
                data.setFlag("1");
                data.setUserId(AppConfig.getInstance().getUserId());
                list.add(data);
                i++;
            } else {
                break;
            }
        }
        return list;
    }

    // 收藏数据库对象转同步接口请求格式
    private List<FavoritePOIBean> toFavoriteBeans(Object favoriteList) {
        List<FavoritePOIBean> beanlist = new ArrayList();
        // The argument must be a List of PoiFavoritesBo; each entry's createTime is parsed to
        // millis and lat/lon must parse as doubles.
        List<PoiFavoritesBo> bos = (List) favoriteList;
        for (int i = 0; i < bos.size(); i++) {
            FavoritePOIBean bean = new FavoritePOIBean();
            bean.setPoiName(bos.get(i).getName());
            bean.setExplain(bos.get(i).getDesc());
            bean.setId(bos.get(i).getfPoiId());
            bean.setPoiId(bos.get(i).getPoiId());
            bean.setLastUpdate(TimeUtils.parseToMillis(bos.get(i).getCreateTime()));
            bean.setLat(Double.valueOf(bos.get(i).getLat()));
            bean.setLon(Double.valueOf(bos.get(i).getLon()));
            bean.setPoiAddress(bos.get(i).getAddress());
            bean.setTel(bos.get(i).getPhone());
            beanlist.add(bean);
        }
        return beanlist;
    }

    // 按地图中心和手机位置组装搜索参数并发起搜索；周边搜索时沿用已设置的坐标
    private void startSearch(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        // Outside circum search, the centre comes from the map if one is set, and the phone
        // location from preferences.
        if (!isCircumSearch) {
            if (mapManager != null) {
                searchLon = mapManager.getMapCenter().getLon();
                searchLat = mapManager.getMapCenter().getLat();
            }
            phoneLon = Double.valueOf(prefHelper.getString("GWEAD_CUR_PHONE_LOCATION_LON"));
            phoneLat = Double.valueOf(prefHelper.getString("GWEAD_CUR_PHONE_LOCATION_LAT"));
        }
        bundle.putDouble("poi_lon", searchLon);
        bundle.putDouble("poi_lat", searchLat);
        bundle.putDouble("poi_ph_lon", phoneLon);
        bundle.putDouble("poi_ph_lat", phoneLat);
        // Later reads of these bundle keys depend on the key names used here.
        bundle.putString("city", searchCity);
        bundle.putBoolean("isCircumSearch", isCircumSearch);
        // Besides the base state, this sets searchedKeyword and leaves favorites mode.
        restoreState(bundle);
    }

    // 滚动列表到指定位置
    private void scrollToItem(int num) {
        // Only forwards the position to the view.
        searchView.scrollToPosition(num);
    }

    // 根据totalCount更新加载更多状态
    private void updatePullState(long totalCount) {
        LogUtils.log("NIJsonSyncTask", "refreshView==total：" + totalCount + "  mPageNum：" + this.pageNum + " mPOISearchResultData.size()：" + this.poiResults.size());
        // With a total of 0, page 0 swaps poiResults for a new empty list instead of clearing the
        // old one, pull-to-load is turned off, and pageNum does not advance.
        if (totalCount == 0) {
            if (this.pageNum < 1) {
                this.poiResults = new ArrayList();
            } else {
                searchView.setPullLoadEnable(false);
            }
            searchView.setPullLoadEnable(false);
            return;
        }
        // Pull-to-load stays on while fewer rows than total are loaded and total is not 10. For
        // example, total 25 with 10 rows on page 0 turns it on, and total 10 on page 0 turns it off.
        if (this.poiResults.size() < totalCount && 10L != totalCount) {
            searchView.setPullLoadEnable(true);
        } else {
            searchView.setPullLoadEnable(false);
        }
        // Reached only for a non-zero total, so each displayed page counts once.
        this.pageNum++;
    }

    // 保存POI搜索历史到本地
    private void saveHistory(PoiSearchHistoryBo history) {
        // Each save stamps the current time, so re-saving an existing history row refreshes its
        // time.
        history.setCreateTime(TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        historyMgr.save(history);
    }


    public void setOnCityItemClick(String city) {
        // searchMode 1 treats the city search as fresh, so its first response is not appended to
        // earlier rows.
        this.searchMode = 1;
        searchInCity(city);

    }

}
