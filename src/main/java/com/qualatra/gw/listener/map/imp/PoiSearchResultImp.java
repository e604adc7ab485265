/*
 * Result-list view contract that exposes its View and takes a map manager and title keyword. It
 * fills its list and favorite adapters from String-keyed maps and toggles pull-refresh and
 * pull-load separately.
 */
package com.qualatra.gw.listener.map.imp;

import android.view.View;

import com.qualatra.nimapsdk.manager.NIMapManager;

import java.util.List;
import java.util.Map;

public interface PoiSearchResultImp {
    View getView();

    void setFavoriteAdapter(List<Map<String, Object>> data);

    void setMapManager(NIMapManager mapManager);

    void setTitleSearchKeyworld(String searchKeyworld);

    void setPullRefreshEnable(boolean enable);

    void setPullLoadEnable(boolean enable);

    void setListAdapter(List<Map<String, Object>> listData);
}
