/*
 * A View that draws the compass image at margin offsets inside itself, turned about the image
 * centre by the last angle given to setRotateAngle. setCompassSelfDraw swaps the image and resizes
 * the touch area with it. A touch inside the image is consumed. On ACTION_UP it calls the
 * registered MKMapViewListener first, then sends a view_compass notice through SubViewEvent.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.sdk.mapapi.map.MKMapViewListener;
import com.qualatra.sdk.tools.Resource;

/**
 * 指南针: 随地图旋转角绘制; 点击时通知 onMapCompass, 并以旋转角 0 (正北) 通知所属地图。
 */
public class MapCompassView extends View {
    /**
     * Code of the owning map, passed as the last argument of each compass notice.
     */
    private final int mMapViewCode;
    private Drawable mDrawable;
    private MKMapViewListener mListener;
    private boolean bResponseTouch = true;
    private int mRotate = 0;
    /**
     * Image bounds in view pixels: left and top default to 10, and width and height come from the
     * drawable.
     */
    private int mWidth, mHeight, mLeft = 10, mTop = 10;

    public MapCompassView(Context context, int nMapViewCode) {
        this(context, null, 0, nMapViewCode);
    }

    public MapCompassView(Context context, AttributeSet attrs, int nMapViewCode) {
        this(context, attrs, 0, nMapViewCode);
    }

    public MapCompassView(Context context, AttributeSet attrs, int defStyle, int nMapViewCode) {
        super(context, attrs, defStyle);
        mMapViewCode = nMapViewCode;
        // Default image from assets; a later setCompassSelfDraw call replaces it.
        setCompassSelfDraw(Resource.getDrawableFromAssets(context, "res/image/map_compass.png"));
    }

    public void setCompassSelfDraw(Drawable drawable) {
        mDrawable = drawable;
        // The size is read once here and also defines the touch area.
        mWidth = Resource.getWidth(drawable);
        mHeight = Resource.getHeight(drawable);
    }

    public void regMapViewListener(MKMapViewListener listener) {
        mListener = listener;
    }

    public void setRotateAngle(int rotate) {
        mRotate = rotate;
        // postInvalidate lets the angle be set from a thread other than the UI thread.
        postInvalidate();
    }

    public void setCompassMargin(int top, int left) {
        // No redraw is requested, so the new margin shows on the next draw. Note that the argument
        // order is top, then left.
        mTop = top;
        mLeft = left;
    }

    public int getCompassWidth() {
        return mWidth;
    }

    public int getCompassHeight() {
        return mHeight;
    }

    public void setResponseTouchEvent(boolean enable) {
        bResponseTouch = enable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable != null) {
            canvas.save();
            // Pivots on the image centre: left 10 and width 40 give a pivot x of 30, so the image
            // turns in place.
            canvas.rotate(mRotate, mLeft + mWidth / 2f, mTop + mHeight / 2f);
            mDrawable.setBounds(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
            mDrawable.draw(canvas);
            // restore undoes the rotation so that later drawing on this canvas is not rotated.
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Returns false while touch is disabled or outside the strict image bounds, so the map
        // beneath gets the event; edge pixels count as outside.
        if (!bResponseTouch || !(x > mLeft && x < mLeft + mWidth && y > mTop && y < mTop + mHeight)) {
            return false;
        }
        // DOWN and MOVE inside the image also return true, which keeps the gesture here until the
        // UP fires the click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mListener != null) {
                mListener.onMapCompass();
            }
            SubViewEvent.notice(SubViewEvent.view_compass, 0, "", mMapViewCode);
        }
        return true;
    }
}
