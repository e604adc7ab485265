/*
 * Shows the list of fences and routes user actions to ElecfencePresenter, which calls back through
 * showElecfenceList, showEmptyState and restoreViewState. The adapter is built on the first list;
 * its row click, toggle and long-click callbacks forward to the presenter for editing, switching
 * validity and deletion. The create button opens the editor only while fewer than three fences
 * exist, and a counter text shows how many more may be added. onResume reloads the list and
 * refreshes the title icon and the no-network hint, which also follows network-change events.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.elecfence.ElecfenceView;
import com.qualatra.gw.presenter.elecfence.ElecfencePresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.DeleteDialog;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.gw.view.serve.elecfence.wieget.MyUltimateRefreshView;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.TraditionHeaderAdapter;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ElecfenceActivity extends BaseActivity implements ElecfenceView {

    @BindView(R.id.recyclerView_elecfence)
    RecyclerView mRecyclerView;
    @BindView(R.id.custom_title_elecfence)
    CustomTitleView customTitleView;
    @BindView(R.id.ultimateRefreshView)
    MyUltimateRefreshView ultimateRefreshView;
    @BindView(R.id.create_elecfence)
    LinearLayout newcreate;
    @BindView(R.id.tv_number_elcfence)
    TextView numberTv;
    @BindView(R.id.iv_null)
    ImageView ivNull;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    private LinearLayoutManager layoutManager;
    private ElecfenceAdapter adapter;
    private Unbinder unbinder;

    private String vin;
    private ElecfencePresenter presenter;
    private Intent intent;
    /**
     * Same list object the adapter holds, since showElecfenceList passes it on without copying.
     */
    private List<TSPElecfenceBean> elecfenceList;

    /**
     * setAdapterListeners attaches nothing while the adapter is null, so listeners are wired here
     * only if loadFences has already delivered a list through showElecfenceList before returning.
     */
    private void loadData() {
        presenter.loadFences();
        setAdapterListeners();
        presenter.refreshFences();
    }

    /**
     * Called from every onResume, so the title callbacks are set again each time the screen
     * returns.
     */
    private void bindTitleListeners() {
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"useMessageCenter");
                startActivity(new Intent(ElecfenceActivity.this, MessageTypeActivity.class));
            }
        });

    }


    @OnClick(R.id.create_elecfence)
    public void toElecfence() {
        // The count includes the header row: three fences give 4 and show the limit toast, two
        // give 3 and open the editor, and an empty list counts 2.
        if (adapter.getItemCount() >= 4) {
            ToastUtil.showToast(this, context.getResources().getString(R.string.e_info_elecfencemost));
        } else {
            MobclickAgent.onEvent(context,"createElecFence");
            // Hidden while the editor is open; onResume makes it visible again.
            ultimateRefreshView.setVisibility(View.INVISIBLE);
            presenter.openEditPage(null);
        }
    }

    private void updateNumberText() {
        if (adapter != null) {
            int count = adapter.getItemCount();
            if (elecfenceList != null && elecfenceList.size() > 0) {
                String textString = "";
                // Remaining slots are 4 minus the item count including the header, so one fence
                // gives a count of 2 and the text shows 2.
                if (count < 4) {
                    textString = context.getResources().getString(R.string.e_info_elecfencecreate)
                            + (4 - count) + context.getResources().getString(R.string.e_info_elecfencecreatecount);
                    numberTv.setText(textString);
                } else {
                    numberTv.setText(context.getResources()
                            .getString(R.string.e_info_elecfencenocreate));
                }
            } else {
                // With a missing or empty list the text uses a fixed 3 instead of the computed
                // value.
                numberTv.setText(context.getResources().getString(R.string.e_info_elecfencecreate) + "3" + context.getResources().getString(R.string.e_info_elecfencecreatecount));
            }
        }
    }

    @Override
    public void restoreViewState(Bundle bundle) {
        // Starts ElecfenceInfoActivity carrying every entry of the presenter's bundle as extras.
        intent = new Intent(this, ElecfenceInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showElecfenceList(List<TSPElecfenceBean> list) {
        this.elecfenceList = list;
        // First list builds a vertical layout with dividers and attaches the adapter; later lists
        // only replace the adapter's data, which also redraws it.
        if (adapter == null) {
            adapter = new ElecfenceAdapter();
            layoutManager = new LinearLayoutManager(this);
            /*设置纵向布局  */
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            mRecyclerView.setLayoutManager(layoutManager);
            adapter.setElecfences(list);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setElecfences(list);
        }
        updateNumberText();
    }

    @Override
    public void showEmptyState() {
        ultimateRefreshView.a();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_elecfence;
    }


    public void initRefreshView() {
        ultimateRefreshView.setBaseHeaderAdapter(new TraditionHeaderAdapter(this));
        // Pulling the header asks the presenter to refresh the fences.
        ultimateRefreshView.setOnHeaderRefreshListener(new com.sak.ultilviewlib.b.b() {
            @Override
            public void a(UltimateRefreshView view) {
                presenter.refreshFences();
            }
        });

    }

    public void setAdapterListeners() {
        if (adapter != null) {
            // Row clicks pass the header-inclusive position, which getElecfence converts to a list
            // index.
            adapter.setOnRCVItemClickListener(new ElecfenceAdapter.OnRCVItemClickListener() {
                @Override
                public void a(int position) {
                    TSPElecfenceBean elecfenceBean = adapter.getElecfence(position);
                    presenter.openEditPage(elecfenceBean);
                }
            });
            adapter.setOnCheckedClickListener(new ElecfenceAdapter.OnCheckedClickListener() {

                @Override
                public void a(int position) {
                    // This callback already receives the list index, the adapter having subtracted
                    // the header.
                    presenter.toggleValid(position);
                }
            });
            adapter.setOnRCVItemLongClickListener(new ElecfenceAdapter.onRCVItemLongClickListener() {
                @Override
                public void a(final int position) {
                    // The dialog can be dismissed with back or an outside touch; only confirming
                    // deletes.
                    DeleteDialog dialog = new DeleteDialog(ElecfenceActivity.this.context, R.style.ActionSheetDialogStyle, "确认删除？");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnDeleteFavoriteClickListener(new DeleteDialog.OnDeleteFavoriteClickListener() {
                        @Override
                        public void onConfirm() {
                            // getElecfenceId takes the header-inclusive position and returns null
                            // for the header or an empty list, so null can reach deleteFence.
                            String id = adapter.getElecfenceId(position);
                            presenter.deleteFence(id);
                            // Redraws the rows from the list as it stands at this moment.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, as every later step reads bound views.
        unbinder = ButterKnife.bind(this);
        presenter = new ElecfencePresenter(this,this);
        vin = AppConfig.getInstance().getVin();
        loadData();
        initRefreshView();
        noNetworkHintView.bringToFront();
        updateNetworkHint();
        updateRightIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class finishes its teardown.
        unbinder.unbind();
    }

    @Subscribe
    @Override
    public void onEventMainThread(BaseEvent event) {
        // Base handling runs first; this screen reacts only to the network-change type.
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            // 网络状态变化
            case 264:
                updateNetworkHint();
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
    public void onResume() {
        super.onResume();
        ultimateRefreshView.setVisibility(View.VISIBLE);
        bindTitleListeners();
        presenter.loadFences();
        updateNumberText();
        updateRightIcon();
        updateNetworkHint();
    }

    public void updateNetworkHint() {
        // The hint is hidden only while AppConfig reports a connection.
        if(AppConfig.getInstance().isNetworkConnected()){
            noNetworkHintView.setVisibility(View.GONE);

        }else{
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    public void updateRightIcon(){
        customTitleView.setIbRightIcon(context);
    }

}
