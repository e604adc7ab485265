/*
 * Pre-step of password recovery: build turns the request's login name and deal type into a JSON
 * object with keys account and dealType. parseBody returns a response whose data carries nothing
 * from the reply, attached only when a body exists.
 */
package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NIprePwdRecoveryTask extends NIJsonSyncTask
{
    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast ties this task to NIprePwdRecoveryRequest; any other request type throws
        // ClassCastException before the try, unwrapped.
        NIprePwdRecoveryRequest rq = (NIprePwdRecoveryRequest) request;
        
        try
        {
            JSONObject data = new JSONObject();
            data.put("account", rq.getData().getLoginName());
            data.put("dealType", rq.getData().getDealType());
            return data;
        }
        catch (JSONException e)
        {
            // A JSONException from put is reported as an internal-error business exception,
            // carrying that code and its message.
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
        }
    }
    
    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException
    {
        NIprePwdRecoveryResponse response = new NIprePwdRecoveryResponse();
        NIprePwdRecoveryResponseData data = new NIprePwdRecoveryResponseData();
        if (resBody != null)
        {
            response.setData(data);
        }
        return response;
    }
}
