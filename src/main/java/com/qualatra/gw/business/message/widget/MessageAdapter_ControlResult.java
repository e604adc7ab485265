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
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.business.message.bo.MessageBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 远程控制结果消息
 */
public class MessageAdapter_ControlResult extends MessageAdapter_BaseEditable {

	private LayoutInflater inflater;
	private List<Map<String, String>> dataList;

	/**
	 * The list is kept without copying, so removeItem shrinks the caller's list.
	 */
	public MessageAdapter_ControlResult(Context context,
			List<Map<String, String>> list) {
		super(context);
		inflater = LayoutInflater.from(context);
		dataList = list;
	}

	public void setData(List<Map<String, String>> list) {
		if (list != null) {
			// A null list is ignored. Any list that is not an ArrayList throws ClassCastException.
			// Nothing is refreshed here.
			dataList = (ArrayList<Map<String, String>>) list;
		}
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;

	}

	public String getItemIdString(int position) {
		// dataList.get throws for an out-of-range position before the null check is reached.
		if (dataList != null && dataList.get(position) != null)
			return dataList.get(position).get("MESSAGE_KEYID");
		else
			return null;

	}

	/**
	 * view holder
	 */
	private class Viewholder {

		public ImageView leftView;
		public ImageView arrowImage;
		public TextView title;
		public TextView time;
		public TextView content;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.message_2nd_list_item_base, parent, false);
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

		Map<String, String> data = dataList.get(position);
		// The same MESSAGE_KEYID is later recorded as both the database ID and the server ID.
		final String keyid = data != null ? data.get("MESSAGE_KEYID") : null;

		if (data != null) {
			// 先全部恢复默认样式
			viewholder.leftView.setImageResource(R.drawable.message_list_letter_off);
			viewholder.arrowImage.setImageResource(R.drawable.common_listview_lookup_ic);

			String carNO = "";
			String result = "";
			String cmdCode = "";
			String SEND_TIME = "";
			boolean isSuccess =false;//是否成功

			if (data.containsKey("CAR_NUMBER") && !CommonUtils.isEmpty(data.get("CAR_NUMBER"))) {
				carNO = data.get("CAR_NUMBER");
			}

			if (data.containsKey("SEND_TIME")) {
				SEND_TIME = StringUtils.getMapValue(data, "SEND_TIME");
				// A value that is not already a valid date string is treated as a millisecond
				// string and converted.
				if (!TextUtils.isEmpty(SEND_TIME)
						&& !StringUtils.isValidDate(SEND_TIME)) {
					SEND_TIME = TimeUtils.formatMillisString(SEND_TIME, "yyyy-MM-dd HH:mm:ss");
				}
			}
			if (data.containsKey("RESULT_CODE")) {
				String resCode = data.get("RESULT_CODE");
				// "0" means success and "2" means a command is already running; any other code is
				// a failure. If RESULT_CODE is missing, the result text stays empty and isSuccess
				// stays false, so the failed icon is shown.
				if("0".equals(resCode)){//成功
					result = "成功";
					isSuccess = true;
				}else if("2".equals(resCode)){//指令执行状态
					result = "失败,已处于指令执行状态";
					isSuccess = false;
				}
				else{
					result = "失败";
					isSuccess = false;
				}
			}

			if (data.containsKey("CMD_CODE")) {
				cmdCode = data.get("CMD_CODE");
				//很重要，转地文字对照
				cmdCode = MessageBO.getControlResultlType(cmdCode);
			}
			System.out.println("### cmd code "+cmdCode);
			viewholder.content.setText(carNO+"于"+SEND_TIME+"执行"+cmdCode+"的操作"+result+"。");
			viewholder.title.setText(cmdCode);
			viewholder.time.setText(data.get("CREATE_TIME"));
			// 第一次加载默认为已读
			viewholder.leftView.setImageResource(R.drawable.message_list_letter_on);
			if (mEditMode == MessageAdapter_BaseEditable.EDIT_MODE_SHOW) {	
				if(isSuccess){
					viewholder.arrowImage.setImageResource(R.drawable.car_elecfence_check);
				}else{
					viewholder.arrowImage.setImageResource(R.drawable.car_elecfence_failed);
				}
				// The listener is cleared so a row recycled from edit mode cannot delete anything
				// while showing.
				viewholder.arrowImage.setOnClickListener(null);
			} else if (mEditMode == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
				viewholder.arrowImage.setImageResource(R.drawable.common_listview_delete_ic);
				viewholder.arrowImage.setClickable(true);
				viewholder.arrowImage.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Ignores a fast second tap, which would otherwise delete the next row
						// that shifts into this position.
						if(!ClickUtil.isFastDoubleClick()){
							// 编辑模式，可以删除单条消息
							deleteMessage(position, keyid, keyid);
						}
					}
				});
			}

		}
		return convertView;
	}

	@Override
	public void removeItem(int index) {
		// The base removeItem does nothing; the row is actually removed by dataList.remove.
		super.removeItem(index);
		dataList.remove(index);
	}

	
}
