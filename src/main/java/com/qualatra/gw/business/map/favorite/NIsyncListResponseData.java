/*
 * Holds the favorite POIs that NIsyncListTask.parseBody reads from the server's favoriteList; the
 * setter is named setPoi but sets pois.
 */
package com.qualatra.gw.business.map.favorite;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;
import com.qualatra.gw.business.bean.NITspPoi;

import java.util.List;

public class NIsyncListResponseData extends NIJsonBaseResponseData
{
    /**
     * 收藏列表
     */
    private  List<NITspPoi> pois;

    public List<NITspPoi> getPois()
    {
        return pois;
    }

    public void setPoi(List<NITspPoi> poi)
    {
        this.pois = poi;
    }
    
    
}
