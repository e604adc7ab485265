/*
 * List adapter for friends, binding each row map's NAME and ID into the friend row layout with a
 * fixed head icon. In show mode the row icon shows a lookup image. In edit mode it shows a delete
 * image, except on the first row, where the icon is invisible and gets no listener. Delete taps
 * send the row's position and ID to the inherited addDeleteId. hasLoadData reports whether the
 * friend list has been loaded.
 */
package com.qualatra.gw.business.friend.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.ClickUtil;

import java.util.Map;

public class FriendAdapter extends MyBaseAdapter
{
	public FriendAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
			convertView = mInflater.inflate(R.layout.friend_list_view_item_ui, null);
		// Only the first row gets top padding. Padding is reset on every bind because recycled
		// views move between positions.
		if(position == 0)
			convertView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.friend_main_listview_item_paddingleft), 
					mContext.getResources().getDimensionPixelOffset(R.dimen.friend_main_listview_margintop), 
					mContext.getResources().getDimensionPixelOffset(R.dimen.friend_main_listview_item_paddingleft), 0);
		else
			convertView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.friend_main_listview_item_paddingleft), 
					0, mContext.getResources().getDimensionPixelOffset(R.dimen.friend_main_listview_item_paddingleft), 0);
		
		// Each item is a map read through the keys "NAME" and "ID".
		Map<String,String> data = items.get(position);
		
		ImageView headIcon = (ImageView) convertView.findViewById(R.id.friend_list_view_headicon_imageview);
		headIcon.setImageResource(R.drawable.friend_list_item_headicon);
		
		TextView name = (TextView) convertView.findViewById(R.id.friend_list_view_name_textview);
		name.setText(data.get("NAME"));
		
		final ImageView icon = (ImageView) convertView.findViewById(R.id.friend_list_view_icon_imageview);
		icon.setTag(data.get("ID"));
		// This branch only changes the icon image and attaches no click listener.
		if(isShowMode())
		{
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.common_listview_lookup_ic);
		}
		else
		{
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.common_listview_delete_ic);
			// the first entry has no delete button
			if(position == 0)
				icon.setVisibility(View.INVISIBLE);
			final String friendID = data.get("ID");
			final int location = position;
			// Row 0 gets no listener. INVISIBLE, unlike GONE, keeps the icon's layout space in the
			// row.
			if(location > 0)
				icon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Rapid repeat taps are dropped, so one tap queues the ID once.
						if (ClickUtil.isFastDoubleClick()) 
							return;
						// The mode is checked again at click time, so a listener attached while
						// editing does nothing once show mode is on.
						if(isShowMode())
							return;
						addDeleteId(location,friendID);
					}
		        });
		}	
		return convertView;
	}
	
	@Override
	public boolean hasLoadData()
	{
		// Loading counts as done when any value is stored under HAS_LOAD_FRIENDS; the value itself
		// is not checked.
		return AppContext.getValue(AppContext.HAS_LOAD_FRIENDS) != null;
	}
}
