/*
 * Shows a pull-to-refresh list under a title bar, with a no-network banner on top. onCreate builds
 * the adapter before initListView attaches it, then wires the title's left button to finish the
 * screen. The banner's visibility follows AppConfig's connectivity flag. That flag is rechecked on
 * every resume and whenever an event of type 264 reaches the EventBus subscriber.
 */
package com.qualatra.gw.view.mine.vehicle.accredit;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.pulltorefreshandloadview.XListView;

import org.greenrobot.eventbus.Subscribe;

public class AccreditListActivity extends BaseActivity {

	@BindView(R.id.custom_title)
	CustomTitleView customTitleView;
	@BindView(R.id.custom_no_network)
	NoNetworkHintView noNetworkHintView;
	@BindView(R.id.lv_data)
	XListView lvData;

	/**
	 * Created in onCreate before initListView, which passes it to setAdapter; creating it later
	 * would hand the list null.
	 */
	private AccreditListAdapter adapter;

	@Override
	public int getContentViewId() {
		return R.layout.activity_accredit_list;
	}

	/**
	 * 刷新无网络连接提示信息
	 * Refresh no network connection prompt information
	 */
	public void refreshNetworkHint() {
		// Reads the current state on each call instead of caching it, so onResume and the event
		// handler both see fresh connectivity.
		if (AppConfig.getInstance().isNetworkConnected()) {
			noNetworkHintView.setVisibility(View.GONE);
		} else {
			noNetworkHintView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new AccreditListAdapter(this);
		initTitleView();
		initListView();
		// Raises the banner above its sibling views so the list cannot cover it.
		noNetworkHintView.bringToFront();
	}


	/**
	 * 初始化标题
	 * init title bar
	 */
	private void initTitleView() {
		customTitleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		customTitleView.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

	private void initListView() {
		// 初始化下拉刷新数据列表
		lvData.setPullRefreshEnable(true);
		lvData.setPullLoadEnable(true);
		lvData.setFooterDividersEnabled(true);
		// A height of zero hides the dividers between rows.
		lvData.setDividerHeight(0);
		lvData.setHintText("下拉加载上一页", "上拉加载下一页");
		lvData.setAdapter(adapter);
		lvData.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	@Override
	@Subscribe
	public void onEventMainThread(BaseEvent event) {
		// Calling super first keeps BaseActivity's handling of the same event; only type 264 gets
		// extra handling here, and other types fall through.
		super.onEventMainThread(event);
		switch (event.getEventType()) {
			case 264:
				refreshNetworkHint();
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
		// Rechecked on resume because connectivity may have changed while the screen was paused.
		refreshNetworkHint();
	}
}
