/*
 * Lists the electronic fences in a pull-to-refresh RecyclerView and lets the user open, enable or
 * disable, delete or create them, with at most four fences. The fragment forwards each user action
 * to ElecfencePresenter, and the presenter reports back through the ElecfenceView callbacks
 * showElecfenceList, showEmptyState and restoreViewState. The adapter is not built until the first
 * showElecfenceList call, so both the adapter listeners and the remaining-count text depend on
 * that call having already happened. ButterKnife injects the view fields in onCreateView, and
 * onDestroyView releases them.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.qualatra.gw.listener.elecfence.ElecfenceView;
import com.qualatra.gw.presenter.elecfence.ElecfencePresenter;
import com.qualatra.gw.view.base.BaseFragment;
import com.qualatra.gw.view.map.MapMainActivity;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.gw.view.serve.elecfence.wieget.MyUltimateRefreshView;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.TraditionHeaderAdapter;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.sak.ultilviewlib.b.b;

import java.util.List;

/**
 * 电子围栏
 */

public class ElecfenceFragment extends BaseFragment implements ElecfenceView {


    /**
     * Handle returned by ButterKnife.bind, which onDestroyView uses to null out the injected view
     * fields.
     */
    Unbinder unbinder;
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
    @BindView(R.id.btn_jumptomap_elecfence)
    Button btnJumptomapElecfence;


    private Context context;
    private LinearLayoutManager layoutManager;
    private ElecfenceAdapter adapter;
    private String vin;
    /**
     * Last list passed to showElecfenceList; updateCountText uses it only to tell the empty or
     * not-yet-loaded case apart from a filled list.
     */
    private List<TSPElecfenceBean> elecfenceList;
    private ElecfencePresenter presenter;
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_elecfence, null);
        // Binding has to come first, because every step below touches an injected view.
        unbinder = ButterKnife.bind(this, view);

        vin = AppConfig.getInstance().getVin();
        context = getContext();

        // The presenter must exist before loadData, which calls it straight away.
        presenter = new ElecfencePresenter(context, this);
        loadData();
        initRefresh();
        initMapButton();

        // Raises the hint above its sibling views so that, when it is visible, it draws over the
        // list.
        noNetworkHintView.bringToFront();
        updateNetworkHint();

        updateRightIcon();
        return view;
    }

    private void loadData() {
        // loadFences comes first because it can create the adapter through showElecfenceList, and
        // initAdapterListeners does nothing while the adapter is still null; refreshFences comes
        // last.
        presenter.loadFences();
        initAdapterListeners();
        presenter.refreshFences();
    }

    private void initTitleListeners() {
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        customTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getContext(), MessageTypeActivity.class));
            }
        });
    }

    @Override
    public void restoreViewState(Bundle bundle) {
        // Opens ElecfenceInfoActivity and carries the given bundle across as intent extras.
        intent = new Intent(getActivity(), ElecfenceInfoActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void showElecfenceList(List<TSPElecfenceBean> list) {

        elecfenceList = list;
        // The first call builds the layout manager, divider and adapter. Later calls only swap in
        // the new data, so the divider decoration is never added twice.
        if (adapter == null) {
            adapter = new ElecfenceAdapter();
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            mRecyclerView.setLayoutManager(layoutManager);
            adapter.setElecfences(list);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setElecfences(list);
        }

        // The count shown depends on the adapter, so it is recomputed after every new list.
        updateCountText();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Title listeners are set again on each start, and each call replaces the previous ones.
        initTitleListeners();
        // Reloads on every start, so the list and count are recomputed whenever the fragment
        // becomes visible again.
        presenter.loadFences();
        updateCountText();
        updateRightIcon();
    }

    private void updateCountText() {
        if (adapter != null) {
            // The cap is four fences. For example, one fence gives 4 - 1 = 3 remaining, and four
            // or more show the no-more-fences text.
            int count = adapter.getItemCount(); //当前使用个数
            if (elecfenceList != null && elecfenceList.size() > 0) {
                if (count >= 4) {
                    numberTv.setText(context.getResources().getString(R.string.e_info_elecfencenocreate));
                } else {
                    numberTv.setText(context.getResources().getString(R.string.e_info_elecfencecreate)
                            + (4 - count)
                            + context.getResources().getString(R.string.e_info_elecfencecreatecount));
                }
            } else {
                // When the list is null or empty, the text uses a fixed 3 instead of 4 - count.
                numberTv.setText(context.getResources().getString(R.string.e_info_elecfencecreate)
                        + "3"
                        + context.getResources().getString(R.string.e_info_elecfencecreatecount));
            }
        }
    }

    public void initRefresh() {
        ultimateRefreshView.setBaseHeaderAdapter(new TraditionHeaderAdapter(getContext()));

        ultimateRefreshView.setOnHeaderRefreshListener(new b() {
            @Override
            public void a(UltimateRefreshView ultimateRefreshView) {
                presenter.refreshFences();
            }
        });
    }

    @Override
    public void showEmptyState() {
        ultimateRefreshView.a();

    }

    public void initAdapterListeners() {
        // The listeners are attached only if the adapter already exists at this point.
        if (adapter != null) {
            adapter.setOnRCVItemClickListener(new ElecfenceAdapter.OnRCVItemClickListener() {
                @Override
                public void a(int pos) {

                    // The whole bean at this position goes to openEditPage, so the edit page opens
                    // with that fence's data.
                    TSPElecfenceBean elecfence = adapter.getElecfence(pos);

                    presenter.openEditPage(elecfence);//带出信息

                }
            });
            adapter.setOnCheckedClickListener(new ElecfenceAdapter.OnCheckedClickListener() {
                @Override
                public void a(int pos) {
                    // Only the position is passed, and the presenter resolves which fence to
                    // toggle.
                    presenter.toggleValid(pos);
                }
            });

            adapter.setOnRCVItemLongClickListener(new ElecfenceAdapter.onRCVItemLongClickListener() {
                @Override
                public void a(final int pos) {
                    //触发长按事件后弹出删除对话框
                    new AlertDialog.Builder(getContext())
                            .setTitle(context.getResources().getString(R.string.d_delete_title))
                            .setMessage(context.getResources().getString(R.string.d_delete_message))
                            .setPositiveButton(context.getResources().getString(R.string.d_delete_positive), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The fence id is read from the adapter at the
                                            // long-pressed position when Delete is tapped, and the
                                            // list is then redrawn.
                                            presenter.deleteFence(adapter.getElecfenceId(pos));
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                            )
                            .setNegativeButton(context.getResources().getString(R.string.d_delete_negative), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                }
            });
        }
    }

    public void updateNetworkHint() {
        // The hint is set once in onCreateView from AppConfig's current network flag.
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    public void updateRightIcon() {
        customTitleView.setIbRightIcon(context);
    }

    public void initMapButton() {
        btnJumptomapElecfence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MapMainActivity.class));
            }
        });
    }


    /**
     * The ViewBinding's debounced listener on the create row calls this method.
     */
    @OnClick(R.id.create_elecfence)
    public void toElecfence() {
        //最多创建4个电子围栏
        if (adapter.getItemCount() >= 4) {
            // At the four-fence limit the user gets a toast, and the edit page is not opened.
            ToastUtil.showToast(getContext(), context.getResources().getString(R.string.e_info_elecfencemost));
            return;
        }
        // Null means there is no existing fence to edit.
        presenter.openEditPage(null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every injected view field and the create-row listener, so the fields are null
        // after this.
        unbinder.unbind();
    }
}
