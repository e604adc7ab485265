/*
 * onTouchEvent is the single entry point. The first finger resets the per-gesture flags.
 * Single-finger events go to an android GestureDetector whose callbacks forward to mListener and
 * the double-tap listener. A second finger switches to its own two-finger tracking: measure
 * records the midpoint, span and angle; multiMove locks onto the first of scale, rotate or
 * vertical two-finger scroll whose threshold is passed; endMulti reports the end of that gesture,
 * or a quick two-finger tap when none was chosen. Getters read these shared fields, which change
 * on every event.
 */
package com.qualatra.sdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 地图手势识别: 单指手势交给 android GestureDetector, 双指时识别缩放、旋转、双指平移 (俯视) 和双指轻点。
 */
public class MyGestureDetector {

	/**
	 * Single-finger callbacks. onScrollEnd, onLongPressScroll and onLongPressScrollEnd are raised
	 * by onTouchEvent itself rather than by the android detector.
	 */
	public interface OnGestureListener {
		boolean onDown(MotionEvent e);
		void onShowPress(MotionEvent e);
		boolean onSingleTapUp(MotionEvent e);
		boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
		boolean onScrollEnd(MotionEvent e1, MotionEvent e2);
		boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		void onLongPress(MotionEvent e);
		void onLongPressScroll(MotionEvent e);
		void onLongPressScrollEnd(MotionEvent e);
	}

	public interface OnDoubleTapListener {
		boolean onSingleTapConfirmed(MotionEvent e);
		boolean onDoubleTap(MotionEvent e);
		boolean onDoubleTapEvent(MotionEvent e);
	}

	/**
	 * onScaleEnd's reverse is true when the fingers ended closer together than they started.
	 */
	public interface OnScaleGestureListener {
		boolean onScale(MyGestureDetector detector);
		boolean onScaleBegin(MyGestureDetector detector);
		void onScaleEnd(MyGestureDetector detector, boolean reverse);
	}

	/**
	 * onRotateEnd's reverse is true when the net angle since the second finger landed is negative.
	 */
	public interface OnRotationGestureListener {
		boolean onRotate(MyGestureDetector detector);
		boolean onRotateBegin(MyGestureDetector detector);
		void onRotateEnd(MyGestureDetector detector, boolean reverse);
	}

	/**
	 * endMulti always passes true as bScrolling.
	 */
	public interface OnMultiScrollGestureListener {
		boolean onMultiScroll(MyGestureDetector detector);
		boolean onMultiScrollBegin(MyGestureDetector detector);
		void onMultiScrollEnd(MyGestureDetector detector, boolean bScrolling);
	}

	/**
	 * onMultiPress fires when the second finger lands. onMultiTapUp fires only when one of the two
	 * fingers lifts within 300 ms and no other two-finger gesture was chosen.
	 */
	public interface OnMultiTapListener {
		boolean onMultiPress(MotionEvent e);
		boolean onMultiTapUp(MyGestureDetector detector);
	}

	/** 双指平移方向: 0 向上, 1 向下。 */
	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;

	/**
	 * Locks a two-finger sequence to one kind of gesture. It is reset to MODE_NONE when a second
	 * finger lands and when the gesture ends.
	 */
	private static final int MODE_NONE = 0, MODE_SCALE = 1, MODE_ROTATE = 2, MODE_SCROLL = 3;
	/**
	 * Thresholds a two-finger move must pass before a gesture starts: an 8% change in span, 10
	 * degrees of rotation, or 20 px of vertical midpoint travel.
	 */
	private static final float SCALE_SLOP = 0.08f, ROTATE_SLOP = 10f, SCROLL_SLOP = 20f;
	/**
	 * Maximum milliseconds from the second finger landing to a finger lifting for the lift to
	 * count as a two-finger tap.
	 */
	private static final long MULTI_TAP_TIMEOUT = 300;

	private final GestureDetector mDetector;
	private final OnGestureListener mListener;
	private OnDoubleTapListener mDoubleTapListener;
	private OnScaleGestureListener mScaleListener;
	private OnRotationGestureListener mRotationListener;
	private OnMultiScrollGestureListener mMultiScrollListener;
	private OnMultiTapListener mMultiTapListener;

	/**
	 * Copy of the first finger's down event, later passed as e1 to onScrollEnd. It is copied
	 * because the framework recycles the event it dispatches.
	 */
	private MotionEvent mDownEvent;
	/**
	 * mMulti stays true from the second finger down until the next ACTION_DOWN. Single-finger
	 * scroll, fling and moves therefore stay muted for the rest of that touch, even after one
	 * finger lifts.
	 */
	private boolean mScrolling, mLongPressing, mMulti;
	private int mMode = MODE_NONE;
	private int mPointerCount;
	private long mMultiDownTime;
	/**
	 * Start values are captured when the second finger lands, and current values are refreshed on
	 * each two-finger move. Every getter below derives from them.
	 */
	private float mStartSpan, mSpan, mStartAngle, mAngle, mStartY, mFocusX, mFocusY;

	public MyGestureDetector(Context context, OnGestureListener listener) {
		mListener = listener;
		// Adapts android's callbacks. Scroll and fling are dropped while mMulti is set so that a
		// pinch is not also read as a pan.
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return mListener.onDown(e);
			}

			@Override
			public void onShowPress(MotionEvent e) {
				mListener.onShowPress(e);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return mListener.onSingleTapUp(e);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (mMulti) {
					return false;
				}
				// Marks a pan in progress so that the up event can raise onScrollEnd.
				mScrolling = true;
				return mListener.onScroll(e1, e2, dx, dy);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (mMulti) {
					return false;
				}
				// A fling ends the pan itself. Clearing the flag keeps onScrollEnd from also
				// firing on the same up event.
				mScrolling = false;
				return mListener.onFling(e1, e2, vx, vy);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// Set so that later moves go to onLongPressScroll and the up goes to
				// onLongPressScrollEnd.
				mLongPressing = true;
				mListener.onLongPress(e);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// With no double-tap listener set, these report the event as unhandled.
				return mDoubleTapListener != null && mDoubleTapListener.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return mDoubleTapListener != null && mDoubleTapListener.onDoubleTap(e);
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return mDoubleTapListener != null && mDoubleTapListener.onDoubleTapEvent(e);
			}
		});
	}

	/**
	 * Every listener except mListener is optional. A null scale, rotation, multi-scroll or
	 * multi-tap listener disables that gesture.
	 */
	public void setOnDoubleTapListener(OnDoubleTapListener l) { mDoubleTapListener = l; }
	public void setOnScaleDetectorListener(OnScaleGestureListener l) { mScaleListener = l; }
	public void setOnRotationDetectorListener(OnRotationGestureListener l) { mRotationListener = l; }
	public void setOnMultiScrollGestureListener(OnMultiScrollGestureListener l) { mMultiScrollListener = l; }
	public void setOnMultiTapListener(OnMultiTapListener l) { mMultiTapListener = l; }

	/**
	 * Current span over starting span: 150 px now over 100 px at start gives 1.5. A zero starting
	 * span gives 1 instead of dividing by zero.
	 */
	public float getScaleFactor() { return mStartSpan == 0 ? 1 : mSpan / mStartSpan; }
	public float getScaleFocusX() { return mFocusX; }
	public float getScaleFocusY() { return mFocusY; }
	/**
	 * Degrees turned since the second finger landed. Screen y grows downward, so a positive angle
	 * is clockwise on screen.
	 */
	public float getRotateAngle() { return mAngle - mStartAngle; }
	public float getRotateFocusX() { return mFocusX; }
	public float getRotateFocusY() { return mFocusY; }
	/**
	 * All focus getters return the same finger midpoint.
	 */
	public float getMultiTapFocusX() { return mFocusX; }
	public float getMultiTapFocusY() { return mFocusY; }
	public int getPointerCount() { return mPointerCount; }
	/** 双指平移距离 (像素, 向下为正)。 */
	public float getMultiScrollDistance() { return mFocusY - mStartY; }
	/**
	 * A distance of exactly 0 counts as DIRECTION_DOWN.
	 */
	public int getMultiScrollDirection() { return mFocusY < mStartY ? DIRECTION_UP : DIRECTION_DOWN; }

	public boolean onTouchEvent(MotionEvent ev) {
		// Recorded first so that getPointerCount matches the event being handled, even inside
		// listener callbacks.
		mPointerCount = ev.getPointerCount();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownEvent = MotionEvent.obtain(ev);
			// A new touch clears the state left by the previous one, including two-finger mode.
			mScrolling = mLongPressing = mMulti = false;
			// break rather than return, so the final line passes this down event to the android
			// detector.
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The android detector is still told about the extra finger. With mMulti set below,
			// its scroll and fling callbacks are ignored.
			mDetector.onTouchEvent(ev);
			// Only the second finger starts two-finger tracking. A third finger changes nothing
			// here, and moves keep measuring pointers 0 and 1.
			if (mPointerCount == 2) {
				mMulti = true;
				mMode = MODE_NONE;
				mMultiDownTime = ev.getEventTime();
				// Measuring and then copying into the start fields makes every delta zero, so no
				// gesture can begin until a later move passes a threshold.
				measure(ev);
				mStartSpan = mSpan;
				mStartAngle = mAngle;
				mStartY = mFocusY;
				if (mMultiTapListener != null) {
					mMultiTapListener.onMultiPress(ev);
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Two-finger moves go only to this class's own logic; the android detector never sees
			// them.
			if (mMulti && mPointerCount >= 2) {
				measure(ev);
				multiMove();
				return true;
			}
			// After a long press, single-finger moves go to onLongPressScroll instead of the
			// detector.
			if (mLongPressing) {
				mListener.onLongPressScroll(ev);
				return true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The count includes the lifting finger, so this ends the gesture when two fingers
			// drop to one. Lifting one of three (count 3) does not end it.
			if (mMulti && mPointerCount == 2) {
				endMulti(ev);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mLongPressing) {
				mListener.onLongPressScrollEnd(ev);
			}
			// Captured before the detector runs, because its onFling may clear mScrolling. A pan
			// that follows a pinch in the same touch never reports an end.
			boolean wasScrolling = mScrolling && !mMulti;
			mDetector.onTouchEvent(ev);
			if (wasScrolling && mScrolling) {
				mListener.onScrollEnd(mDownEvent, ev);
			}
			mScrolling = mLongPressing = false;
			return true;
		default:
			break;
		}
		// Outside two-finger mode, events reach the android detector. In two-finger mode they are
		// reported as handled without being passed on.
		return mMulti || mDetector.onTouchEvent(ev);
	}

	private void measure(MotionEvent ev) {
		// Reads pointers 0 and 1 only. Both callers guarantee at least two pointers.
		float x0 = ev.getX(0), y0 = ev.getY(0), x1 = ev.getX(1), y1 = ev.getY(1);
		mFocusX = (x0 + x1) / 2;
		mFocusY = (y0 + y1) / 2;
		mSpan = (float) Math.hypot(x1 - x0, y1 - y0);
		// Example: fingers at (0,0) and (100,100) give focus (50,50), span about 141.4 and angle
		// 45.
		mAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
	}

	private void multiMove() {
		// Gestures are tried in order: scale, then rotation, then scroll, each only if its
		// listener is set. The move that chooses a gesture reports only its Begin callback.
		if (mMode == MODE_NONE) {
			// Example: a start span of 100 and a current span of 110 give |1.1 - 1| = 0.1 > 0.08,
			// so scale wins even if the fingers also turned 20 degrees.
			if (mStartSpan > 0 && Math.abs(mSpan / mStartSpan - 1) > SCALE_SLOP && mScaleListener != null) {
				mMode = MODE_SCALE;
				mScaleListener.onScaleBegin(this);
			} else if (Math.abs(getRotateAngle()) > ROTATE_SLOP && mRotationListener != null) {
				mMode = MODE_ROTATE;
				mRotationListener.onRotateBegin(this);
			} else if (Math.abs(getMultiScrollDistance()) > SCROLL_SLOP && mMultiScrollListener != null) {
				mMode = MODE_SCROLL;
				mMultiScrollListener.onMultiScrollBegin(this);
			}
			// If no threshold is passed, the mode stays NONE and the next move is tested against
			// the same start values.
			return;
		}
		// Once locked, every later two-finger move goes to that one listener. A mode is only
		// chosen when its listener was set.
		if (mMode == MODE_SCALE) {
			mScaleListener.onScale(this);
		} else if (mMode == MODE_ROTATE) {
			mRotationListener.onRotate(this);
		} else {
			mMultiScrollListener.onMultiScroll(this);
		}
	}

	private void endMulti(MotionEvent ev) {
		if (mMode == MODE_SCALE) {
			// Example: a start span of 200 ending at 120 gives a factor of 0.6, so reverse is
			// true.
			mScaleListener.onScaleEnd(this, getScaleFactor() < 1);
		} else if (mMode == MODE_ROTATE) {
			mRotationListener.onRotateEnd(this, getRotateAngle() < 0);
		} else if (mMode == MODE_SCROLL) {
			mMultiScrollListener.onMultiScrollEnd(this, true);
		} else if (ev.getEventTime() - mMultiDownTime < MULTI_TAP_TIMEOUT && mMultiTapListener != null) {
			mMultiTapListener.onMultiTapUp(this);
		}
		mMode = MODE_NONE;
	}
}
