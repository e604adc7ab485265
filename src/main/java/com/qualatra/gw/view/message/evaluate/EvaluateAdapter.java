/*
 * Feeds a ListView with evaluation records, one row per EvaluateCccBo. setDataList stores the list
 * and notifies the view, after which the framework calls getCount and getView for the visible
 * rows. getView reuses row views through a ViewHolder kept in the view tag, so each call has to
 * reset every field it may leave unset. A row shows the call type with a rated or unrated label, a
 * matching icon, a fixed prompt, and the call time passed through TimeUtils.formatRelativeTime.
 */
package com.qualatra.gw.view.message.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.evaluate.EvaluateCccBo;

import java.util.List;

/**
 * 评价列表Adapter
 * @ClassName: EvaluateAdapter
 */
public class EvaluateAdapter extends BaseAdapter {

	private Context context;
	private List<EvaluateCccBo> dataList;
	public EvaluateAdapter(Context cotext) {
		this.context = cotext;
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns null instead of throwing when no list is set or the position is past the end; with
	 * three items, position 3 gives null.
	 */
	public EvaluateCccBo getEvaluateAt(int position) {
		return  dataList ==null?null: (dataList.size()>position?dataList.get(position):null);
	}

	@Override
	public int getCount() {
		return dataList==null?0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return getEvaluateAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just row positions, so an id changes when the list order or size changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EvaluateCccBo evaluateCcc = dataList.get(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_messagetype, parent,false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_messagetype);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_type_item_messagetype);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content_item_messagetype);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_messagetype);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still holds the previous item's text and icon, and clearing them first
		// leaves the row blank when the type can't be read.
		holder.typeText.setText("");
		holder.icon.setImageDrawable(null);
		if (evaluateCcc != null) {
			if (!StringUtils.isEmpty(evaluateCcc.getCallType())) {
				try {
					// Both values must parse as integers, or the type text and icon are left
					// blank. An evaluate of 0 means not yet rated, and any other number counts
					// as rated.
					int callType = Integer.parseInt(evaluateCcc.getCallType());
					int evaluate = Integer.parseInt(evaluateCcc.getEvaluate());
					// Only 0 selects the navigation and information type; any other number, such
					// as a callType of 2 with an evaluate of 0, shows the unrated road rescue
					// label and the second icon.
					if (callType == 0) {
						//电话类型为导航&信息咨询
						if (evaluate == 0) {
							holder.typeText.setText("导航&信息咨询(未评价)");
						} else {
							holder.typeText.setText("导航&信息咨询(已评价)");
						}
						holder.icon.setImageResource(R.drawable.callcenter_3_icon1);
					} else {
						//电话类型为道路救援；
						if (evaluate == 0) {
							holder.typeText.setText("道路救援(未评价)");
						} else {
							holder.typeText.setText("道路救援(已评价)");
						}
						holder.icon.setImageResource(R.drawable.callcenter_3_icon2);
					}
				}catch (NumberFormatException ex){
				}
			}
		}
		holder.contentText.setText("您有一条服务需要评价，您的满意是我们不懈的追求");
		long callMillis = 0L;
		// Call times are stored either as a date-time string or as a plain number, and both reach
		// formatRelativeTime as a millisecond count.
		if (TimeUtils.isValidDateTime(evaluateCcc.getCallTime())) {
			callMillis = TimeUtils.parseToMillis(evaluateCcc.getCallTime());
		} else {
			callMillis = Long.parseLong(evaluateCcc.getCallTime());
		}
		holder.timeText.setText(TimeUtils.formatRelativeTime(callMillis));
		return convertView;
	}

	/**
	 * A null list is ignored, so the rows shown before stay in place.
	 */
	public void setDataList(List<EvaluateCccBo> list) {
		if (null != list){
			dataList= list;
			notifyDataSetChanged();
		}

	}


	class ViewHolder {
		ImageView icon;
		TextView typeText;
		TextView contentText;
		TextView timeText;
	}



}
