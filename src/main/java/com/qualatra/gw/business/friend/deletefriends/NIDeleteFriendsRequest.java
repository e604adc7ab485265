/*
 * Request wrapper for deleting friends: its typed getter and setter narrow the base request's data
 * to NIDeleteFriendsRequestData, which NlDeleteFriendsTask reads when building the body.
 */
package com.qualatra.gw.business.friend.deletefriends;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIDeleteFriendsRequest extends NIJsonBaseRequest {

    @Override
    public NIDeleteFriendsRequestData getData() {
        return (NIDeleteFriendsRequestData) super.getData();
    }

    /**
     * @param data the data to set
     */
    public void setData(NIDeleteFriendsRequestData data) {
        super.setData(data);
    }

}
