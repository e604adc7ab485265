/*
 * Renders each vehicle-alarm message as one list row and lets rows be deleted while the inherited
 * edit mode is on. Rows come from a list of string maps held by reference, which setData can
 * replace. getView inflates or reuses a row view, turns ALARM_TYPE into a display type through
 * MessageBO, and uses that type as the title and inside a fixed-text content sentence. Read state
 * from STATUS picks icon and bold, and in edit mode the arrow icon becomes a delete button calling
 * deleteMessage with the row's MESSAGE_KEYID.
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

public class MessageAdapter_VehilceAbnormal extends MessageAdapter_BaseEditable {
	private LayoutInflater inflater;
	private List<Map<String, String>> dataList = null;

	public MessageAdapter_VehilceAbnormal(Context mContext,
			List<Map<String, String>> dataList) {
		super(mContext);
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(mContext);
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
		
		Map<String, String> item = dataList.get(position);
		final String keyid = item != null ? item.get("MESSAGE_KEYID") : null;
		
		if (item != null) {
			viewholder.arrowImage.setImageResource(R.drawable.common_listview_lookup_ic);
			
			String vehicleUnmber = StringUtils.getMapValue(item,"CAR_NUMBER");
			String type = "";
			String isRead = StringUtils.getMapValue(item,"STATUS");
			// Without an ALARM_TYPE key the type stays empty, so the title is blank and the
			// sentence has no type.
			if(item.containsKey("ALARM_TYPE")){
					type = MessageBO.getVehicleAbnormalType(item.get("ALARM_TYPE"));
			}
			String vehicleTime = StringUtils.getMapValue(item,"ALARM_TIME");
			
			// A non-empty ALARM_TIME that isValidDate rejects is rewritten through
			// formatMillisString with this pattern; an empty one stays empty.
			if(!TextUtils.isEmpty(vehicleTime)&&!StringUtils.isValidDate(vehicleTime))
			{
				vehicleTime=TimeUtils.formatMillisString(vehicleTime, "yyyy-MM-dd HH:mm:ss");
			}
			
			// The sentence is built by plain concatenation of car number, alarm time and type
			// around fixed text, not from a string resource.
			viewholder.content.setText( vehicleUnmber +"于"+  vehicleTime + "发生"+ type +"，请查看。" );
			viewholder.time.setText(StringUtils.getMapValue(item,"CREATE_TIME"));
			viewholder.title.setText(type);

			// Icon and bold are set on both branches because a recycled row keeps the previous
			// row's state.
			if (isRead.equals("0")) {
				viewholder.leftView.setImageResource(R.drawable.message_list_letter_off);
				setTextBold(true, viewholder);
			} else {
				viewholder.leftView.setImageResource(R.drawable.message_list_letter_on);
				setTextBold(false, viewholder);
			}
			
			// Clearing the listener in show mode keeps a row recycled from edit mode from deleting
			// when tapped.
			if(mEditMode ==EDIT_MODE_SHOW){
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
