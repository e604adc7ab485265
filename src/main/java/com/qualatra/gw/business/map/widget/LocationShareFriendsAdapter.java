/*
 * Shows a list of friends, one map per row with friend_name, friend_phone and friend_selected, as
 * a name plus a checkbox. The constructor records the rows that arrive preselected. getView then
 * binds checkboxes whose clicks keep three records in step: mChecked per row, checkedItems holding
 * name and phone at the row's index, and the count checkedItemsNum. At most ten rows can be
 * selected, and callers read the picks through getCheckedItems. The context must be a
 * LocationShareFriendsActivity, because an over-limit click casts it to call showToast.
 */
package com.qualatra.gw.business.map.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.business.map.ui.LocationShareFriendsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationShareFriendsAdapter extends BaseAdapter {
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Indexed by row position, so the array has one pair per row: name and phone while that row is
	 * selected, null or empty otherwise. The click handler decides what to do by testing whether
	 * the row's name slot is empty.
	 */
	private String[][] checkedItems;
	private List<Boolean> mChecked;
	/**
	 * Number of selected rows, kept equal to the filled slots in checkedItems and compared against
	 * the limit of ten.
	 */
	private int checkedItemsNum = 0;

	public LocationShareFriendsAdapter(Context context,
			List<Map<String, Object>> items) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkedItems = new String[items.size()][2];
		mContext = context;
		mChecked = new ArrayList<Boolean>();
		for (Map<String, Object> map : items) {
			// Only the exact string "true" marks a row as preselected; any other value, or a
			// missing key, leaves it unchecked.
			if ("true".equals(map.get("friend_selected"))) {
				// mChecked.size() still equals this row's index because the add comes after, so
				// the slot lines up with the row position.
				checkedItems[mChecked.size()][0] = (String) map.get("friend_name");
				checkedItems[mChecked.size()][1] = (String) map.get("friend_phone");
				checkedItemsNum++;
				mChecked.add(true);
			} else {
				mChecked.add(false);
			}
		}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.map_poidetail_locationshare_friends_listview_ui,
					null);
		}
		final Map<String, Object> itemView = (HashMap<String, Object>) items
				.get(position);
		TextView textView = (TextView) convertView
				.findViewById(R.id.map_poidetail_locationshare_friends_listview_text1_tv);
		CheckBox checkBox = (CheckBox) convertView
				.findViewById(R.id.map_poidetail_locationshare_friends_listview_check1_cb);
		textView.setText((String) itemView.get("friend_name"));

		// Only the first row gets top padding, giving the list a gap above it. Both branches set
		// all four sides because a recycled view keeps whatever padding it had before.
		if (position == 0) {
			convertView
					.setPadding(
							mContext
									.getResources()
									.getDimensionPixelOffset(
											R.dimen.friend_main_listview_item_paddingleft),
							mContext
									.getResources()
									.getDimensionPixelOffset(
											R.dimen.friend_main_listview_margintop),
							mContext
									.getResources()
									.getDimensionPixelOffset(
											R.dimen.friend_main_listview_item_paddingleft),
							0);
		} else {
			convertView
					.setPadding(
							mContext
									.getResources()
									.getDimensionPixelOffset(
											R.dimen.friend_main_listview_item_paddingleft),
							0,
							mContext
									.getResources()
									.getDimensionPixelOffset(
											R.dimen.friend_main_listview_item_paddingleft),
							0);
		}
		if (checkBox != null) {
			if (mChecked.get(position)) {
				checkBox.setChecked(mChecked.get(position));
				// Preselected rows are counted in the constructor. The empty-slot test
				// keeps getView calls from counting them twice.
				if (TextUtils.isEmpty(checkedItems[position][0])) {
					checkedItemsNum++;
					checkedItems[position][0] = (String) items.get(position)
							.get("friend_name");
					checkedItems[position][1] = (String) items.get(position)
							.get("friend_phone");
				}
			} else {
				checkBox.setChecked(mChecked.get(position));
			}

			// A fresh listener replaces the recycled view's old one on each bind, so the captured
			// position always belongs to the row now shown.
			checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (((CheckBox) v).isChecked()) {
						// Example: with ten rows already chosen, ticking an eleventh fails this
						// test, so the box is unticked again and the out-of-number toast is shown.
						if (checkedItemsNum < 10) {
							if (TextUtils
									.isEmpty(checkedItems[position][0])) {
								checkedItemsNum++;
								checkedItems[position][0] = (String) items
										.get(position).get("friend_name");
								checkedItems[position][1] = (String) items
										.get(position).get("friend_phone");
								mChecked.set(position, true);
							}
						} else {
							if (checkedItemsNum >= 10) {
								((CheckBox) v).setChecked(false);
								((LocationShareFriendsActivity) mContext)
										.showToast(
												mContext,
												R.string.prompt_map_poidetail_send2car_outnumber_string,
												0);
							}
						}
					} else {
						// Only a row whose slot is filled is cleared, so the count drops once per
						// real deselection. The inner guard keeps the count from going below zero.
						if (!TextUtils
								.isEmpty(checkedItems[position][0])) {
							mChecked.set(position, false);
							checkedItems[position][0] = null;
							checkedItems[position][1] = null;
							if (checkedItemsNum > 0) {
								checkedItemsNum--;
							}
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Returns the field itself, with length equal to getCount; rows that are not selected hold
	 * null or empty pairs that callers must skip.
	 */
	public String[][] getCheckedItems() {
		return checkedItems;
	}

	/**
	 * Appends an unselected row and grows the array to the new size with an empty pair in the last
	 * slot, so indexing by position stays valid for the new row.
	 */
	public void addItem(Map<String, Object> item) {
		items.add(item);
		mChecked.add(false);
		checkedItems = Arrays.copyOf(checkedItems, items.size());
		checkedItems[items.size() - 1] = new String[2];
	}

}
