/*
 * Holds the three lists that NIsyncListTask.build turns into JSON: POIs to update, POIs to add,
 * and IDs to delete. build iterates all three without null checks, so each list must be set, even
 * if empty, before the request is sent.
 */
package com.qualatra.gw.business.map.favorite;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;
import com.qualatra.gw.business.bean.NITspPoi;

import java.util.List;

public class NIsyncListRequestData extends NIJsonBaseRequestData
{
    
    /**
     * 更新列表
     */
    private List<NITspPoi> updatePois;
    /**
     * 新增列表
     */
    private  List<NITspPoi> addPois;
    /**
     * 删除ID列表
     */
    private  List<String> poiIds;
    
    public List<NITspPoi> getUpdatePois()
    {
        return updatePois;
    }
    public void setUpdatePois(List<NITspPoi> updatePois)
    {
        this.updatePois = updatePois;
    }
    public List<NITspPoi> getAddPois()
    {
        return addPois;
    }
    public void setAddPois(List<NITspPoi> pois)
    {
        this.addPois = pois;
    }
    public List<String> getPoiIds()
    {
        return poiIds;
    }
    public void setPoiIds(List<String> poiIds)
    {
        this.poiIds = poiIds;
    }
    
}
