package com.qualatra.gw.service;

import android.os.Message;

import com.qualatra.gw.base.app.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HavalServiceLogoutTest {

	/** A command's success resets its status 2.2 s later; a logout (e.g. a forced one) in between clears the status. */
	@Test
	public void statusResetAfterALogoutLeavesTheClearedSession() {
		HavalService service = Robolectric.setupService(HavalService.class);
		AppCache.getInstance().getControlStatusBean().setStatus(0);
		service.logout();
		service.timeoutHandler.sendMessage(new Message());
		ShadowLooper.idleMainLooper();
		assertNull(AppCache.getInstance().getControlStatusBean());
	}
}
