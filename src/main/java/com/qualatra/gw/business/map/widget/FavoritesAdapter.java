/*
 * Binds a list of string-keyed maps, one per favorite POI, to rows that show an id, a name, an
 * address and three icons. The owning view hands over its list and switches delete mode with
 * displayDelItem and unDisplayDelItem. In delete mode each row shows its delete icon in place of
 * the second icon. Tapping a delete icon removes that row from the list at once and records its
 * fpoi_id in delItemList, which the caller reads later to persist the deletions and then clears.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesAdapter extends BaseAdapter {

	/**
	 * FavoritesView passes its own poiFavorites list here, so rows removed by delItem also
	 * disappear from that view's list.
	 */
	private List<Map<String, Object>> items;

	/**
	 * When true, rows show the img2 delete icon and hide img1; both toggles below rebind every row
	 * so the change takes effect at once.
	 */
	private Boolean isDelItem = false;

	private LayoutInflater inflater;

	private int resource;

	/**
	 * Created on the first delete tap and null until then, so callers must null-check it before
	 * reading or clearing it.
	 */
	private ArrayList<String> delItemList = null;

	public FavoritesAdapter(Context context, List<Map<String, Object>> items) {
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public FavoritesAdapter(Context context, List<Map<String, Object>> items, int resource){
		this.items = items;
		this.resource = resource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ArrayList<String> getDelItemList() {
		return delItemList;
	}

	public int getResource() {
		return resource;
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
	public View getView(final int position, View view, ViewGroup parent) {
		// A recycled row is reused as is, but every text, icon and visibility below is set on each
		// branch, so nothing from the row's previous item survives.
		if (view == null) {
			view = inflater.inflate(R.layout.map_favorites_poilist_listview_ui, null);
		}

		// The cast requires each item to be a HashMap; any other Map type throws
		// ClassCastException here.
		Map<String, Object> itemView = (HashMap<String, Object>) items.get(position);

		TextView text0 = (TextView) view.findViewById(R.id.map_favorites_poilist_listview_text0_tv);
		TextView text1 = (TextView) view.findViewById(R.id.map_favorites_poilist_listview_text1_tv);
		TextView text2 = (TextView) view.findViewById(R.id.map_favorites_poilist_listview_text2_tv);

		text0.setText((String) itemView.get("fpoi_id"));
		if (itemView.get("poi_name") != null) {
			text1.setText((String) itemView.get("poi_name"));
		} else {
			text1.setText("");
		}
		if (itemView.get("poi_address") != null) {
			text2.setText((String) itemView.get("poi_address"));
		} else {
			text2.setText("");
		}

		ImageView imageView0 = (ImageView) view.findViewById(R.id.map_favorites_poilist_listview_image0_iv);
		ImageView imageView1 = (ImageView) view.findViewById(R.id.map_favorites_poilist_listview_image1_iv);
		ImageView imageView2 = (ImageView) view.findViewById(R.id.map_favorites_poilist_listview_image2_iv);

		String flag = (String) itemView.get("flag");
		// Flag "1" or "4" with a non-null img0 shows that drawable; any other flag, or a missing
		// img0, falls back to the default list icon, so flag "2" with img0 set still gets the
		// default.
		if("1".equals(flag) && itemView.get("img0") != null){
			imageView0.setBackgroundResource((Integer) itemView.get("img0"));
		}else if("4".equals(flag) && itemView.get("img0") != null){
			imageView0.setBackgroundResource((Integer) itemView.get("img0"));
		}else {
			imageView0.setBackgroundResource(R.drawable.map_favorites_poilist_list_icon_07_ic);;
		}
		// img1 and img2 must hold Integer drawable ids, because a null value throws when it is
		// unboxed to int.
		imageView1.setBackgroundResource((Integer) itemView.get("img1"));
		imageView2.setBackgroundResource((Integer) itemView.get("img2"));

		if (isDelItem) {
			imageView2.setVisibility(View.VISIBLE);
			imageView1.setVisibility(View.GONE);
		} else {
			imageView2.setVisibility(View.GONE);
			imageView1.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind and replaces the one from the row's previous
		// item, so the captured position always matches the row now shown.
		imageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(delItemList == null){
					delItemList =  new ArrayList<String>();
				}
				// The id is read before the row is removed, because delItem shifts every later
				// item down by one.
				String POIID = (String) items.get(position).get("fpoi_id");
				delItemList.add(POIID);
				delItem(position);
				// Rebinding after the removal gives each visible row a listener with its new
				// position.
				notifyDataSetChanged();
			}
		});

		return view;
	}

	public void addItem(Map<String, Object> item) {
		items.add(item);
	}

	public void delItem(int position) {
		items.remove(position);
	}

	public void displayDelItem() {
		isDelItem = true;
		this.notifyDataSetChanged();
	}

	public void unDisplayDelItem() {
		isDelItem = false;
		this.notifyDataSetChanged();
	}
	
	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
}
