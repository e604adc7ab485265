/*
 * Shows a floating panel window with a temperature label above a seek bar's thumb. show() needs a
 * view that has a window token. It measures the bubble at screen width, places the window just
 * above that view, records the view's window position, and adds the bubble through WindowManager.
 * updateProgress() moves the label to follow the thumb and rewrites its text, and dismiss()
 * removes the window. The showing flag makes sure the bubble is added and removed only once per
 * show cycle.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualatra.gw.R;

public class BubbleIndicator {

	private final WindowManager windowManager;
	private BubbleView bubbleView;
	private boolean showing;
	/**
	 * Position of the anchor view within its window, filled by updateLayout; location[0] converts
	 * thumb x into window x.
	 */
	private int[] location = new int[2];

	/**
	 * Screen width and height in pixels, used for the window width and the measure limits.
	 */
	Point size = new Point();

	/**
	 * Creates the indicator shown above the thumb of a {@link BubbleSeekBar}.
	 */
	public BubbleIndicator(Context context, AttributeSet attrs, int defStyle,
						   String initialMax) {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		bubbleView = new BubbleView(context, attrs, defStyle, initialMax);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		size.set(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Builds a panel window tied to the given token. It starts at full size until updateLayout
	 * narrows it, is translucent, and keeps the soft keyboard hidden.
	 */
	private WindowManager.LayoutParams createLayoutParams(IBinder token) {
		WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

		windowParams.gravity = Gravity.TOP | Gravity.START;
		windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.flags = adjustFlags(windowParams.flags);
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		windowParams.token = token;
		windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
		return windowParams;
	}

	private void positionBubble(int centerX) {
		// The thumb centre is relative to the seek bar; adding the bar's window x gives the
		// position inside the full-width bubble window.
		bubbleView.setCenterX(centerX + location[0]);
	}

	private void updateLayout(View belowView, WindowManager.LayoutParams windowParams) {
		measureBubble();
		int bubbleHeight = bubbleView.getMeasuredHeight();
		belowView.getLocationInWindow(location);
		windowParams.x = 0;
		// The window top sits the bubble's height above the anchor, plus 22 px of overlap. An
		// anchor at y 500 with a 90 px bubble gives y 432.
		windowParams.y = location[1] - bubbleHeight + 22;
		windowParams.width = size.x;
		windowParams.height = bubbleHeight;
	}

	private void addBubble(WindowManager.LayoutParams windowParams) {
		windowManager.addView(bubbleView, windowParams);
	}

	/**
	 * Clears all listed flags, then sets ignore-cheek-presses, not focusable, not touchable and no
	 * layout limits, so the bubble takes no input and may pass the screen edges. The outside-touch
	 * and alt-focusable flags end up cleared.
	 */
	private int adjustFlags(int flags) {
		int flag = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		return (flags & ~flag) | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
	}

	private void measureBubble() {
		// Width is fixed to the screen width and height is capped by the screen height, so
		// BubbleView measures as screen width by label height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(size.x,
				View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(size.y,
				View.MeasureSpec.AT_MOST);
		bubbleView.measure(widthSpec, heightSpec);
	}

	/**
	 * Full-width container with the label as its only child; the label is placed by centerX, not
	 * by FrameLayout gravity.
	 */
	private class BubbleView extends FrameLayout {

		private int centerX;
		public TextView textView;

		public BubbleView(Context context, AttributeSet attributeSet,
						  int defStyleAttr, String initialMax) {
			super(context);

			textView = new TextView(context);
			textView.setText("");
			textView.setTextSize(22);
			textView.setTextColor(Color.rgb(0x4c, 0x4c, 0x4c));
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setPadding(0, 18, 0, 0);
			textView.setBackgroundResource(R.drawable.air_engine_setting_btn_temper_1);
			addView(textView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
					| Gravity.LEFT));
		}

		public void setCenterX(int centerX) {
			this.centerX = centerX;
			// Picks the left edge so the label centres on centerX, subtracting only the left
			// padding. With centerX 300 and width 100, left is 250, and the label is shifted by
			// its distance from its current left without a new layout.
			int left = centerX
					- (textView.getMeasuredWidth() - textView.getPaddingLeft())
					/ 2;
			int offset = left - textView.getLeft();

			textView.offsetLeftAndRight(offset);
		}

		public void setProgressValue(int progress) {
			// The shown value is progress plus 17, so progress 0 displays 17℃.
			int plus = 17; //空调
			String temperature = (progress+plus)+"℃";
			textView.setText(temperature);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right,
								int bottom) {
			// Uses the same left-edge formula as setCenterX, so a later layout keeps the label
			// over the thumb, pinned to the top of the bubble.
			int accurateCenter = centerX
					- (textView.getMeasuredWidth() - textView.getPaddingLeft())
					/ 2;
			int rightOffset = accurateCenter + textView.getMeasuredWidth();
			textView.layout(accurateCenter, 0, rightOffset,
					textView.getMeasuredHeight());
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			// Width comes straight from the spec, which measureBubble sets to the screen width;
			// height is the label's measured height.
			int w = MeasureSpec.getSize(widthMeasureSpec);
			int h = textView.getMeasuredHeight();
			setMeasuredDimension(w, h);
		}

	}

	private boolean isShowing() {
		return showing;
	}

	/**
	 * Does nothing when not showing, so repeated calls remove the view only once.
	 */
	public void dismiss() {
		if (isShowing()) {
			showing = false;
			windowManager.removeView(bubbleView);
		}
	}

	/**
	 * Ignored until show has added the window.
	 */
	public void updateProgress(Rect thumbBounds, int progress) {
		if (isShowing()) {
			positionBubble(thumbBounds.centerX());
			bubbleView.setProgressValue(progress);
		}
	}

	public void show(View belowView, Rect thumbBounds) {
		if (!isShowing()) {
			IBinder windowToken = belowView.getWindowToken();
			// Without a window token nothing is shown and showing stays false, so a later call can
			// try again.
			if (windowToken == null) {
				return;
			}
			WindowManager.LayoutParams windowParams = createLayoutParams(windowToken);
			windowParams.gravity = Gravity.TOP | Gravity.START;
			// updateLayout must run before positionBubble, because it fills location, which
			// positionBubble reads.
			updateLayout(belowView, windowParams);
			showing = true;
			positionBubble(thumbBounds.centerX());
			addBubble(windowParams);
		}
	}

	/**
	 * Updates the label text whether or not the bubble is showing, unlike updateProgress.
	 */
	public void setProgressText(int progress) {
		bubbleView.setProgressValue(progress);

	}

}
