/*
 * Binds friend-location messages, each a string map, to rows of the shared list-item layout,
 * following the edit mode held by MessageAdapter_BaseEditable. getView reuses recycled rows
 * through a Viewholder tag. The title is the friend's name, or the phone number when the name is
 * empty. The content comes from a string resource formatted with that name and the response time.
 * In edit mode the right-hand icon becomes a delete button calling deleteMessage, and removeItem
 * keeps dataList in step with the base class.
 */
package com.qualatra.gw.business.message.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 好友位置
 */
public class MessageAdapter_FriendLocation extends MessageAdapter_BaseEditable {
	private List<Map<String, String>> dataList;
	private LayoutInflater inflater;
	/**
	 * Kept to read the content format string from resources in getView.
	 */
	private Context mContext;

	public MessageAdapter_FriendLocation(Context context,
			List<Map<String, String>> items) {
		super(context);
		this.mContext = context;
		this.dataList = items;
		this.inflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * A null argument is ignored; a non-null one must be an ArrayList to pass the cast.
	 */
	public void setData(List<Map<String, String>> data) {
		if (data != null) {
			dataList = (ArrayList<Map<String, String>>) data;
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null when the list or that row's map is null, otherwise the row's MESSAGE_KEYID.
	 */
	public String getItemIdString(int position) {
		if (this.dataList != null && this.dataList.get(position) != null) {
			return this.dataList.get(position).get("MESSAGE_KEYID");
		}
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		// 初始化控件
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.message_2nd_list_item_base, parent, false);
			viewholder = new Viewholder();
			viewholder.leftView = (ImageView) convertView
					.findViewById(R.id.message_2nd_base_item_imageview);
			viewholder.arrowImage = (ImageView) convertView
					.findViewById(R.id.message_2nd_base_item_arrow_imageview);
			viewholder.content = (TextView) convertView
					.findViewById(R.id.message_2nd_base_item_content);
			viewholder.time = (TextView) convertView
					.findViewById(R.id.message_2nd_base_item_time);
			viewholder.title = (TextView) convertView
					.findViewById(R.id.message_2nd_base_item_title);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		// 赋值
		Map<String, String> data = this.dataList
				.get(position);
		final String keyid = data != null ? data.get("MESSAGE_KEYID") : null;
		if (data != null) {
			// An ALARM_TIME, when present, is formatted into the time view, but CREATE_TIME is
			// written to the same view a few steps later and replaces it.
			if (data.containsKey("ALARM_TIME")) {
				String timeString = TimeUtils.formatMillisString(data
						.get("ALARM_TIME"), "yyyy-MM-dd HH:mm:ss");
				viewholder.time.setText(timeString);
			}

			viewholder.arrowImage
					.setImageResource(R.drawable.common_listview_lookup_ic);
			String isRead = StringUtils.getMapValue(data, "STATUS");
			
			String mFriendName = StringUtils.getMapValue(data, "FRIEND_USER_NAME");
			// An empty FRIEND_USER_NAME falls back to FRIEND_USER_TEL, and the chosen value feeds
			// both the title and the content text.
			if(TextUtils.isEmpty(mFriendName)){
				mFriendName = StringUtils.getMapValue(data, "FRIEND_USER_TEL");
			}
			
			viewholder.title.setText(mFriendName);
			viewholder.time.setText(StringUtils.getMapValue(data,
					"CREATE_TIME"));

			String dataTime = StringUtils.getMapValue(data,
					"RESPONSE_TIME");
			
			// A RESPONSE_TIME already accepted by StringUtils.isValidDate is kept; any other
			// non-empty value is formatted by TimeUtils.formatMillisString as yyyy-MM-dd HH:mm:ss.
			if(!TextUtils.isEmpty(dataTime) && !StringUtils.isValidDate(dataTime)){
				dataTime = TimeUtils.formatMillisString(dataTime, "yyyy-MM-dd HH:mm:ss");
			}
			
			// message_list_friend_loc_content_string receives the name and the response time as
			// its two format arguments, in that order.
			viewholder.content.setText(mContext.getResources().getString(R.string.message_list_friend_loc_content_string, mFriendName,dataTime));
			// Only STATUS "0" is unread, which gives the closed-letter icon and bold text.
			if (isRead.equals("0")) {
				// 未读
				viewholder.leftView
						.setImageResource(R.drawable.message_list_letter_off);
				setTextBold(true, viewholder);
			} else {
				// 已读
				viewholder.leftView
						.setImageResource(R.drawable.message_list_letter_on);
				setTextBold(false, viewholder);
			}

			// A recycled row may carry the delete listener from edit mode, so show mode removes
			// it.
			if (mEditMode == EDIT_MODE_SHOW) {
				// 正常显示
				viewholder.arrowImage
						.setImageResource(R.drawable.common_listview_lookup_ic);
				viewholder.arrowImage.setOnClickListener(null);
			} else if (mEditMode == EDIT_MODE_EDIT) {
				// 编辑模式下
				viewholder.arrowImage
						.setImageResource(R.drawable.common_listview_delete_ic);
				viewholder.arrowImage.setClickable(true);
				// Captures this bind's position and key id; a true result from
				// ClickUtil.isFastDoubleClick drops the tap.
				viewholder.arrowImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!ClickUtil.isFastDoubleClick()) {
							deleteMessage(position, keyid, keyid);
						}
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * After the base class removal the same index is taken out of dataList, so it must still be in
	 * range here.
	 */
	@Override
	public void removeItem(int position) {
		super.removeItem(position);
		dataList.remove(position);
	}

	private class Viewholder {
		public TextView title;
		public TextView content;
		public TextView time;
		public ImageView leftView;
		public ImageView arrowImage;
	}

	/**
	 * 根据是否未读设置文字加粗
	 */
	private void setTextBold(boolean isBold, Viewholder vh) {
		// Bold is set on or off each time because a reused view keeps its Paint state.
		if (vh != null) {
			vh.content.getPaint().setFakeBoldText(isBold);
			vh.title.getPaint().setFakeBoldText(isBold);
			vh.time.getPaint().setFakeBoldText(isBold);
		}
	}

}
