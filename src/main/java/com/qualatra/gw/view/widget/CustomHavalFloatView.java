/*
 * Shows the result of a remote command or a vehicle-status refresh as an icon, a message and a
 * failure button inside a small inflated layout. The owner calls updateStatus, which reads the
 * current state from the AppCache singleton rather than from arguments, so the cache must be
 * updated before the call. The refresh branch uses the cached refresh status, and the other branch
 * uses the status bean's status and command code. Each private show method only sets the message
 * text, while updateStatus chooses the icon, the button visibility and the spinner. Button taps
 * and automatic retries reach the owner through OnFailClickListener.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.bean.RemoteControlStatusBean;

public class CustomHavalFloatView extends RelativeLayout{

	private Context context;
	private View rootView;
	
	private ImageView statusIcon;
	private TextView statusText;
	private Button failButton;
	
	/**
	 * Optional callback. Both the button click and the retry path in updateStatus check it for
	 * null, so leaving it unset just drops those events.
	 */
	private OnFailClickListener failClickListener;
	
	/**
	 * Loaded once in the constructor and reused for every in-progress state.
	 */
	private RotateAnimation loadingAnimation;
	
	/**
	 * onFailClick fires from the failure button. onFailRetry fires from updateStatus when status 5
	 * arrives with fewer than 5 errors, and it carries that error count.
	 */
	public interface OnFailClickListener{
		void onFailClick();
		void onFailRetry(int errorCount);
	}
	
	public CustomHavalFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.float_loading_anim);
		// A linear interpolator makes the spin turn at a constant speed instead of easing in and
		// out on each cycle.
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
		
		// Inflating with attachToRoot true makes this view the parent, so the returned view is
		// this layout itself and the findViewById calls search its new children.
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_haval_float, this, true);
		failButton = (Button) rootView.findViewById(R.id.common_control_fail_btn);
		statusIcon = (ImageView) rootView.findViewById(R.id.common_control_content_iv);
		statusText = (TextView) rootView.findViewById(R.id.common_control_content_tv);

		failButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(failClickListener!=null){
					failClickListener.onFailClick();
				}
			}
		});
		
	}
	
	/**
	 * Used for status 3. The message matches the one showRefreshStatus shows for refresh code 2.
	 */
	private void showCommandBusy(){
		statusText.setText("指令发送失败,有指令正在执行");
	}
	
	/**
	 * errorTime is the count of wrong passwords, with 5 as the limit. For example, 3 errors shows
	 * 2 tries left, and 5 or more shows the limit message.
	 */
	private void showPasswordError(int errorTime){
		String msg;
		if(errorTime >= 5){
			msg = "密码错误已达上限,请重置或明日再试";
		}else{
			// A negative count would give more than 5 tries left, for example -1 gives 6.
			int triesLeft = 5 - errorTime;
			msg = "密码错误,您还可以尝试" + String.valueOf(triesLeft) + "次";
		}
		statusText.setText(msg);
	}
	
	/**
	 * Maps a command code to a message for status 4. Codes outside 1–7 and 101 fall to the default
	 * generic failure text, which is also the starting value.
	 */
	private void showFailText(int code){
		String text = "远程控制失败";
		switch (code) {
		case 1:
			text = "开引擎失败";
			break;
		case 2:
			text = "关引擎失败";
			break;
		case 3:
			text = "开空调失败";
			break;
		case 4:
			text = "关空调成功,熄火失败";
			break;
		case 5:
			text = "开锁失败";
			break;
		case 6:
			text = "闭锁失败";
			break;
		case 7:
			text = "鸣笛闪灯失败";
			break;
		case 101:
			text = "关窗失败";
			break;
		default:
			 text = "远程控制失败";
			break;
		}
		statusText.setText(text);
	}
	
	/**
	 * Used for status 2. It uses the same code set as the other mappers, each paired with a state
	 * message.
	 */
	private void showStateText(int code){
		String text = "远程控制失败";
		switch (code) {
		case 1:
			text = "引擎已开启";
			break;
		case 2:
			text = "引擎已关闭";
			break;
		case 3:
			text = "空调已开启";
			break;
		case 4:
			text = "空调已关闭";
			break;
		case 5:
			text = "车辆已开锁";
			break;
		case 6:
			text = "车辆已闭锁";
			break;
		case 7:
			text = "鸣笛闪灯失败";
			break;
		case 101:
			text = "车辆已关窗";
			break;
		default:
			 text = "远程控制失败";
			break;
		}
		statusText.setText(text);
	}
	
	/**
	 * Used for status 1. Unknown codes show the generic failure text.
	 */
	private void showControlFailText(int code){
		String text = "远程控制失败";
		switch (code) {
		case 1:
			text = "开引擎失败";
			break;
		case 2:
			text = "关引擎失败";
			break;
		case 3:
			text = "开空调失败";
			break;
		case 4:
			text = "关空调失败";
			break;
		case 5:
			text = "开锁失败";
			break;
		case 6:
			text = "闭锁失败";
			break;
		case 7:
			text = "鸣笛闪灯失败";
			break;
		case 101:
			text = "关窗失败";
			break;
		default:
			 text = "远程控制失败";
			break;
		}
		statusText.setText(text);
	}
	
	/**
	 * Used for status 101 while the spinner runs. Unknown codes show the generic in-progress text.
	 */
	private void showSendingText(int code){
		String text = "正在执行远程控制";
		switch (code) {
		case 1:
			text = "正在发送开引擎指令";
			break;
		case 2:
			text = "正在发送关引擎指令";
			break;
		case 3:
			text = "正在发送开空调指令";
			break;
		case 4:
			text = "正在发送关空调指令";
			break;
		case 5:
			text = "正在发送开锁指令";
			break;
		case 6:
			text = "正在发送闭锁指令";
			break;
		case 7:
			text = "正在发送鸣笛闪灯指令";
			break;
		case 101:
			text = "正在发送关窗指令";
			break;
		default:
			 text = "正在执行远程控制";
			break;
		}
		statusText.setText(text);
	}
	
	/**
	 * Used for status 0. Unknown codes show the generic success text.
	 */
	private void showSuccessText(int code){
		String text = "远程控制成功";
		switch (code) {
		case 1:
			text = "开引擎成功";
			break;
		case 2:
			text = "关引擎成功";
			break;
		case 3:
			text = "开空调成功";
			break;
		case 4:
			text = "关空调成功";
			break;
		case 5:
			text = "开锁成功";
			break;
		case 6:
			text = "闭锁成功";
			break;
		case 7:
			text = "鸣笛闪灯成功";
			break;
		case 101:
			text = "关窗成功";
			break;
		default:
			 text = "远程控制成功";
			break;
		}
		statusText.setText(text);
	}
	
	/**
	 * Refresh codes: 0 means success, 1 means failure and 2 means busy. -1 and every other value
	 * end with the sending text.
	 */
	private void showRefreshStatus(int code){
		String showText = "正在发送刷新车况指令";
		if(code == 0){
			showText = "刷新车况成功";
		}else if(code == 1){
			showText = "刷新车况失败";
		}else if(code == 2){
			showText = "指令发送失败,有指令正在执行";
		}else if(code != -1){
			showText = "正在发送刷新车况指令";
		}
		statusText.setText(showText);
	}
	
	/**
	 * isRefresh picks which cached state drives the view. In both branches a value of -1 means
	 * there is nothing to show and leaves the view as it was. Any other value first clears a
	 * running spin, so a finished state does not keep rotating.
	 */
	public void updateStatus(boolean isRefresh){
		if(isRefresh){
			int refreshStatus = AppCache.getInstance().getRefreshVehicleStatus();
			if(refreshStatus != -1){
				statusIcon.clearAnimation();
				if (refreshStatus == 0) {
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_6_right));
					failButton.setVisibility(View.GONE);
				}else if(refreshStatus == 2 || refreshStatus == 1){
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_8_faild));
					failButton.setVisibility(View.VISIBLE);
				}else{
					failButton.setVisibility(View.GONE);
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_5_spinner));
					statusIcon.startAnimation(loadingAnimation);
				}
				showRefreshStatus(refreshStatus);
			}
			
		}else{

			RemoteControlStatusBean statusBean = AppCache.getInstance().getControlStatusBean();
			int status = statusBean.getStatus();
			if(status != -1){
				statusIcon.clearAnimation();
				switch (status) {
				case 0:
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_6_right));
					failButton.setVisibility(View.GONE);
					showSuccessText(statusBean.getCmdCode());
					break;
				case 1:
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_8_faild));
					failButton.setVisibility(View.VISIBLE);
					showControlFailText(statusBean.getCmdCode());
					break;
				case 2:
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_8_faild));
					failButton.setVisibility(View.VISIBLE);
					showStateText(statusBean.getCmdCode());
					break;
				case 3:
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_8_faild));
					failButton.setVisibility(View.VISIBLE);
					showCommandBusy();
					break;
				case 4:
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_8_faild));
					failButton.setVisibility(View.VISIBLE);
					showFailText(statusBean.getCmdCode());
					break;
				// Worked example: an error count of 3 sets the cached status to -1 and hands 3 to
				// onFailRetry without changing the text. After that, updateStatus shows nothing
				// until a new status is stored. A count of 5 or more shows the failure icon and
				// the limit message from showPasswordError.
				case 5:
					if(statusBean.getErrorCount() >= 5){
						statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_8_faild));
						failButton.setVisibility(View.VISIBLE);
						showPasswordError(statusBean.getErrorCount());
					}else{
						AppCache.getInstance().getControlStatusBean().setStatus(-1);
						if(failClickListener!=null){
							failClickListener.onFailRetry(statusBean.getErrorCount());
						}
					}
					break;
				// Shows the same limit text that showPasswordError gives at 5 or more errors,
				// without looking at the error count.
				case 6:
					String msg = "密码错误已达上限,请重置或明日再试";
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_8_faild));
					failButton.setVisibility(View.VISIBLE);
					statusText.setText(msg);
					break;
				// In-progress state: the button is hidden, the spinner starts on the icon and the
				// sending message for the command code is shown. Statuses matching no case leave
				// the icon, button and text as they were after the animation is cleared.
				case 101:
					failButton.setVisibility(View.GONE);
					statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_5_spinner));
					statusIcon.startAnimation(loadingAnimation);
					showSendingText(statusBean.getCmdCode());
					break;
				default:
					break;
				}
			}
		}
		
		
	}
	
	/**
	 * Replaces any earlier listener. Passing null stops the callbacks.
	 */
	public void setOnFailClickListener(OnFailClickListener clickListener){
		this.failClickListener = clickListener;
	}
	
}
