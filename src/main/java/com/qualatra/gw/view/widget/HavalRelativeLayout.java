/*
 * RelativeLayout whose fourth child, a CustomHavalTabView, can be dragged vertically between an
 * upper stop dip2px(95) above the bottom and a lower stop dip2px(21) above the bottom. A
 * ViewDragHelper callback clamps the tab, stores the expand state in the AppCache singleton and
 * refocuses the tab. On release it settles the tab at the nearer stop and calls toggleExpand.
 * dispatchTouchEvent separately turns short taps on the visible strip into a slide to the other
 * stop. An optional moving view registered through setScaleViews follows each drag step and grows
 * as the tab moves down, while its labels are scaled back.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.tools.DisplayUtil;

public class HavalRelativeLayout extends RelativeLayout {
    public HavalRelativeLayout(final Context context) {
        super(context);
    }

    private Context context;
    private CustomHavalTabView tabView;
    /**
     * Holds the raw requested top from the last clamp call. Settle and slide animations bypass the
     * clamp and leave it unchanged.
     */
    private int panelTop;
    /**
     * collapsedTop holds the upper stop, where the flag is set to expanded, and expandedTop holds
     * the lower stop. Both stay 0 until the first clamp call.
     */
    private int collapsedTop;
    private int expandedTop;
    private ViewDragHelper dragHelper;
    /**
     * Local y of the last down and up events, compared in dispatchTouchEvent to tell a tap from a
     * drag.
     */
    private float downY;
    private float upY;
    private View movingView;
    private TextView labelFirst;
    private TextView labelSecond;
    private TextView labelThird;
    /**
     * A value of 0 turns scaling off; any other value scales the first two labels, and 3 also
     * scales the third.
     */
    private int scaleMode;

    public HavalRelativeLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {


            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == tabView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int top, int dy) {
                return 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - DisplayUtil.dip2px(context, 95);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if (child == tabView) {
                    int vertical = 0;

                    panelTop = top;
                    collapsedTop = getHeight() - DisplayUtil.dip2px(context, 95);
                    expandedTop = getHeight() - DisplayUtil.dip2px(context, 21);
                    // These are hysteresis bands. With height 1920, dip2px(95)=285 and
                    // dip2px(21)=63, the stops are 1635 and 1857. Tops past 1847 store false and
                    // tops under 1645 store true, and focus returns to the tab each time.
                    if (top > getHeight() - DisplayUtil.dip2px(context, 21) - 10 && child == tabView) {
                        AppCache.getInstance().setHavalTabViewExpand(false);
                        focusTabView();
                    } else if (top < getHeight() - DisplayUtil.dip2px(context, 95) + 10 && child == tabView) {
                        AppCache.getInstance().setHavalTabViewExpand(true);
                        focusTabView();
                    }
                    // Clamps into [1635, 1857] in that example.
                    vertical = Math.min(Math.max(top, getHeight() - DisplayUtil.dip2px(context, 95)), getHeight() - DisplayUtil.dip2px(context, 21));

                    return vertical;
                }
                return 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (panelTop == getHeight() - DisplayUtil.dip2px(context, 21)) {
                    AppCache.getInstance().setHavalTabViewExpand(false);
                    focusTabView();
                }

                if (panelTop == getHeight() - DisplayUtil.dip2px(context, 95)) {
                    AppCache.getInstance().setHavalTabViewExpand(true);
                    focusTabView();
                }

                // The split is at the midpoint: (1857 - 1635) / 2 + 1635 = 1746. A release at 1750
                // settles at 1857 and stores false; a release at 1700 settles at 1635 and stores
                // true.
                if (panelTop > (expandedTop - collapsedTop) / 2 + collapsedTop) {
                    dragHelper.settleCapturedViewAt(0, getHeight() - DisplayUtil.dip2px(context, 21));
                    AppCache.getInstance().setHavalTabViewExpand(false);
                    focusTabView();
                } else {
                    dragHelper.settleCapturedViewAt(0, getHeight() - DisplayUtil.dip2px(context, 95));
                    AppCache.getInstance().setHavalTabViewExpand(true);
                    focusTabView();
                }

                // toggleExpand runs on every release, whichever stop is chosen.
                tabView.toggleExpand();
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

                if (movingView != null) {
                    // Scale is 1 at the upper stop and rises linearly by about 1/6 per dip2px(74)
                    // of downward travel. With dip2px(74)=222, a top of 1857 gives 1 + 222/222 ×
                    // 0.1667 ≈ 1.167.
                    float scale = ((1.0f * top - (getHeight() - DisplayUtil
                            .dip2px(context, 95)))
                            / (float) DisplayUtil.dip2px(
                            context, 74)) * 0.16666663f + 1.0f;
                    // Shifts the moving view by the same deltas as the tab, so the two stay in
                    // step.
                    movingView.layout(movingView.getLeft() + dx,
                            movingView.getTop() + dy,
                            movingView.getRight() + dx,
                            movingView.getBottom() + dy);
                    applyScale(scale, movingView);
                }
            }
        });
    }

    public HavalRelativeLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees every event before the children and the drag helper do, then passes it on through
        // super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                //获取点击时候的Y坐标
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                //获取抬起时候的Y坐标
                upY = ev.getY();
                // Movement under 10 px between down and up counts as a tap.
                if (Math.abs(downY - upY) < 10) {
                    if (AppCache.getInstance().isHavalTabViewExpand()) {
                        // When expanded, only a tap on the tab's top strip collapses it. With
                        // height 1920 that is a down y strictly between 1635 and 1698.
                        if (downY < getHeight() - DisplayUtil.dip2px(context, 74) &&
                                downY > getHeight() - DisplayUtil.dip2px(context, 95)) {
                            AppCache.getInstance().setHavalTabViewExpand(false);
                            tabView.toggleExpand();
                            focusTabView();
                            dragHelper.smoothSlideViewTo(tabView, 0, getHeight() - DisplayUtil.dip2px(context, 21));
                        }
                    } else {
                        // When collapsed, a tap in the bottom dip2px(21) strip expands it; in the
                        // example that is a down y strictly between 1857 and 1920.
                        if (downY < getHeight() && downY > getHeight() - DisplayUtil.dip2px(context, 21)) {
                            AppCache.getInstance().setHavalTabViewExpand(true);

                            tabView.toggleExpand();
                            focusTabView();
                            dragHelper.smoothSlideViewTo(tabView, 0, getHeight() - DisplayUtil.dip2px(context, 95 ));
                        }
                    }
                    invalidate();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The tab view must be the fourth child, or the cast throws.
        tabView =(CustomHavalTabView)getChildAt(3);
        focusTabView();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    private void applyScale(float scale, View view) {
        if (scaleMode != 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            if (labelFirst != null && labelSecond != null) {
                // Labels get the inverse factor, 1/1.167 ≈ 0.857 in the example above, which
                // cancels the growth if they sit inside the scaled view.
                labelFirst.setScaleX(1 / scale);
                labelFirst.setScaleY(1 / scale);
                labelSecond.setScaleX(1 / scale);
                labelSecond.setScaleY(1 / scale);
            }
            if (scaleMode == 3 && labelThird != null) {
                labelThird.setScaleX(1 / scale);
                labelThird.setScaleY(1 / scale);
            }
        }
    }

    /**
     * Any nonzero mode casts one and two to TextView, and mode 3 also casts three, so those views
     * must be TextViews or a ClassCastException follows.
     */
    public void setScaleViews(View movingView, View one, View two, View three, int mode) {
        this.movingView = movingView;
        scaleMode = mode;
        if (mode != 0) {
            labelFirst = (TextView) one;
            labelSecond = (TextView) two;
            if (mode == 3) {
                labelThird = (TextView) three;
            }
        }
    }

    /**
     * Makes the tab focusable in touch mode before requesting focus. It does nothing until
     * onFinishInflate has set tabView.
     */
    private void focusTabView(){
        if (tabView!=null){
            tabView.setFocusableInTouchMode(true);
            tabView.setFocusable(true);
            tabView.requestFocus();
        }
    }
}
