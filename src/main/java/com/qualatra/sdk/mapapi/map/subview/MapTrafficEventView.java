/*
 * A View that draws one of two images for the traffic state, using the on image's size to measure,
 * draw and hit-test. setButtonLeft and setButtonTop offset the image without a redraw. A touch
 * inside the image is consumed; on ACTION_UP the state flips, a redraw is requested and the new
 * state is reported with the owning map's code. setTraffic changes the state and redraws without
 * sending any notice.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.sdk.tools.Resource;

/**
 * 实时路况开关按钮: 点击在开、关之间切换, 并以 traffic_event_on / traffic_event_off 通知所属地图。
 */
public class MapTrafficEventView extends View {
    private final int mMapViewCode;
    private Drawable mOnDrawable;
    private Drawable mOffDrawable;
    /**
     * Starts off, so the off image is drawn until the first toggle.
     */
    private boolean bTraffic = false;
    private int mWidth, mHeight, mLeft, mTop;

    public MapTrafficEventView(Context context, int nMapViewCode) {
        this(context, null, 0, nMapViewCode);
    }

    public MapTrafficEventView(Context context, AttributeSet attrs, int nMapViewCode) {
        this(context, attrs, 0, nMapViewCode);
    }

    public MapTrafficEventView(Context context, AttributeSet attrs, int defStyle, int nMapViewCode) {
        super(context, attrs, defStyle);
        mMapViewCode = nMapViewCode;
        setTrafficSelfDraw(Resource.getDrawableFromAssets(context, "res/image/map_btn_traffic_on.png"),
                Resource.getDrawableFromAssets(context, "res/image/map_btn_traffic_off.png"));
    }

    /** 路况打开、关闭时的图片; 按钮尺寸取打开时的图片。 */
    public void setTrafficSelfDraw(Drawable on, Drawable off) {
        mOnDrawable = on;
        mOffDrawable = off;
        // The off image is drawn into the same box, so one of a different size is stretched to
        // fit.
        mWidth = Resource.getWidth(on);
        mHeight = Resource.getHeight(on);
    }

    public void setTraffic(boolean traffic) {
        bTraffic = traffic;
        postInvalidate();
    }

    public int getButtonWidth() {
        return mWidth;
    }

    public int getButtonHeight() {
        return mHeight;
    }

    public void setButtonLeft(int left) {
        mLeft = left;
    }

    public void setButtonTop(int top) {
        mTop = top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to the image size alone, ignoring both the parent's spec and the left and top
        // offsets.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If the image for the current state is null, nothing is drawn.
        Drawable d = bTraffic ? mOnDrawable : mOffDrawable;
        if (d != null) {
            d.setBounds(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
            d.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Strict bounds: touches on the edge or outside return false so that they fall through.
        if (x > mLeft && x < mLeft + mWidth && y > mTop && y < mTop + mHeight) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Flips before notifying so the notice carries the new state: off becomes on, and
                // traffic_event_on is sent.
                setTraffic(!bTraffic);
                SubViewEvent.notice(SubViewEvent.view_trafficevent,
                        bTraffic ? SubViewEvent.traffic_event_on : SubViewEvent.traffic_event_off, "", mMapViewCode);
            }
            return true;
        }
        return false;
    }
}
