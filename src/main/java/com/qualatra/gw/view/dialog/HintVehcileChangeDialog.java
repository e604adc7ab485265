/*
 * Shows a HintConfirmDialog with the vehicle-change message and button text, passing false as its
 * last argument where the other hint dialogs pass true; confirming calls onConfirmClick on the
 * listener, if one is set.
 */
package com.qualatra.gw.view.dialog;

import android.content.Context;

import com.qualatra.gw.R;

/**
 * 车辆变更提示：只能确认，确认后重新登录
 */
public class HintVehcileChangeDialog extends HintConfirmDialog {

	private OnHintVehicleChangeListener listener;

	public HintVehcileChangeDialog(Context context, int theme) {
		super(context, theme, R.string.hint_vehicle_change, R.string.hint_vehicle_change_submit, false);
	}

	@Override
	protected void onConfirm() {
		if (null != listener) {
			listener.onConfirmClick();
		}
	}

	public interface OnHintVehicleChangeListener {
		void onConfirmClick();
	}

	/**
	 * Stores the listener that onConfirm calls; a later call replaces the earlier one.
	 */
	public void setOnForceQuitClickListener(OnHintVehicleChangeListener listener) {
		this.listener = listener;
	}
}
