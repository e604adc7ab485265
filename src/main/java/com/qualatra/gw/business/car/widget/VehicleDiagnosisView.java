/*
 * Shows the latest vehicle diagnosis report and lets the user start a new diagnosis. The
 * constructor loads report data through MessageBO, getView inflates and wires the layout once
 * through init, and loadView or updateView then fill the time, result text and expandable item
 * list from the shared data field. Because loadView, updateView and setDisplayValue touch view
 * fields that only init assigns, getView must run before them. A new diagnosis either plays a
 * local progress and list animation for demo users or sends a request in an AsyncTask. The shared
 * flags isAnimationShow and checkItemIndex coordinate the running animation with later refreshes.
 */
package com.qualatra.gw.business.car.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.business.car.NICarService;
import com.qualatra.gw.business.car.sendvehiclediagnosis.NISendVehicleDiagnosisRequest;
import com.qualatra.gw.business.car.sendvehiclediagnosis.NISendVehicleDiagnosisRequestData;
import com.qualatra.gw.business.car.sendvehiclediagnosis.NISendVehicleDiagnosisResponse;
import com.qualatra.gw.business.car.ui.CarMainActivity;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisResponseData;

import java.util.Date;

/**
 * 车辆诊断类
 */
public class VehicleDiagnosisView extends BaseView {

	/**
	 * Cast to CarMainActivity in diagnosisRequest, so the demo path and the error toasts need that
	 * activity as the context.
	 */
	private Context mContext;
	/**
	 * Stays null until the first getView call, which runs init exactly once.
	 */
	private ViewGroup mViewGroup;

	private CircleProgressBar progressBar;
	private RelativeLayout diagnosisingRll, newDianosisLayout;
	private RelativeLayout diagnosisTitleRll;
	private TextView carDiagnosisingTv, errorTextView;
	private ExpandableListView listView;
	private RelativeLayout nodataView, rBottomLayout;
	private TextView nodataTextView;
	private ImageView divider1IV = null, divider2IV = null;
	private ProgressDialog progressDialog;
	/**
	 * animCount counts row animation ends in showListAnim. The two colours are set by
	 * setDisplayValue and are zero until then, so setResult relies on setDisplayValue having run
	 * first, as loadView ensures.
	 */
	private int animCount = 0, textColorRed, textColorGreen;
	TextView timeTextView = null;
	/**
	 * The report currently shown. It is replaced by loadData and updateView, and may be null when
	 * nothing is available.
	 */
	private NITspMessageDiagnosisResponseData data;
	private MessageBO messageBO;
	private ObjectAnimator mProgressBarAnimator;
	/**
	 * Assigned only in setDisplayValue when a report with a report id and a result other than "2"
	 * is shown. Otherwise it keeps its previous value, or stays null.
	 */
	private ExpandableDiagnosisAdapter adapter;
	/**
	 * Position in adapter.getBuildData() of the next check name that the progress sweep displays.
	 */
	private int checkItemIndex = 0;
	/**
	 * True from the start of showDiagnosisAnim until the 5000 ms sweep ends. setDisplayValue reads
	 * it to cancel a sweep that is still running before it starts another.
	 */
	private Boolean isAnimationShow = false;
	private boolean isLoadView = true;

	@Override
	public Boolean isLoadView() {
		return isLoadView;
	}

	public void setLoadView(boolean isLoadView) {
		this.isLoadView = isLoadView;
	}

	/**
	 * 构造方法
	 * 
	 * @param inContext
	 * @param handler
	 */
	public VehicleDiagnosisView(Context inContext, Handler handler) {
		// The constructor builds no views; it only loads data, so the widgets stay null until
		// getView.
		this.mContext = inContext;
		messageBO = new MessageBO(mContext);
		loadData();
	}

	@Override
	public ViewGroup getView(Context context) {
		// Inflation happens once; later calls return the same ViewGroup.
		if (this.mViewGroup == null) {
			this.init();
		}
		return this.mViewGroup;
	}

	@Override
	public void loadView(Context context, ViewGroup viewGroup) {
		// Renders the stored report without animation, then restates the result text. The title
		// bar is looked up in the caller's viewGroup, not in this view's own layout.
		setDisplayValue(false);
		setResult();
		TextView mTitle = (TextView) viewGroup
				.findViewById(R.id.common_toptitle_title_middle_text);
		mTitle.setText("故障诊断");
		mTitle.setVisibility(View.VISIBLE);
		Button mRightButton = (Button) viewGroup
				.findViewById(R.id.common_toptitle_title_right_button);
		mRightButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Called only from the constructor; updateView fetches the same data with true instead of
	 * false.
	 */
	private void loadData() {
		// 从网络获取的详细故障信息
		data = messageBO.getDetailDiagnosisData_online(false);
	}

	/**
	 * 设置检测结果
	 */
	private void setResult() {
		// A null report, or a result code other than "0", "1" or "2", leaves the result label
		// unchanged.
		if (data != null) {
			String resultString = data.getCheckResult();
			// 检测结果: 0- 无故障，1- 有故障 2 – 诊断失败
			if ("0".equals(resultString)) {
				errorTextView.setText("无故障");
				errorTextView.setTextColor(textColorGreen);
			} else if ("1".equals(resultString)) {
				errorTextView.setText("有故障");
				errorTextView.setTextColor(textColorRed);
			} else if ("2".equals(resultString)) {
				errorTextView.setText("诊断失败");
				errorTextView.setTextColor(textColorRed);
				// Only failure code "2" swaps the list for the no-data panel; codes 0 and 1 change
				// text and colour only.
				listView.setVisibility(View.GONE);
				nodataView.setVisibility(View.VISIBLE);
				nodataTextView.setText("诊断失败");
				rBottomLayout.setBackgroundResource(R.color.common_content_bg);
			}
		}
	}

	/**
	 * Slides the title out and the "diagnosing" panel in 200 ms later, then runs a 5000 ms
	 * progress sweep, then slides both back. isAnimationShow stays true until the sweep ends, and
	 * the index checkItemIndex is reset so item names start from the first one.
	 */
	private void showDiagnosisAnim() {
		isAnimationShow = true;
		checkItemIndex = 0;
		Animation leftIn = AnimationUtils.loadAnimation(mContext,
				R.anim.car_right_in);
		Animation rightOut = AnimationUtils.loadAnimation(mContext,
				R.anim.car_right_out);
		leftIn.setDuration(400);
		leftIn.setFillAfter(true);
		rightOut.setDuration(400);
		rightOut.setFillAfter(true);
		rightOut.setAnimationListener(new CarAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				diagnosisingRll.setVisibility(View.VISIBLE);
			}
		});
		diagnosisTitleRll.startAnimation(rightOut);
		leftIn.setStartOffset(200L);
		diagnosisingRll.startAnimation(leftIn);
		leftIn.setAnimationListener(new CarAnimationListener() {
			@Override
			public void onAnimationEnd(Animation anim) {
				mProgressBarAnimator = ObjectAnimator.ofFloat(
						this, "progress",
						new float[] { 360 });
				// Over 5000 ms, the update listener below shows at most seven check names (indices
				// 0 to 6), because index n needs a play time above n × 786 ms and 7 × 786 = 5502
				// is past the end.
				mProgressBarAnimator.setDuration(5000);
				mProgressBarAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// When the sweep finishes, the button gets its normal background back and
						// is enabled again before the panels slide back.
						newDianosisLayout
								.setBackgroundResource(R.drawable.common_red_button_bg);
						newDianosisLayout.setEnabled(true);
						Animation rightIn = AnimationUtils.loadAnimation(
								mContext, R.anim.car_left_in);
						Animation leftOut = AnimationUtils.loadAnimation(
								mContext, R.anim.car_left_out);
						rightIn.setDuration(300);
						rightIn.setFillAfter(true);
						rightIn.setStartOffset(100L);
						leftOut.setDuration(300);
						leftOut.setFillAfter(true);
						diagnosisingRll.startAnimation(leftOut);
						leftOut.setAnimationListener(new CarAnimationListener() {
							@Override
							public void onAnimationEnd(Animation animation) {
								// The progress is reset only after the diagnosing panel has slid
								// out, so the next run starts from an empty ring.
								progressBar.setProgress(0);
								diagnosisTitleRll.setVisibility(View.VISIBLE);
							}
						});
						diagnosisTitleRll.startAnimation(rightIn);
						// The flag is cleared as soon as the sweep ends, while the slide-back
						// animations may still be running.
						isAnimationShow = false;
					}
				});
				mProgressBarAnimator.reverse();
				mProgressBarAnimator
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								// The ring follows the animated float value on every frame.
								progressBar.setProgress((Float) animation
										.getAnimatedValue());
								int pv = Math
										.round((float) animation
												.getCurrentPlayTime());
								// Example: on the first frame with play time above 0, item 0 is
								// shown and the index becomes 1. The next name appears once play
								// time reaches 786, then above 1572, and so on. Each frame
								// advances the index at most once.
								if (pv > 0 && (pv % 786 == 0 || pv > checkItemIndex * 786)) {
									// Guards against fewer check items than ticks; checkItemIndex still
									// advances so the timing stays aligned.
									if (adapter != null && checkItemIndex < adapter.getBuildData().size()) {
										carDiagnosisingTv
												.setText("检查项："
														+ adapter
														.getBuildData()
														.get(checkItemIndex).getCheckName());
									}
									checkItemIndex++;
								}
							}
						});
				mProgressBarAnimator.start();
				// The row-by-row list animation starts at the same time as the sweep.
				showListAnim();
			}
		});
	}

	private void showListAnim() {
		// Reset for each run so the result text appears only after this run's rows have finished.
		animCount = 0;
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.list_anim);
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		// Each row starts 1.5 animation durations after the previous one, in list order.
		lac.setDelay(1.5f);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listView.setLayoutAnimation(lac);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the count reaches the number of check items, the result text is set. Only
				// codes 0 and 1 are handled here, because code "2" hides the list in
				// setDisplayValue.
				animCount++;
				if (data != null && data.getCheckItems() != null
						&& data.getCheckItems().size() > 0
						&& animCount == data.getCheckItems().size()
						&& data != null) {
					String resultString = data.getCheckResult();
					// 检测结果: 0- 无故障，1- 有故障 2 – 诊断失败
					if ("0".equals(resultString)) {
						errorTextView.setText("无故障");
						errorTextView.setTextColor(textColorGreen);
					} else if ("1".equals(resultString)) {
						errorTextView.setText("有故障");
						errorTextView.setTextColor(textColorRed);
					}

				}
			}
		});
	}

	/**
	 * set display value.
	 * 
	 * @param isShowAnim
	 */
	private void setDisplayValue(boolean isShowAnim) {
		// The colours are set again on every call; setResult and the list animation read them.
		textColorRed = Color.parseColor("#e00000");
		textColorGreen = Color.parseColor("#2d9300");
		// A missing report or an empty report id shows the no-data state and leaves the adapter
		// and the animation untouched.
		if (data == null || CommonUtils.isEmpty(data.getReportId())) {
			// 无诊断数据
			nodataView.setVisibility(View.VISIBLE);
			timeTextView.setText("---");
			nodataTextView.setText("无诊断数据");
			errorTextView.setText("无数据");
			errorTextView.setTextColor(textColorRed);
			listView.setVisibility(View.GONE);
			rBottomLayout.setBackgroundResource(R.color.common_content_bg);
			divider1IV.setVisibility(View.GONE);
			divider2IV.setVisibility(View.VISIBLE);

		} else {
			String resultString = data.getCheckResult();
			// The check time is formatted with the given pattern; an empty result falls back to
			// "---".
			String timeString = TimeUtils.formatTimestampWithPattern(data.getCheckTime(), "yyyy-MM-dd HH:mm:ss");
			if (CommonUtils.isEmpty(timeString)) {
				timeTextView.setText("---");
			} else {
				timeTextView.setText(timeString);
			}
			// 检测结果: 0- 无故障，1- 有故障 2 – 诊断失败
			if ("2".equals(resultString)) {
				errorTextView.setText("诊断失败");
				errorTextView.setTextColor(textColorRed);
				listView.setVisibility(View.GONE);
				nodataView.setVisibility(View.VISIBLE);
				nodataTextView.setText("诊断失败");
				rBottomLayout.setBackgroundResource(R.color.common_content_bg);
				return;
			} else {
				// 有数据
				nodataView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				rBottomLayout.setBackgroundResource(R.color.white);
				divider1IV.setVisibility(View.VISIBLE);
				divider2IV.setVisibility(View.GONE);
			}
			// A fresh adapter is built for each report that is shown, replacing the one the
			// animation reads names from.
			adapter = new ExpandableDiagnosisAdapter(mContext);
			// 设置详细诊断数据值
			adapter.setData(data);
			listView.setAdapter(adapter);
			if (isShowAnim) {
				// A sweep still in progress is cancelled and ended before a new one starts, so two
				// sweeps never drive the ring at once.
				if (isAnimationShow && mProgressBarAnimator != null) {
					mProgressBarAnimator.cancel();
					mProgressBarAnimator.end();
					mProgressBarAnimator.setObjectValues(null);
					listView.clearDisappearingChildren();
					listView.deferNotifyDataSetChanged();
				}
				// The button stays disabled until the new sweep's end listener enables it again.
				newDianosisLayout
						.setBackgroundResource(R.drawable.common_red_button_up_bg);
				newDianosisLayout.setEnabled(false);
				showDiagnosisAnim();
			}
			// The result is written immediately, even when the animation also writes it after the
			// last row.
			setResult();
		}
	}

	private void init() {
		// Inflated without a parent, so the caller attaches the returned ViewGroup.
		mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.car_diagnosis_view, null);
		listView = (ExpandableListView) mViewGroup
				.findViewById(R.id.car_diagnosis_list);
		nodataView = (RelativeLayout) mViewGroup
				.findViewById(R.id.car_diagnosis_nodata);
		nodataTextView = (TextView) nodataView
				.findViewById(R.id.car_diagnosis_nodata_tv);
		rBottomLayout = (RelativeLayout) mViewGroup
				.findViewById(R.id.car_diagnosis_bottom_layout);
		divider1IV = (ImageView) mViewGroup
				.findViewById(R.id.car_diagnosis_divider1_iv);
		divider2IV = (ImageView) mViewGroup
				.findViewById(R.id.car_diagnosis_divider2_iv);
		// 删除code前的展开按钮
		listView.setGroupIndicator(null);
		listView.setDivider(mContext.getResources().getDrawable(
				R.drawable.car_list_edge_bk));
		// A footer view is added to the list.
		listView.addFooterView(new View(mContext), null, true);
		timeTextView = (TextView) mViewGroup
				.findViewById(R.id.car_diagnosis_time_tv);
		newDianosisLayout = (RelativeLayout) mViewGroup
				.findViewById(R.id.car_diagnosis_new_layout);
		errorTextView = (TextView) mViewGroup
				.findViewById(R.id.car_diagnosis_total_tv);
		// Taps that ClickUtil reports as fast double clicks are ignored; every other tap starts a
		// diagnosis.
		newDianosisLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					diagnosisRequest();
				}
			}
		});
		diagnosisingRll = (RelativeLayout) mViewGroup
				.findViewById(R.id.car_diagnosising_layout);
		diagnosisTitleRll = (RelativeLayout) mViewGroup
				.findViewById(R.id.car_diagnosis_title_layout);
		progressBar = (CircleProgressBar) mViewGroup
				.findViewById(R.id.car_diagnosis_process);
		carDiagnosisingTv = (TextView) mViewGroup
				.findViewById(R.id.car_diagnosising_item);
	}

	/**
	 * 更新view.
	 * 
	 * @param isShowAnim
	 */
	public void updateView(boolean isShowAnim) {
		// Fetches the report with true, unlike the constructor's false, then renders it. getView
		// must already have run.
		data = messageBO.getDetailDiagnosisData_online(true);
		setDisplayValue(isShowAnim);
	}

	/**
	 * 发送诊断请求
	 */
	private void diagnosisRequest() {
		// Disabled first so the button cannot be pressed again. It is re-enabled in onPostExecute
		// for real users, or when the sweep ends for demo users.
		newDianosisLayout
				.setBackgroundResource(R.drawable.common_red_button_up_bg);
		newDianosisLayout.setEnabled(false);
		// Demo users never reach the network. The current time is stored through messageBO and
		// shown, and the animation plays over the existing adapter.
		if (AppContext.getValue(AppContext.USER_TYPE).equals(
				AppContext.USER_DEMO)) {
			((CarMainActivity) mContext).showToast(mContext,
					R.string.prompt_car_diagnosis_success, Toast.LENGTH_LONG);
			// Rebinds the adapter that setDisplayValue built; it is null if no report has been
			// shown yet.
			listView.setAdapter(adapter);
			errorTextView.setText("---");
			String time = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
			messageBO.updateDemoDiagnosisTime(time);
			timeTextView.setText(time);
			errorTextView.setTextColor(mContext.getResources().getColor(
					R.color.car_text_gray));
			showDiagnosisAnim();
			// Runs right away, so when a report is stored, its result replaces the "---"
			// placeholder immediately.
			setResult();
		} else {
			new AsyncTask<Void, Void, NISendVehicleDiagnosisResponse>() {
				@Override
				protected void onPreExecute() {
					// Indeterminate and not cancelable, so the dialog stays until onPostExecute
					// dismisses it.
					progressDialog = ProgressDialog.show(mContext,
							mContext.getResources().getString(
									R.string.prompt_car_diagnosis_title),
							mContext.getResources().getString(
									R.string.prompt_common_wait_string), true,
							false);
				}

				@Override
				protected NISendVehicleDiagnosisResponse doInBackground(
						Void... params) {
					// Runs off the UI thread. The request carries only the VIN from AppContext;
					// this local data shadows the report field.
					NISendVehicleDiagnosisRequest request = new NISendVehicleDiagnosisRequest();
					NISendVehicleDiagnosisRequestData data = new NISendVehicleDiagnosisRequestData();
					data.setVin(AppContext.getValue(AppContext.VIN));
					request.setData(data);
					return NICarService.getInstance().sendVehicleDiagnosis(
							request);
				}

				@Override
				protected void onPostExecute(
						NISendVehicleDiagnosisResponse result) {
					if (progressDialog != null)
						progressDialog.dismiss();
					// Error code 0 means success. Each known constant gets its own toast, and a
					// null result or any other code falls through to the generic failure toast.
					if (result != null && result.getErrorCode() == 0) {
						Toast.makeText(mContext,
								R.string.prompt_car_diagnosis_success,
								Toast.LENGTH_LONG).show();
					} else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR) {
						((CarMainActivity) mContext).showToast(mContext,
								R.string.prompt_common_net_error_string,
								Toast.LENGTH_SHORT);
					} else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID) {
						((CarMainActivity) mContext).showToast(mContext,
								R.string.prompt_common_session_timeout_string,
								Toast.LENGTH_SHORT);
					} else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_CAR_DIAGNOSIS_IN_PROCESS) {
						// 诊断正在进行中......
						String contentString = mContext
								.getResources()
								.getString(
										R.string.prompt_car_diagnosis_in_progress_failed);
						// Inserts the numeric error code into the in-progress message format.
						contentString = String.format(contentString,
								result.getErrorCode());
						Toast.makeText(mContext, contentString,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext,
								R.string.prompt_car_diagnosis_failed,
								Toast.LENGTH_SHORT).show();
					}
					// Re-enabled for every outcome; this path shows a toast only and starts no
					// animation.
					newDianosisLayout
							.setBackgroundResource(R.drawable.common_red_button_bg);
					newDianosisLayout.setEnabled(true);
				}
			}.execute();
		}
	}

	/**
	 * A no-op listener, so the anonymous subclasses above override only onAnimationEnd.
	 */
	class CarAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

}
