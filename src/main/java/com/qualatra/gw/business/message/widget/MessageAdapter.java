package com.qualatra.gw.business.message.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.message.bo.MessageTypeEum;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 各类消息列表Adapter
 */
public class MessageAdapter extends BaseAdapter {

	// 文本消息List
	private List<Map<String, String>> items = null;
	// 待删除的消息ID
	private List<String> mDeleteList = null;
	// 传入服务器的待删除的消息ID
	private List<String> mServerDeleteIdList = null;
	// Context
	private Context mContext = null;
	// LayoutID
	private int mLayoutID = 0;
	// 消息列表type
	private MessageTypeEum mMessageTag;
	// FriendBO
	private FriendBO mFriendBo = null;
	// inflater
	private LayoutInflater mInflater = null;

	/**
	 * The list is kept as given, not copied, so addItem and removeItem change the caller's list
	 * too. The tag picks the row layout once, here, and never changes.
	 */
	public MessageAdapter(Context context, MessageTypeEum messageTag,
			List<Map<String, String>> list) {
		mContext = context;
		mMessageTag = messageTag;
		items = list;
		mFriendBo = new FriendBO(mContext);
		init();
	}

	/**
	 * 创建内部布局
	 */
	private void init() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 全部Deltet list
		mDeleteList = new ArrayList<String>();
		// 传入服务器的待删除的消息ID
		mServerDeleteIdList = new ArrayList<String>();
		
		// Each tag maps to its own row layout. Tags not listed here leave mLayoutID at 0.
		if (MessageTypeEum.ELEC_FENCE.equals(mMessageTag)) {
			mLayoutID = R.layout.message_2nd_list_item_base;
		} else if (MessageTypeEum.REQUEST_LOCATION.equals(mMessageTag)) {
			// 请求车辆位置的List_Item
			mLayoutID = R.layout.message_list_item_request_loc_ui;
		} else if (MessageTypeEum.FRIEND_LOCATION.equals(mMessageTag)) {
			// 好友车辆位置
			mLayoutID = R.layout.message_list_item_friend_loc_ui;
		} else if (MessageTypeEum.SEND_TO_CAR.equals(mMessageTag)) {
			// 发送转车机的消息
			mLayoutID = R.layout.message_list_item_sendtocar_ui;
		} else if (MessageTypeEum.CONTROL_RESULT.equals(mMessageTag)) {
			mLayoutID = R.layout.message_2nd_list_item_base;
		} else if (MessageTypeEum.DIAGNOSIS.equals(mMessageTag)) {
			mLayoutID = R.layout.message_2nd_list_item_base;
		} else if (MessageTypeEum.VEHICLE_ABNORMAL.equals(mMessageTag)) {
			mLayoutID = R.layout.message_2nd_list_item_base;
		} else if (MessageTypeEum.MAINTANCE.equals(mMessageTag)) {
			mLayoutID = R.layout.message_2nd_list_item_base;
		} else if (MessageTypeEum.OLD_SYSTEM.equals(mMessageTag)) {
			mLayoutID = R.layout.message_list_item_sendtocar_ui;
		} else if (MessageTypeEum.TO_BE_CONTINUE.equals(mMessageTag)) {
			// 待续
		}
	}

	@Override
	public int getCount() {
		// items must not be null; a null list passed to the constructor fails on the first count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts after a row is removed and is not stable
		// across deletes.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 标识消息已读/未读
		ImageView mImageAlert = null;
		// 发送者的姓名
		TextView name = null;
		// 发送的时间
		TextView time = null;
		// 消息的内容
		TextView content = null;
		// A recycled row is reused as is. With no view holder, every view below is looked up again
		// on each bind.
		if (convertView == null) {
			// 装在合适的UI
			convertView = mInflater.inflate(mLayoutID, null);
		}
		// Which ids are looked up depends on the tag. SEND_TO_CAR has no name view, OLD_SYSTEM has
		// only content, and all other tags use the shared 2nd_base ids.
		if (MessageTypeEum.REQUEST_LOCATION.equals(mMessageTag)||MessageTypeEum.FRIEND_LOCATION.equals(mMessageTag)) {
			// 标识消息已读/未读
			mImageAlert = (ImageView) convertView
					.findViewById(R.id.message_list_alert_imageview);
			// 发送者的姓名
			name = (TextView) convertView
					.findViewById(R.id.message_item_title);
			// 发送的时间
			time = (TextView) convertView
					.findViewById(R.id.message_item_time);
			// 消息的内容
			content = (TextView) convertView
					.findViewById(R.id.message_item_content);
		} else if (MessageTypeEum.SEND_TO_CAR.equals(mMessageTag)) {
			// 标识消息已读/未读
			mImageAlert = (ImageView) convertView
					.findViewById(R.id.message_list_alert_imageview);
			// 发送的时间
			time = (TextView) convertView
					.findViewById(R.id.message_item_time);
			// 消息的内容
			content = (TextView) convertView
					.findViewById(R.id.message_item_content);
		} else if(MessageTypeEum.OLD_SYSTEM.equals(mMessageTag)){
            // 消息的内容
            content = (TextView) convertView.findViewById(R.id.message_item_content);
        } else {
			mImageAlert = (ImageView) convertView
					.findViewById(R.id.message_2nd_base_item_imageview);
			name = (TextView) convertView
					.findViewById(R.id.message_2nd_base_item_title);
			time = (TextView) convertView
					.findViewById(R.id.message_2nd_base_item_time);
			content = (TextView) convertView
					.findViewById(R.id.message_2nd_base_item_content);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.message_2nd_base_item_arrow_imageview);

		}
		// 遍历获取各个Item的数据
		Map<String, String> data = items.get(position);
		// 判断消息的已读状态
		if ("0".equals(data.get("STATUS"))) {
			// STATUS "0" means unread (bold styles) and "1" means read. Any other value, or a
			// missing one, sets nothing, so a recycled row keeps the previous row's icon and
			// styles.
			if (MessageTypeEum.REQUEST_LOCATION.equals(mMessageTag) || MessageTypeEum.FRIEND_LOCATION.equals(mMessageTag)) {
				// 标识为未读
				mImageAlert.setImageResource(R.drawable.message_list_unread_icon);
				name.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_FriendName_Bold);
				time.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_ReceiveTime_Bold);
				content.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_Content_Bold);
			} else if (MessageTypeEum.SEND_TO_CAR.equals(mMessageTag)) {
				// An empty or missing EVENT_TIME picks the plain icon. Any value picks the
				// with-event variant.
				if(StringUtils.isEmpty(data.get("EVENT_TIME"))){
					// 为空,显示无事件图标	
					mImageAlert.setImageResource(R.drawable.message_list_unread_icon);// 标识为未读	
				}else{
					// 不为空，显示有事件图标	
					mImageAlert.setImageResource(R.drawable.message_list_unread_with_event_icon);// 标识为未读	
				}
				time.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_ReceiveTime_Bold);
				content.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_Content_Bold);
			} else if(MessageTypeEum.OLD_SYSTEM.equals(mMessageTag)){
                content.setTextAppearance(mContext,
                        R.style.Message_List_System_Content_Bold);
            }
		} else if ("1".equals(data.get("STATUS"))) {
			if (MessageTypeEum.REQUEST_LOCATION.equals(mMessageTag) || MessageTypeEum.FRIEND_LOCATION.equals(mMessageTag)) {
				// 标识为已经读过
				mImageAlert.setImageResource(R.drawable.message_list_readed_icon);
				name.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_FriendName);
				time.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_ReceiveTime);
				content.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_Content);
			} else if (MessageTypeEum.SEND_TO_CAR.equals(mMessageTag)) {
				if(StringUtils.isEmpty(data.get("EVENT_TIME"))){
					// 为空,显示无事件图标	
					mImageAlert.setImageResource(R.drawable.message_list_readed_icon);// 标识为已读	
				}else{
					// 不为空，显示有事件图标	
					mImageAlert.setImageResource(R.drawable.message_list_readed_with_event_icon);// 标识为已读	
				}
				time.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_ReceiveTime);
				content.setTextAppearance(mContext,
						R.style.Message_List_RequestLoc_Content);
			} else if(MessageTypeEum.OLD_SYSTEM.equals(mMessageTag)){
            content.setTextAppearance(mContext,
                    R.style.Message_List_System_Content);
		}
		}
		if (MessageTypeEum.REQUEST_LOCATION.equals(mMessageTag)) {
			// 显示请求人的名字
			String mFriendName = data.get("REQUEST_USER_NAME");
			// The friend list is consulted only when the message carries no name. If both are
			// missing, the name shown is null.
			if(StringUtils.isEmpty(mFriendName)){
				Map<String, String> mFrienddata = mFriendBo.getFriendInfoById(data.get("REQUEST_USER_ID"));
				if (mFrienddata != null
						&& mFrienddata.get("NAME") != null) {
					// 好友列表里面再次再找找，以到备注嘞
					mFriendName = mFrienddata.get("NAME");
				} 
			}
			name.setText(mFriendName);
			// 显示消息接收的时间
			time.setText(data.get("CREATE_TIME"));
			// 定位请求成功
			String dataTime = data.get("REQUEST_TIME");
			// REQUEST_TIME must be epoch milliseconds as decimal text, e.g. "1400000000000". A
			// null or non-numeric value makes Long.parseLong throw, and the whole bind fails.
			long timeMillis = Long.parseLong(dataTime);
			// java.sql.Date extends java.util.Date, so the millisecond constructor keeps the full
			// timestamp.
			Date date = new Date(timeMillis);
			String timeString = TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"); 
			// 需要做一个国际化处理
			content.setText(mContext.getResources().getString(
					R.string.message_list_request_loc_content_string, mFriendName, timeString));
		} else if (MessageTypeEum.FRIEND_LOCATION.equals(mMessageTag)) {
			// 显示请求人的名字
			String mFriendName = data.get("FRIEND_USER_NAME");
			if(StringUtils.isEmpty(mFriendName)){
				Map<String, String> mFrienddata = mFriendBo.getFriendInfoById(data.get("FRIEND_USER_ID"));
				if (mFrienddata != null
						&& mFrienddata.get("NAME") != null) {
					// 好友列表里面再次再找找，以到备注嘞
					mFriendName = mFrienddata.get("NAME");
				} 
			}
			name.setText(mFriendName);
			// 显示消息接收的时间
			time.setText(data.get("CREATE_TIME"));
			String dataTime = data.get("RESPONSE_TIME");
			// RESPONSE_TIME follows the same rule: decimal epoch milliseconds, and parseLong
			// throws on anything else.
			long timeMillis = Long.parseLong(dataTime);
			Date date = new Date(timeMillis);
			// 定位请求成功
			// 需要做一个国际化处理
			String timeString = TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"); 
			content.setText(mContext.getResources().getString(
					R.string.message_list_friend_loc_content_string,mFriendName,timeString));
		} else if (MessageTypeEum.SEND_TO_CAR.equals(mMessageTag)) {
			// 显示消息接收的时间
			time.setText(data.get("CREATE_TIME"));
			// 显示请求人的名字
			String mFriendName = data.get("SENDER_USER_NAME");
			// Unlike the two location branches, a NAME found in the friend list always replaces
			// SENDER_USER_NAME, even when that name is present.
			Map<String, String> mFrienddata = mFriendBo.getFriendInfoById(data.get("SENDER_USER_ID"));
			if (mFrienddata != null
					&& mFrienddata.get("NAME") != null) {
				// 好友列表里面再次再找找，以到备注嘞
				mFriendName = mFrienddata.get("NAME");
			} 
			String dataTime = data.get("SEND_TIME");
			// SEND_TIME must be decimal epoch milliseconds, or parseLong throws.
			long timeMillis = Long.parseLong(dataTime);
			Date date = new Date(timeMillis);
			// 需要做一个国际化处理
			String timeString = TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"); 
			content.setText(mContext.getResources().getString(
					R.string.message_list_sendtocar_content_string, mFriendName,timeString,data.get("POI_NAME")));
		} else if (MessageTypeEum.OLD_SYSTEM.equals(mMessageTag)) {
            String tipStr=mContext.getResources().getString(
                    R.string.message_list_system_content_string, data.get("CAR_NUMBER"),data.get("SEND_DATE"));
		    // 使中括号里面的内容突出
            SpannableStringBuilder builder = new SpannableStringBuilder(tipStr);
            int size = 12;
            boolean isSp = true;
            // Only the first "[...]" pair is styled, and the +1 includes the closing bracket: in
            // "a[b]c", start is 1 and end is 4, covering "[b]". With no brackets, start is -1, and
            // setSpan throws IndexOutOfBoundsException.
            int start = tipStr.indexOf("[");
            int end = tipStr.indexOf("]") + 1;
            // 设置前景色span
            int flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            String sColor = "#525252";
            ForegroundColorSpan mColorSpan = new ForegroundColorSpan(
                    Color.parseColor(sColor));
            CharacterStyle barSpan = mColorSpan;
            // SPAN_EXCLUSIVE_INCLUSIVE and SPAN_EXCLUSIVE_EXCLUSIVE differ only when text is
            // inserted at a span edge, and this builder is not edited afterwards.
            builder.setSpan(barSpan, start, end, flag);

            // 设置字体样式span
            int flag3 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            int style = Typeface.BOLD;
            StyleSpan mStyleSpan = new StyleSpan(style);
            CharacterStyle gapSpan2 = mStyleSpan;
            builder.setSpan(gapSpan2, start, end, flag3);

            // 设置大小规则
            int flag2 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // true makes the 12 a size in sp, so it follows the user's font scale.
            AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(
                    size, isSp);
            CharacterStyle gapSpan1 = mAbsoluteSizeSpan;
            builder.setSpan(gapSpan1, start, end, flag2);

            // 设置大小规则
            int start1 = tipStr.lastIndexOf("[");
            // The last bracket pair gets the same three spans. When the text has only one pair,
            // that range is simply styled twice.
            int end1 = tipStr.lastIndexOf("]") + 1;
            int flag21 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            int size1 = 12;
            boolean isSp1 = true;
            AbsoluteSizeSpan mAbsoluteSizeSpan1 = new AbsoluteSizeSpan(
                    size1, isSp1);
            CharacterStyle gapSpan12 = mAbsoluteSizeSpan1;
            builder.setSpan(gapSpan12, start1, end1, flag21);

            // 设置前景色span
            int flag4 = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            String sColor1 = "#525252";
            ForegroundColorSpan mColorSpan1 = new ForegroundColorSpan(
                    Color.parseColor(sColor1));
            CharacterStyle barSpan1 = mColorSpan1;
            builder.setSpan(barSpan1, start1, end1, flag4);

            // 设置字体样式span
            int flag31 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            int style1 = Typeface.BOLD;
            StyleSpan mStyleSpan1 = new StyleSpan(style1);
            CharacterStyle gapSpan21 = mStyleSpan1;
            builder.setSpan(gapSpan21, start1, end1, flag31);
            content.setText(builder);
			
		}
		// 获取右侧查看或删除的图标
		ImageView viewImage = (ImageView) convertView
				.findViewById(R.id.message_list_request_loc_arrow_imageview);
		// findViewById returns null when the inflated layout has no view with this id, so such
		// rows get no lookup/delete icon and no click handling.
		if(viewImage!=null){
			if (mEditMode == MessageAdapter.EDIT_MODE_SHOW) {
				// 查看模式里面，显示查看的图标
				viewImage.setImageResource(R.drawable.common_listview_lookup_ic);
			} else if (mEditMode == MessageAdapter.EDIT_MODE_EDIT) {
				// 编辑模式里面，显示删除图标
				viewImage.setImageResource(R.drawable.common_listview_delete_ic);
			}
			// Both ids are captured at bind time. A recycled row gets a new listener on each bind,
			// so it never deletes the previous row's message.
			final String messageKeyID = data.get("MESSAGE_KEYID");// 数据库登录使用的KEYID
			final String messageID = data.get("ID");// 删除消息正常使用的ID
			final int location = position;
			// The mode is checked at click time, so a lookup icon that has not been redrawn yet
			// still deletes once edit mode is set.
			viewImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mEditMode == MessageAdapter.EDIT_MODE_EDIT) {
						// 编辑模式，可以删除单条消息
						deleteMessage(location, messageKeyID, messageID);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * 内部布局:删除消息的动作
	 * 
	 * @param position
	 *            列表对应索引
	 * @param messageKeyID
	 *            消息数据库ID
	 * 
	 * @param messageId
	 *            服务器传入的消息ID
	 */
	private void deleteMessage(int position, String messageKeyID, String messageId) {
		// 内部布局:首先删除List的item
		removeItem(position);
		// 重新刷新内部布局
		notifyDataSetChanged();
		// 记录删除消息标识(从数据库中删除的ID)
		mDeleteList.add(messageKeyID);
		// 传入服务器的待删除的消息ID
		mServerDeleteIdList.add(messageId);
	}

	/**
	 * 添加一条消息记录
	 */
	public void addItem(Map<String, String> item) {
		// Adding does not refresh the list; the caller must call notifyDataSetChanged.
		items.add(item);
	}

	/**
	 * 添加一组消息记录
	 */
	public void addItem(List<Map<String, String>> itemList) {
		items.addAll(itemList);
	}

	/**
	 * 删除一条消息记录，index表示列表对应行数
	 */
	public void removeItem(int index) {
		// List.remove(int) throws for an index outside 0..size-1.
		items.remove(index);
	}

	/**
	 * 编辑模式标识
	 */
	public static int EDIT_MODE_SHOW = 1;
	public static int EDIT_MODE_EDIT = 2;
	private int mEditMode = MessageAdapter.EDIT_MODE_SHOW;

	/* 设置编辑模式 */
	public void setEditMode(int mode) {
		// Nothing is redrawn here; icons show the new mode only after the caller calls
		// notifyDataSetChanged.
		mEditMode = mode;
	}

	public int getEditMode() {
		return mEditMode;
	}

	/**
	 * 获取删除消息列表数据库ID
	 */
	public List<String> getDeleteMessageIDList() {
		// This returns the live list, which is never cleared in this class, so the IDs build up
		// for the adapter's lifetime.
		return mDeleteList;
	}

	/**
	 * Getter:Setter mServerDeleteIdList
	 */
	public List<String> getmServerDeleteIdList() {
		return mServerDeleteIdList;
	}

	public void setmServerDeleteIdList(List<String> mServerDeleteIdList) {
		// Later deletions go into the new list. Passing null makes the next deleteMessage throw
		// NullPointerException.
		this.mServerDeleteIdList = mServerDeleteIdList;
	}

}
