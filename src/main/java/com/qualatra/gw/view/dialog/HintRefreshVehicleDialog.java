/*
 * Shows a HintConfirmDialog with the refresh-vehicle message and button text; confirming forwards
 * to the listener's onConfirm, and does nothing while no listener is set.
 */
package com.qualatra.gw.view.dialog;

import android.content.Context;

import com.qualatra.gw.R;

/**
 * 刷新车况提示
 */
public class HintRefreshVehicleDialog extends HintConfirmDialog {

	private OnHintRefreshVehicleListener listener;

	public HintRefreshVehicleDialog(Context context, int theme) {
		super(context, theme, R.string.hint_refresh_vehicle, R.string.hint_refresh_vehicle_submit, true);
	}

	@Override
	protected void onConfirm() {
		if (null != listener) {
			listener.onConfirm();
		}
	}

	public interface OnHintRefreshVehicleListener {
		void onConfirm();
	}

	/**
	 * Stores the listener that onConfirm forwards to; a later call replaces the earlier one.
	 */
	public void setOnForceQuitClickListener(OnHintRefreshVehicleListener listener) {
		this.listener = listener;
	}
}
