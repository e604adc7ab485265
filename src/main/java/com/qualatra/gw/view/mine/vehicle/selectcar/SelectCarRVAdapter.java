/*
 * Lists cars in a RecyclerView with a check icon, highlighting the row whose getNum value equals
 * selectedNum. The highlight depends on that string, not on selectedPosition; the position is only
 * recorded when a row is clicked and is read back through getI. A click calls the registered
 * listener first, then records the adapter position and refreshes that row. setData replaces the
 * list and rebinds all rows, while setStr and setI only store values that take effect on the next
 * bind.
 */
package com.qualatra.gw.view.mine.vehicle.selectcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.view.mine.vehicle.SelectCarPop;

import java.util.ArrayList;

public class SelectCarRVAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Not used for highlighting; it is updated on each click and exposed through getI.
     */
    private int selectedPosition = -5;
    /**
     * Compared with each car's getNum during binding; set through setStr.
     */
    private String selectedNum = "";
    private ArrayList<SelectCarPop.SelectCarBean> cars;

    public SelectCarRVAdapter(Context context) {
        this.context = context;
    }

    public SelectCarViewHolder createSelectCarViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_car, parent, false);
        // 创建ViewHolder
        SelectCarViewHolder holder = new SelectCarViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelectCarViewHolder) holder, position);
    }

    public void bindViewHolder(final SelectCarViewHolder holder, int position) {
        // Example: after setStr("A1") with cars whose nums are "A1" and "B2", row 0 gets
        // key_2_btn_car_sel and is marked selected, and row 1 gets key_2_btn_car_nor.
        if (selectedNum.equals(cars.get(position).getNum()))
            holder.icon.setImageResource(R.drawable.key_2_btn_car_sel);
        else {
            holder.icon.setImageResource(R.drawable.key_2_btn_car_nor);
        }
        holder.itemView.setSelected(selectedNum.equals(cars.get(position).getNum()));
        holder.carNumberText.setText(cars.get(position).getCarNumber());
        // The click handler reads getAdapterPosition at click time instead of capturing position,
        // so it stays correct after rows move.
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set through setOnItemClickListener before any row is clicked.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
                selectedPosition = holder.getAdapterPosition();
                // Only the clicked row rebinds, so a row highlighted earlier keeps its icon until
                // the data is rebound.
                notifyItemChanged(selectedPosition);
            }
        });
    }

    private OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createSelectCarViewHolder(parent, viewType);
    }


    public int getI() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while setData has not been called or the list is empty.
        if (cars != null && cars.size() > 0)
            return cars.size();
        return 0;
    }

    public String getStr() {
        return selectedNum;
    }

    public void setData(ArrayList<SelectCarPop.SelectCarBean> data) {
        this.cars = data;
        // A full rebind applies the current selectedNum to every row.
        notifyDataSetChanged();
    }

    public void setI(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setStr(String selectedNum) {
        // Does not notify the adapter; the new value shows after the next rebind, such as from
        // setData.
        this.selectedNum = selectedNum;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class SelectCarViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout checkLayout;
        private ImageView icon;
        private TextView carNumberText;

        SelectCarViewHolder(View itemView) {
            super(itemView);
            // The click listener is attached to this inner layout, not to itemView.
            this.checkLayout = (LinearLayout) itemView.findViewById(R.id.lnl_item_select_car);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_item_select_car);
            this.carNumberText = (TextView) itemView.findViewById(R.id.tv_item_select_car);
        }
    }

}
