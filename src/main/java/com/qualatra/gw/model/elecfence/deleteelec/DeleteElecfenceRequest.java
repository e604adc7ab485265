/*
 * Carries the list of id strings to delete. The setter keeps the caller's list reference, not a
 * copy.
 */
package com.qualatra.gw.model.elecfence.deleteelec;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

import java.util.List;

/**
 * 类说明：删除电子围栏请求
 */
public class DeleteElecfenceRequest extends JsonBaseRequest {

    private List<String> idList;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
