/*
 * Holds the ids of the friends to delete, and NlDeleteFriendsTask copies each one in list order
 * into the idList array it sends.
 */
package com.qualatra.gw.business.friend.deletefriends;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

import java.util.List;

public class NIDeleteFriendsRequestData extends NIJsonBaseRequestData {

    List<String> tspDeleteFriendsList;

    public List<String> getTspDeleteFriendsList() {
        return tspDeleteFriendsList;
    }

    public void setTspDeleteFriendsList(List<String> tspDeleteFriendsList) {
        // The list is stored as given, not copied, so later changes to it by the caller still show
        // here.
        this.tspDeleteFriendsList = tspDeleteFriendsList;
    }
}
