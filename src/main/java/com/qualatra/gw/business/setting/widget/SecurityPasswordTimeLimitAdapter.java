/*
 * Shows a single-choice list in which each row's label comes from the "item" key and its radio
 * button state comes from the data, not from taps. The adapter attaches no listeners, so a
 * selection changes only when the maps are updated and the list is redrawn.
 */
package com.qualatra.gw.business.setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.List;
import java.util.Map;

/**
 * 安全密码时效选择列表：每行 "item" 文本，"itemChecked" 为 "true" 的行选中
 */
public class SecurityPasswordTimeLimitAdapter extends BaseAdapter {

    private List<Map<String, String>> mItems;
    private LayoutInflater mInflater;

    public SecurityPasswordTimeLimitAdapter(Context context, List<Map<String, String>> items) {
        this.mItems = items;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setItems(List<Map<String, String>> items) {
        // Replaces the list without notifying observers, so the new rows appear only after
        // notifyDataSetChanged or a fresh bind.
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.setting_car_security_password_time_limit_listview_ui, parent, false);
        }
        // Only the exact text "true" checks the button; "TRUE", any other text or a missing key
        // leaves it unchecked, which also clears any state left on a recycled view.
        Map<String, String> item = mItems.get(position);
        ((TextView) convertView.findViewById(R.id.setting_car_security_password_time_limit_listview_tv)).setText(item.get("item"));
        ((RadioButton) convertView.findViewById(R.id.setting_car_security_password_time_limit_listview_rbtn)).setChecked("true".equals(item.get("itemChecked")));
        return convertView;
    }
}
