/*
 * Response for the friend list: typed data with the parsed friends, plus mTotal, the reply's total
 * count, which NlgetFriendListTask sets before and apart from the list.
 */
package com.qualatra.gw.business.friend.getfriendlist;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIgetFriendListResponse extends NIJsonBaseResponse{
    private int mTotal;
    @Override
    public NIgetFriendListResponseData getData() {
        return (NIgetFriendListResponseData) super.getData();
    }
    /**
     * @param data the data to set
     */
    protected void setData(NIgetFriendListResponseData data)
    {
        super.setData(data);
    }

    public int getmTotal() {
        return mTotal;
    }

    public void setmTotal(int mTotal) {
        this.mTotal = mTotal;
    }
}
