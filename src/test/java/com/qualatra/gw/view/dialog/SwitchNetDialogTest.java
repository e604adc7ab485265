/*
 * Checks that the login screen's network-switch dialog commits a choice only on submit. With
 * AppContext.netEnvironment at 21 the dialog opens with one radio button checked, submitting
 * another sets both that static field and the stored preference to 19, and cancelling a later
 * choice leaves 19 in place.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.widget.RadioButton;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SwitchNetDialogTest {

	private Dialog open(LoginActivity login) {
		login.findViewById(R.id.tv_switch_net).performClick();
		// Idles the main looper so any work the click posted has run before the latest dialog is
		// fetched.
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void submitSetsAndKeepsTheEnvironmentCancelDropsIt() {
		// Resets the shared AppConfig singleton so config left by an earlier test does not shape
		// the login screen.
		AppConfig.getInstance().reset();
		LoginActivity login = Screens.start(LoginActivity.class, null);
		AppContext.netEnvironment = 21;
		Dialog dialog = open(login);
		assertEquals(true, ((RadioButton) dialog.findViewById(R.id.radio_baoding_shengchan)).isChecked());
		((RadioButton) dialog.findViewById(R.id.radio_baoding_test)).setChecked(true);
		dialog.findViewById(R.id.tv_submit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(19, AppContext.netEnvironment);
		assertEquals(19, new PreferenceHelper(login, "haval_net_KEY").getInt("haval_net", 0));

		dialog = open(login);
		((RadioButton) dialog.findViewById(R.id.radio_sy_2_100)).setChecked(true);
		dialog.findViewById(R.id.tv_cancel).performClick();
		assertEquals(19, AppContext.netEnvironment);
	}
}
