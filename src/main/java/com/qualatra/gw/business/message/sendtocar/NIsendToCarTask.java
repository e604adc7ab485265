/*
 * Turns a send-to-car request into a JSON body, and a JSON reply into a response with failure
 * details, as the build and parseBody steps of a synchronous JSON task. build reads the
 * NIsendToCarRequestData held by the request and writes each field under its own key. parseBody
 * fills an NIsendToCarResponseData and uses the private strings helper to copy the two failure
 * arrays.
 */
package com.qualatra.gw.business.message.sendtocar;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送到车：请求为目的地、可选的日程与接收人列表；应答为发送失败的数目与接收人。
 */
public class NIsendToCarTask extends NIJsonSyncTask {

    @Override
    public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast requires an NIsendToCarRequest; any other request type throws
        // ClassCastException before any JSON is built.
        NIsendToCarRequestData data = ((NIsendToCarRequest) request).getData();
        try {
            JSONObject body = new JSONObject();
            body.put("lon", data.getLon());
            body.put("lat", data.getLat());
            // putOpt skips null values, so unset strings are left out rather than sent as null.
            body.putOpt("poiName", data.getPoiName());
            body.putOpt("poiAddress", data.getPoiAddress());
            body.putOpt("nvPid", data.getNvPid());
            if (data.getEventTime() != null) {
                body.put("eventTime", data.getEventTime().getTime());
            }
            body.putOpt("content", data.getContent());
            JSONArray targets = new JSONArray();
            if (data.getTargetList() != null) {
                for (HashMap<String, String> target : data.getTargetList()) {
                    targets.put(new JSONObject(target));
                }
            }
            // targetList is always present, as an empty array when the request has none.
            body.put("targetList", targets);
            return body;
        } catch (JSONException e) {
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(JSONObject resBody) throws NIBusinessException {
        NIsendToCarResponse response = new NIsendToCarResponse();
        // A null body yields a response without data rather than an error.
        if (resBody != null) {
            NIsendToCarResponseData data = new NIsendToCarResponseData();
            data.setFailCount(resBody.optInt("failCount"));
            data.setFailIdentityList(strings(resBody.optJSONArray("failIdentityList")));
            data.setFailFriendUserIdList(strings(resBody.optJSONArray("failFriendUserIdList")));
            response.setData(data);
        }
        return response;
    }

    private static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
