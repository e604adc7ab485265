/*
 * Taps the login screen's two text links with real touch events at their centres and reads which
 * activity each tap started. The helper idles the main looper first so the links are laid out,
 * checks that they have a size and text, and sends a down and an up through the window. Each start
 * is consumed as it is read, so the second tap's check sees only its own screen.
 */
package com.qualatra.gw.business.main.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qualatra.gw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older login screen's open-service and forgotten-password links show their words and open their screens on a tap. */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest {

	private static String tap(LoginActivity login, int id) throws Exception {
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		// Idling the main looper runs pending layout, so width, height and window position are
		// real rather than zero.
		shadowOf(Looper.getMainLooper()).idle();
		TextView link = login.findViewById(id);
		// On failure the message shows size and text; a zero size would send the touch to a point
		// that hits no link.
		assertTrue(link.getWidth() + "x" + link.getHeight() + " " + link.getText(),
				link.getWidth() > 0 && link.getHeight() > 0 && link.getText().length() > 0);
		int[] at = new int[2];
		link.getLocationInWindow(at);
		// Centre of the link in window coordinates; a link at (100, 700) sized 200x40 gives x =
		// 200, y = 720.
		float x = at[0] + link.getWidth() / 2f, y = at[1] + link.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View window = login.getWindow().getDecorView();
		// Sent to the decor view, the events go through normal hit-testing, so only the view under
		// the point gets the tap, as with a finger.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so the second link's call sees
		// only its own start.
		return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void linksShowTheirWordsAndOpenTheirScreens() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(LoginAccountOpenActivity.class.getName(), tap(login, R.id.login_open_server_tv));
		assertEquals(LoginForgetPasswordActivity.class.getName(), tap(login, R.id.login_forget_password_tv));
	}
}
