/*
 * Reply type for friend deletion, which NlDeleteFriendsTask returns empty without reading the
 * reply body.
 */
package com.qualatra.gw.business.friend.deletefriends;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIDeleteFriendsResponse extends NIJsonBaseResponse{

}
