/*
 * Turns the clear-history list into a multi-select list. It reuses the parent's data and inflater,
 * but draws a check box on each row and keeps the choices in a boolean array that parallels the
 * rows. getCheckedItemNum counts the choices, and getCheckedItems reports them row by row.
 */
package com.qualatra.gw.business.setting.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.List;
import java.util.Map;

/**
 * 清除历史记录列表（多选）：勾选的行由 getCheckedItems 交给 SettingBO.clearHistoryData
 */
public class ClearHistory2Adapter extends ClearHistoryAdapter {

    private boolean[] mChecked;

    public ClearHistory2Adapter(Context context, List<Map<String, Object>> data) {
        super(context, data);
        // Sized once from the rows present at construction; the array is indexed by row position.
        mChecked = new boolean[getCount()];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.setting_clear_history2_listview_ui, parent, false);
        }
        Map<String, Object> item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.setting_clear_history_listview_text0_tv)).setText(String.valueOf(item.get("clear_history_name")));
        ((TextView) convertView.findViewById(R.id.setting_clear_history_listview_text1_tv)).setText(String.valueOf(item.get("clear_history_remark")));
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.setting_clear_history_listview_ckb);
        // The listener is removed first because a recycled view still carries the previous row's
        // listener, and setChecked would fire it and write this row's state into that row's slot.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mChecked[position]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mChecked[position] = isChecked;
            }
        });
        return convertView;
    }

    public int getCheckedItemNum() {
        int num = 0;
        for (boolean checked : mChecked) {
            if (checked) {
                num++;
            }
        }
        return num;
    }

    /** 每行一项：勾选行为{类型}，未勾选行为{null} */
    public String[][] getCheckedItems() {
        String[][] items = new String[mChecked.length][1];
        for (int i = 0; i < mChecked.length; i++) {
            // For example, three rows with only the middle one checked give {null}, {that row's
            // type text}, {null}; String.valueOf turns a missing type into the text "null".
            items[i][0] = mChecked[i] ? String.valueOf(mData.get(i).get("clear_history_type")) : null;
        }
        return items;
    }
}
