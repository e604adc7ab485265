package com.qualatra.gw.view.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.scypwd.CustomScyPwdView;
import com.qualatra.gw.view.widget.scypwd.ScyPwdPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The input rules of the password widgets. */
@RunWith(RobolectricTestRunner.class)
public class PwdWidgetsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void loginPasswordKeepsOnlyLettersAndDigitsUpToTwenty() {
		CustomPwdEditText et = new CustomPwdEditText(activity);
		et.setText("ab 中1!@c");
		assertEquals("ab1c", et.getText().toString());
		et.setText("abcdefghij0123456789XYZ");
		assertEquals("abcdefghij0123456789", et.getText().toString());
	}

	@Test
	public void maxLengthCountsWideCharactersTwice() {
		MaxLengthEditText.ByteLengthFilter filter = new MaxLengthEditText.ByteLengthFilter(5);
		android.text.SpannableStringBuilder dest = new android.text.SpannableStringBuilder("ab");
		assertEquals("中", filter.filter("中文", 0, 2, dest, 2, 2).toString());
		assertEquals(null, filter.filter("c", 0, 1, dest, 2, 2));
	}

	@Test
	public void securityPasswordTakesSixDigitsThenReportsOnce() {
		final List<String> got = new ArrayList<>();
		final CustomScyPwdView view = new CustomScyPwdView(activity);
		view.setOnScyPwdFinishListener(new CustomScyPwdView.OnScyPwdFinishListener() {
			@Override
			public void onFinish() {
				got.add(view.getPassword());
			}
		});
		for (char c : "12a3456".toCharArray()) view.input(c);
		view.input('7');
		assertEquals("[123456]", got.toString());
		view.delete();
		assertEquals("12345", view.getPassword());
	}

	@Test
	public void securityPasswordKeypadHandsOverTheCodeAndClears() {
		final List<String> got = new ArrayList<>();
		ScyPwdPopupWindow popup = new ScyPwdPopupWindow(activity);
		popup.setOnPasswordIsTrueListener(new ScyPwdPopupWindow.OnPasswordTrueListener() {
			@Override
			public void onPasswordInput(String password) {
				got.add(password);
			}

			@Override
			public void onClose() {
				got.add("closed");
			}
		});
		ViewGroup keys = (ViewGroup) popup.getContentView().findViewById(R.id.gl_scy_pwd_keyboard);
		for (String k : new String[]{"9", "8", "删除", "7", "6", "5", "4", "3"}) {
			for (int i = 0; i < keys.getChildCount(); i++) {
				if (keys.getChildAt(i) instanceof Button && k.equals(((Button) keys.getChildAt(i)).getText().toString())) {
					keys.getChildAt(i).performClick();
				}
			}
		}
		popup.getContentView().findViewById(R.id.iv_scy_pwd_close).performClick();
		assertEquals("[976543, closed]", got.toString());
	}
}
