/*
 * A themed dialog that starts fingerprint authentication in onStart and cancels it in onStop, so
 * sensing runs only while the dialog is started. Authentication results, errors and the two button
 * clicks all go to the single FingerPrintInputCallback. When the system service is missing,
 * nothing is started and no callback fires.
 */
package com.qualatra.gw.view.widget.scypwd;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;

import com.qualatra.gw.R;

/**
 * 验证指纹的对话框：显示时开始指纹识别，结果交给 FingerPrintInputCallback；
 * 也可取消或改用安防密码。
 */
public class FingerPrintDialog extends Dialog implements View.OnClickListener {

	private FingerPrintInputCallback callback;
	private CancellationSignal cancellationSignal;

	public FingerPrintDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setFingerPrintInputCallback(FingerPrintInputCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_finger_print);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FingerprintManager manager = getContext().getSystemService(FingerprintManager.class);
		if (manager == null) {
			return;
		}
		// A final local is kept because the error handler must check the signal of this run, even
		// after onStop has cleared or replaced the field.
		final CancellationSignal signal = new CancellationSignal();
		cancellationSignal = signal;
		try {
			manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
				@Override
				public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
					if (callback != null) {
						callback.onAuthenticated(true);
					}
				}

				@Override
				public void onAuthenticationFailed() {
					if (callback != null) {
						callback.onAuthenticated(false);
					}
				}

				@Override
				public void onAuthenticationError(int errorCode, CharSequence errString) {
					// Cancelling through the signal also ends in an error callback, and the
					// isCanceled check keeps that from reaching onError.
					if (callback != null && !signal.isCanceled()) {
						callback.onError();
					}
				}
			}, null);
		} catch (SecurityException e) {
			// 没有指纹权限
			if (callback != null) {
				callback.onError();
			}
		}
	}

	@Override
	protected void onStop() {
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			// Cleared so that the next onStart creates a fresh signal.
			cancellationSignal = null;
		}
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Without a callback, either button only closes the dialog.
		if (callback == null) {
			dismiss();
		} else if (v.getId() == R.id.tv_cancel) {
			dismiss();
			callback.onCancel();
		} else {
			// Any other click, here tv_submit, leaves the dialog open; closing it is up to
			// onUsePassword.
			callback.onUsePassword();
		}
	}

	public interface FingerPrintInputCallback {
		void onCancel();

		void onUsePassword();

		void onAuthenticated(boolean authenticationSucceeded);

		void onError();
	}
}
