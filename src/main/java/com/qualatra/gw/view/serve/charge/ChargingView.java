/*
 * Draws a fill bar beneath a container image and can animate it. onMeasure sizes the view from the
 * decoded container bitmap and derives the bar geometry from that size; onDraw fills a rectangle
 * whose height is chargeFraction of the bar, colors it through applyGradient, draws the container
 * image over it and reports the fraction to the listener. While charging is set, onDraw and the
 * handler drive each other: every draw posts a delayed message, and every message raises progress
 * by one and forces the next draw.
 */
package com.qualatra.gw.view.serve.charge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.gw.R;

public class ChargingView extends View {

	private Context context;
	/**
	 * Image actually drawn; starts as the decoded source and is replaced by a copy scaled to the
	 * measured size once onMeasure gets a positive height.
	 */
	private Bitmap containerBitmap;
	private Bitmap sourceBitmap;
	private Paint paint;
	private int bottomMargin;
	private int topMargin;
	private int sideMargin;
	private int maxBarHeight;
	private boolean charging = false;
	private int viewWidth;
	private int viewHeight;
	private String chargingSoc;
	private int startProgress;
	private int progress;

	private OnViewChargingListener chargingListener;

	// Advances the charging animation one step per message until the target SOC is reached
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				progress += 1;
				chargeFraction = (float) (progress * 1.0 / 100);
				ChargingView.this.invalidate();
				// chargingSoc must hold a decimal integer by now, as Integer.valueOf throws
				// NumberFormatException otherwise. The check runs after the fraction is set, so
				// the target is drawn before wrapping: with "80" and a start of 0, progress goes
				// 79 to 80, 0.8 is drawn, and the next message shows 1.
				if(progress>=Integer.valueOf(chargingSoc)){
						progress = startProgress ;
				}
			}
		};
	};

	private float chargeFraction;

	public ChargingView(Context context) {
		super(context);
		init(context);
	}

	public ChargingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChargingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		if (origin == null) {
			return null;
		}
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
		return newBM;
	}

	/**
	 * Colors the bar with a vertical three-stop gradient, dark at both ends and bright in the
	 * middle, running from the bar's bottom edge, startY above the view bottom, up to its top edge
	 * currentH higher.
	 */
	private void applyGradient(int startY, int currentH) {
		if (charging) {
			paint.setColor(Color.parseColor("#246542"));
			int[] colors = new int[] { Color.parseColor("#003619"),
					Color.parseColor("#00cd60"), Color.parseColor("#003619") };
			LinearGradient gradient = new LinearGradient(viewWidth / 2,
					viewHeight - startY, viewWidth / 2,
					viewHeight - startY - currentH, colors, null,
					Shader.TileMode.MIRROR);
			paint.setShader(gradient);
		} else {
			int[] colors;
			// While not charging the palette tracks the level: the first at 0.8 and above, the
			// second from 0.3 up to 0.8, the third below 0.3, so 0.45 picks the second; while
			// charging the first is used at any level.
			if (chargeFraction >= 0.8) {
				paint.setColor(Color.parseColor("#246542"));
				colors = new int[] { Color.parseColor("#003619"),
						Color.parseColor("#00cd60"), Color.parseColor("#003619") };
			} else if (chargeFraction >= 0.3) {
				paint.setColor(Color.parseColor("#e78e00"));
				colors = new int[] { Color.parseColor("#331f00"),
						Color.parseColor("#ff9c00"), Color.parseColor("#331f00") };
			} else {
				paint.setColor(Color.parseColor("#aa0100"));
				colors = new int[] { Color.parseColor("#2c0000"),
						Color.parseColor("#ca0000"), Color.parseColor("#2c0000") };
			}

			LinearGradient gradient = new LinearGradient(viewWidth / 2,
					viewHeight - startY, viewWidth / 2,
					viewHeight - startY - currentH, colors, null,
					Shader.TileMode.MIRROR);
			paint.setShader(gradient);
		}
	}

	private void init(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.wey_charge_container);
		containerBitmap = sourceBitmap;
	}

	public void startCharging() {
		charging = true;
		this.invalidate();
	}

	public void stopCharging() {
		charging = false;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bar grows upward from viewHeight minus bottomMargin: at height 500 and fraction 0.5,
		// maxBarHeight 416 gives 208 px, so the rectangle spans y 219 to 427.
		int chargedHeight = (int) (maxBarHeight * chargeFraction);
		Rect rectangle = new Rect(sideMargin, viewHeight - bottomMargin
				- chargedHeight, viewWidth - sideMargin, viewHeight
				- bottomMargin);
		applyGradient(bottomMargin, chargedHeight);
		canvas.drawRect(rectangle, paint);
		// Drawn after the bar so the container image sits on top of the fill.
		canvas.drawBitmap(containerBitmap, 0f, 0f, paint);

		if (chargingListener != null) {
			chargingListener.onChargeChanged(chargeFraction);
		}
		// Each draw while charging queues one step 20 ms later; after stopCharging a step already
		// queued still runs once, and its redraw posts nothing further.
		if(charging){
			handler.sendEmptyMessageDelayed(100, 20);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width follows the source bitmap whatever the width spec says; height is the smaller of
		// the bitmap height and six sevenths of the offered height, so 700 offered caps it at 600.
		viewWidth = sourceBitmap.getWidth();
		int ih = MeasureSpec.getSize(heightMeasureSpec);
		viewHeight = sourceBitmap.getHeight() < ih * 6 / 7 ? sourceBitmap
				.getHeight() : ih * 6 / 7;
		if (viewHeight > 0) {
			containerBitmap = scaleBitmap(sourceBitmap, viewWidth, viewHeight);
		}
		setMeasuredDimension(viewWidth, viewHeight);
		// Bottom 73/500, bar 416/500 and top 11/500 of the height add up to the whole height,
		// giving 73, 416 and 11 px at 500; the side margin is 4/71 of the width, 8 px for a 142 px
		// view.
		bottomMargin = 73 * viewHeight / 500;
		topMargin = 11 * viewHeight / 500;
		sideMargin = 4 * viewWidth / 71;
		maxBarHeight = 104 * viewHeight / 125;
	}

	public void setChargingSoc(String chargingSoc) {
		this.chargingSoc = chargingSoc;
	}

	public void setOnViewChargingListener(OnViewChargingListener listener) {
		chargingListener = listener;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		chargeFraction = (float) (progress * 1.0 / 100);
		this.invalidate();
	}

	interface OnViewChargingListener {
		public void onChargeChanged(float chargeFraction);
	}

}
