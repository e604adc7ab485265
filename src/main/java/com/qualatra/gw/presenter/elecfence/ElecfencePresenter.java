/*
 * Keeps the fence records for the current VIN in step between the server and a local table, and
 * shows them through ElecfenceView. Each remote call (list, modify, delete) goes through its model
 * with a callback. On success the callback writes rows through ElecfenceTableMgr, then loadFences
 * rebuilds elecfenceList from the table and hands it to the view. elecfenceList is state shared by
 * the methods: toggleValid edits it in place and modifyFence's callback checks against it, so
 * loadFences must have run first. In every callback, error code -101 dismisses the dialog and
 * posts a ForceQuitEvent on the default EventBus instead of showing a message.
 */
package com.qualatra.gw.presenter.elecfence;

import android.content.Context;
import android.os.Bundle;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.database.elecfence.ElecfenceBo;
import com.qualatra.gw.database.elecfence.ElecfenceTableMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.elecfence.ElecfenceView;
import com.qualatra.gw.model.elecfence.addelec.AddElecfenceModel;
import com.qualatra.gw.model.elecfence.deleteelec.DeleteElecfenceListener;
import com.qualatra.gw.model.elecfence.deleteelec.DeleteElecfenceModel;
import com.qualatra.gw.model.elecfence.deleteelec.DeleteElecfenceRequest;
import com.qualatra.gw.model.elecfence.deleteelec.DeleteElecfenceResponse;
import com.qualatra.gw.model.elecfence.geteleclist.GetElecfenceListListener;
import com.qualatra.gw.model.elecfence.geteleclist.GetElecfenceListModel;
import com.qualatra.gw.model.elecfence.geteleclist.GetElecfenceListRequest;
import com.qualatra.gw.model.elecfence.geteleclist.GetElecfenceListResponse;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceListener;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceModel;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceRequest;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ElecfencePresenter {

    private Context context;
    private ElecfenceView view;
    private GetElecfenceListModel getListModel;
    private ModifyElecfenceModel modifyModel;
    private DeleteElecfenceModel deleteModel;
    private AddElecfenceModel addModel;
    /**
     * Replaced with a new list by each loadFences call and null before the first one, so
     * toggleValid throws NullPointerException if it is called earlier.
     */
    private List<TSPElecfenceBean> elecfenceList;
    /**
     * Rebuilt on every refreshFences call; it only carries the current VIN.
     */
    private GetElecfenceListRequest getListRequest;

    public ElecfencePresenter(Context context, ElecfenceView view) {

        this.context = context;
        this.view = view;
        getListModel = new GetElecfenceListModel(context);
        modifyModel = new ModifyElecfenceModel(context);
        deleteModel = new DeleteElecfenceModel(context);
        addModel = new AddElecfenceModel(context);
    }

    /**
     * Each call opens a fresh ElecfenceTableMgr on the presenter's context and saves one row.
     */
    private void saveBo(ElecfenceBo bo) {
        ElecfenceTableMgr tableMgr = new ElecfenceTableMgr(context);
        tableMgr.save(bo);
    }

    /**
     * A null dialog is silently ignored; otherwise isSuccess picks between the dialog's success
     * and error text.
     */
    private void showResult(NetProgressDialog dialog, boolean isSuccess, String info) {
        if (dialog != null && isSuccess) {
            dialog.setSuccessInfo(info);
        } else if (dialog != null && !isSuccess) {
            dialog.setErrorInfo(info);
        }
    }

    /**
     * Drops every local row for the current VIN, so that after the re-save the table holds only
     * what the server just returned.
     */
    private void clearLocalFences() {
        ElecfenceTableMgr tableMgr = new ElecfenceTableMgr(context);
        tableMgr.deleteByVin(AppConfig.getInstance().getVin());
    }

    /**
     * The valid string is parsed to an int. Non-numeric text such as "abc", or null
     * (Integer.parseInt throws NumberFormatException for both), is stored as 0. VIN and user id
     * come from AppConfig, not from the bean, so each row is tied to the current session.
     */
    public ElecfenceBo toBo(TSPElecfenceBean bean) {
        ElecfenceBo bo = new ElecfenceBo();
        try {
            bo.setValid(Integer.parseInt(bean.getValid()));
        } catch (NumberFormatException e) {
            bo.setValid(0);
        }
        bo.setRadius(bean.getRadius());
        bo.setName(bean.getName());
        bo.setAddress(bean.getAddress());
        bo.setCreateTime(bean.getCreateTime());
        bo.setId(bean.getId());
        bo.setLastUpdate(bean.getLastUpdate());
        bo.setLat(bean.getLat());
        bo.setLon(bean.getLon());
        bo.setVin(AppConfig.getInstance().getVin());
        bo.setUserId(AppConfig.getInstance().getUserId());
        return bo;
    }

    /**
     * Copies each stored row into a new bean and turns the int valid back into a string (1 becomes
     * "1"). The view is called even when no rows exist, with an empty list. The beans are new
     * objects, so references taken from an earlier list are no longer members of elecfenceList.
     */
    public void loadFences() {
        elecfenceList = new ArrayList<TSPElecfenceBean>();
        ElecfenceTableMgr tableMgr = new ElecfenceTableMgr(context);
        List<ElecfenceBo> boList = tableMgr.queryByVin(AppConfig.getInstance().getVin());
        if (!boList.isEmpty()) {
            for (int i = 0; i < boList.size(); i++) {
                TSPElecfenceBean fence = new TSPElecfenceBean();
                fence.setName(boList.get(i).getName());
                fence.setAddress(boList.get(i).getAddress());
                fence.setId(boList.get(i).getId());
                fence.setLastUpdate(boList.get(i).getLastUpdate());
                fence.setCreateTime(boList.get(i).getCreateTime());
                fence.setLon(boList.get(i).getLon());
                fence.setLat(boList.get(i).getLat());
                fence.setRadius(boList.get(i).getRadius());
                fence.setValid(String.valueOf(boList.get(i).getValid()));
                elecfenceList.add(fence);
            }
        }
        view.showElecfenceList(elecfenceList);
    }

    /**
     * Leaves at most one fence valid: the chosen one flips and every other one is forced to "0".
     * For example, valids "0","0","1" with position 1 become "0","1","0". Only the chosen fence is
     * sent to the server; the others are changed only in memory until the modify callback saves
     * them. A position at or beyond the list size clears every flag and then throws at list.get.
     */
    public void toggleValid(int position) {
        List<TSPElecfenceBean> list = this.elecfenceList;
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                if (list.get(i).getValid().equals("1")) {
                    list.get(i).setValid("0");
                } else {
                    list.get(i).setValid("1");
                }
            } else {
                list.get(i).setValid("0");
            }
        }
        modifyFence(list.get(position), true);

    }

    /**
     * isNetworkConnected only shows a toast, so the request is still sent while offline. A false
     * isValidFence sends nothing. sent is kept final so the callback can tell the edited bean
     * apart from the rest of elecfenceList.
     */
    public void modifyFence(TSPElecfenceBean bean, Boolean isValidFence) {
        isNetworkConnected();
        final TSPElecfenceBean sent = bean;
        if (isValidFence) {
            ModifyElecfenceRequest request = new ModifyElecfenceRequest();
            request.setElecFence(bean);
            modifyModel.updateElecFence(request, new ModifyElecfenceListener() {

                @Override
                public void onResult(ModifyElecfenceResponse response, NetProgressDialog dialog) {

                    if (response != null && response.getErrorCode() == 0) {
                        if (response.getElecFence() != null) {
                            // contains uses equals(), but the loop below skips only the identical
                            // reference. Every other entry is saved with the in-memory flags, such
                            // as the zeros set by toggleValid.
                            if (elecfenceList != null && elecfenceList.contains(sent)) {
                                for (TSPElecfenceBean other : elecfenceList) {
                                    if (other != sent) {
                                        saveBo(toBo(other));
                                    }
                                }
                            }
                            // The server's returned copy is written after the other entries, then
                            // the whole list is reloaded from the table. A success without a
                            // returned fence changes nothing locally and only shows the success
                            // text.
                            saveBo(toBo(response.getElecFence()));
                            loadFences();
                        }
                        showResult(dialog, true, context.getResources().getString(R.string.d_save_success));
                    } else if (response != null && response.getErrorCode() == 501) {
                        showResult(dialog, false, context.getResources().getString(R.string.d_connect_defeated));
                    } else if (response != null && response.getErrorCode() == -1) {
                        // Only this modify path gives -1 its own message.
                        showResult(dialog, false, context.getResources().getString(R.string.e_info_elecfencemost));
                    } else if (response != null && response.getErrorCode() == -101) {
                        // -101 shows no message: the dialog is closed and a ForceQuitEvent goes to
                        // the EventBus subscribers.
                        dialog.dismiss();
                        ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                        EventBus.getDefault().post(forceQuitEvent);
                    } else {
                        showResult(dialog, false, context.getResources().getString(R.string.d_save_defeated));
                    }
                }
            });
        }

    }

    /**
     * Sends the one id wrapped in a list, because the request takes a list of ids; a null id sends
     * nothing. As with modify, being offline only shows a toast.
     */
    public void deleteFence(final String fenceId) {
        isNetworkConnected();
        if (fenceId != null) {
            List<String> fenceIdList = new ArrayList<String>();
            fenceIdList.add(fenceId);
            DeleteElecfenceRequest request = new DeleteElecfenceRequest();
            request.setIdList(fenceIdList);
            deleteModel.deleteElecfence(request, new DeleteElecfenceListener() {

                @Override
                public void onDeleteResult(DeleteElecfenceResponse response, NetProgressDialog dialog) {

                    if (response != null && response.getErrorCode() == 0) {

                        showResult(dialog, true, context.getResources().getString(R.string.d_delete_success));
                        // The local row is removed only after the server reports code 0, so a
                        // failed delete leaves the table untouched.
                        if (!StringUtils.isEmpty(fenceId)) {
                            new ElecfenceTableMgr(context).deleteById(fenceId);
                        }
                    } else if (response != null && response.getErrorCode() == 501) {
                        showResult(dialog, false, context.getResources().getString(R.string.d_connect_defeated));
                    } else if (response != null && response.getErrorCode() == -101) {
                        dialog.dismiss();
                        ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                        EventBus.getDefault().post(forceQuitEvent);
                    } else {
                        showResult(dialog, false, context.getResources().getString(R.string.d_delete_defeated));
                    }
                    // Runs for every result code, and on success the reload right after it
                    // replaces the empty state with the remaining fences.
                    view.showEmptyState();
                    if (response != null && response.getErrorCode() == 0) {
                        loadFences();
                    }
                }
            });
        }

    }

    /**
     * Unlike modify and delete, being offline stops here: the toast and empty state are shown and
     * no request is sent. On code 0 the local table is cleared before the returned list is
     * checked. A success with a null list therefore leaves the table empty, with no reload and no
     * success message.
     */
    public void refreshFences() {
        boolean isConnected = AppConfig.getInstance().isNetworkConnected();
        if (!isConnected) {
            ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
            view.showEmptyState();
            return;
        }
        getListRequest = new GetElecfenceListRequest();
        getListRequest.setVin(AppConfig.getInstance().getVin());
        getListModel.getElecfenceList(getListRequest, new GetElecfenceListListener() {

            @Override
            public void onGetListResult(GetElecfenceListResponse response, NetProgressDialog dialog) {

                // The empty state is shown first for every result; a successful reload then
                // replaces it with the saved list.
                view.showEmptyState();
                if (response != null && response.getErrorCode() == 0) {
                    clearLocalFences();
                    if (response.getElecFenceList() != null) {
                        for (int i = 0; i < response.getElecFenceList().size(); i++) {
                            saveBo(toBo(response.getElecFenceList().get(i)));
                        }
                        loadFences();
                        showResult(dialog, true, context.getResources().getString(R.string.d_get_success));
                    }
                } else if (response != null && response.getErrorCode() == 501) {
                    showResult(dialog, false, context.getResources().getString(R.string.d_get_connect_defeated));
                } else if (response != null && response.getErrorCode() == -101) {
                    dialog.dismiss();
                    ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceQuitEvent);
                } else {
                    showResult(dialog, false, context.getResources().getString(R.string.d_get_defeated));
                }

            }
        });

    }

    /**
     * A null item means create mode, and the bundle then holds only "src". Otherwise the fence's
     * fields are copied under fixed keys, including the "lastupdata" key spelled as shown and the
     * radius as a string, for the view to restore.
     */
    public void openEditPage(TSPElecfenceBean item) {
        Bundle bundle = new Bundle();
        if (item != null) {
            bundle.putString("src", "editor");
            bundle.putString("dataId", item.getId());
            bundle.putString("address", item.getAddress());
            bundle.putString("name", item.getName());
            bundle.putString("valid", item.getValid());
            bundle.putLong("lastupdata", item.getLastUpdate());
            bundle.putDouble("lon", item.getLon());
            bundle.putDouble("lat", item.getLat());
            bundle.putString("radius", String.valueOf(item.getRadius()));
        } else {
            bundle.putString("src", "create");
        }
        view.restoreViewState(bundle);
    }

    /**
     * Returns nothing and does not stop the caller. It only shows the no-network toast when
     * AppConfig reports no connection.
     */
    public void isNetworkConnected() {
        boolean isConnected = AppConfig.getInstance().isNetworkConnected();
        if (!isConnected) {
            ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
        }
    }
}
