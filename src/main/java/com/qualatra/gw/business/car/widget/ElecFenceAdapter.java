/*
 * Backs a list of electronic-fence records. setData supplies the list, and getView inflates or
 * reuses a row and fills it from the record at the same position. setViewHolderOn then styles the
 * row by whether the record's valid flag is 1. The inherited edit mode picks the right-hand icon,
 * and in edit mode that icon becomes a delete button calling deleteMessage for its position.
 * removeItem keeps the backing list in step with the base class by dropping the same index after
 * the super call.
 */
package com.qualatra.gw.business.car.widget;

import com.qualatra.gw.base.tools.TimeUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;
import com.qualatra.gw.business.message.widget.MessageAdapter_BaseEditable;

import java.util.ArrayList;

/**
 * 车联网电子围栏的适配器
 */
public class ElecFenceAdapter extends MessageAdapter_BaseEditable {
    /** The arraylist data. */
    private ArrayList<NITspElecFenceData> arraylistData;

    /** The m context. */
    private Context mContext;

    /**
     * Constructor.
     *
     * @param context the context
     */
    public ElecFenceAdapter(Context context) {
        super(context);
        // Used for inflating rows and for reading colours and strings in getView and
        // setViewHolderOn.
        mContext = context;
    }

    /**
     * Sets the data.
     *
     * @param data the new data
     */
    public void setData(ArrayList<NITspElecFenceData> data) {
        // A null argument is ignored and the previous list stays. The list is kept by reference,
        // not copied, so later changes by the caller show in the adapter.
        if (null != data)
            arraylistData = data;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Reads the list directly, so setData must have been called before the adapter is asked
        // for its count.
        return arraylistData.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public NITspElecFenceData getItem(int position) {
        // Indexes one lower than the position, so position 1 returns the first element.
        return arraylistData.get(position - 1);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The row index itself serves as the id.
        return position;
    }

    public String getItemIdString(int position) {
        // Returns null when no list is set or the slot holds null; an index outside the list still
        // throws.
        if (null != arraylistData && null != arraylistData.get(position)){
            return arraylistData.get(position).getId();
        }
        return null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // step1:实现ViewHolder与ConvertView的绑定.
        ViewHolder holder = null;
        // A row is inflated only when none is recycled, and its holder is stored as the tag so
        // reused rows skip the findViewById lookups.
        if (null == convertView) {
            convertView =
                    LayoutInflater.from(mContext).inflate(R.layout.car_elecfence_view_item, null);
            holder = new ViewHolder();
            holder.bodyLayout =
                    ((RelativeLayout) convertView.findViewById(R.id.car_elecfence_item_body_layout));
            holder.leftImage =
                    ((ImageView) convertView.findViewById(R.id.car_elecfence_item_imageview));
            holder.titleText = ((TextView) convertView.findViewById(R.id.car_elecfence_item_title));
            holder.mainText =
                    ((TextView) convertView.findViewById(R.id.car_elecfence_item_content));
            holder.mainText2 =
                    ((TextView) convertView.findViewById(R.id.car_elecfence_item_content2));
            holder.mainText3 =
                    ((TextView) convertView.findViewById(R.id.car_elecfence_item_content3));
            holder.rightImage =
                    ((ImageView) convertView.findViewById(R.id.car_elecfence_item_arrow_imageview));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Uses the position directly here, unlike getItem, which subtracts one.
        final NITspElecFenceData data = arraylistData.get(position);
        if (data != null) {
            // 设置编辑状态
            if (mEditMode == EDIT_MODE_SHOW) {
                holder.rightImage.setBackgroundResource(R.drawable.common_listview_lookup_ic);
                // Clearing the listener also drops a delete handler left on a recycled row that
                // was last bound in edit mode.
                holder.rightImage.setOnClickListener(null);
            } else if (mEditMode == EDIT_MODE_EDIT) {

                holder.rightImage.setBackgroundResource(R.drawable.common_listview_delete_ic);
                holder.rightImage.setClickable(true);
                // The listener captures this row's position and record, and passes the record's id
                // for both id arguments.
                holder.rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Taps that ClickUtil reports as a fast double click are dropped.
                        if (!ClickUtil.isFastDoubleClick()) {
                            deleteMessage(position, data.getId(), data.getId());
                        }

                    }
                });
            }

            // 设置标题
            String titleString = TimeUtils.formatDate(data.getLastUpdate(), "yyyy-MM-dd HH:mm:ss");
            // The title shows the record's last update time as a full date and time.
            holder.titleText.setText(titleString);

            // 设置电子围栏详细的CONTENT
            holder.mainText.setText("半径：" + data.getRadius() + " "
                    + mContext.getResources().getString(R.string.common_unit_km));
            holder.mainText2.setText("监控中心点：" + data.getAddress());
        }

        // A null record counts as inactive. Otherwise the valid string must parse as an integer,
        // and only 1 marks the row active, so "0" or "2" both style it as off.
        int active = (data != null) ? Integer.parseInt(data.getValid()) : 0;


        if (active == 1) {
            setViewHolderOn(true, holder);
        } else {
            setViewHolderOn(false, holder);
        }

        return convertView;
    }

    private class ViewHolder {
        /** The body layout. */
        RelativeLayout bodyLayout;

        /** The left image. */
        ImageView leftImage;

        /** The title text. */
        TextView titleText;

        /** The main text. */
        TextView mainText;

        /** The main text2. */
        TextView mainText2;

        /** The main text3. */
        TextView mainText3;

        /** The right image. */
        ImageView rightImage;
    }

    /**
     * Removes the same index from the backing list after the base class handles it, so getCount
     * drops by one.
     */
    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        arraylistData.remove(position);
    }

    /**
     * A null holder is a no-op. Both branches set the icon, every text colour, the status text and
     * the background, so a recycled row never keeps styling from its previous record.
     */
    private void setViewHolderOn(boolean on, ViewHolder viewHolder) {
        if (viewHolder != null) {
            // 设置状态的颜色
            int colorGray2 = Color.parseColor("#707070");
            int colorGray1 = Color.parseColor("#595959");

            int colorBlack = mContext.getResources().getColor(R.color.car_text_black);
            int colorBgWhite = mContext.getResources().getColor(R.color.white);
            int colorBgGray = mContext.getResources().getColor(R.color.common_content_bg);
            // Active rows get the on icon, darker body text, a black title, a white background and
            // the active status; inactive rows get grey text and title and the grey content
            // background.
            if (on) {
                viewHolder.leftImage.setBackgroundResource(R.drawable.car_elecfence_list_icon_on);

                viewHolder.mainText.setTextColor(colorGray1);
                viewHolder.mainText2.setTextColor(colorGray1);
                viewHolder.mainText3.setTextColor(colorGray1);

                viewHolder.titleText.setTextColor(colorBlack);


                viewHolder.mainText3.setText("状态：已生效");
                viewHolder.bodyLayout.setBackgroundColor(colorBgWhite);
            } else {
                viewHolder.leftImage.setBackgroundResource(R.drawable.car_elecfence_list_icon);

                viewHolder.mainText.setTextColor(colorGray2);
                viewHolder.mainText2.setTextColor(colorGray2);
                viewHolder.mainText3.setTextColor(colorGray2);

                viewHolder.titleText.setTextColor(colorGray2);

                viewHolder.mainText3.setText("状态：未生效");
                viewHolder.bodyLayout.setBackgroundColor(colorBgGray);
            }
        }
    }
}
