/*
 * Lists the diagnose reports stored for the current user id and VIN, reloading them from
 * DiagnoseReportTableMgr on every onResume and after each successful long-press delete. Tapping a
 * report regroups its items by check type and opens DiagnoseDetailActivity with the grouped data,
 * the report time, the display score and the number of groups that hold faults. The reports list
 * is replaced on each load and indexed by adapter position, so it must stay the list last given to
 * the adapter.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.database.diagnose.DiagnoseReportBo;
import com.qualatra.gw.database.diagnose.DiagnoseReportItemBo;
import com.qualatra.gw.database.diagnose.DiagnoseReportTableMgr;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.message.detail.EAlarmListAndDiagnoseListAdapter;
import com.qualatra.gw.view.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊断记录列表:当前用户和车辆的诊断报告,点击进入诊断详情,长按删除
 */
public class DiagnoseListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageView ivNullData;
    private EAlarmListAndDiagnoseListAdapter adapter;
    /**
     * Replaced, not mutated, by loadReports; item clicks index it by position, so it has to match
     * what the adapter shows.
     */
    private List<DiagnoseReportBo> reports = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_diagnose_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left title button closes the screen.
        CustomTitleView titleView = (CustomTitleView) findViewById(R.id.custom_title_diagnose_list);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_diagnose_list);
        ivNullData = (ImageView) findViewById(R.id.iv_null_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EAlarmListAndDiagnoseListAdapter(this);
        adapter.setOnRCVItemClickListener(new EAlarmListAndDiagnoseListAdapter.OnRCVItemClickListener() {
            // Plain item clicks are ignored; only diagnose rows open a detail.
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onDiagnoseItemClick(int position, List<DiagnoseReportItemBo> diagnoseItems) {
                // The adapter supplies the report's items, while the report itself is taken from
                // reports at the same position.
                showDetail(reports.get(position), diagnoseItems);
            }
        });
        adapter.setOnRCVItemLongClickListener(new EAlarmListAndDiagnoseListAdapter.OnRCVItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, String reportId) {
                // Reloads only when the delete reports success; on failure the list stays as it
                // was.
                if (new DiagnoseReportTableMgr(context).deleteByReportId(reportId)) {
                    loadReports();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate makes the list current each time the screen returns
        // to the front.
        super.onResume();
        loadReports();
    }

    private void loadReports() {
        // The query is keyed by the user id and VIN held in AppConfig, so a different user or
        // vehicle shows a different set.
        reports = new DiagnoseReportTableMgr(context).queryByUserAndVin(
                AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        adapter.setDiagnoseDatas(reports);
        // The placeholder image is visible only when the query returns no reports.
        ivNullData.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 按检测类型分组,有故障名称的项作为该组的故障明细;有故障的组数即有问题的项数
     */
    private void showDetail(DiagnoseReportBo report, List<DiagnoseReportItemBo> items) {
        // LinkedHashMap keeps groups in the order each type first appears in items, which becomes
        // the order of the detail list.
        Map<String, List<DiagnoseSubData>> groups = new LinkedHashMap<>();
        for (DiagnoseReportItemBo item : items) {
            List<DiagnoseSubData> subs = groups.get(item.getCheckItemTypeName());
            // Every type gets a group even when none of its items has a fault, so fault-free check
            // types still appear with an empty list.
            if (subs == null) {
                subs = new ArrayList<>();
                groups.put(item.getCheckItemTypeName(), subs);
            }
            // Items with an empty fault name add no entry; for example items A/no fault, A/fault
            // X, B/no fault give A:[X] and B:[].
            if (!StringUtils.isEmpty(item.getFaultItemName())) {
                DiagnoseSubData sub = new DiagnoseSubData();
                sub.setSubItemName(item.getFaultItemName());
                sub.setSubItemContent(item.getFaultItemDesc());
                subs.add(sub);
            }
        }
        ArrayList<DiagnoseDetailData> data = new ArrayList<>();
        // Counts groups, not faults: A:[X], B:[] gives 1, and A:[X, Y] also counts once.
        int faultCount = 0;
        for (Map.Entry<String, List<DiagnoseSubData>> group : groups.entrySet()) {
            data.add(new DiagnoseDetailData(group.getKey(), group.getValue()));
            if (!group.getValue().isEmpty()) {
                faultCount++;
            }
        }
        Intent intent = new Intent(this, DiagnoseDetailActivity.class);
        // The ArrayList goes through the Serializable overload of putExtra, so each element must
        // be serializable when the intent is delivered.
        intent.putExtra("data", data);
        intent.putExtra("time", report.getCheckTime());
        // The score travels as a String and the fault count as an int; the receiver must read each
        // with the matching type.
        intent.putExtra("score", String.valueOf(report.getScoreByShow()));
        intent.putExtra("size", faultCount);
        startActivity(intent);
    }
}
