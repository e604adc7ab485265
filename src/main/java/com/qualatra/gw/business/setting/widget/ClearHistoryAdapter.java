/*
 * Feeds a ListView from a list of maps, one row per map, reading the name, remark and type keys.
 * Each row's button clears that row's kind of history through SettingBO and shows a short toast
 * saying whether it worked. The fields are protected so that ClearHistory2Adapter can reuse the
 * data and inflater with its own row layout.
 */
package com.qualatra.gw.business.setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.business.setting.bo.SettingBO;

import java.util.List;
import java.util.Map;

/**
 * 清除历史记录列表：每行一种记录，点行内按钮清除该种记录
 */
public class ClearHistoryAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<Map<String, Object>> mData;
    protected LayoutInflater mInflater;

    public ClearHistoryAdapter(Context context, List<Map<String, Object>> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.setting_clear_history_listview_ui, parent, false);
        }
        // item is final so that the click listener, created anew on each bind, clears the row
        // shown now even when the view is recycled.
        final Map<String, Object> item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.setting_clear_history_listview_text0_tv)).setText(String.valueOf(item.get("clear_history_name")));
        ((TextView) convertView.findViewById(R.id.setting_clear_history_listview_text1_tv)).setText(String.valueOf(item.get("clear_history_remark")));
        Button button = (Button) convertView.findViewById(R.id.setting_clear_history_listview_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored type object is passed as text; a missing type becomes the string
                // "null".
                boolean ok = new SettingBO(mContext).clearHistoryData(String.valueOf(item.get("clear_history_type")));
                Toast.makeText(mContext, ok ? R.string.prompt_setting_clear_history_succeed_string
                        : R.string.prompt_common_clear_fail_string, Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }
}
