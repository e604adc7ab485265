/*
 * Renders each send-to-car message as one list row and lets rows be deleted while the inherited
 * edit mode is on. Rows come from a list of string maps held by reference, which setData can
 * replace. getView inflates or reuses a row view and builds its title, content and icon from the
 * map; the title shows a fixed "me" string when the logged-in user sent the message. The icon
 * combines read state from STATUS with whether an event time is set, and in edit mode the arrow
 * icon becomes a delete button calling deleteMessage with the row's MESSAGE_KEYID.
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
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageAdapter_SendToCar extends MessageAdapter_BaseEditable {
	private LayoutInflater inflater;
	private List<Map<String, String>> dataList = null;
	private Context mContext = null;

	public MessageAdapter_SendToCar(Context mContext,
			List<Map<String, String>> dataList) {
		super(mContext);
		this.mContext = mContext;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * A null argument is ignored and the old list stays; the cast needs an ArrayList, and nothing
	 * here redraws the list.
	 */
	public void setData(List<Map<String, String>> data) {
		if (data != null) {
			this.dataList = (ArrayList<Map<String, String>>) data;
		}
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * The id is just the position; the message key is returned by getItemIdString.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null when the list or the row map is null; a position outside the list still throws
	 * from List.get.
	 */
	public String getItemIdString(int position){
		if(dataList!=null&&dataList.get(position)!=null){
			return dataList.get(position).get("MESSAGE_KEYID");
		}else{
			return null;
		}
	}
	public View getView(final int position, View convertView, ViewGroup parent) {

		Viewholder viewholder;
		// Child views are looked up once per inflated row and cached in the Viewholder tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_2nd_list_item_base, parent, false);

			viewholder = new Viewholder();
			viewholder.leftView = (ImageView) convertView
					.findViewById(R.id.message_2nd_base_item_imageview);
			viewholder.arrowImage = (ImageView)convertView.findViewById(R.id.message_2nd_base_item_arrow_imageview);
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
		
		Map<String, String> item =dataList.get(position);
		final String keyid = item != null ? item.get("MESSAGE_KEYID") : null;
		
		if (item != null) {
			String isRead = StringUtils.getMapValue(item, "STATUS");
			viewholder.time.setText(StringUtils.getMapValue(item, "CREATE_TIME"));
			String userType = AppContext.getValue(AppContext.USER_ID);

			String mFriendName = "";
			
			// The logged-in user's id from AppContext is compared with SENDER_USER_ID; on a match
			// the title is the friend_list_view_me string, otherwise the sender name, or the
			// sender phone when the name is empty.
			if (userType.equals(item.get("SENDER_USER_ID"))) {
				mFriendName = mContext.getResources().getString(R.string.friend_list_view_me);
			} else {
				mFriendName = StringUtils.getMapValue(item, "SENDER_USER_NAME");
				if (TextUtils.isEmpty(mFriendName)) {
					mFriendName = StringUtils.getMapValue(item, "SENDER_USER_TEL");
				}
			}
			
			String sendTime = StringUtils.getMapValue(item, "SEND_TIME");

			// A non-empty SEND_TIME that isValidDate rejects is rewritten through
			// formatMillisString with this pattern.
			if(!TextUtils.isEmpty(sendTime)&&!StringUtils.isValidDate(sendTime))
			{
				sendTime=TimeUtils.formatMillisString(sendTime, "yyyy-MM-dd HH:mm:ss");
			}
			
			String eventTime = StringUtils.getMapValue(item, "EVENT_TIME");
			// An EVENT_TIME of "0" counts as no event and is left unformatted, as is an empty one.
			if(!TextUtils.isEmpty(eventTime)&&!"0".equals(eventTime)&&!StringUtils.isValidDate(eventTime))
			{
				eventTime=TimeUtils.formatMillisString(eventTime, "yyyy-MM-dd HH:mm:ss");
			}
			viewholder.title.setText(mFriendName);
			
			String poi=item.get("POI_NAME");
			// A missing POI name or the literal text "null" becomes an empty string, so the
			// content sentence never shows "null".
			if(TextUtils.isEmpty(poi)||"null".equals(poi)){
				poi="";
			}
				viewholder.content.setText(mContext.getResources().getString(
						R.string.message_list_sendtocar_content_string, mFriendName, sendTime,poi));
			// Four icons result: unread with event gives ring_off, unread without gives
			// letter_off, read with event ring_on, read without letter_on. For example STATUS "0"
			// with EVENT_TIME "0" gives letter_off and bold text.
			if (isRead.equals("0")) {
				if (!CommonUtils.isEmpty(eventTime)&&!"0".equals(eventTime)) {
					viewholder.leftView
							.setImageResource(R.drawable.message_list_letter_ring_off);
				} else {
					viewholder.leftView
							.setImageResource(R.drawable.message_list_letter_off);
				}
				setTextBold(true, viewholder);
			} else {
				if (!CommonUtils.isEmpty(eventTime)&&!"0".equals(eventTime)) {
					viewholder.leftView
							.setImageResource(R.drawable.message_list_letter_ring_on);
				} else {
					viewholder.leftView
							.setImageResource(R.drawable.message_list_letter_on);
				}
				setTextBold(false, viewholder);
			}
			
			
			// Clearing the listener in show mode keeps a row recycled from edit mode from deleting
			// when tapped.
			if(mEditMode == EDIT_MODE_SHOW){
				viewholder.arrowImage.setImageResource(R.drawable.common_listview_lookup_ic);
				viewholder.arrowImage.setOnClickListener(null);
			}else if(mEditMode ==EDIT_MODE_EDIT){
				viewholder.arrowImage.setImageResource(R.drawable.common_listview_delete_ic);
				
				viewholder.arrowImage.setClickable(true);
				viewholder.arrowImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Taps that ClickUtil reports as a fast double click are dropped; the key
						// id fills both key arguments of deleteMessage.
						if (!ClickUtil.isFastDoubleClick()) {
							deleteMessage(position,keyid,keyid);
							
						}
					}
				});
			}
		}
		
		return convertView;
	}

	
	/**
	 * The base class removal runs first, then the same position leaves dataList; the position must
	 * be valid for both.
	 */
	public void removeItem(int position)	{
		super.removeItem(position);
		
		dataList.remove(position);
	}
	
	/**
	 * Holds the five child views of one row so getView can refill a recycled row directly.
	 */
	private class Viewholder {
		public ImageView leftView;
		public ImageView arrowImage;
		public TextView title;
		public TextView content;
		public TextView time;

	}

	/**
	 * Fake bold is applied to all three text views together; a null holder does nothing.
	 */
	private void setTextBold(boolean bold, Viewholder vh) {

		if (vh != null) {
			vh.content.getPaint().setFakeBoldText(bold);
			vh.title.getPaint().setFakeBoldText(bold);
			vh.time.getPaint().setFakeBoldText(bold);
		}

	}

}
