/*
 * Moves its second child vertically by translationY between three resting tops: 0 when expanded,
 * half the height when half, and the height minus bottomHeight when collapsed. Drags that start on
 * the panel and pass the touch slop are intercepted, the panel follows the finger clamped between
 * the expanded and collapsed tops, and on release it snaps to the nearest allowed state. Each
 * programmatic change and each snap goes through setDragStates, which moves the panel and notifies
 * the listener; the drag itself sends no callbacks.
 */
package com.qualatra.gw.view.message.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可上下拖动的面板容器：第一个子视图在底层，第二个子视图是面板。面板有三个停靠状态：
 * 收起(只露出底部高度)、半屏(允许半屏时)和展开(铺满)；松手时停到最近的状态。
 */
public class DragLayout extends FrameLayout {
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_HALF = 2;
    public static final int STATE_EXPANDED = 3;

    /** 面板停靠监听，percent为露出比例：收起0，半屏0.5，展开1 */
    public interface OnViewChangeListener {
        void onSlide(float percent, int status);
    }

    /**
     * Visible height in pixels of the collapsed panel; 0 puts the collapsed top at the layout's
     * full height.
     */
    private int bottomHeight = 0;
    private boolean canHalfSlide = true;
    /**
     * The current resting state; only setDragStates changes it.
     */
    private int dragStates = STATE_COLLAPSED;
    /**
     * Any value other than 0 turns off touch dragging in onInterceptTouchEvent.
     */
    private int slideType = 0;
    private OnViewChangeListener listener;
    private final int touchSlop;
    private float downY;
    /**
     * The panel's translationY at ACTION_DOWN; drag positions are this value plus the finger's
     * travel.
     */
    private float downTop;
    private boolean dragging;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSecondView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
        // Re-applies the current state so the collapsed top follows the new height at once; before
        // the first layout getHeight() is 0, so every state maps to top 0 until onLayout
        // repositions the panel.
        moveTo(topOf(dragStates));
    }

    public void setCanHalfSlide(boolean canHalfSlide) {
        this.canHalfSlide = canHalfSlide;
        // Only the half state needs moving when half is turned off, and it falls back to
        // collapsed, not expanded.
        if (!canHalfSlide && dragStates == STATE_HALF) {
            setDragStates(STATE_COLLAPSED);
        }
    }

    /** 类型0时面板跟随拖动 */
    public void setSlideType(int slideType) {
        this.slideType = slideType;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.listener = listener;
    }

    public int getDragStates() {
        return dragStates;
    }

    public void setDragStates(int state) {
        // No range check is made: a value other than 1, 2 or 3 is stored, placed at the collapsed
        // top and reported with percent 0.
        dragStates = state;
        moveTo(topOf(state));
    }

    public void collapse() {
        setDragStates(STATE_COLLAPSED);
    }

    public void expand() {
        setDragStates(STATE_EXPANDED);
    }

    /** 面板在某状态时的顶部位置 */
    private float topOf(int state) {
        // Example with height 1000 and bottomHeight 200: expanded 0, half 500, collapsed 800.
        int h = getHeight();
        if (state == STATE_EXPANDED) {
            return 0;
        }
        if (state == STATE_HALF) {
            return h / 2f;
        }
        // A bottomHeight above the height clamps to 0, which puts collapsed at the expanded
        // position.
        return Math.max(0, h - bottomHeight);
    }

    /** 面板停到dragStates对应的位置并通知监听 */
    private void moveTo(float top) {
        View panel = getSecondView();
        if (panel != null) {
            panel.setTranslationY(top);
        }
        if (listener != null) {
            // The percent comes from dragStates, not from top, so dragStates must be set before
            // this runs; status is the raw state code.
            listener.onSlide(dragStates == STATE_EXPANDED ? 1f : dragStates == STATE_HALF ? 0.5f : 0f, dragStates);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getSecondView();
        // Re-applying on layout changes corrects positions computed while the height was 0 or
        // before a resize.
        if (changed && panel != null) {
            panel.setTranslationY(topOf(dragStates));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getSecondView();
        // With no panel, or a non-zero slideType, all touches stay with the children.
        if (panel == null || slideType != 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downTop = panel.getTranslationY();
                // Reset on every press so a previous gesture cannot leave interception on.
                dragging = false;
                break;
            // The press must be at or below the panel's top edge; once a MOVE sets dragging,
            // returning true takes the rest of the gesture into onTouchEvent.
            case MotionEvent.ACTION_MOVE:
                // 只拦截从面板上开始的竖直拖动
                dragging = downY >= downTop && Math.abs(ev.getY() - downY) > touchSlop;
                break;
            default:
                break;
        }
        // Until this returns true, the children receive the events as usual.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getSecondView();
        if (!dragging || panel == null) {
            // Touches that arrive here without an active drag get FrameLayout's default handling.
            return super.onTouchEvent(ev);
        }
        // The new top is the starting top plus the finger's travel, clamped to 0 through the
        // collapsed top; with height 1000, bottomHeight 200, downTop 800 and a 300 px upward move
        // it is 500.
        float top = Math.max(0, Math.min(topOf(STATE_COLLAPSED), downTop + ev.getY() - downY));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            panel.setTranslationY(top);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // nearest starts as expanded and changes only on a strictly smaller distance: with
            // tops 800, 500 and 0, a release at 250 ties half and expanded and stays expanded, and
            // one at 650 goes to collapsed.
            int nearest = STATE_EXPANDED;
            for (int state = STATE_COLLAPSED; state <= STATE_EXPANDED; state++) {
                // Half is skipped while canHalfSlide is false, leaving only collapsed and
                // expanded.
                if ((state != STATE_HALF || canHalfSlide) && Math.abs(topOf(state) - top) < Math.abs(topOf(nearest) - top)) {
                    nearest = state;
                }
            }
            // The snap goes through setDragStates, so the listener hears the final state once per
            // release.
            setDragStates(nearest);
        }
        // While dragging, every event is consumed here.
        return true;
    }
}
