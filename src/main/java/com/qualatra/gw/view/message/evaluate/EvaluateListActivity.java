/*
 * Lists the user's evaluation records, newest call first, and lets the user open or delete them.
 * Each onResume and each event of type 261 runs the same refresh: update message status for type
 * 22, reload the records from the database, sort them and hand them to the adapter. The sorted
 * list is kept in evaluateList, the same list object given to the adapter, so click positions
 * index into what the rows show. Tapping a row opens EvaluateInfoActivity with that row's
 * messageId. A long press asks for confirmation before deleting the record.
 */
package com.qualatra.gw.view.message.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.evaluate.EvaluateCccBo;
import com.qualatra.gw.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.DeleteDialog;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 评价列表类
 *
 */

public class EvaluateListActivity extends BaseActivity {
    @BindView(R.id.custom_title_evaluate)
    CustomTitleView customTitleView;
    @BindView(R.id.lv_evaluate)
    ListView lvEvaluate;
    @BindView(R.id.iv_null_data)
    ImageView ivNullData;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    private EvaluateAdapter adapter;
    /**
     * Replaced on every reload from the table, and loadEvaluates checks it for both null and
     * empty.
     */
    private List<EvaluateCccBo> evaluateList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_evaluate_list;
    }

    public void updateNetworkState() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initListeners();
        // The adapter starts with no list, so the ListView shows no rows until onResume loads the
        // records.
        adapter = new EvaluateAdapter(context);
        lvEvaluate.setAdapter(adapter);
        noNetworkHintView.bringToFront();
    }

    private void initListeners() {
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateListActivity.this.finish();
            }
        });
        lvEvaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes evaluateList, which matches the adapter rows because both
                // hold the same sorted list.
                EvaluateCccBo evaluateCccBo = evaluateList.get(position);
                if (evaluateCccBo != null) {
                    Intent intent = new Intent(EvaluateListActivity.this,EvaluateInfoActivity.class);
                    intent.putExtra("messageId",evaluateCccBo.getMessageId());
                    startActivity(intent);
                }
            }
        });

        lvEvaluate.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is captured now and used only when the user confirms, and the
                // record at that position at that time is the one deleted.
                DeleteDialog deleteDialog= new DeleteDialog(context, R.style.ActionSheetDialogStyle, "确认删除？");
                deleteDialog.setCancelable(true);
                deleteDialog.setCanceledOnTouchOutside(true);
                deleteDialog.setOnDeleteFavoriteClickListener(new DeleteDialog.OnDeleteFavoriteClickListener() {
                    @Override
                    public void onConfirm() {
                        deleteEvaluate(position);
                    }
                });
                deleteDialog.show();
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    private void deleteEvaluate(int position) {
        if (evaluateList != null && evaluateList.size() != 0) {
            // The record is removed from both the evaluation table and the message table by the
            // same messageId. The list is then reloaded from the database rather than edited in
            // place.
            String messageId = evaluateList.get(position).getMessageId();
            // 删除数据库EvaluateCcc的消息
            EvaluateCccTableMgr evaluateCccTableMgr = new EvaluateCccTableMgr(context);
            evaluateCccTableMgr.deleteByMessageId(messageId);
            // 删除数据库Message的消息
            MessageTableMgr messageTableMgr = new MessageTableMgr(context);
            messageTableMgr.deleteById(messageId);
            loadEvaluates();
        }
    }

    private void loadEvaluates() {
        // 数据库查询数据，按callTime降序排列
        EvaluateCccTableMgr evaluateCccTableMgr = new EvaluateCccTableMgr(context);
        evaluateList = evaluateCccTableMgr.getEvaluateCccList();
        if (evaluateList != null && evaluateList.size() != 0) {
            // The comparator reads arg1 into fl and arg0 into sl, so comparing fl to sl sorts by
            // descending time. With arg0 at 1000 and arg1 at 2000 it returns 1, which puts the
            // 2000 record first.
            Collections.sort(evaluateList, new Comparator() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    EvaluateCccBo lastEntry = (EvaluateCccBo) arg0;
                    EvaluateCccBo firstEntry = (EvaluateCccBo) arg1;
                    long fl = 0l, sl = 0l;
                    if (TimeUtils.isValidDateTime(firstEntry.getCallTime())) {
                        fl = TimeUtils.parseToMillis(firstEntry.getCallTime());
                    } else {
                        fl = Long.parseLong(firstEntry.getCallTime());
                    }
                    if (TimeUtils.isValidDateTime(lastEntry.getCallTime())) {
                        sl = TimeUtils.parseToMillis(lastEntry.getCallTime());
                    } else {
                        sl = Long.parseLong(lastEntry.getCallTime());
                    }
                    return Long.compare(fl, sl);
                }
            });
            ivNullData.setVisibility(View.GONE);
            lvEvaluate.setVisibility(View.VISIBLE);
            adapter.setDataList(evaluateList);
        } else {
            // 没有数据的时候，根据资源加载无资源显示图片
            ivNullData.setVisibility(View.VISIBLE);
            lvEvaluate.setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            // Runs the same status update and reload as onResume, so an event of this type
            // refreshes the list while the screen is open.
            case 261:
                MessageTableMgr messageTableMgr = new MessageTableMgr(context);
                messageTableMgr.updateStatusByType(22);
                loadEvaluates();
                break;
            case 264:
                updateNetworkState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up table changes made while this screen was not in
        // front.
        MessageTableMgr messageTableMgr = new MessageTableMgr(context);
        messageTableMgr.updateStatusByType(22);
        loadEvaluates();
        updateNetworkState();
    }
}
