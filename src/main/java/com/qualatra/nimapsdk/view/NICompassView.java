/*
 * Shows the map's heading as a rotating compass image. updateHeading stores 360 minus the heading
 * as the target and runs animateRotation: directly on the main thread, or through CompassHandler
 * from other threads. animateRotation turns the image from the last angle to the target in 50 ms,
 * taking the short way across north. When a rotation ends at north and autoFade is on, a 400 ms
 * fade runs and then hides the view.
 */
package com.qualatra.nimapsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ellaza.mapdal.NativeEnv;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class NICompassView extends ImageView {
	private Context context = null;
	private NIMapView mapView = null;
	private View.OnClickListener customOnClickListener = null;

	private float lastAngle = 0;
	private float targetAngle = 0;

	private Handler handler = null;
	private RotateAnimation rotateAnimation = null;
	private AlphaAnimation fadeAnimation = null;

	public NICompassView(Context context) {
		super(context);
		init(context);
	}

	public NICompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void updateHeading(float angle) {
		if (this.getVisibility() == View.VISIBLE) {
			// A heading of 90 gives a target of 270; a heading of 0 gives 360, which the fade code
			// treats as north, like 0.
			targetAngle = 360f - angle;
			if (Thread.currentThread().getId() != NativeEnv.getMainThreadId()) {
				// Dropping any queued message first keeps at most one pending. The handler reads
				// targetAngle when it runs, so a burst of updates collapses to the latest one.
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
			} else {
				animateRotation();
			}
		}
	}

	/**
	 * Holds the view only weakly, so a queued message does not keep a detached compass reachable;
	 * if the view was collected, the message is ignored.
	 */
	private static class CompassHandler extends Handler {
		private WeakReference<NICompassView> compassRef = null;

		public CompassHandler(NICompassView compass) {
			compassRef = new WeakReference<NICompassView>(compass);
		}

		@Override
		public void handleMessage(Message msg) {
			NICompassView compass = compassRef.get();
			if (compass != null)
				compass.animateRotation();
		}
	}

	private void animateRotation() {
		if (Math.abs(lastAngle - targetAngle) < 0.0000001)
			return;
		if (rotateAnimation != null) {
			if (!rotateAnimation.hasEnded())
				rotateAnimation.cancel();
		}
		setAlpha(255);
		// Showing the view goes through the overridden setVisibility, which resets lastAngle to 0
		// before fromAngle is read below, so a hidden compass turns from 0.
		if (this.getVisibility() != View.VISIBLE)
			this.setVisibility(View.VISIBLE);
		float toAngle = targetAngle;
		float fromAngle = lastAngle;
		// Takes the short way across north. From 350 to a target of 10, toAngle becomes 370 and
		// the image turns 20 degrees forward instead of 340 back. From 10 to 350, fromAngle
		// becomes 370.
		if (lastAngle > 315 && lastAngle <= 360 && targetAngle < 45) {
			toAngle = targetAngle + 360;
		} else if (lastAngle < 45 && targetAngle > 315 && targetAngle <= 360) {
			fromAngle = lastAngle + 360;
		}
		rotateAnimation = new RotateAnimation(fromAngle, toAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (targetAngle == 360 || targetAngle == 0) {
					handler.post(fadeRunnable);
				}
			}
		});
		// lastAngle moves to the target before the animation plays, so a later call that cancels
		// this one starts from the target, not from the angle shown mid-turn.
		lastAngle = targetAngle;
		rotateAnimation.setDuration(50);
		rotateAnimation.setFillAfter(true);
		this.startAnimation(rotateAnimation);
		this.invalidate();
	}

	private void init(Context context) {
		lastAngle = 0;
		this.context = context;
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(400);
		fadeAnimation.setInterpolator(new DecelerateInterpolator());
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (targetAngle != 360 && targetAngle != 0)
					fadeAnimation.cancel();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (targetAngle != 360 && targetAngle != 0)
					fadeAnimation.cancel();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (targetAngle == 360 || targetAngle == 0)
					setVisibility(View.GONE);
			}
		});
		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mapView != null) {
					// Nothing happens while lastAngle is 0, which holds after init or after the
					// view was made visible. A lastAngle of 360, north after a heading of 0, still
					// triggers the reset.
					if (lastAngle != 0f) {
						mapView.getMapRenderer().beginAnimations();
						mapView.getMapRenderer().setHeading(0);
						mapView.getMapRenderer().setElevation(90f);
						mapView.getMapRenderer().commitAnimations(400, 0);
						if (customOnClickListener != null) {
							customOnClickListener.onClick(view);
						}
					}
				}

			}
		});

		handler = new CompassHandler(this);
	}

	private boolean autoFade = false;

	private Runnable fadeRunnable = new Runnable() {
		@Override
		public void run() {
			// autoFade and the target are checked again when the posted runnable runs, since
			// either may have changed after the rotation ended.
			if (autoFade && (targetAngle == 360 || targetAngle == 0)) {
				fadeAnimation.reset();
				NICompassView.this.startAnimation(fadeAnimation);
			}
		}
	};

	public void setAutoFade(boolean autoFade) {
		this.autoFade = autoFade;
	}

	public void setCustomOnClickListener(View.OnClickListener customOnClickListener) {
		this.customOnClickListener = customOnClickListener;
	}

	public View.OnClickListener getCustomOnClickListener() {
		return customOnClickListener;
	}

	public void setMapView(NIMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void setVisibility(int visibility) {
		// Hiding stops any rotation or fade in progress.
		if (visibility == View.GONE || visibility == View.INVISIBLE)
			clearAnimation();
		else
			lastAngle = 0;
		super.setVisibility(visibility);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setBackground(String path) {
		InputStream is = null;
		try {
			is = this.context.getAssets().open(path);
			// If opening the asset throws IOException, the current image stays as it is; the
			// stream is closed in either case.
			this.setImageDrawable(Drawable.createFromStream(is, path));
		} catch (IOException e) {

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
