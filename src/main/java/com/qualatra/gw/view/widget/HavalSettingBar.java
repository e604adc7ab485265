/*
 * Square view that draws a grey half-ring across its top half, with a progress arc in the common
 * blue color on the same rectangle. onMeasure takes the smaller of the two offered sizes and fits
 * the arc rectangle inside it, leaving room for the stroke and padding. setProgress stores a sweep
 * in degrees and redraws. onDraw paints both arcs clockwise from the 9 o'clock point.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.gw.R;

public class HavalSettingBar extends View {

    /**
     * The Arcs rectangle
     */
    private RectF arcRect = new RectF();
    /**
     * The Paint of the background arc
     */
    private Paint bgPaint;
    /**
     * The Paint of the progress arc
     */
    private Paint arcPaint;
    /**
     * The right and bottom edge of the arc rectangle
     */
    private float arcSize;

    private float strokeWidth, padding;

    /**
     * This is a sweep in degrees, passed straight to drawArc. 180 fills the whole half-ring, and a
     * negative value draws counter-clockwise into the lower half.
     */
    private float progressSweep;

    /**
     * The Color of the progress wheel
     */
    private int wheelColor = getResources().getColor(R.color.common_blue);

    private float sweepAngle;

    private PaintFlagsDrawFilter drawFilter;

    public HavalSettingBar(Context context) {
        super(context);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initPaints(null, 0);
    }

    public HavalSettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initPaints(attrs, 0);
    }

    public HavalSettingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initPaints(attrs, defStyle);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest integer: 7 dp at
        // density 1.5 is 10.5, which becomes 11.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Set the properties of the paints we're using to
     * draw the progress wheel
     */
    private void initPaints(AttributeSet attrs, int defStyle) {

        strokeWidth = dpToPx(getContext(), 7);

        padding = dpToPx(getContext(), 2);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(wheelColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setFilterBitmap(true);
        arcPaint.setStrokeWidth(strokeWidth);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.rgb(176, 176, 176));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setFilterBitmap(true);
        bgPaint.setStrokeWidth(strokeWidth);

        sweepAngle = 0;
    }


    public void setProgress(float progress) {
        progressSweep = progress;

        invalidate();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A plain View has no children, so only the draw filter is set here.
        canvas.setDrawFilter(drawFilter);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.setDrawFilter(drawFilter);
        // Draw the background arc and the progress arc
        arcPaint.setAntiAlias(true);
        bgPaint.setAntiAlias(true);
        canvas.drawArc(arcRect, -180, 180f, false, bgPaint);
        canvas.drawArc(arcRect, -180f, progressSweep, false, arcPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, so the view becomes a
        // square with the smaller side.
        final int minValue = Math.min(getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec));
        setMeasuredDimension(minValue, minValue);

        // Example: a 300 px side, with stroke 21 and padding 6 at density 3, gives a rectangle
        // from 27 to 273 on both axes. The stroke, centered on those edges, then stays inside the
        // view.
        arcSize = minValue - strokeWidth - padding;

        arcRect.set(strokeWidth + padding, strokeWidth + padding, arcSize, arcSize);
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setWheelColor(int wheelColor) {
        // Recolours only the progress arc; the new colour shows on the next draw.
        this.arcPaint.setColor(wheelColor);
    }

}
