/*
 * Shows POI search results as numbered rows of name, address and distance, one map per row keyed
 * poi_name, poi_address and poi_distance. getView numbers each row by position and fills the three
 * labels. setItems replaces the backing list and redraws, while addItem only appends to it.
 */
package com.qualatra.gw.business.map.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.List;
import java.util.Map;

public class POISearchResultAdapter extends BaseAdapter {
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;

	public POISearchResultAdapter(Context context,
			List<Map<String, Object>> items) {
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			inflater.inflate(
					R.layout.map_poisearch_searchresult_listview_ui, null);
		}
		convertView = inflater.inflate(
				R.layout.map_poisearch_searchresult_listview_ui, null);

		TextView textView0 = (TextView) convertView
				.findViewById(R.id.map_poisearch_searchresult_listview_NO_tv);
		TextView text1 = (TextView) convertView
				.findViewById(R.id.map_poisearch_searchresult_listview_text1_tv);
		TextView text2 = (TextView) convertView
				.findViewById(R.id.map_poisearch_searchresult_listview_text2_tv);
		TextView text3 = (TextView) convertView
				.findViewById(R.id.map_poisearch_searchresult_listview_text3_tv);
		// Rows are numbered from one by position, so the first row shows "1" whatever the map
		// holds.
		textView0.setText(String.valueOf(position + 1));
		text1.setText((String) items.get(position).get("poi_name"));
		text2.setText((String) items.get(position).get("poi_address"));
		// Distance is shown as stored, with no empty check, unlike name and address below. Each
		// value is cast to String, so the maps must store strings under these keys.
		text3.setText((String) items.get(position).get("poi_distance"));
		
		String strPoiName = (String)items.get(position).get("poi_name");
		// An empty or null name clears the label rather than leaving earlier text; the address
		// below follows the same rule.
		if(!TextUtils.isEmpty(strPoiName)){
			text1.setText(strPoiName);
		}else{
			text1.setText("");
		}
		
		String strPoiAddress = (String)items.get(position).get("poi_address");
		if(!TextUtils.isEmpty(strPoiAddress)){
			text2.setText(strPoiAddress);
		}else{
			text2.setText("");
		}
		return convertView;
	}
	
	public void addItem(Map<String, Object> item){
		items.add(item);
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the list redraws from the new
	 * data.
	 */
	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

}
