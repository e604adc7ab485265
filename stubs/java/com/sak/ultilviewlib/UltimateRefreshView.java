package com.sak.ultilviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sak.ultilviewlib.adapter.BaseHeaderAdapter;
import com.sak.ultilviewlib.b.b;

/**
 * Stand-in for the pull-to-refresh library (not served by any registry): a vertical layout around
 * its list. Pulling down by more than a fifth of its height while the list is at its top shows the
 * adapter's header and calls the header listener; a() ends the refresh and hides the header.
 */
public class UltimateRefreshView extends LinearLayout {
    private BaseHeaderAdapter headerAdapter;
    private View headerView;
    private b headerListener;
    private float downY;
    private boolean refreshing;

    public UltimateRefreshView(Context context) {
        this(context, null);
    }

    public UltimateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBaseHeaderAdapter(BaseHeaderAdapter adapter) {
        headerAdapter = adapter;
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = adapter.getHeaderView();
        headerView.setVisibility(GONE);
        addView(headerView, 0);
    }

    public void setOnHeaderRefreshListener(b listener) {
        headerListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** 结束头部刷新 */
    public void a() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        View list = getChildAt(getChildCount() - 1);
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() > downY
                && (list == null || !list.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing
                && ev.getY() - downY > getHeight() / 5f) {
            refreshing = true;
            if (headerView != null) {
                headerView.setVisibility(VISIBLE);
            }
            if (headerListener != null) {
                headerListener.a(this);
            }
        }
        return true;
    }
}
