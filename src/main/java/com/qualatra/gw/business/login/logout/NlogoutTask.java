/*
 * Logout task: build sends an empty JSON object whatever the request holds, and parseBody reads
 * nothing from the reply body. It only attaches an empty NIlogoutResponseData when a body is
 * present.
 */
package com.qualatra.gw.business.login.logout;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONObject;

/**
 * Description:
 * 登出任务，包含json数据组织请求和报文解析
 */
public class NlogoutTask extends NIJsonSyncTask
{
    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException
    {
        return new JSONObject();
    }
    
    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException
    {
        NIlogoutResponse response = new NIlogoutResponse();
        NIlogoutResponseData data = new NIlogoutResponseData();
        // A null body returns the response without any data set by this method.
        if (resBody != null)
        {
            response.setData(data);
        }
        return response;
    }
}
