/*
 * List adapter for blocked contacts that binds each row map's NAME and ID into the shared friend
 * row layout with a fixed head icon. When isShowMode is false, each row's delete icon sends its
 * position and ID to the inherited addDeleteId. In show mode the icon is hidden. hasLoadData
 * reports whether the block list has been loaded.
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

public class BlackAdapter extends MyBaseAdapter
{
	public BlackAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
			convertView = mInflater.inflate(R.layout.friend_list_view_item_ui, null);
		// Only the first row gets top padding. Padding is set on every bind because a recycled
		// view may previously have held either position.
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

		// In show mode the icon is GONE, so its lookup background is never seen and it cannot be
		// clicked.
		if(isShowMode())
		{
			icon.setVisibility(View.GONE);
			icon.setBackgroundResource(R.drawable.common_listview_lookup_ic);
		}
		else
		{
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.common_listview_delete_ic);
		}	
		// These finals let the listener report the row bound now. A new listener is set on every
		// bind, so a recycled view never reports its earlier row.
		final int location = position;
		final String blackID = data.get("ID");
		icon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Rapid repeat taps are dropped, so one tap queues the ID once.
				if (ClickUtil.isFastDoubleClick()) 
					return;
				addDeleteId(location,blackID);
			}
        });
		return convertView;	
	}
	
	@Override
	public boolean hasLoadData()
	{
		// Loading counts as done when any value is stored under HAS_LOAD_BLACKS; the value itself
		// is not checked.
		return AppContext.getValue(AppContext.HAS_LOAD_BLACKS) != null;
	}
}
