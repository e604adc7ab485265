/*
 * Binds electronic-fence alarm messages, each a string map, to rows of the shared list-item
 * layout, following the edit mode held by MessageAdapter_BaseEditable. getView reuses recycled
 * rows through a Viewholder tag. It writes the alarm type text plus "报警" as the title and a
 * sentence built from car number, alarm time and type. In edit mode the right-hand icon becomes a
 * delete button calling deleteMessage, and removeItem drops the same index from dataList after the
 * base class.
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
import com.qualatra.gw.business.message.bo.MessageBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电子围栏
 */
public class MessageAdapter_ElecFence extends MessageAdapter_BaseEditable {
	/**
	 * Declared as ArrayList, so both the constructor and setData cast their List argument, and a
	 * list of another type fails at that cast.
	 */
	ArrayList<Map<String, String>> dataList;
	LayoutInflater inflater;

	public MessageAdapter_ElecFence(Context context,
			List<Map<String, String>> items) {
		super(context);
		this.dataList = (ArrayList<Map<String, String>>) items;
		this.inflater = LayoutInflater.from(context);
	}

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
	 * Gives the row's MESSAGE_KEYID, or null when the list or that row's map is null; the position
	 * must be in range.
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
			viewholder.arrowImage
					.setImageResource(R.drawable.common_listview_lookup_ic);
			String vehicleName = StringUtils.getMapValue(data, "CAR_NUMBER");
			String type = "";
			String isRead = StringUtils.getMapValue(data, "STATUS");
			String time = StringUtils.getMapValue(data, "ALARM_TIME");
			// An ALARM_TIME that StringUtils.isValidDate accepts is kept; any other non-empty
			// value is formatted by TimeUtils.formatMillisString as yyyy-MM-dd HH:mm:ss.
			if (!TextUtils.isEmpty(time) && !StringUtils.isValidDate(time)) {
				time = TimeUtils.formatMillisString(time, "yyyy-MM-dd HH:mm:ss");
			}
			// Without ALARM_TYPE the type text stays empty, so the title reads only "报警" and the
			// sentence has nothing before "报警".
			if (data.containsKey("ALARM_TYPE")) {
				type = MessageBO.getElecFenceType(data.get("ALARM_TYPE"));
			}

			viewholder.time.setText(StringUtils.getMapValue(data,
					"CREATE_TIME"));

			// For CAR_NUMBER "X", time "T" and type text "Y" this gives "X于T发生Y报警，请查看。".
			viewholder.content.setText(vehicleName+"于"+time+"发生"+type+"报警"+"，请查看。");
			viewholder.title.setText(type+"报警");
			// STATUS "0" marks the row unread, with the closed-letter icon and bold text; every
			// other value is treated as read.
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

			// Clearing the listener matters because a recycled row may still hold the delete
			// listener from edit mode.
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
				// The listener keeps the position and key id from this bind; fast repeat taps, as
				// judged by ClickUtil.isFastDoubleClick, are ignored.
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
	 * The base class runs first, then the same index is removed from dataList, so the position
	 * must still be valid for this list.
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
		// Paint settings persist on a reused view, so bold is written in both directions on each
		// bind.
		if (vh != null) {
			vh.content.getPaint().setFakeBoldText(isBold);
			vh.title.getPaint().setFakeBoldText(isBold);
			vh.time.getPaint().setFakeBoldText(isBold);
		}
	}

}
