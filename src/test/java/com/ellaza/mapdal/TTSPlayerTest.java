/*
 * Sets up TTSPlayer with the shadowed AudioManager. It then plays a missing file in the foreground
 * and then in the background, each time with a freshly registered focus listener. Each time it
 * checks through the shadow that the listener just registered is the one whose focus was
 * abandoned.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A sound that can't start gives back the audio focus it was granted. */
@RunWith(RobolectricTestRunner.class)
public class TTSPlayerTest {

	@Test
	public void focusGoesBackWhenTheSoundFileIsMissing() {
		AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		ShadowAudioManager shadow = shadowOf(audioManager);
		TTSPlayer.init(audioManager, AudioManager.STREAM_MUSIC);

		// Distinct lambdas let assertSame tell registrations apart, so an abandon left over from
		// the first play cannot satisfy the second check.
		AudioManager.OnAudioFocusChangeListener voice = focusChange -> { };
		TTSPlayer.setOnAudioFocusListener(voice);
		TTSPlayer.playSound("/missing/prompt.ogg");
		assertSame(voice, shadow.getLastAbandonedAudioFocusListener());

		AudioManager.OnAudioFocusChangeListener beep = focusChange -> { };
		TTSPlayer.setOnAudioFocusListener(beep);
		// The background call is expected to return 1 for the missing file, and to give up focus
		// as well.
		assertEquals(1, TTSPlayer.playSoundInBackground("/missing/beep.ogg"));
		assertSame(beep, shadow.getLastAbandonedAudioFocusListener());
	}
}
