/*
 * Runs an electronic-fence create/edit screen. initFromBundle builds the working TSPElecfenceBean
 * and sets the edit flag. submitForm validates the typed fields, copies them and the selected map
 * point into the bean, and passes it to the modify or add network model. A successful reply is
 * written to the local fence table. The map center comes first from the stored vehicle position
 * and is then refreshed by a last-point request, while the map listeners record the point that
 * submitForm reads, so a point must be selected (or loaded in edit mode) before submitting.
 */
package com.qualatra.gw.presenter.elecfence;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.database.elecfence.ElecfenceBo;
import com.qualatra.gw.database.elecfence.ElecfenceTableMgr;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.elecfence.ElecfenceInfoView;
import com.qualatra.gw.model.elecfence.addelec.AddElecfenceListener;
import com.qualatra.gw.model.elecfence.addelec.AddElecfenceModel;
import com.qualatra.gw.model.elecfence.addelec.AddElecfenceRequest;
import com.qualatra.gw.model.elecfence.addelec.AddElecfenceResponse;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceListener;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceModel;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceRequest;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceResponse;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointListener;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointModel;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointRequest;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.nimapsdk.listener.PoiClickListener;
import com.qualatra.nimapsdk.listener.PoiDetailListener;
import com.qualatra.nimapsdk.listener.PoiSearchListener2;
import com.qualatra.nimapsdk.listener.ShowHideListener;
import com.qualatra.nimapsdk.manager.NIMapManager;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.util.MapConfig;
import com.qualatra.nimapsdk.view.MainMapView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps its state in fields that the screen's calls and the map callbacks share, so each callback
 * reads the values current at the time it fires.
 */
public class ElecfenceInfoPresenter {

    private ElecfenceInfoView view;
    private ModifyElecfenceModel modifyModel;
    private ElecfenceTableMgr tableMgr;
    private VehicleMgr vehicleMgr;
    private AddElecfenceModel addModel;
    private GetLastPointModel lastPointModel;
    /**
     * True only when the launching Bundle's "src" is "editor"; submitForm passes it on, which
     * picks the modify request over the add request.
     */
    private Boolean edit = false;
    private Context context;
    /**
     * Filled from the Bundle coordinates in edit mode or from a tapped POI; submitForm reads its
     * lon and lat, so it must be non-null by then.
     */
    private GeoPoint selectedPoint;
    private TSPElecfenceBean elecfenceBean;
    /**
     * Replaced by initFromBundle, by loadLastPoint and by the last-point callback; centerMap and
     * the map's onShow read whichever value was written last.
     */
    private GeoPoint mapCenter;
    /**
     * Stays null until loadLastPoint runs; it then holds the inverse of that call's
     * canCloseNetDialog argument.
     */
    private Boolean firstLastLpp;
    /**
     * Only the models and the fence table manager are created here; vehicleMgr is created later,
     * in initFromBundle.
     */
    public ElecfenceInfoPresenter(Context context, ElecfenceInfoView view){
        this.context = context;
        this.view = view;
        modifyModel = new ModifyElecfenceModel(context);
        addModel = new AddElecfenceModel(context);
        tableMgr = new ElecfenceTableMgr(context);
        lastPointModel = new GetLastPointModel(context);
    }

    /**
     * Copies a server-returned fence into a database row, taking the VIN and user id from
     * AppConfig rather than from the bean. The valid string is parsed with Integer.valueOf, so a
     * non-numeric value throws NumberFormatException before anything is saved.
     */
    private void saveToLocal(TSPElecfenceBean elecFence) {
        ElecfenceBo elecfenceBo = new ElecfenceBo();
        elecfenceBo.setValid(Integer.valueOf(elecFence.getValid()));
        elecfenceBo.setRadius(elecFence.getRadius());
        elecfenceBo.setName(elecFence.getName());
        elecfenceBo.setVin(AppConfig.getInstance().getVin());
        elecfenceBo.setAddress(elecFence.getAddress());
        elecfenceBo.setId(elecFence.getId());
        elecfenceBo.setLastUpdate(elecFence.getLastUpdate());
        elecfenceBo.setCreateTime(elecFence.getCreateTime());
        elecfenceBo.setLat(elecFence.getLat());
        elecfenceBo.setLon(elecFence.getLon());
        elecfenceBo.setUserId(AppConfig.getInstance().getUserId());
        tableMgr.save(elecfenceBo);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; showLoading fires 1010 ms after the save.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading();
                    }
                }, 1010);
    }

    /**
     * A null dialog is ignored, so callers may pass whatever the model handed back.
     */
    private void showDialogResult(NetProgressDialog dialog, boolean success, String message){
        // 上传成功
        if (dialog != null && success) {
            dialog.setSuccessInfo(message);
        }
        // 上传失败
        else if (dialog != null && !success) {
            dialog.setErrorInfo(message);
        }
    }

    /**
     * Uses the center chosen by initFromBundle or loadLastPoint; before either runs the value is
     * null.
     */
    public void centerMap() {
        view.setPoiMapCenter(mapCenter);
    }

    /**
     * In edit mode every fence field comes from the Bundle, and radius arrives as a string that is
     * parsed. For example, "200" gives 200, and a missing or non-numeric value throws. Other
     * sources start a new fence with valid "0" and radius 15, and leave selectedPoint unset.
     */
    public void initFromBundle(Bundle bundle) {
        elecfenceBean = new TSPElecfenceBean();
        if ("editor".equals(bundle.getString("src"))) {
            edit = true;
            elecfenceBean.setName(bundle.getString("name"));
            elecfenceBean.setAddress(bundle.getString("address"));
            elecfenceBean.setId(bundle.getString("dataId"));
            elecfenceBean.setValid(bundle.getString("valid"));
            // Bundle.getLong returns 0 when the key is missing, so a fence without "lastupdata"
            // gets a last-update time of 0.
            elecfenceBean.setLastUpdate(bundle.getLong("lastupdata"));
            elecfenceBean.setLon(bundle.getDouble("lon"));
            elecfenceBean.setLat(bundle.getDouble("lat"));
            elecfenceBean.setRadius(Integer.valueOf(bundle.getString("radius")));
            // GeoPoint takes longitude first, matching the order used throughout this class.
            selectedPoint = new GeoPoint(elecfenceBean.getLon(),elecfenceBean.getLat());
        } else {
            edit = false;
            elecfenceBean.setValid("0");
            elecfenceBean.setRadius(15);
        }
        vehicleMgr = new VehicleMgr(context);
        // Looks up the stored vehicle for the current user and VIN; a missing record falls back to
        // MapConfig.NEARBY_POINT.
        VehicleBo vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        if(vehicleBo != null){
            mapCenter = new GeoPoint(vehicleBo.getLon(),vehicleBo.getLat());
        }else {
            mapCenter = MapConfig.NEARBY_POINT;
        }

        view.showElecfenceInfo(elecfenceBean, edit);
    }

    /**
     * Without a network only a toast is shown and no request is made. Otherwise the bean goes to
     * the modify model when edit is true and to the add model when it is false, and each reply is
     * mapped to a dialog message.
     */
    public void submitElecfence(TSPElecfenceBean elecfenceBean, Boolean edit) {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(context,
                    "\u672a\u68c0\u6d4b\u5230\u53ef\u7528\u7684\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        }
        else {
            if (edit) {
                ModifyElecfenceRequest modifyRequest = new ModifyElecfenceRequest();
                modifyRequest.setElecFence(elecfenceBean);
                modifyModel.setType("2");
                modifyModel.updateElecFence(modifyRequest, new ModifyElecfenceListener() {
                    @Override
                    public void onResult(ModifyElecfenceResponse response, NetProgressDialog dialog) {
                        // Error code 0 counts as success only if the reply also carries a fence.
                        // Code 501 shows the connection-failure text, -1 shows the
                        // e_info_elecfencemost text, and -101 closes the dialog and forces a quit.
                        // A null reply or any other code shows the save-failure text.
                        if (response != null
                                && response.getErrorCode() == 0) {
                            if (response.getElecFence() != null) {
                                showDialogResult(dialog, true, context.getResources().getString(R.string.d_save_success));
                                // Saves the copy the server returned, not the submitted bean, so
                                // server-assigned fields such as the id and times are what gets
                                // stored.
                                saveToLocal(response.getElecFence());
                                // Calls showLoading at once; saveToLocal calls it again after its
                                // delay, so edits trigger it twice.
                                view.showLoading();
                            } else {
                                showDialogResult(dialog, false, context.getResources().getString(R.string.d_save_defeated));
                            }
                        } else if (response != null && response.getErrorCode() == 501) {
                            showDialogResult(dialog, false, context.getResources().getString(R.string.d_connect_defeated));
                        } else if (response != null && response.getErrorCode() == -1) {
                            showDialogResult(dialog, false, context.getResources().getString(R.string.e_info_elecfencemost));
                        } else if (response != null && response.getErrorCode() == -101) {
                            dialog.dismiss();
                            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                            // Posts on the default EventBus; whichever subscriber handles
                            // ForceQuitEvent decides what the quit does.
                            EventBus.getDefault().post(forceQuitEvent);
                        } else {
                            showDialogResult(dialog, false, context.getResources().getString(R.string.d_save_defeated));
                        }
                    }
                });
            } else {
                AddElecfenceRequest addRequest = new AddElecfenceRequest();
                addRequest.setElecFence(elecfenceBean);
                // Unlike the modify path, the add request carries the VIN explicitly.
                addRequest.setVin(AppConfig.getInstance().getVin());
                addModel.addElecfence(addRequest, new AddElecfenceListener() {
                    @Override
                    public void onAddResult(AddElecfenceResponse addResponse, NetProgressDialog dialog) {
                        if (addResponse != null
                                && addResponse.getErrorCode() == 0) {
                            if (addResponse.getElecFence() != null) {
                                showDialogResult(dialog, true, context.getResources().getString(R.string.d_save_success));
                                // The add path does not call showLoading directly; it only gets
                                // the delayed call from saveToLocal.
                                saveToLocal(addResponse.getElecFence());
                            } else {
                                showDialogResult(dialog, false, context.getResources().getString(R.string.d_save_defeated));
                            }
                        } else if (addResponse != null && addResponse.getErrorCode() == 501) {
                            showDialogResult(dialog, false, context.getResources().getString(R.string.d_connect_defeated));
                        } else if (addResponse != null && addResponse.getErrorCode() == -101) {
                            dialog.dismiss();
                            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                            EventBus.getDefault().post(forceQuitEvent);
                        } else if (addResponse != null && addResponse.getErrorCode() == -1) {
                            showDialogResult(dialog, false, context.getResources().getString(R.string.e_info_elecfencemost));
                        } else {
                            showDialogResult(dialog, false, context.getResources().getString(R.string.d_save_defeated));
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks run in a fixed order: network first, then an empty name, then an empty address, and
     * only the first failure is reported. Both branches below write the same six fields, and the
     * null branch only creates the bean first.
     */
    public void submitForm(String name, String address, int radius, String valid) {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(context,
                    "\u672a\u68c0\u6d4b\u5230\u53ef\u7528\u7684\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        } else {
                if (TextUtils.isEmpty(name)) {
                    // 电子围栏名称不能为空
                    view.showMessage(context.getResources().getString(R.string.e_info_elecfencenameempty));
                } else if (TextUtils.isEmpty(address)) {
                    // 定位中心点地址不能为空
                    view.showMessage(context.getResources().getString(R.string.e_info_elecfencecenterempty));
                } else {
                    if (elecfenceBean == null) {
                        elecfenceBean = new TSPElecfenceBean();
                        elecfenceBean.setName(name);
                        elecfenceBean.setAddress(address);
                        elecfenceBean.setLon(selectedPoint.getLon());
                        elecfenceBean.setLat(selectedPoint.getLat());
                        elecfenceBean.setRadius(radius);
                        elecfenceBean.setValid(valid);
                    } else {
                        elecfenceBean.setName(name);
                        elecfenceBean.setAddress(address);
                        elecfenceBean.setLon(selectedPoint.getLon());
                        elecfenceBean.setLat(selectedPoint.getLat());
                        elecfenceBean.setRadius(radius);
                        elecfenceBean.setValid(valid);
                    }
                    // Passes the edit field, so the request type follows initFromBundle rather
                    // than anything typed into the form.
                    submitElecfence(elecfenceBean, edit);
                }
        }
    }

    /**
     * Moves the map twice. It first moves to the stored vehicle position at once, or to a fixed
     * coordinate when the record is missing or either coordinate is exactly 0.0. It then moves
     * again if the last-point request returns code 0 with non-zero coordinates.
     */
    public void loadLastPoint(boolean canCloseNetDialog) {
        // This local VehicleMgr shadows the field; the callback below uses this local instance.
        VehicleMgr vehicleMgr = new VehicleMgr(context);
        VehicleBo vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        if (vehicleBo != null && vehicleBo.getLon() != 0.0 && vehicleBo.getLat() != 0.0) {
            mapCenter = new GeoPoint(vehicleBo.getLon(), vehicleBo.getLat());
        } else {
            mapCenter = new GeoPoint(116.3974964619, 39.9085676186);
        }
        view.moveMapCenter(mapCenter);
        GetLastPointRequest lastPointReq = new GetLastPointRequest();
        lastPointReq.setVin(AppConfig.getInstance().getVin());
        lastPointModel.fetchLastPoint(lastPointReq, canCloseNetDialog, context, new GetLastPointListener() {
            @Override
            public void onResult(GetLastPointResponse lastPointRes, NetProgressDialog dialog) {
                if (lastPointRes != null
                        && lastPointRes.getErrorCode() == 0
                        && lastPointRes.getLon() != 0.0
                        && lastPointRes.getLat() != 0.0) {
                    mapCenter = new GeoPoint(lastPointRes.getLon(), lastPointRes.getLat());
                    // Stores the fresh position on the vehicle record, so the next initFromBundle
                    // or loadLastPoint starts from it.
                    vehicleMgr.updateLonLat(lastPointRes.getLon(), lastPointRes.getLat());
                    view.moveMapCenter(mapCenter);
                }
            }
        });
        // Set as soon as the request is issued, not when its reply arrives.
        firstLastLpp = !canCloseNetDialog;
    }

    public Boolean getEdit() {
        return edit;
    }

    /**
     * True only in edit mode after loadLastPoint was last called with canCloseNetDialog false.
     */
    public Boolean getIsEditorAndFirstLastLpp() {
        return edit && firstLastLpp ? true : false;
    }

    /**
     * Registers the map callbacks. A tapped POI cancels any pending geocode, is restyled as a
     * draggable, highlighted custom location and becomes the fence center used on submit.
     */
    public void setMapListener(final NIMapManager mapManager) {
        mapManager.setTouchListener(new PoiDetailListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onPoiSelected(NIPoiInfo info) {
                mapManager.cancelGeocode();
                view.setPoiCenterHint(context.getResources().getString(R.string.e_info_elecfencegaincenter));
                // Replaces the POI's own address with MapConfig's custom location name before the
                // view shows it.
                info.setAddress(MapConfig.getCustomLocationName());
                info.setDraggable(true);
                info.setCategory(100);
                info.setType(1);
                info.setHighlighted(true);
                // This is the only place outside edit mode that sets selectedPoint, so a new fence
                // can only be submitted after this callback has fired.
                selectedPoint = info.getLocation();
                view.showPoiInfo(info);
                view.hideLoading();
            }

            @Override
            public void onPointSelected(GeoPoint info) {
                // A plain point tap only hides the loading indicator; it does not change
                // selectedPoint.
                view.hideLoading();
            }
        });
        mapManager.setPoiSelectListener(new PoiSearchListener2() {
            @Override
            public void onPoiFound(NIPoiInfo info) {

            }

            @Override
            public void onPoisFound(List<NIPoiInfo> infos, int[] indexes, int totalCount) {

            }
        });

        mapManager.setPoiSelectListener(new PoiSearchListener2() {

            @Override
            public void onPoiFound(NIPoiInfo info) {

            }

            @Override
            public void onPoisFound(List<NIPoiInfo> infos, int[] indexes, int totalCount) {

            }

        });

        // Passes the POI and its action code to the view unchanged.
        mapManager.setPoiClickListener(new PoiClickListener() {
            @Override
            public void onPoiClick(NIPoiInfo poi, int action) {
                view.showPoiInfoAt(poi,action);
            }
        });

    }

    /**
     * onShow reads edit, mapCenter and elecfenceBean when it fires, so it draws the values current
     * at that moment.
     */
    public void setMapViewListener(MainMapView mapView) {
        mapView.setMapViewListener(new ShowHideListener() {
            @Override
            public void onShow() {
                view.showElecfenceAt(edit,mapCenter,elecfenceBean);
            }

            @Override
            public void onHide() {
            }
        });
    }
}
