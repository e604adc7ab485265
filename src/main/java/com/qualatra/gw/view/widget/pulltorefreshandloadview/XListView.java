/*
 * A ListView that adds TextView hints as a header and a footer and reports refresh and load-more
 * requests through IXListViewListener. The refreshing and loading flags block repeat callbacks
 * until the caller clears them with stopRefresh, stopLoadMore or resetLoadState. The list
 * registers itself as its own scroll listener and forwards every scroll event to the listener
 * given to setOnScrollListener.
 */
package com.qualatra.gw.view.widget.pulltorefreshandloadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView：列表在顶部时下拉超过阈值触发 onRefresh；
 * 点击底部提示或（开启自动加载时）滚动到底部触发 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉超过此距离(px)才刷新 */
	private static final int PULL_DISTANCE = 100;

	private final TextView headerView;
	private final TextView footerView;
	private IXListViewListener listener;
	private OnScrollListener scrollListener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean autoLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no press is recorded. The value is set on ACTION_DOWN and cleared on every
	 * ACTION_UP.
	 */
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = hintView(context);
		footerView = hintView(context);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The header is added first and is not selectable, so it sits at position 0 and the pull
		// check on getFirstVisiblePosition() means the header is on screen.
		addHeaderView(headerView, null, false);
		// Registers through the superclass because the override below only stores the caller's
		// listener.
		super.setOnScrollListener(this);
	}

	private static TextView hintView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		return view;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部提示只加一次
		if (getFooterViewsCount() == 0) {
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		headerView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
	}

	/** 设置下拉、上拉的提示文字 */
	public void setHintText(String refreshHint, String loadHint) {
		headerView.setText(refreshHint);
		footerView.setText(loadHint);
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
	}

	/** 清除刷新、加载中的状态 */
	public void resetLoadState() {
		refreshing = false;
		loading = false;
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && listener != null) {
			// Set before the callback, so clicks or idle scrolls during loading are ignored until
			// stopLoadMore or resetLoadState.
			loading = true;
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				if (pullRefreshEnable && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0
						&& ev.getRawY() - downY > PULL_DISTANCE && listener != null) {
					refreshing = true;
					listener.onRefresh();
				}
				downY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the listener instead of registering it, so this class stays the real listener and
		// checks for the list end first.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and the footer, so this matches when the footer row is the
		// last visible row after scrolling stops.
		if (autoLoadEnable && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
