package com.ellaza.map;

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

/**
 * 指南针, 用于显示地图朝向, 需要与{@link MapView}绑定, 内部处理角度变化动画.
 */
public class CompassView extends ImageView {
	/**
	 * 角度旋转动画时间
	 */
	public static final int ROTATION_ANIMATION_DURATION = 400;
	/**
	 * 透明度动画时间
	 */
	public static final int ALPHA_ANIMATION_DURATION = 400;
	
	private static final String TAG = "[CompassView]";
	
	private MapView mMapView = null;
	private OnClickListener mOnClickListener = null;
	private float mOldHeading = 0F;
	private float mNewHeading = 0F;
	private Context mContext = null;
	private Handler mHandler = null;
	
	private RotateAnimation mAnimation = null;
	private AlphaAnimation mAlphaAnimation = null;
	/**
	 * Controls whether the compass fades out and hides once the heading returns to north.
	 */
	private boolean mEnableGoneUnderNorthMode = true;
	
	public CompassView(Context context) {
		super(context);
		init(context);
	}
	
	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		mOldHeading = 0F;
		mContext = context;
		
		mAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		mAlphaAnimation.setDuration(ALPHA_ANIMATION_DURATION);
		mAlphaAnimation.setInterpolator(new DecelerateInterpolator());
		mAlphaAnimation.setFillAfter(true);
		mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The fade only applies at north. If the heading has left north by the time the
				// fade starts or repeats, it is cancelled.
				if ( mNewHeading != 360 && mNewHeading != 0 ) {
					mAlphaAnimation.cancel();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				if ( mNewHeading != 360 && mNewHeading != 0 ) {
					mAlphaAnimation.cancel();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the view only if the heading is still north when the fade finishes.
				if ( mNewHeading == 360 || mNewHeading == 0 ) {
					setVisibility(GONE);
				}
			}
		});
		
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only when a map is bound and the compass is not already at north. It resets
				// heading to 0 and elevation to 90 in one animated transaction. The custom
				// listener fires only in this case.
				if ( mMapView != null && mOldHeading != 0F ) {
					mMapView.getMapRenderer().beginAnimations();
					mMapView.getMapRenderer().setHeading(0F);
					mMapView.getMapRenderer().setElevation(90F);
					mMapView.getMapRenderer().commitAnimations(ROTATION_ANIMATION_DURATION, 0);
					if ( mOnClickListener != null ) {
						mOnClickListener.onClick(v);
					}
				}
			}
		});
		
		mHandler = new CompassViewHandler(this);
	}
	
	private void startRotationAnimation() {
		// Near-equal headings are skipped, so repeated updates do not restart the animation.
		if ( Math.abs(mOldHeading - mNewHeading) < 1e-7 ) {
			return;
		}
		if ( mAnimation != null && !mAnimation.hasEnded() ) {
			mAnimation.cancel();
		}
		
		// Restores full opacity after a previous north fade.
		setAlpha(255);
		if ( getVisibility() != VISIBLE ) {
			setVisibility(VISIBLE);
		}
		
		// 跨越0/360度时取最短方向旋转
		float lEndAngle = mNewHeading;
		float lStartAngle = mOldHeading;
		// Rotates the short way across 0/360. Old 350, new 10: end becomes 370, a +20 turn instead
		// of -340. Old 10, new 350: start becomes 370, a -20 turn.
		if ( mOldHeading > 315F && mOldHeading <= 360F && mNewHeading < 45F ) {
			lEndAngle += 360F;
		} else if ( mOldHeading < 45F && mNewHeading > 315F && mNewHeading <= 360F ) {
			lStartAngle += 360F;
		}
		mAnimation = new RotateAnimation(lStartAngle, lEndAngle,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// After rotating to north, the fade-out is queued.
				if ( mNewHeading == 360 || mNewHeading == 0 ) {
					mHandler.post(mRunnable);
				}
			}
		});
		// Set before the animation ends, so the next update starts from this target even if this
		// animation is cancelled.
		mOldHeading = mNewHeading;
		// 50 ms per step, not ROTATION_ANIMATION_DURATION.
		mAnimation.setDuration(50L);
		mAnimation.setFillAfter(true);
		startAnimation(mAnimation);
		invalidate();
	}
	
	public void enableGoneUnderNorthMode(boolean enable) {
		mEnableGoneUnderNorthMode = enable;
	}
	
	public View.OnClickListener getCustomOnClickListener() {
		return mOnClickListener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable drawable = getDrawable();
		if ( drawable == null ) {
			drawable = getBackground();
		}
		if ( drawable == null )// image not loaded yet, return
		{
			// No image or background yet, so the view takes no space.
			setMeasuredDimension(0, 0);
		}
		else {
			int density = getResources().getDisplayMetrics().densityDpi;
			// 48 dp square, for example densityDpi 320 gives 48 * 320 / 160 = 96 px.
			int size = (int) (48F * density / 160F);
			setMeasuredDimension(size, size);
		}
	}
	
	/** 从assets中加载图片作为指南针图标 */
	public void setBackground(String path) {
		InputStream lStream = null;
		try {
			// An IOException is swallowed and the current image stays unchanged.
			lStream = mContext.getAssets().open(path);
			setImageDrawable(Drawable.createFromStream(lStream, path));
		} catch (IOException e) {
		} finally {
			if ( lStream != null ) {
				try {
					lStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public void setCustomOnClickListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}
	
	public void setMapView(MapView mapView) {
		mMapView = mapView;
	}
	
	@Override
	public void setVisibility(int visibility) {
		if ( visibility == GONE || visibility == INVISIBLE ) {
			clearAnimation();
		} else {
			// Showing the view resets the old heading to 0, so the next update rotates from north.
			// Hiding it stops any running animation.
			mOldHeading = 0F;
		}
		super.setVisibility(visibility);
	}
	
	/**
	 * 更新角度
	 * <p>
	 * @param heading 地图朝向
	 */
	public void updateHeading(float heading) {
		// Ignored unless visible. After the north fade sets GONE, only an explicit setVisibility
		// brings the compass back.
		if ( getVisibility() == VISIBLE ) {
			// The compass turns opposite to the map: heading 30 gives 330. Heading 0 gives 360,
			// which every north check treats like 0.
			mNewHeading = 360 - heading;
			// Off the main thread, any pending update is dropped and one message is sent, so only
			// the latest heading is animated on the handler's thread.
			if ( Thread.currentThread().getId() != NativeEnv.getMainThreadId() ) {
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessage(0);
			}
			else {
				startRotationAnimation();
			}
		}
	}
	
	private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Fades only when the option is on and the heading is still north.
			if ( mEnableGoneUnderNorthMode ) {
				if ( mNewHeading == 360F || mNewHeading == 0F ) {
					mAlphaAnimation.reset();
					startAnimation(mAlphaAnimation);
				}
			}
		}
	};
	
	/**
	 * Holds the view weakly so queued messages do not keep it alive.
	 */
	private static class CompassViewHandler extends Handler {
		private WeakReference<CompassView> mCompassView = null;
		
		public CompassViewHandler(CompassView view) {
			mCompassView = new WeakReference<CompassView>(view);
		}
		
		@Override
		public void handleMessage(Message msg) {
			CompassView lCompassView = mCompassView.get();
			if ( lCompassView != null ) {
				lCompassView.startRotationAnimation();
			}
		}
		
	}
}
