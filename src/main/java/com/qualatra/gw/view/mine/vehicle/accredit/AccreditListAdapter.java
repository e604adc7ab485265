/*
 * A BaseAdapter that renders each string of accreditList as one TextView row, using the position
 * as the row id.
 */
package com.qualatra.gw.view.mine.vehicle.accredit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权列表适配器：每行显示一条授权记录
 */
public class AccreditListAdapter extends BaseAdapter {

	private Context context;
	private List<String> accreditList = new ArrayList<String>();

	public AccreditListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return accreditList.size();
	}

	@Override
	public Object getItem(int position) {
		return accreditList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever creates TextViews, so any recycled view it
		// is handed is one of them.
		TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
		textView.setText(accreditList.get(position));
		return textView;
	}
}
