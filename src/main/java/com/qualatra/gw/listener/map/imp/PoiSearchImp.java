/*
 * POI search view contract that exposes its View and accepts a keyword, map manager and pull-load
 * toggle.
 */
package com.qualatra.gw.listener.map.imp;

import android.view.View;

import com.qualatra.nimapsdk.manager.NIMapManager;

/**
 * POI搜索
 */
public interface PoiSearchImp {

    View getView();

    void setKeyWordEt(String keyword);

    void setMapManager(NIMapManager mapManager);

    void setPullLoadEnable(boolean enable);

}
