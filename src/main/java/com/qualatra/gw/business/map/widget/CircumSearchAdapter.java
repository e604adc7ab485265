/*
 * Supplies the rows of the nearby-search category list. Each row takes its label from the item
 * map's "sortname" entry and its icon from the row's position, so the icon a row shows depends on
 * list order, not on the map's contents. Rows are inflated once and then recycled through
 * convertView. addItem appends to the caller's list, which the adapter uses directly.
 */
package com.qualatra.gw.business.map.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边搜索分类检索Adapter
 */
public class CircumSearchAdapter extends BaseAdapter {
	/**
	 * This is the caller's own list, not a copy, so changes made by the caller or by addItem are
	 * seen here. getView expects each entry to be a HashMap that holds a String under "sortname".
	 */
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;
	public CircumSearchAdapter(Context context, List<Map<String, Object>> items){
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The row id is just the position, so a row's id changes if items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list has no recycled row to reuse. A recycled row
		// keeps its old text and icon until both are overwritten below.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.map_circumsearch_search_listview_ui, null);
		}
		HashMap<String, Object> itemView = (HashMap<String, Object>)items.get(position);
		
		ImageView imageView1 = (ImageView)convertView.findViewById(R.id.map_circumsearch_search_listview_image0_iv);
		TextView textView1 = (TextView)convertView.findViewById(R.id.map_circumsearch_search_listview_text_tv);
		
		textView1.setText((String)itemView.get("sortname"));
		// Rows 0 to 7 get fixed drawables. Any later row has its icon cleared, so a recycled row
		// never carries over an icon from a row higher up.
		switch (position) {
        case 0:
        	imageView1.setImageResource(R.drawable.map_circumsearch_search_listview_image14_ic);
            break;
        case 1:
        	imageView1.setImageResource(R.drawable.map_circumsearch_search_listview_image15_ic);
        	break;
        case 2:
        	imageView1.setImageResource(R.drawable.map_circumsearch_search_listview_image16_ic);
        	break;
        case 3:
        	imageView1.setImageResource(R.drawable.map_circumsearch_search_listview_image17_ic);
        	break;
        case 4:
        	imageView1.setImageResource(R.drawable.map_circumsearch_search_listview_image18_ic);
        	break;
        case 5:
        	imageView1.setImageResource(R.drawable.map_circumsearch_search_listview_image19_ic);
        	break;
        case 6:
        	imageView1.setImageResource(R.drawable.map_circumsearch_search_listview_image20_ic);
        	break;
        case 7:
        	imageView1.setImageResource(R.drawable.map_circumsearch_search_listview_image21_ic);
        	break;
        default:
        	imageView1.setImageDrawable(null);
        	break;
		}
		
		return convertView;
	}
	
	/**
	 * This appends to the shared list without notifying observers, so the caller must call
	 * notifyDataSetChanged before the list view shows the new row.
	 */
	public void addItem(Map<String, Object> item){
		items.add(item);
	}

}
