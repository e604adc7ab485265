package com.sak.ultilviewlib.adapter;

import android.content.Context;
import android.view.View;

/** Stand-in for the pull-to-refresh library: supplies the view shown above the list while refreshing. */
public abstract class BaseHeaderAdapter {
    protected Context mContext;

    public BaseHeaderAdapter(Context context) {
        mContext = context;
    }

    public abstract View getHeaderView();
}
