/*
 * Request type for fetching the friend list; it adds no fields, and NlgetFriendListTask sends an
 * empty JSON body for it.
 */
package com.qualatra.gw.business.friend.getfriendlist;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIgetFriendListRequest extends NIJsonBaseRequest {
}
