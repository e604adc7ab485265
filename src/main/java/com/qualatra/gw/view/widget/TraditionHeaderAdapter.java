/*
 * Supplies the header for the ultilviewlib refresh container. Each getHeaderView call builds a new
 * centred TextView with the refresh_header_loading text, using the mContext field inherited from
 * BaseHeaderAdapter.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.sak.ultilviewlib.adapter.BaseHeaderAdapter;

/**
 * 下拉刷新时列表上方显示的头部
 */
public class TraditionHeaderAdapter extends BaseHeaderAdapter {

    public TraditionHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getHeaderView() {
        TextView header = new TextView(mContext);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 20, 0, 20);
        header.setText(R.string.refresh_header_loading);
        return header;
    }
}
