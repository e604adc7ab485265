/*
 * Both drawing and the reported area come from one box that getScaleArea computes from the stored
 * position, bar length, text width and text size.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scale bar: a line scalePixels long and the distance it stands for as text (such as "500米"). Bottom left of the map by default.
 */
public class MapScaleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mScalePixels = 0;
    private String mText = "";
    /**
     * A negative mY means no position was set, and the bar then sits 10 pixels above the view's
     * bottom.
     */
    private int mX = 10, mY = -1;
    private int mViewHeight = 0;

    public MapScaleView(Context context) {
        this(context, null, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(0xff333333);
        mPaint.setStrokeWidth(3);
        // Text size follows screen density as 24 * density / 2, so density 3 gives 36 px.
        mPaint.setTextSize(24 * context.getResources().getDisplayMetrics().density / 2);
    }

    public void setScaleWidthAndMeters(int scalePixels, String text) {
        mScalePixels = scalePixels;
        mText = text;
        postInvalidate();
    }

    public void viewsizechanged(int width, int height) {
        // Keeps only the height and requests no redraw; the height places the bar only while mY is
        // negative.
        mViewHeight = height;
    }

    /** Bottom left corner of the scale bar, in pixels. */
    public void setScalePosition(int x, int y) {
        mX = x;
        mY = y;
        postInvalidate();
    }

    public Rect getScaleArea() {
        int bottom = mY >= 0 ? mY : mViewHeight - 10;
        // Width is the longer of bar and text, and height is twice the text size: at mX 10, bar
        // 100, text 60 wide, size 24 and bottom 500 this gives Rect(10, 452, 110, 500).
        return new Rect(mX, bottom - (int) (mPaint.getTextSize() * 2), mX + Math.max(mScalePixels, (int) mPaint.measureText(mText)), bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getScaleArea();
        // The text baseline sits one text size above the line, and the line lies on the box
        // bottom.
        canvas.drawText(mText, r.left, r.bottom - mPaint.getTextSize(), mPaint);
        canvas.drawLine(r.left, r.bottom, r.left + mScalePixels, r.bottom, mPaint);
    }
}
