/*
 * Backs a point-of-interest detail screen. showPoiDetail copies the chosen NIPoiInfo into a
 * PoiFavoritesBo snapshot, looks it up in the favorites table and sets the star, editor and alert
 * on the PoiDetailImp view. The other actions read that snapshot and poiInfo, so showPoiDetail
 * must run before them. toggleFavorite and sendToCar need a token; without one they post
 * JumpToLoginEvent. isFavorite follows the results of the PoiFavoritesTableMgr calls.
 * SendToCarModel gets this presenter as its listener, so its reply comes back through
 * onSendToCarResult.
 */
package com.qualatra.gw.presenter.map;

import android.content.Context;
import android.os.Bundle;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.map.PoiFavoritesBo;
import com.qualatra.gw.database.map.PoiFavoritesTableMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.elecfence.NothingResponse;
import com.qualatra.gw.listener.map.SendToCarListener;
import com.qualatra.gw.listener.map.imp.PoiDetailImp;
import com.qualatra.gw.model.map.SendToCarModel;
import com.qualatra.gw.model.map.SendToCarRequest;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.map.PoiDetailView;
import com.qualatra.gw.view.map.event.JumpToLoginEvent;
import com.qualatra.gw.view.map.event.JumpToPoiSearchEvent;
import com.qualatra.gw.view.map.event.PoiNameChangeEvent;
import com.qualatra.gw.view.map.event.RefreshPoiFavoritesViewEvent;
import com.qualatra.gw.view.map.tools.APPUtil;
import com.qualatra.gw.view.map.tools.Location;
import com.qualatra.nimapsdk.bean.NIPoiInfo;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class PoiDetailPresenter implements SendToCarListener {
   private Context context;
   private NIPoiInfo poiInfo;
   private SendToCarModel sendToCarModel;
   private PoiDetailImp view;
   private PreferenceHelper preferenceHelper;
   private Location myLocation;
   private Location poiLocation;
   private PoiFavoritesTableMgr favoritesTableMgr;
   /**
    * Snapshot of the POI on screen. toFavorite replaces it on each showPoiDetail, setAddress and
    * setPoiName edit it in place, and every action reads it.
    */
   private PoiFavoritesBo favorite;
   /**
    * Tracks whether the snapshot is stored as a favorite. It decides whether toggleFavorite adds
    * or removes, and whether saveFavorite writes anything at all.
    */
   private Boolean isFavorite = false;

   public PoiDetailPresenter(Context context, PoiDetailView view) {
      this.favorite = new PoiFavoritesBo();
      this.context = context;
      this.view = view;
      this.favoritesTableMgr = new PoiFavoritesTableMgr(this.context);
      // updateLocations reads the phone's stored longitude and latitude from this preference file.
      this.preferenceHelper = new PreferenceHelper(this.context, "GWEAD_CUR_PHONE_LOCATION_STR");
      this.sendToCarModel = new SendToCarModel(this.context);
   }

   /**
    * Sets only address, name, POI id and coordinates. Coordinates are kept as decimal strings, for
    * example 116.4 becomes "116.4", and later code parses them back with Double.valueOf.
    */
   private PoiFavoritesBo toFavorite(NIPoiInfo poi) {
      this.favorite = new PoiFavoritesBo();
      this.favorite.setAddress(poi.getAddress());
      this.favorite.setName(poi.getName());
      this.favorite.setPoiId(poi.getPoiId());
      this.favorite.setLon(Double.toString(poi.getLon()));
      this.favorite.setLat(Double.toString(poi.getLat()));
      return this.favorite;
   }

   /**
    * A null dialog means the message is dropped without any other feedback.
    */
   private void setDialogInfo(NetProgressDialog dialog, Boolean isSuccess, String info) {
      if(dialog != null) {
         if(isSuccess.booleanValue()) {
            dialog.setSuccessInfo(info);
         } else {
            dialog.setErrorInfo(info);
         }
      }

   }

   private void jumpToLogin() {
      JumpToLoginEvent event = new JumpToLoginEvent();
      EventBus.getDefault().post(event);
   }

   /**
    * Each insert gets a new random fPoiId and flag "2", and saveFavorite later checks that flag to
    * choose its update call. If the insert fails, only isFavorite is reset and the view keeps its
    * old star.
    */
   private void addFavorite() {
      this.favorite.setfPoiId(UUID.randomUUID().toString());
      this.favorite.setCreateTime(TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
      this.favorite.setFlag("2");
      ArrayList list = new ArrayList();
      this.favorite.setUserId(AppConfig.getInstance().getUserId());
      // Placeholder texts shown while the address is unresolved are not stored
      if(!"正在获取地址信息...".equals(this.favorite.getAddress()) && !"无法获取地址信息...".equals(this.favorite.getAddress())) {
         list.add(this.favorite);
      } else {
         // The row is still inserted, only with a null address.
         this.favorite.setAddress((String)null);
         list.add(this.favorite);
      }

      if(this.favoritesTableMgr.insertAll(list)) {
         this.isFavorite = Boolean.valueOf(true);
         this.view.setFavorite(this.isFavorite);
         this.refreshFavoritesView();
         // Types 5 and 6 show the editor only while favorited, the same rule showPoiDetail
         // applies.
         if(this.poiInfo.getType() == 5 || this.poiInfo.getType() == 6) {
            this.view.setPoiDetailEditorVisible(true);
         }
      } else {
         this.isFavorite = Boolean.valueOf(false);
      }

   }

   /**
    * Calls deleteSyncedByIds and then markDeletedByIds on the same fPoiId. Only the second call's
    * result decides the new state; if it fails, isFavorite stays true and the view is left
    * unchanged.
    */
   private void removeFavorite() {
      ArrayList tempList = new ArrayList();
      tempList.add(this.favorite.getfPoiId());
      this.favoritesTableMgr.deleteSyncedByIds(tempList);
      if(this.favoritesTableMgr.markDeletedByIds(tempList)) {
         this.isFavorite = Boolean.valueOf(false);
         this.view.setFavorite(this.isFavorite);
         this.refreshFavoritesView();
         if(this.poiInfo.getType() == 5 || this.poiInfo.getType() == 6) {
            this.view.setPoiDetailEditorVisible(false);
         }
      } else {
         this.isFavorite = Boolean.valueOf(true);
      }

   }

   private void refreshFavoritesView() {
      RefreshPoiFavoritesViewEvent event = new RefreshPoiFavoritesViewEvent();
      EventBus.getDefault().post(event);
   }

   /**
    * Both pairs go through Double.valueOf, so a missing or non-numeric stored value throws before
    * navigation opens. Location takes latitude before longitude.
    */
   private void updateLocations() {
      String mCurPHLon = this.preferenceHelper.getString("GWEAD_CUR_PHONE_LOCATION_LON");
      String mCurPHLat = this.preferenceHelper.getString("GWEAD_CUR_PHONE_LOCATION_LAT");
      this.myLocation = new Location(Double.valueOf(mCurPHLat).doubleValue(), Double.valueOf(mCurPHLon).doubleValue(), "我的位置");
      this.poiLocation = new Location(Double.valueOf(this.favorite.getLat()).doubleValue(), Double.valueOf(this.favorite.getLon()).doubleValue(), this.favorite.getName());
   }

   /**
    * Also overwrites isFavorite, so after showPoiDetail the field matches the table.
    */
   private Boolean checkFavoriteExists() {
      this.isFavorite = Boolean.valueOf(this.favoritesTableMgr.exists(this.favorite.getfPoiId(), this.favorite.getPoiId(), this.favorite.getLon() + "", this.favorite.getLat() + ""));
      return this.isFavorite;
   }

   public void toggleFavorite() {
      if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
         this.jumpToLogin();
      } else if(this.isFavorite.booleanValue()) {
         this.removeFavorite();
      } else {
         this.addFavorite();
      }

   }

   /**
    * Code 0 reports success and clears the detail panel. -101 posts ForceQuitEvent and leaves the
    * dialog alone. 501 shows the shared network-error string. Any other reply, including null,
    * reports failure.
    */
   @Override
   public void onSendToCarResult(NothingResponse response, NetProgressDialog dialog) {
      if(response != null && response.getErrorCode() == 0) {
         this.setDialogInfo(dialog, Boolean.valueOf(true), "发送成功");
         this.view.clearDetail();
      } else if(response != null && response.getErrorCode() == -101) {
         ForceQuitEvent event = new ForceQuitEvent();
         EventBus.getDefault().post(event);
      } else if(response != null && 501 == response.getErrorCode()) {
         this.setDialogInfo(dialog, Boolean.valueOf(false), this.context.getResources().getString(R.string.prompt_common_net_error_string));
      } else {
         this.setDialogInfo(dialog, Boolean.valueOf(false), "发送失败");
      }

   }

   /**
    * Type 7 hides both the favorite icon and the editor, and skips the lookup and the alert. For a
    * stored favorite, a non-empty stored name replaces the snapshot name only when isSyncPoiName
    * is set, and is then broadcast as a PoiNameChangeEvent of type 0.
    */
   public void showPoiDetail(NIPoiInfo poi, boolean isSyncPoiName) {
      this.poiInfo = poi;
      this.favorite = this.toFavorite(poi);
      if(poi.getType() == 7) {
         this.view.setPoiDetailEditorVisible(false);
         this.view.setFavoritesIvVisible(false);
      } else {
         this.view.setFavoritesIvVisible(true);
         String tempName;
         if(this.checkFavoriteExists().booleanValue()) {
            // toFavorite does not set fPoiId, so the id of the matching row is fetched here;
            // removeFavorite and saveFavorite act on that id.
            this.favorite.setfPoiId(this.favoritesTableMgr.findFpoiIdAtLocation(this.favorite.getfPoiId(), this.favorite.getPoiId(), this.favorite.getLon() + "", this.favorite.getLat() + ""));
            tempName = this.favoritesTableMgr.findNameByLocation(Double.valueOf(this.favorite.getLon()).doubleValue(), Double.valueOf(this.favorite.getLat()).doubleValue(), this.favorite.getPoiId(), this.favorite.getfPoiId(), AppConfig.getInstance().getUserId());
            if(!StringUtils.isEmpty(tempName) && isSyncPoiName) {
               this.favorite.setName(tempName);
               PoiNameChangeEvent event = new PoiNameChangeEvent();
               event.setPoiName(tempName);
               event.setPoiNameChangeType(0);
               EventBus.getDefault().post(event);
            }

            this.view.setFavorite(Boolean.valueOf(true));
            this.view.setPoiDetailEditorVisible(true);
         } else {
            this.view.setFavorite(Boolean.valueOf(false));
            if(poi.getType() != 5 && poi.getType() != 6) {
               this.view.setPoiDetailEditorVisible(true);
            } else {
               this.view.setPoiDetailEditorVisible(false);
            }
         }

         // Types 5 and 6 get the alert with the distance plus one as text. Other types get it with
         // an empty string.
         if(poi.getType() != 5 && poi.getType() != 6) {
            this.view.showDetailAlert(true, "");
         } else {
            tempName = "" + (poi.getDistance() + 1);
            this.view.showDetailAlert(false, tempName);
         }
      }

   }

   /**
    * Only the snapshot changes; nothing is written to the table here.
    */
   public void setAddress(String address) {
      this.favorite.setAddress(address);
   }

   /**
    * Calls updateLocations first so each launch uses the current stored phone position and the
    * latest snapshot.
    */
   public void startNavigation() {
      this.updateLocations();
      APPUtil.openNavigation(this.context, this.myLocation, this.poiLocation);
   }

   public void startRoutePlanning() {
      this.updateLocations();
      APPUtil.openRoutePlanning(this.context, this.myLocation, this.poiLocation);
   }

   /**
    * Coordinates, POI id and name come from the snapshot. The address is left out while it still
    * holds a placeholder text, and the VIN comes from AppConfig.
    */
   public void sendToCar() {
      if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
         this.jumpToLogin();
      } else {
         SendToCarRequest req = new SendToCarRequest();
         req.setSource(0);
         req.setLon(Double.valueOf(this.favorite.getLon()));
         req.setLat(Double.valueOf(this.favorite.getLat()));
         req.setPoiId(this.favorite.getPoiId());
         req.setPoiName(this.favorite.getName());
         if(!"正在获取地址信息...".equals(this.favorite.getAddress()) && !"无法获取地址信息...".equals(this.favorite.getAddress())) {
            req.setPoiAddress(this.favorite.getAddress());
         }

         req.setVin(AppConfig.getInstance().getVin());
         this.sendToCarModel.sendToCar(req, this.context, this);
      }

   }

   public void searchAround() {
      Bundle bundle = new Bundle();
      bundle.putDouble("poi_lon", Double.valueOf(this.favorite.getLon()).doubleValue());
      bundle.putDouble("poi_lat", Double.valueOf(this.favorite.getLat()).doubleValue());
      JumpToPoiSearchEvent event = new JumpToPoiSearchEvent();
      event.setBundle(bundle);
      event.setSearchType(0);
      EventBus.getDefault().post(event);
   }

   /**
    * Writes nothing unless the snapshot is a favorite. createTime is refreshed first. Rows flagged
    * "2", as addFavorite writes them, get updateNameAndTimeByFpoiId; all others go through
    * markUpdated.
    */
   public void saveFavorite() {
      this.favorite.setCreateTime(TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
      this.favorite.setUserId(AppConfig.getInstance().getUserId());
      if(true == this.isFavorite.booleanValue()) {
         String flag = this.favoritesTableMgr.getFlagByFpoiId(this.favorite);
         if("2".equals(flag)) {
            this.favoritesTableMgr.updateNameAndTimeByFpoiId(this.favorite);
         } else {
            this.favoritesTableMgr.markUpdated(this.favorite);
         }
      }

   }

   public String getPoiId() {
      return this.favorite.getPoiId();
   }

   /**
    * As with setAddress, the table sees the new name only after saveFavorite runs.
    */
   public void setPoiName(String name) {
      this.favorite.setName(name);
   }
}
