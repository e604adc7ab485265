/*
 * Turns a list of MessageInfoBo into ListView rows inflated from item_messagetype, each with an
 * icon, title, content, relative time and a next arrow. setDataList replaces the list and redraws,
 * and getView reuses recycled rows through a ViewHolder kept in the view tag. When alarmOnlyArrow
 * is false every row shows the arrow; when it is true only type 15 rows show it.
 */
package com.qualatra.gw.view.message.type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.message.MessageInfoBo;

import java.util.List;

/**
 * 消息类型内容的adpter<br>
 */

public class MesssageTypeAdapter extends BaseAdapter {
	private Context context;
	private List<MessageInfoBo> dataList;
	private LayoutInflater inflater;
    /**为true时只有电子围栏报警消息显示箭头，其余消息均不显示*/
    private boolean alarmOnlyArrow;
	
	
	public MesssageTypeAdapter(Context context, boolean alarmOnlyArrow) {
		this.context = context;
		this.alarmOnlyArrow = alarmOnlyArrow;

    	inflater = (LayoutInflater)
    			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
   
    /**
     * 根据下标获取对应的数据对象
     * @param position
     * @return MessageInfoBo
     */
    public MessageInfoBo getMessageAt(int position) {
        // Returns null when no list is set or the position is at or past its size.
        return dataList != null && position < dataList.size()
                ? dataList.get(position) : null;
    }

    
    /**
    * 函数：获取列表长度
    * 如果列表内容为空则返回0
    * @return int
    */
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * 根据下标获取对应的数据
	 * @param position
	 * @return Object
	 */
	@Override
	public Object getItem(int position) {
		return getMessageAt(position);
	}

	/**
	 * 根据下标获取对应数据的ID
	 * @param position
	 * @return long
	 */
	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it names a different message after a reload changes
		// the order.
		return position;
	}

	//缓存列表项中的View
	class ViewHolder {
        TextView typeText;	//消息标题
        ImageView icon;		//消息图标
        TextView contentText;	//消息内容
        /**時間*/
        TextView timeText;
        /**箭头*/
        ImageView nextArrow;
    }
	
	/**
	 * 对每项数据进行视图的适配，设置返回的View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageInfoBo infoBo = getMessageAt(position);
		ViewHolder viewHolder;
		
		// Inflates and looks up the child views once per new row; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_messagetype, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_messagetype);
			viewHolder.typeText = (TextView) convertView.findViewById(R.id.tv_type_item_messagetype);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content_item_messagetype);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time_messagetype);
			viewHolder.nextArrow = (ImageView) convertView.findViewById(R.id.iv_item_next);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        // Visibility is set on every bind because a recycled row keeps its previous state;
        // INVISIBLE hides the arrow but keeps its space.
        if(!alarmOnlyArrow) {
            viewHolder.nextArrow.setVisibility(View.VISIBLE);
        } else {
            // parseInt throws if the stored type is not numeric.
            if(Integer.parseInt(infoBo.getType()) == 15) {
                viewHolder.nextArrow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nextArrow.setVisibility(View.INVISIBLE);
            }
        }
		viewHolder.icon.setImageResource(infoBo.getIconId());	//设置图片
		viewHolder.typeText.setText(infoBo.getTitle());	//设置消息标题
		viewHolder.contentText.setText(infoBo.getContent(context));	//设置消息详情
		// A createTime that TimeUtils accepts as a date-time goes through parseToMillis, and any
		// other value is read as milliseconds, for example "1500" as 1500; formatRelativeTime then
		// builds the text.
		String timeTxt = TimeUtils.formatRelativeTime(TimeUtils.isValidDateTime(infoBo.getCreateTime())?TimeUtils.parseToMillis(infoBo.getCreateTime()):Long.parseLong(infoBo.getCreateTime())); 
		viewHolder.timeText.setText(timeTxt);
		return convertView;
	}
	
	/**
	 * A null list is ignored and the old rows stay; a non-null list is kept by reference and the
	 * view is redrawn.
	 */
	public void setDataList(List<MessageInfoBo> dataList) {
		if (dataList != null) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

}
