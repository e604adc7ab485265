/*
 * Wraps a ListView, whose first row holds a hidden status text, and a hidden clickable footer that
 * calls onLoadMore. A touch listener on the list tracks only gestures that begin with the list at
 * its top. It arms a refresh once the finger passes PULL_DISTANCE and calls onRefresh on release.
 * From then on, gestures are ignored until onRefreshComplete resets the state.
 */
package com.qualatra.gw.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;

/**
 * 下拉刷新列表：刷新提示是列表的第一行（数据行从位置1开始）；列表在顶部时下拉超过一定距离松开即刷新；
 * setMore(true)时底部显示"查看更多"。
 */
public class PullDownListView extends LinearLayout implements View.OnTouchListener {

	public interface OnRefreshListioner {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Compared directly with raw touch coordinates, so this is 60 pixels, not dp, and the physical
	 * pull needed shrinks on denser screens.
	 */
	private static final int PULL_DISTANCE = 60;

	public ListView mListView;
	private TextView mHeader;
	private TextView mFooter;
	private OnRefreshListioner mListener;
	private boolean mPullDownAble = true;
	/**
	 * True from a triggered refresh until onRefreshComplete. While it is set, onTouch handles no
	 * gestures.
	 */
	private boolean mRefreshing;
	/**
	 * Recomputed on every tracked move and read on release to decide whether to refresh.
	 */
	private boolean mArmed;
	/**
	 * Y of the ACTION_DOWN when the gesture started at the top, or -1, which makes later moves in
	 * that gesture ignored.
	 */
	private float mDownY = -1;

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(GONE);
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mListView = new ListView(context);
		// The refresh bar is the list's first row, so list positions start at 1 for the data.
		mListView.addHeaderView(header, null, false);
		// Listening on the list itself lets onTouch see each gesture. Because onTouch returns
		// false, the list still scrolls and clicks as usual.
		mListView.setOnTouchListener(this);
		// Height 0 with weight 1 lets the list take all the height the footer leaves.
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setText(R.string.common_pulldownlist_seen_more);
		mFooter.setVisibility(GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, clicking the footer does nothing.
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
		});
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setRefreshListioner(OnRefreshListioner listener) {
		this.mListener = listener;
	}

	public void setMore(boolean more) {
		mFooter.setVisibility(more ? VISIBLE : GONE);
	}

	public void setPullDownAble(boolean pullDownAble) {
		this.mPullDownAble = pullDownAble;
	}

	/** 刷新结束后收起顶部提示 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	private boolean atTop() {
		// An empty list counts as at the top. Otherwise the header row must be the first visible
		// row, with its top not scrolled above the list's edge.
		return mListView.getChildCount() == 0
				|| (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning early also skips the reset of mDownY and mArmed, which the next ACTION_DOWN
		// performs anyway.
		if (!mPullDownAble || mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A gesture that starts away from the top stays untracked, even if the list reaches
			// the top during it.
			mDownY = atTop() ? event.getY() : -1;
			mArmed = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY >= 0) {
				// Re-evaluated on each move, so pulling back disarms. With mDownY 100, y 170 arms
				// (70 > 60), and a later y of 150 disarms again.
				mArmed = event.getY() - mDownY > PULL_DISTANCE;
				// Every tracked move shows the header, including an upward one.
				mHeader.setVisibility(VISIBLE);
				mHeader.setText(mArmed ? R.string.common_pulldownlist_release_update : R.string.common_pulldownlist_drop_dowm);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL counts as a release, so an armed gesture that is cancelled still
			// starts a refresh. With no listener, nothing refreshes and the header is hidden.
			if (mArmed && mListener != null) {
				mRefreshing = true;
				mHeader.setText(R.string.prompt_common_pulldownlist_loading_string);
				mListener.onRefresh();
			} else if (!mRefreshing) {
				mHeader.setVisibility(GONE);
			}
			// Cleared so the next gesture stays untracked until its own ACTION_DOWN.
			mDownY = -1;
			mArmed = false;
			break;
		}
		// Never consumes the event, so the ListView's scrolling and item clicks keep working.
		return false;
	}
}
