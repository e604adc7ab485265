/*
 * Connects a screen to the shared password popup. Each getInstance call returns a new helper bound
 * to the activity. show points the popup's callbacks at this helper's listeners, then shows it.
 * The password reaches ScyPwdUtilListener after passing through SecurityUtils.encrypt, together
 * with FLAG_SCY_PWD.
 */
package com.qualatra.gw.view.widget.scypwd;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.tools.SecurityUtils;

/**
 * 车辆控制前输入安防密码：在 anchor 处弹出安防密码框，输入后以 flag 0（安防密码）回调摘要后的密码；
 * 未开启指纹密码时再提示一次去开启。
 */
public class ScyPwdUtil {

	/** 校验方式：安防密码 */
	public static final int FLAG_SCY_PWD = 0;

	private final Activity activity;
	private ScyPwdUtilListener listener;
	private ScyPwdUtilOpenFingerListener openFingerListener;

	private ScyPwdUtil(Activity activity) {
		this.activity = activity;
	}

	public static ScyPwdUtil getInstance(Activity activity) {
		return new ScyPwdUtil(activity);
	}

	/** 在 id 为 anchorId 的控件处弹出安防密码框 */
	public void show(int anchorId) {
		final View anchor = activity.findViewById(anchorId);
		ScyPwdPopupWindow popupWindow = ScyPwdPopupWindow.getInstance(activity);
		popupWindow.setIsFromControl(true);
		// The shared popup keeps only one listener, so this replaces the one set by any earlier
		// show.
		popupWindow.setOnPasswordIsTrueListener(new ScyPwdPopupWindow.OnPasswordTrueListener() {
			@Override
			public void onPasswordInput(String password) {
				if (listener != null) {
					listener.onPasswordVerified(SecurityUtils.encrypt(password), FLAG_SCY_PWD);
				}
				// When AppCache reports isFpControl false, the fingerprint hint is offered at the
				// same anchor, subject to showOnce's once-until-reset rule.
				if (!AppCache.getInstance().isFpControl()) {
					HintOpenFingerPopupWindow.getInstance(activity).showOnce(anchor,
							new HintOpenFingerPopupWindow.OnOpenFingerListener() {
								@Override
								public void onOpenFinger() {
									if (openFingerListener != null) {
										openFingerListener.onOpenFinger();
									}
								}
							});
				}
			}

			// Closing without a password has no effect here.
			@Override
			public void onClose() {
			}
		});
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void setSafetyPasswordUtilListener(ScyPwdUtilListener listener) {
		this.listener = listener;
	}

	public void setOpenFingerListener(ScyPwdUtilOpenFingerListener openFingerListener) {
		this.openFingerListener = openFingerListener;
	}

	public interface ScyPwdUtilListener {
		/** pwd 为安防密码，flag 为校验方式 */
		void onPasswordVerified(String pwd, int flag);
	}

	public interface ScyPwdUtilOpenFingerListener {
		void onOpenFinger();
	}
}
