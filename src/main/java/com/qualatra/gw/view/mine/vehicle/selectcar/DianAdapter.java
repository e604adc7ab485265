/*
 * Draws a row of dot indicators, one per position. Only the position equal to selectedPosition
 * shows the coloured dot; the rest show the gray one. setSize sets how many dots exist and setI
 * moves the highlight, and both call notifyDataSetChanged so every dot rebinds. The adapter holds
 * no data list, only the count and the selected index.
 */
package com.qualatra.gw.view.mine.vehicle.selectcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualatra.gw.R;

public class DianAdapter extends RecyclerView.Adapter {

    private Context context;
    private int itemCount;

    /**
     * -1 matches no position, so every dot starts gray until setI is called.
     */
    private int selectedPosition = -1;

    public DianAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates item_dian without attaching it to parent, because RecyclerView attaches item views
     * itself.
     */
    public DianViewHolder createDianViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dian, parent, false);
        // 创建ViewHolder
        DianViewHolder holder = new DianViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DianViewHolder) holder, position);
    }

    /**
     * Example: after setSize(3) and setI(1), position 1 gets my_10_dian and is marked selected,
     * while positions 0 and 2 get my_10_dian_gray.
     */
    public void bindViewHolder(DianViewHolder holder, int position) {
        if (selectedPosition == position)
            holder.icon.setImageResource(R.drawable.my_10_dian);
        else {
            holder.icon.setImageResource(R.drawable.my_10_dian_gray);
        }
        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position)
            holder.icon.setImageResource(R.drawable.my_10_dian);
        else {
            holder.icon.setImageResource(R.drawable.my_10_dian_gray);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createDianViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {

        // Zero until setSize is called, so a new adapter shows no dots.
        return itemCount;
    }

    public void setI(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed because both the previously selected dot and the new one change.
        notifyDataSetChanged();
    }

    public void setSize(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    class DianViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        public DianViewHolder(View itemView) {
            super(itemView);
            // The holder caches the ImageView lookup so that binding does not search the item's
            // view tree each time.
            this.icon = (ImageView) itemView.findViewById(R.id.iv_dian);
        }
    }

}
