/*
 * Sends the favorite-POI sync request to the server through NIsyncListTask and hands back its
 * typed response. Business failures, whether thrown by the task or signalled by a non-zero header
 * code, are turned into a new response carrying only the error code and message. A single instance
 * is created lazily on the first getInstance call.
 */
package com.qualatra.gw.business.map.favorite;

import com.qualatra.gw.base.exception.NIBusinessException;

public class NIFavoriteService
{

    private static NIFavoriteService niPOIFavoriteService;

    public static NIFavoriteService getInstance()
    {
        if (null == niPOIFavoriteService)
        {
            niPOIFavoriteService = new NIFavoriteService();
        }
        return niPOIFavoriteService;
    }

    public NIsyncListResponse syncPoiList(NIsyncListRequest request) {

        NIsyncListTask task = new NIsyncListTask();
        NIsyncListResponse response = null;
        try
        {
            // The function name is set on the request header just before the task executes it.
            request.getHeader().setFuncName("GW.M.SYNC_FAVORITE_POI");
            response = (NIsyncListResponse) task.execute(request);

            // A non-zero header code is treated as a business error and goes through the same
            // error path as exceptions from the task.
            if (response.getHeader().getCode() != 0)
            {
                throw new NIBusinessException(response.getHeader().getCode(),
                        response.getHeader().getMessage());
            }

        }
        catch (NIBusinessException e)
        {
            // The task's response is discarded here, so an error response carries no data, only
            // the code and message.
            response = new NIsyncListResponse();
            response.setErrorCode(e.getCode());
            response.setErrorMsg(e.getMessage());
        }

        return response;
    }

}
