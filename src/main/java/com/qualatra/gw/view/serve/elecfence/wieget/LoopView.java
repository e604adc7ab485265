/*
 * Scroll state is a single pixel offset, totalScrollY, measured from initPosition; the selected
 * index is initPosition plus that offset in row heights, wrapped when looping and clamped
 * otherwise. Finger moves change the offset directly, while flings and snap-back run as tasks on a
 * single-thread scheduled executor, and each start cancels the previous future so only one runs.
 * The executor is shut down on detach and recreated on the next attach.
 */
package com.qualatra.gw.view.serve.elecfence.wieget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件:上下滑动或甩动选择一项,停下时对齐到最近的一项并回调选中项。
 * 甩动和对齐的每一步由 FlingRunnable、SmoothScrollRunnable 定时执行,经 MessageHandler 回到主线程重绘
 */
public class LoopView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    final MessageHandler handler;
    private final GestureDetector gestureDetector;
    /**
     * Not final because onAttachedToWindow replaces it after a detach has shut it down.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The one running fling or snap task; finishScroll cancels it.
     */
    private ScheduledFuture<?> future;
    private OnItemSelectedListener listener;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);

    List<String> items = new ArrayList<>();
    boolean isLoop = false;
    /**
     * Each row is this multiple of the text height, so maxTextHeight 40 gives 80 px rows.
     */
    float lineSpacingMultiplier = 2.0f;
    int maxTextHeight;
    int initPosition;
    /**
     * Pixels scrolled from initPosition; positive values move toward later items.
     */
    int totalScrollY;
    /**
     * onMeasure asks for this many rows of height.
     */
    private int itemsVisible = 5;
    private float previousY;
    private int selectedItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        // 16sp converted to pixels using the font scale.
        float textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setColor(Color.GRAY);
        paintOuter.setTextSize(textSize);
        paintCenter.setColor(Color.BLACK);
        paintCenter.setTextSize(textSize);
        Rect rect = new Rect();
        // The height of a two-character sample sets maxTextHeight, never less than the text size
        // in pixels.
        paintCenter.getTextBounds("星期", 0, 2, rect);
        maxTextHeight = Math.max(rect.height(), (int) textSize);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Resets the scroll so the new list starts at initPosition; selectedItem is not recomputed
        // until the next onItemSelected.
        totalScrollY = 0;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        // Negative positions become 0; positions past the list end are left for currentIndex to
        // clamp or wrap.
        this.initPosition = Math.max(0, initPosition);
        totalScrollY = 0;
        invalidate();
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private float itemHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    /** 当前偏移对应的选中项 */
    private int currentIndex() {
        int size = items.size();
        // An empty list reports index 0.
        if (size == 0) {
            return 0;
        }
        // Example: 80 px rows, initPosition 2, totalScrollY 130 gives round(1.625) = 2 and index
        // 4; with 5 items and looping, 7 wraps to 2 and -1 wraps to 4.
        int index = initPosition + Math.round(totalScrollY / itemHeight());
        if (isLoop) {
            return ((index % size) + size) % size;
        }
        // Without looping the index stays within 0 to size - 1.
        return Math.max(0, Math.min(size - 1, index));
    }

    void startFling(float velocityY) {
        // The running task is cancelled first so two tasks never move the wheel at once.
        finishScroll();
        // After detach the executor is shut down and scheduling on it would throw
        // RejectedExecutionException, so nothing starts.
        if (executor.isShutdown()) {
            return;
        }
        // The fling task repeats every 5 ms from now until it is cancelled.
        future = executor.scheduleWithFixedDelay(new FlingRunnable(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    void smoothScroll(ACTION action) {
        finishScroll();
        if (executor.isShutdown()) {
            return;
        }
        float h = itemHeight();
        // The offset within the current row, kept non-negative for negative scrolls: with h 80,
        // totalScrollY -30 gives 50.
        int offset = (int) ((totalScrollY % h + h) % h);
        // 超过半项时滚到下一项,否则退回本项
        int distance = offset > h / 2 ? (int) (h - offset) : -offset;
        // With h 80, an offset of 50 is past half a row and gives 30 forward; an offset of 20
        // gives -20 back; the task then repeats every 10 ms.
        future = executor.scheduleWithFixedDelay(new SmoothScrollRunnable(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    void finishScroll() {
        // cancel(true) interrupts a running task, and clearing future makes a repeat call a no-op.
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    void onItemSelected() {
        // selectedItem changes only here, so getSelectedItem returns the last reported selection,
        // not the live position during a scroll.
        selectedItem = currentIndex();
        if (listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the executor only when a detach shut it down, so a view re-added to a window
        // can scroll again.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        finishScroll();
        // shutdownNow interrupts any running task and makes later schedules fail, which startFling
        // and smoothScroll check for.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for itemsVisible rows of height, for example 5 rows of 80 px is 400 px, resolved
        // against the parent's spec.
        int height = (int) (itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float h = itemHeight();
        int center = getHeight() / 2;
        // first is the row at or above the current offset, and floor keeps it right for negative
        // scrolls: h 80 and totalScrollY -30 give first = initPosition - 1 and shift 50.
        int first = initPosition + (int) Math.floor(totalScrollY / h);
        float shift = totalScrollY - (first - initPosition) * h;
        // One extra row beyond each edge (i from -3 to 3 for 5 visible) is drawn so rows only
        // partly in view are not left blank.
        for (int i = -itemsVisible / 2 - 1; i <= itemsVisible / 2 + 1; i++) {
            int index = first + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            String text = items.get(index);
            // y is the row's center line; row i sits i rows from the view center, moved up by
            // shift.
            float y = center + i * h - shift;
            // Rows whose center is within half a row of the view center use the black paint; all
            // others are gray.
            Paint paint = Math.abs(y - center) < h / 2 ? paintCenter : paintOuter;
            float x = (getWidth() - paint.measureText(text)) / 2;
            // Adding half the text height lowers the baseline so the text sits roughly centered on
            // y.
            canvas.drawText(text, x, y + maxTextHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector's listener consumes an event, none of the handling below runs for it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                finishScroll();
                // Raw screen coordinates keep each delta independent of the view's own position.
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                // Moving the finger up raises the offset and shows later items; the fractional
                // part of each move is dropped.
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float h = itemHeight();
                    // Without looping the offset stays between the first item (-initPosition rows)
                    // and the last (size - 1 - initPosition rows); for 5 items, initPosition 2 and
                    // h 80 that is -160 to 160.
                    totalScrollY = (int) Math.max(-initPosition * h,
                            Math.min((items.size() - 1 - initPosition) * h, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Every other action, including UP and CANCEL, starts the snap to the nearest row.
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }
}
