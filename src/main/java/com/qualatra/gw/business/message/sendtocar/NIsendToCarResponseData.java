/*
 * Holds the send-to-car reply as NIsendToCarTask.parseBody reads it: a failure count and two lists
 * of text values.
 */
package com.qualatra.gw.business.message.sendtocar;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;
import java.util.List;

/**
 * Bean with the fields its callers set and read.
 */
public class NIsendToCarResponseData extends NIJsonBaseResponseData {

    /**
     * Read with optInt, so a reply without failCount leaves 0.
     */
    private int failCount;
    /**
     * Null when the reply has no such array and an empty list when the array is empty; non-string
     * elements are kept as their text.
     */
    private List<String> failIdentityList;
    private List<String> failFriendUserIdList;

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public List<String> getFailIdentityList() {
        return failIdentityList;
    }

    public void setFailIdentityList(List<String> failIdentityList) {
        this.failIdentityList = failIdentityList;
    }

    public List<String> getFailFriendUserIdList() {
        return failFriendUserIdList;
    }

    public void setFailFriendUserIdList(List<String> failFriendUserIdList) {
        this.failFriendUserIdList = failFriendUserIdList;
    }
}
