/*
 * LinearLayout whose second child is a panel the user drags vertically over the first child, a
 * MainMapView. The panel moves between an upper stop dip2px(250) above the bottom and a lower stop
 * 66 px above the bottom. A ViewDragHelper receives both intercepted and direct touches; its
 * callback clamps the panel between the stops and, on release, settles it at one of them.
 * computeScroll drives that animation frame by frame. The expanded flag is shared by the drag
 * callback and the keyboard button's click listener, which slides the panel to the opposite stop.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.DisplayUtil;
import com.qualatra.nimapsdk.view.MainMapView;

public class ElecfenceInfoLayout extends LinearLayout {
    private Context context;
    private ViewDragHelper dragHelper;
    /**
     * The child slide panel.
     */
    private View slidePanel;
    private MainMapView mapView;

    /**
     * Current top of the slide panel in pixels.
     */
    private int panelTop;

    /**
     * Stores whether or not the pane was expanded the last time it was slid.
     */
    private boolean expanded = true;
    private ImageView keyboardButton;

    /**
     * Both stops are recomputed from getHeight() on every clamp and release, so they follow size
     * changes. collapsedTop is always the larger value.
     */
    private int expandedTop;
    private int collapsedTop;

    public ElecfenceInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {


            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the panel can be captured, so touches that start on the map are not claimed
                // by the helper.
                return child == slidePanel;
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
                // A positive vertical range lets ViewDragHelper count vertical movement past touch
                // slop as a drag, even when it starts on a clickable child of the panel.
                return getMeasuredHeight() - DisplayUtil.dip2px(context, 250);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {

                if (child == slidePanel) {
                    int vertical = 0;

                    // Stores the requested top before clamping, so panelTop can lie outside the
                    // stops.
                    panelTop = top;

                    expandedTop = getHeight() - DisplayUtil.dip2px(context, 250);
                    collapsedTop = getHeight() - 66;
                    // These are hysteresis bands. With height 1920 and dip2px(250)=750, the stops
                    // are 1170 and 1854. Tops above 1834 mark the panel collapsed, tops below 1180
                    // mark it expanded, and tops in between keep the previous value.
                    if (top > getHeight() - 66 - 20 && child == slidePanel) {
                        expanded = false;
                    } else if (top < getHeight() - DisplayUtil.dip2px(context, 250) + 10 && child == slidePanel) {
                        expanded = true;
                    }

                    // Clamps into [expandedTop, collapsedTop]. In the example, a requested top of
                    // 2000 returns 1854 and 900 returns 1170.
                    vertical = Math.min(Math.max(top, getHeight() - DisplayUtil.dip2px(context, 250)), getHeight() - 66);

                    return vertical;
                }
                return 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Split is the midpoint plus 130px: with 1170 and 1854 the midpoint is 1512, so
                // only tops past 1642 collapse. The current top and both limits are read here on
                // release.
                panelTop = releasedChild.getTop();
                expandedTop = getHeight() - DisplayUtil.dip2px(context, 250);
                collapsedTop = getHeight() - 66;
                if (panelTop > (collapsedTop - expandedTop) / 2 + expandedTop + 130) {
                    dragHelper.settleCapturedViewAt(0, getHeight() - 66);
                    expanded = false;
                } else {
                    dragHelper.settleCapturedViewAt(0, getHeight() - DisplayUtil.dip2px(context, 250));
                    expanded = true;
                }
                // Invalidating triggers computeScroll, which advances the settle animation.
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Settling and smooth slides move the panel without passing through the clamp, so
                // panelTop here is the last raw drag request.
                if (panelTop == getHeight() - 66) {
                    expanded = false;
                }

                if (panelTop == getHeight() - DisplayUtil.dip2px(context, 250)) {
                    expanded = true;
                }

                if (top > getHeight() - DisplayUtil.dip2px(context, 250) && mapView != null) {
                }
            }
        });
    }

    public ElecfenceInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the panel one step and returns true while the animation is
        // still running. Posting another invalidate keeps frames coming until it stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index, so the map must come first and the panel second; otherwise
        // the cast throws ClassCastException.
        slidePanel = getChildAt(1);
        mapView = (MainMapView) getChildAt(0);
        // The panel must contain iv_elecfence_keyboard; otherwise findViewById yields null and
        // setting the listener throws.
        keyboardButton = (ImageView) slidePanel.findViewById(R.id.iv_elecfence_keyboard);
        keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag flips when the slide starts, not when it ends.
                if (expanded) {
                    dragHelper.smoothSlideViewTo(slidePanel, 0, getHeight() - 66);
                    expanded = false;
                } else {
                    dragHelper.smoothSlideViewTo(slidePanel, 0, getHeight() - DisplayUtil.dip2px(context, 250));
                    expanded = true;
                }

                invalidate();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here after the helper has taken it
        // over.
        return true;
    }
}
