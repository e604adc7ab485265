/*
 * Callbacks for POI search outcomes. Each callback receives the caller's NetProgressDialog and
 * keyword, so the receiver can close the dialog and tie results to the search. The failure path
 * uses the same PoiSearchResponse type as success, and the 4S variant uses its own response type.
 */
package com.qualatra.gw.listener.map;

import com.qualatra.gw.model.map.PoiSearch4SResponse;
import com.qualatra.gw.model.map.PoiSearchResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface PoiSearchListener {
    /**
     * POI搜索结果回调
     * @param data 处理结果
     * @param netProgressDialog 对话框
     * @param keyword 搜索关键字
     */
    void onPoiSearchResult(PoiSearchResponse data, NetProgressDialog netProgressDialog, String keyword);
    void onPoiSearchFailed(PoiSearchResponse data, NetProgressDialog netProgressDialog, String keyword);
    void onPoiSearch4SResult(PoiSearch4SResponse data, NetProgressDialog netProgressDialog, String keyword);
}
