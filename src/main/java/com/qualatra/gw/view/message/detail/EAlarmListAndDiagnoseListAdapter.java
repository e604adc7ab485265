/*
 * Feeds a RecyclerView from one of two lists: electronic-fence alarm beans or diagnose reports.
 * The alarm list wins whenever it is non-null, and getItemCount and bindItem both branch on that
 * same test, so the diagnose list is shown only while the alarm list is null. Rows are made by
 * inflating one shared layout into a ViewHolder, then bindItem fills the texts, the arrow icon and
 * the click handlers. Diagnose rows also read report items from the local database through
 * DiagnoseReportItemTableMgr. Clicks and long clicks go to whichever listeners the host has set.
 */
package com.qualatra.gw.view.message.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.bean.EAlarmListAndDiagnoseListBean;
import com.qualatra.gw.database.diagnose.DiagnoseReportBo;
import com.qualatra.gw.database.diagnose.DiagnoseReportItemBo;
import com.qualatra.gw.database.diagnose.DiagnoseReportItemTableMgr;

import java.util.List;

public class EAlarmListAndDiagnoseListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<EAlarmListAndDiagnoseListBean> datas;
    private List<DiagnoseReportBo> diagnoseDatas;
    private OnRCVItemClickListener onItemClickListener;
    private OnRCVItemLongClickListener onItemLongClickListener;
    private List<DiagnoseReportItemBo> diagnoseItems;

    public EAlarmListAndDiagnoseListAdapter(Context context) {
        this.context = context;

    }

    /**
     * Inflates against parent without attaching, as RecyclerView expects, and also keeps the
     * newest holder in the viewHolder field.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_ealarmlistanddiagnoselist, parent, false);
        viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * position is captured when the row is bound, so the click handlers report the position the
     * row had at that moment.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        if (datas != null) {
            EAlarmListAndDiagnoseListBean bean = datas.get(position);
            holder.tvItemElecfencealarmlist.setText(bean.getContent());
            holder.tvTimeElecfencealarmlist.setText(bean.getTime());
            holder.ivRightElecfencealarmlist.setImageResource(R.drawable.message_next);
            // Rows are recycled, so a long-click handler left over from an earlier diagnose
            // binding is removed; alarm rows have no long-click action.
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            // Only reached when datas is null, which means diagnoseDatas is non-null here, because
            // getItemCount returns 0 when both are null and then no row is bound.
            DiagnoseReportBo bo = diagnoseDatas.get(position);
            DiagnoseReportItemTableMgr mgr = new DiagnoseReportItemTableMgr(context);
            diagnoseItems = mgr.queryByReportId(diagnoseDatas.get(position).getReportId());
            // getCheckResult must not be null. "1" selects the has-fault text and any other value
            // selects the no-fault text, each naming the current vehicle number from AppCache.
            if(bo.getCheckResult().equals("1")){
                holder.tvItemElecfencealarmlist.setText("车辆("+ AppCache.getInstance().getCurVehicleNum()+")的诊断结果为有故障");

            }else{
                holder.tvItemElecfencealarmlist.setText("车辆("+ AppCache.getInstance().getCurVehicleNum()+")的诊断结果为无故障");
            }
            holder.tvType.setText("诊断报告");
            // checkTime is stored as a string and is converted to a long before it is formatted as
            // a relative time.
            holder.tvTimeElecfencealarmlist.setText(TimeUtils.formatRelativeTime(StringUtils.toLong(bo.getCheckTime())));
            holder.ivRightElecfencealarmlist.setImageResource(R.drawable.message_next);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The items are queried again at click time because diagnoseItems is one
                        // field shared by all rows and holds whatever the last bound row loaded.
                        DiagnoseReportItemTableMgr mgr = new DiagnoseReportItemTableMgr(context);
                        diagnoseItems = mgr.queryByReportId(diagnoseDatas.get(position).getReportId());
                        onItemClickListener.onDiagnoseItemClick(position, diagnoseItems);
                    }
                }
            });
            //添加长按事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position, diagnoseDatas.get(position).getReportId());
                    }
                    // Returning true consumes the long press, so the normal click handler does not
                    // fire as well.
                    return true;
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Example: datas is an empty list and diagnoseDatas holds 3 reports. The first branch is
        // taken, the count stays 0, and the reports are not shown.
        int count = 0;
        if (datas != null) {
            if (datas != null && datas.size() > 0) {
                count = datas.size();
            }
        } else {
            if (diagnoseDatas != null && diagnoseDatas.size() > 0) {
                count = diagnoseDatas.size();
            }
        }
        return count;
    }


    /**
     * Any non-null list, even an empty one, switches the adapter to alarm mode;
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setDatas(List<EAlarmListAndDiagnoseListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * These reports appear only while datas is null.
     */
    public void setDiagnoseDatas(List<DiagnoseReportBo> datas) {
        this.diagnoseDatas = datas;
        notifyDataSetChanged();
    }


    /**
     * onItemClick serves alarm rows. onDiagnoseItemClick serves diagnose rows and also receives
     * the report items loaded for the clicked report.
     */
    public interface OnRCVItemClickListener {
        void onItemClick(int position);

        void onDiagnoseItemClick(int position, List<DiagnoseReportItemBo> diagnoseItems);
    }

    public void setOnRCVItemClickListener(OnRCVItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Fired only for diagnose rows, with the clicked report's id.
     */
    public interface OnRCVItemLongClickListener {
        void onItemLongClick(int position, String reportId);
    }

    public void setOnRCVItemLongClickListener(OnRCVItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
    private ViewHolder viewHolder;
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view that is passed to the superclass, so it has the same value as
         * RecyclerView.ViewHolder's own itemView.
         */
        View itemView;
        @BindView(R.id.iv_item_elecfencealarmlist)
        ImageView ivItemElecfencealarmlist;
        @BindView(R.id.tv_item_elecfencealarmlist)
        TextView tvItemElecfencealarmlist;
        @BindView(R.id.tv_time_elecfencealarmlist)
        TextView tvTimeElecfencealarmlist;
        @BindView(R.id.iv_right_elecfencealarmlist)
        ImageView ivRightElecfencealarmlist;
        @BindView(R.id.tv_type_item_messagetype)
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @BindView fields from itemView; they have to be bound before bindItem
            // touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
