/*
 * Password-recovery task: build maps the request's new password, login name and SMS code onto the
 * JSON keys pwd, account and verifyCode. parseBody ignores the reply's content, attaching an empty
 * NIpwdRecoveryResponseData only when a body was received.
 */
package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 找回密码任务，包含json数据组织请求和报文解析
 */
public class NIpwdRecoveryTask extends NIJsonSyncTask
{
    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // Only an NIpwdRecoveryRequest works here; another request type throws ClassCastException,
        // which is not wrapped as a business exception.
        NIpwdRecoveryRequest rq = (NIpwdRecoveryRequest) request;
        
        try
        {
            JSONObject data = new JSONObject();
            data.put("pwd", rq.getData().getPwd());
            data.put("account", rq.getData().getLoginName());
            data.put("verifyCode", rq.getData().getSmsCode());
            return data;
        }
        catch (JSONException e)
        {
            // JSON put errors surface as the internal-error business code and message rather than
            // as JSONException.
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
        }
    }
    
    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException
    {
        NIpwdRecoveryResponse response = new NIpwdRecoveryResponse();
        NIpwdRecoveryResponseData data = new NIpwdRecoveryResponseData();
        if (resBody != null)
        {
            response.setData(data);
        }
        return response;
    }
}
