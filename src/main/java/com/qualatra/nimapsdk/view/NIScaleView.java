/*
 * Draws a map scale bar. updateScale turns a map scale into a round distance taken from a fixed
 * list of steps, plus its label and the bar's pixel width. onDraw paints a left tick, a base line,
 * an optional right tick and the label from those fields. Nothing is drawn until an update has
 * found a step and set scaleText. updateScale casts the stored context to Activity, so the view
 * must be created with an Activity context.
 */
package com.qualatra.nimapsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.qualatra.nimapsdk.Resources2;

public class NIScaleView extends View {
	private Paint paint = null;
	private Context context = null;
	private int barHeight = 10;
	private int textColor = Color.BLACK;
	private String scaleText = null;
	private int textSize = 20;
	private int textTopMargin = 10;
	private int lineColor = Color.BLACK;
	private int barWidth = 100;
	private int bottomPadding = 40;
	float strokeWidth = 3.0f;
	private int leftMargin = 10;
	private Rect barRect = new Rect();
	private PointF tickStart = new PointF();
	private PointF tickEnd = new PointF();
	private PointF barBottomLeft = new PointF();
	private PointF barBottomRight = new PointF();
	private PointF midTickTop = new PointF();
	private PointF midTickBottom = new PointF();
	private PointF lineStart = new PointF();
	private PointF lineEnd = new PointF();

	private static boolean showMidTick = true;
	/**
	 * Round distances in meters, largest first; pickScaleLength takes the first one that is not
	 * larger than its input.
	 */
	private static final int[] scaleSteps = { 1000000, 500000, 250000, 120000,
			60000, 30000, 16000, 8000, 4000, 2000, 1000, 500, 250, 120, 60, 20,
			10, 5, 2, 1 };

	public NIScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
		this.context = context;
	}

	public NIScaleView(Context context) {
		super(context);
		initPaint(context);
		this.context = context;
	}

	/**
	 * Returns the largest step not above maxScaleLength and sets scaleText from it. Below 1 no
	 * step matches, so it returns 0 and scaleText keeps its previous value.
	 */
	private float pickScaleLength(float maxScaleLength, boolean hasLeftBound) {
		float scaleLength = 0.0f;
		for (int i = 0; i < scaleSteps.length; i++) {
			if (maxScaleLength >= scaleSteps[i]) {
				scaleLength = scaleSteps[i];
				scaleText = formatDistance(scaleSteps[i]);
				break;
			}
		}
		return scaleLength;
	}

	private void initPaint(Context context) {
		paint = new Paint();
		// Every size comes from a dimension resource in pixels and replaces the field default.
		strokeWidth = getResources().getDimensionPixelSize(
				Resources2.Dimen.common_map_scale_width);
		textSize = getResources().getDimensionPixelSize(
				Resources2.Dimen.common_map_scaletext_fontsize);

		bottomPadding = getResources().getDimensionPixelSize(
				Resources2.Dimen.common_map_scale_hight);

		barHeight = getResources().getDimensionPixelSize(
				Resources2.Dimen.common_map_scale_height);

	}

	private void drawScale(Canvas canvas, Rect rect) {
		tickStart.set(rect.left, rect.top);
		// The left tick runs half a stroke below the base line, so the two strokes meet at the
		// corner.
		tickEnd.set(rect.left, rect.top + barHeight + strokeWidth / 2.0f);

		barBottomLeft.set(rect.left, rect.top + barHeight);
		barBottomRight.set(rect.right, rect.top + barHeight);
		paint.setColor(lineColor);
		canvas.drawLine(tickStart.x, tickStart.y, tickEnd.x, tickEnd.y, paint);
		canvas.drawLine(barBottomLeft.x, barBottomLeft.y, barBottomRight.x,
				barBottomRight.y, paint);
		if (showMidTick) {
			// The right tick is inset by half a stroke, so its full width stays inside the bar's
			// right edge.
			midTickTop.set(rect.right - strokeWidth / 2.0f, rect.top);
			midTickBottom.set(rect.right - strokeWidth / 2.0f, rect.top
					+ barHeight);
			canvas.drawLine(midTickTop.x, midTickTop.y, midTickBottom.x,
					midTickBottom.y, paint);
		}
		canvas.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, paint);
		if (scaleText != null) {
			paint.setColor(textColor);
			// The label starts at the left tick's x, with its baseline at textSize + textTopMargin
			// + bottomPadding.
			canvas.drawText(scaleText, tickStart.x, textSize + textTopMargin
					+ bottomPadding, paint);
		}

	}

	private String formatDistance(int meters) {
		// Integer division: 1000 or more shows whole kilometres, so 250000 gives 250 公里, while
		// smaller values show metres, so 500 gives 500 米.
		if ((meters / 1000) > 0) {
			return (meters / 1000) + " 公里";
		} else {
			return meters + " 米";
		}
	}

	public void updateScale(float scaleLevel) {
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Treating scaleLevel as the N of a 1:N scale, dividing by 100 gives meters per screen
		// centimeter. Example: 50000 gives 500, step 500, label 500 米 and length 500/500 = 1 cm;
		// at 320 dpi that is 1 × 320 / 2.54, truncated to 125 pixels.
		float scale = scaleLevel / 100;
		scaleLevel = pickScaleLength(scale, false);
		scaleLevel = scaleLevel / scale;
		barWidth = (int) (scaleLevel * (metrics.densityDpi / 2.54f));
		// postInvalidate rather than invalidate, so the redraw request also works from a non-UI
		// thread.
		postInvalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (scaleText != null) {
			paint.setAntiAlias(true);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setStrokeWidth(strokeWidth);
			paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
			paint.setTextAlign(Paint.Align.LEFT);
			// The bar starts at leftMargin and sits below a band of text height plus top margin.
			barRect.set(leftMargin, textSize + textTopMargin, barWidth
					+ leftMargin, textSize + textTopMargin + barHeight);
			drawScale(canvas, barRect);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setScaleColor(int color) {
		// Unlike setTextColor, this does not invalidate, so the new color appears only at the next
		// redraw.
		lineColor = color;

	}

}
