/*
 * Feeds a RecyclerView with a header row at position 0 followed by one row per fence, or by a
 * single placeholder row when the list is null or empty. Because of the header, fence index i sits
 * at position i + 1, and methods that take a position subtract 1 to reach the list.
 * onBindViewHolder fills the header with the vehicle label, fills fence rows with name, radius,
 * address and a valid-state icon, and attaches the click, long-click and toggle listeners
 * registered through the setters.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.bean.TSPElecfenceBean;

import java.util.List;

public class ElecfenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TSPElecfenceBean> elecfences;
    /**
     * Public, so it can also be set directly instead of through setOnCheckedClickListener.
     */
    public OnCheckedClickListener checkedClickListener;

    /**
     * Holds only the most recently created holder; each onCreateViewHolder overwrites it.
     */
    private RecyclerView.ViewHolder currentHolder;
    private onRCVItemLongClickListener itemLongClickListener;
    private OnRCVItemClickListener itemClickListener;


    // 0: header, 1: fence item, 2: empty placeholder
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (elecfences == null || elecfences.size() <= 0) {
            return 2;
        } else {
            return 1;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on each call, but only the one matching viewType ends up
        // in the returned holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_elecfence, parent, false);
        View viewType0 = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_elecfencelist_type, parent, false);
        View viewType2 = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_elecfence_null, parent, false);
        if (viewType == 0) {
            currentHolder = new TypeViewHolder(viewType0);
        } else if (viewType == 1) {
            currentHolder = new ViewHolder(view);
        } else {
            currentHolder = new NullViewHolder(viewType2);
        }

        return currentHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            // When logged out the header view is left untouched.
            if (AppConfig.getInstance().isLogin()) {
                String elecvin = AppCache.getInstance().getCurVehicleInfo().getCarNumber();
                // Without a car number the label uses the last four characters of getVin, e.g.
                // substring(13, 17) for 17 characters, so that value must have at least four
                // characters.
                if (elecvin == null || StringUtils.isEmpty(elecvin)) {
                    ((TypeViewHolder) holder).showVin.setText("车辆 *"+AppConfig.getInstance().getVin().substring(AppConfig.getInstance().getVin().length()-4,
                            AppConfig.getInstance().getVin().length())+"创建的电子围栏");
                } else {
                    ((TypeViewHolder) holder).showVin.setText("车辆 " + elecvin +"创建的电子围栏");
                }
            }


        } else {
            if (elecfences != null && elecfences.size() > 0) {
                // Position 1 maps to list index 0.
                TSPElecfenceBean elecfence = elecfences.get(position - 1);
                ((ViewHolder) holder).textViews.get(0).setText(elecfence.getName());
                ((ViewHolder) holder).textViews.get(1).setText("半径：" + elecfence.getRadius()+"km");
                ((ViewHolder) holder).textViews.get(2).setText(elecfence.getAddress());
                // Only the string "1" counts as valid; anything else, null included, shows the
                // normal icon.
                if ("1".equals(elecfence.getValid())) {
                    ((ViewHolder) holder).iv_elecfence.setBackgroundResource(R.drawable.electronic_fence_icon_sel);
                } else {
                    ((ViewHolder) holder).iv_elecfence.setBackgroundResource(R.drawable.electronic_fence_icon_nor);
                }
                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time, so a listener set after binding still receives
                        // clicks.
                        if (itemClickListener != null) {
                            itemClickListener.a(position);
                        }
                    }
                });
                // Checked at bind time: rows bound before the listener was set get no long-click
                // handler until rebound, and the toggle listener below works the same way.
                if (itemLongClickListener != null) {
                    ((ViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    itemLongClickListener.a(position);
                                    return true;
                                }
                            }
                    );
                }
                if (checkedClickListener != null) {
                    ((ViewHolder) holder).checkedRll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unlike the row click, which passes the raw position, this
                                    // passes the list index.
                                    checkedClickListener.a(position - 1);
                                }
                            }
                    );
                }

            }
        }
    }

    public void setElecfences(List<TSPElecfenceBean> elecfences) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        this.elecfences = elecfences;
        notifyDataSetChanged();
    }

    public TSPElecfenceBean getElecfence(int position) {
        // Expects a position of 1 or more; position 0 maps to index -1 and the list throws.
        return elecfences.get(position - 1);
    }

    public String getElecfenceId(int position) {
        String iemId = null;
        // Returns null for the header position, an empty list or a null entry instead of throwing.
        if (elecfences != null && elecfences.size() > 0 && position > 0 && elecfences.get(position - 1) != null) {
            iemId = elecfences.get(position - 1).getId();
        }
        return iemId;
    }

    @Override
    public int getItemCount() {
        int showSet = 0;
        // Empty data still yields header plus placeholder; three fences give 4.
        if (elecfences == null || elecfences.size() <= 0) {
            showSet = 2;
        } else {
            showSet = elecfences.size() + 1;
        }
        return showSet;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checked_rll_item_elecfence)
        RelativeLayout checkedRll;
        @BindView(R.id.iv_item_elecfence)
        ImageView iv_elecfence;
        @BindViews({R.id.tv_name_titem_elecfence, R.id.tv_radius_item_elecfence, R.id.tv_location_item_elecfence})
        List<TextView> textViews;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.showvin_elecfence)
        TextView showVin;

        public TypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NullViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_null_data_elecfence)
        ImageView imageView;

        public NullViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the header-inclusive adapter position.
     */
    public interface onRCVItemLongClickListener {
        void a(int position);
    }

    public interface OnRCVItemClickListener {
        void a(int position);
    }

    public interface OnCheckedClickListener {
        void a(int position);
    }

    public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener) {
        this.checkedClickListener = onCheckedClickListener;
    }

    public void setOnRCVItemClickListener(OnRCVItemClickListener onRCVItemClickListener) {
        this.itemClickListener = onRCVItemClickListener;
    }

    public void setOnRCVItemLongClickListener(onRCVItemLongClickListener onRCVItemLongClickListener) {
        this.itemLongClickListener = onRCVItemLongClickListener;
    }

}
