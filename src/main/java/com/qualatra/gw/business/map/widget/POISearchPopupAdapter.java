/*
 * Shows POI search results in a numbered popup list. Each row's map supplies poi_name, poi_number
 * and poi_icon_id, which getView turns into a number label, a name label and an icon. setItems
 * swaps in a new list and asks the view to redraw, while addItem only appends to the current list.
 */
package com.qualatra.gw.business.map.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.List;
import java.util.Map;

public class POISearchPopupAdapter extends BaseAdapter {
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;

	public POISearchPopupAdapter(Context context,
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
					R.layout.map_poisearch_popup_listview_ui, null);
		}
		convertView = inflater.inflate(
				R.layout.map_poisearch_popup_listview_ui, null);
		TextView textView0 = (TextView) convertView
				.findViewById(R.id.map_poisearch_popup_listview_text0_tv);
		TextView textView1 = (TextView) convertView
				.findViewById(R.id.map_poisearch_popup_listview_text1_tv);
		ImageView image1 = (ImageView) convertView
				.findViewById(R.id.map_poisearch_popup_listview_image1_iv);
		// The position-based number and the raw name act only as first values; both labels are set
		// again below from the checked values.
		textView0.setText(String.valueOf(position + 1));
		textView1.setText((String) items.get(position).get("poi_name"));
		String strPoiName = (String)items.get(position).get("poi_name");
		// Unboxed directly, so every map must hold a non-null Integer under poi_number or this
		// line throws.
		int strPoiNumber = (Integer)items.get(position).get("poi_number");
		if(!TextUtils.isEmpty(strPoiName)){
			textView1.setText(strPoiName);
		}else{
			textView1.setText("");
		}
		
		// A number of zero or less blanks the label. Otherwise the stored number is shown whatever
		// the row's place; for example, poi_number 3 shows "3" even on the first row.
		if(strPoiNumber <= 0){
			textView0.setText("");
		}else{
			textView0.setText(new StringBuilder(String.valueOf(strPoiNumber)).toString());
		}
		
		// The map must hold a drawable resource id as an Integer under poi_icon_id.
		image1.setImageResource( (Integer)items.get(position).get("poi_icon_id"));
		return convertView;
	}
	
	public void addItem(Map<String, Object> item){
		items.add(item);
	}

	/**
	 * Replaces the list reference rather than copying its contents, then calls
	 * notifyDataSetChanged so the list redraws from the new data.
	 */
	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

}
