/*
 * Runs POI keyword searches and reports their replies as PoiSearchResultEvent posts on EventBus.
 * search picks one of three PoiSearchModel calls based on the keyword and the circumSearch flag.
 * It uses the coordinates, city and page held in fields that restoreState fills. The model answers
 * through the PoiSearchListener callbacks, which branch on the error code and pass good replies
 * through handleSearchResponse, dispatchCityList and handleSearchResult. Only page 1 replies
 * produce events, tagged 0 for a single place, 1 for a city list to pick from and 2 for a result
 * list.
 */
package com.qualatra.gw.presenter.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.map.PoiSearchListener;
import com.qualatra.gw.model.map.CityListNameBean;
import com.qualatra.gw.model.map.PoiSearch4SRequest;
import com.qualatra.gw.model.map.PoiSearch4SResponse;
import com.qualatra.gw.model.map.PoiSearchModel;
import com.qualatra.gw.model.map.PoiSearchRequest;
import com.qualatra.gw.model.map.PoiSearchResponse;
import com.qualatra.gw.model.map.SearchPoiBean;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.map.event.NotNetEvent;
import com.qualatra.gw.view.map.event.PoiSearchResultEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PoiSearchBasePresenter implements PoiSearchListener {
   private Context context;
   private PoiSearchModel searchModel;
   /**
    * lon and lat are the search centre, and phoneLon and phoneLat the phone position. In this
    * class only restoreState assigns them, so they stay 0.0 until it runs.
    */
   private double lon;
   private double lat;
   private double phoneLon;
   private double phoneLat;
   /**
    * Page of the last search; the reply handlers act only when it is 1.
    */
   private int page;
   private String city = "";
   private String keyword;
   /**
    * Last non-empty keyword that returned results on page 1, read through getmHasResultKeyWord.
    */
   private String hasResultKeyword;
   /**
    * When true, search uses searchPoi instead of searchNearby. In this class only restoreState
    * changes it.
    */
   private Boolean circumSearch = Boolean.valueOf(false);
   /**
    * Cleared in every reply callback; searchKeyword passes its current value on as the loading
    * flag.
    */
   private boolean showLoading = false;

   protected PoiSearchBasePresenter(Context context) {
      this.context = context;
      this.searchModel = new PoiSearchModel(this.context);
   }

   // Logs the analytics event for a preset category; 1 means a dealer (4S) search
   private int trackCategory(String text) {
      byte category;
      if(this.is4S(text).booleanValue()) {
         MobclickAgent.onEvent(this.context, "search4S");
         category = 1;
      } else if("餐饮".equals(text)) {
         MobclickAgent.onEvent(this.context, "searchDining");
         category = 2;
      } else if("酒店".equals(text)) {
         MobclickAgent.onEvent(this.context, "searchHotel");
         category = 3;
      } else if("银行".equals(text)) {
         MobclickAgent.onEvent(this.context, "searchBank");
         category = 4;
      } else if("休闲".equals(text)) {
         MobclickAgent.onEvent(this.context, "searchScenic");
         category = 5;
      } else if("购物".equals(text)) {
         MobclickAgent.onEvent(this.context, "searchShopping");
         category = 6;
      } else if("加油站".equals(text)) {
         MobclickAgent.onEvent(this.context, "searchFillingStation");
         category = 7;
      } else if("停车场".equals(text)) {
         MobclickAgent.onEvent(this.context, "searchParking");
         category = 8;
      } else {
         // Free text returns 0 and logs no analytics event.
         category = 0;
      }

      return category;
   }

   /**
    * Compares without regard to case against two spellings, so a lower-case "s" still matches.
    * text must not be null.
    */
   private Boolean is4S(String text) {
      return Boolean.valueOf(text.equalsIgnoreCase("长城4S店") || text.equalsIgnoreCase("长城4S"));
   }

   /**
    * The dealer search sends no keyword or city, only page, a size of 10 and both coordinate
    * pairs.
    */
   private void search4S(int aPage, boolean showLoading) {
      PoiSearch4SRequest req = new PoiSearch4SRequest();
      req.setPage(aPage);
      req.setSize(10);
      req.setLon(this.lon);
      req.setLat(this.lat);
      req.setPhlon(this.phoneLon);
      req.setPhlat(this.phoneLat);
      this.searchModel.searchDealers(req, this.context, this, showLoading);
   }

   /**
    * City-scoped search with radius 3000 and the current city, sent through searchModel.searchPoi.
    */
   private void searchNearby(String keyword, int aPage, boolean showLoading) {
      PoiSearchRequest req = new PoiSearchRequest();
      req.setLon(this.lon);
      req.setLat(this.lat);
      req.setPhlon(this.phoneLon);
      req.setPhlat(this.phoneLat);
      req.setKeyword(keyword);
      req.setRadius(3000);
      req.setPage(aPage);
      req.setSize(10);
      req.setCity(this.city);
      this.searchModel.searchPoi(req, this.context, this, showLoading);
   }

   /**
    * Wider search with radius 10000, sort type 1 and no city, sent through searchRoundPoi.
    */
   private void searchPoi(String keyword, int aPage, boolean showLoading) {
      PoiSearchRequest req = new PoiSearchRequest();
      req.setLon(this.lon);
      req.setLat(this.lat);
      req.setPhlon(this.phoneLon);
      req.setPhlat(this.phoneLat);
      req.setKeyword(keyword);
      req.setRadius(10000);
      req.setSortType(1);
      req.setPage(aPage);
      req.setSize(10);
      this.searchModel.searchRoundPoi(req, this.context, this, showLoading);
   }

   /**
    * Tags the event with whatever this.keyword holds at the moment it runs.
    */
   private void postSearchResult(Bundle bundle, int searchResultType) {
      PoiSearchResultEvent event = new PoiSearchResultEvent();
      event.setBundle(bundle);
      event.setSearchResultType(searchResultType);
      event.setmKeyWord(this.keyword);
      EventBus.getDefault().post(event);
   }

   /**
    * Reads only the first entry; handleSearchResult calls this only for a list of exactly one.
    */
   private void postSinglePoiResult(List<SearchPoiBean> poiList) {
      Bundle bundle = new Bundle();
      bundle.putDouble("poi_lon", poiList.get(0).getLon());
      bundle.putDouble("poi_lat", poiList.get(0).getLat());
      bundle.putString("poi_name", poiList.get(0).getPoiName());
      bundle.putString("type_code", poiList.get(0).getAdminregionCode());
      this.postSearchResult(bundle, 0);
   }

   /**
    * Adds the full search context (keyword, centre, phone position, city, circumSearch flag) to
    * the rows, with the total stored as a long.
    */
   private void postPoiListResult(List<SearchPoiBean> poiList, int total, int searchType) {
      List mListData = this.buildResultMaps(poiList, searchType);
      Bundle bundle = new Bundle();
      bundle.putString("keyword", this.keyword);
      bundle.putDouble("poi_lon", this.lon);
      bundle.putDouble("poi_lat", this.lat);
      bundle.putBoolean("isCircumSearch", this.circumSearch.booleanValue());
      bundle.putDouble("poi_ph_lon", this.phoneLon);
      bundle.putDouble("poi_ph_lat", this.phoneLat);
      bundle.putString("city", this.city);
      bundle.putLong("poi_data_total", (long)total);
      bundle.putParcelableArrayList("poi_data", (ArrayList)mListData);
      this.postSearchResult(bundle, 2);
   }

   /**
    * Only search type 1 looks at the city list. More than one city posts the list for a choice,
    * with no dialog message. Exactly one city is stored in this.city and its places are then
    * handled. A null or empty city list ends as no result, even when places came back.
    */
   private void dispatchCityList(PoiSearchResponse response, int searchType, NetProgressDialog dialog, String keyword) {
      List<SearchPoiBean> poiList = response.getPoiList();
      if(searchType == 1) {
         List cityList = response.getCityList();
         if(cityList != null && cityList.size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            bundle.putDouble("poi_lon", this.lon);
            bundle.putDouble("poi_lat", this.lat);
            bundle.putDouble("poi_ph_lon", this.phoneLon);
            bundle.putDouble("poi_ph_lat", this.phoneLat);
            bundle.putString("city", this.city);
            bundle.putBoolean("isCircumSearch", this.circumSearch.booleanValue());
            bundle.putParcelableArrayList("poi_data", (ArrayList)cityList);
            this.postSearchResult(bundle, 1);
         } else if(cityList != null && cityList.size() == 1) {
            this.city = ((CityListNameBean)cityList.get(0)).getCityName();
            this.handleSearchResult(poiList, response.getTotal(), searchType, dialog, keyword);
         } else {
            this.setDialogInfo(dialog, Boolean.valueOf(false), "未搜索到结果");
         }
      } else {
         this.handleSearchResult(poiList, response.getTotal(), searchType, dialog, keyword);
      }

   }

   /**
    * Rows are numbered from 1, so three places give "1", "2", "3". Type 3 uses a fixed id and the
    * getName/getAddress getters. Type 4 uses getPid plus a three-line description from
    * getChargerNum, getRemainChargerNum and getService. All other types use the POI getters. Empty
    * addresses and phones become "".
    */
   protected List<Map<String, Object>> buildResultMaps(List<SearchPoiBean> poiList, int isSearch4S) {
      ArrayList mListData = new ArrayList();
      int i = 0;

      for(SearchPoiBean p : poiList) {
         HashMap map = new HashMap();
         ++i;
         map.put("num", Integer.toString(i));
         if(isSearch4S == 3) {
            map.put("poi_id", "SEARCH4S_ID");
            map.put("poi_name", p.getName());
            map.put("poi_address", this.formatAddress(p.getAddress()));
         } else if(isSearch4S == 4) {
            map.put("poi_id", p.getPid());
            map.put("poi_desc", "充电桩数量：" + p.getChargerNum() + "\n" + "剩余充电桩数量：" + p.getRemainChargerNum() + "\n" + "服务商：" + p.getService());
            map.put("poi_name", p.getName());
            map.put("poi_address", this.formatAddress(p.getAddress()));
         } else {
            map.put("poi_id", p.getPoiId());
            map.put("poi_name", p.getPoiName());
            map.put("poi_address", this.formatAddress(p.getPoiAddress()));
         }

         map.put("poi_distance", CommonUtils.formatDistance(Integer.toString(p.getDistance())));
         if(StringUtils.isEmpty(p.getTel())) {
            map.put("poi_phone", "");
         } else {
            map.put("poi_phone", p.getTel());
         }

         map.put("poi_lon", p.getLon());
         map.put("poi_lat", p.getLat());
         map.put("post_code", p.getBrandAgent());
         mListData.add(map);
      }

      return mListData;
   }

   /**
    * Hands cancellation to the model for the requests made with this context.
    */
   protected void cancelSearch() {
      this.searchModel.cancelRequests(this.context);
   }

   /**
    * Dealer replies are always handled as type 3. Code -101 posts ForceQuitEvent. Code 501 shows
    * the network-error text on the dialog, or a toast when there is no dialog. Any other failure,
    * null included, reaches only the dialog.
    */
   @Override
   public void onPoiSearch4SResult(PoiSearch4SResponse response, NetProgressDialog dialog, String keyword) {
      this.showLoading = false;
      if(response != null && response.getErrorCode() == 0) {
         this.handleSearchResult(response.getDealerList(), response.getTotal(), 3, dialog, keyword);
      } else if(response != null && -101 == response.getErrorCode()) {
         ForceQuitEvent event = new ForceQuitEvent();
         EventBus.getDefault().post(event);
      } else if(response != null && 501 == response.getErrorCode()) {
         if(dialog != null) {
            this.setDialogInfo(dialog, Boolean.valueOf(false), this.context.getResources().getString(R.string.prompt_common_net_error_string));
         } else {
            ToastUtil.showToast(this.context, "当前网络不稳定，请稍后重试");
         }
      } else {
         this.setDialogInfo(dialog, Boolean.valueOf(false), "加载失败");
      }

   }

   /**
    * Replies through this callback are handled as type 2, which skips the city-list step.
    */
   @Override
   public void onPoiSearchResult(PoiSearchResponse response, NetProgressDialog dialog, String keyword) {
      this.handleSearchResponse(response, 2, dialog, keyword);
   }

   /**
    * Branches on the error code the same way as onPoiSearch4SResult, but successful replies go to
    * handleFirstPage.
    */
   protected void handleSearchResponse(PoiSearchResponse response, int searchType, NetProgressDialog dialog, String keyword) {
      this.showLoading = false;
      if(response != null && response.getErrorCode() == 0) {
         this.handleFirstPage(response, searchType, dialog, keyword);
      } else if(response != null && -101 == response.getErrorCode()) {
         ForceQuitEvent event = new ForceQuitEvent();
         EventBus.getDefault().post(event);
      } else if(response != null && 501 == response.getErrorCode()) {
         if(dialog != null) {
            this.setDialogInfo(dialog, Boolean.valueOf(false), this.context.getResources().getString(R.string.prompt_common_net_error_string));
         } else {
            ToastUtil.showToast(this.context, "当前网络不稳定，请稍后重试");
         }
      } else {
         this.setDialogInfo(dialog, Boolean.valueOf(false), "加载失败");
      }

   }

   /**
    * Does nothing for pages other than 1. A type 1 search with exactly one hit whose admin region
    * code is AC00 to AC03 posts that single place with no dialog message. Otherwise the dialog
    * shows success and the whole list is posted. A null or empty list reports no result.
    */
   protected void handleSearchResult(List<SearchPoiBean> poiList, int total, int searchType, NetProgressDialog dialog, String keyword) {
      if(this.page == 1) {
         if(poiList != null && poiList.size() > 0) {
            if(!StringUtils.isEmpty(keyword)) {
               this.hasResultKeyword = keyword;
            }

            if(searchType == 1 && poiList.size() == 1 && ("AC01".equals(poiList.get(0).getAdminregionCode()) || "AC02".equals(poiList.get(0).getAdminregionCode()) || "AC03".equals(poiList.get(0).getAdminregionCode()) || "AC00".equals(poiList.get(0).getAdminregionCode()))) {
               this.postSinglePoiResult(poiList);
            } else {
               this.setDialogInfo(dialog, Boolean.valueOf(true), "加载成功");
               this.postPoiListResult(poiList, total, searchType);
            }
         } else {
            this.setDialogInfo(dialog, Boolean.valueOf(false), "未搜索到结果");
         }
      }

   }

   protected void setDialogInfo(NetProgressDialog dialog, Boolean isSuccess, String info) {
      if(dialog != null) {
         if(isSuccess.booleanValue()) {
            dialog.setSuccessInfo(info);
         } else {
            dialog.setErrorInfo(info);
         }
      }

   }

   protected void notifyNoNetwork() {
      NotNetEvent event = new NotNetEvent();
      EventBus.getDefault().post(event);
   }

   /**
    * Replies for later pages are dropped before the city list is examined.
    */
   protected void handleFirstPage(PoiSearchResponse response, int searchType, NetProgressDialog dialog, String keyword) {
      if(this.page == 1) {
         this.dispatchCityList(response, searchType, dialog, keyword);
      }

   }

   /**
    * Replies through this callback are handled as type 1, the only path that goes through
    * dispatchCityList.
    */
   @Override
   public void onPoiSearchFailed(PoiSearchResponse response, NetProgressDialog dialog, String keyword) {
      this.handleSearchResponse(response, 1, dialog, keyword);
   }

   protected void setCity(String cityStr) {
      this.city = cityStr;
   }

   /**
    * Searches page 1 for the city name followed by the stored keyword, with loading shown. It then
    * puts the bare keyword back into this.keyword. For example, city "X" and keyword "hotel" send
    * "Xhotel" but leave "hotel" stored, so later event tags and repeat searches drop the prefix.
    */
   protected void searchInCity(String cityStr) {
      String baseKeyword = this.keyword;
      this.setCity(cityStr);
      this.search(cityStr + baseKeyword, 1, true);
      this.keyword = baseKeyword;
   }

   /**
    * Stores page and keyword before dispatch because the reply handlers read both. trackCategory
    * also logs the analytics event, and a dealer keyword takes precedence over circumSearch.
    */
   protected void search(String keyword, int aPage, boolean showLoading) {
      this.page = aPage;
      this.keyword = keyword;
      if(this.trackCategory(keyword) == 1) {
         this.search4S(aPage, showLoading);
      } else if(this.circumSearch.booleanValue()) {
         this.searchPoi(keyword, aPage, showLoading);
      } else {
         this.searchNearby(keyword, aPage, showLoading);
      }

   }

   protected void showToast(String message) {
      ToastUtil.showToast(this.context, message);
   }

   /**
    * Blank or whitespace-only input only shows a prompt; any other input starts again from page 1.
    */
   public void searchKeyword(String keyword) {
      if(!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
         this.search(keyword, 1, this.showLoading);
      } else {
         this.showToast("请输入搜索关键字");
      }

   }

   /**
    * Uses the same keys as the bundles this class posts. A missing city key sets city to null, a
    * missing coordinate reads 0.0, and a missing flag keeps the current value.
    */
   public void restoreState(Bundle savedInstanceState) {
      this.keyword = savedInstanceState.getString("keyword");
      this.circumSearch = Boolean.valueOf(savedInstanceState.getBoolean("isCircumSearch", this.circumSearch.booleanValue()));
      this.lon = savedInstanceState.getDouble("poi_lon");
      this.lat = savedInstanceState.getDouble("poi_lat");
      this.phoneLon = savedInstanceState.getDouble("poi_ph_lon");
      this.phoneLat = savedInstanceState.getDouble("poi_ph_lat");
      this.city = savedInstanceState.getString("city");
   }

   /**
    * Returns "" for any value StringUtils.isEmpty accepts and returns any other address unchanged.
    */
   protected String formatAddress(String poi_address) {
      if(StringUtils.isEmpty(poi_address)) {
         poi_address = "";
      }

      return poi_address;
   }

   public int getPage() {
      return this.page;
   }

   public String getmHasResultKeyWord() {
      return this.hasResultKeyword;
   }

   public boolean isShowLoading() {
      return this.showLoading;
   }

   public void setPage(int mPage) {
      this.page = mPage;
   }

   public void setShowLoading(boolean showLoading) {
      this.showLoading = showLoading;
   }

   public void setmHasResultKeyWord(String mHasResultKeyWord) {
      this.hasResultKeyword = mHasResultKeyWord;
   }
}
