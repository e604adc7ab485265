/*
 * Plays voice prompts and background sounds for a native speech engine and manages volume and
 * audio focus, all through static state that init sets up once and cleanup tears down. playSound
 * loads a file or asset into a shared MediaPlayer and blocks the calling thread on mSynObject. It
 * stays blocked until the completion or error listener, forceStop or notifyAudioThread(false) sets
 * mNotifyThread and calls notifyAll. playSoundInBackground instead prepares a second player
 * asynchronously and returns a status code at once. Each granted focus request raises a counter
 * that abandonAudioFocus lowers, and focus goes back to the AudioManager only when the counter
 * reaches zero.
 */
package com.ellaza.mapdal;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 语音播放模块以及音量管理模块。
 * 
 **/
@Internal
public final class TTSPlayer {

	private static final String TAG = "[TTSPlayer]";

	// TTSPlayer init
	private static final Object mSynObject = new Object();
	/**
	 * Guards init against running twice; cleanup clears it so init can build fresh players again.
	 */
	private static boolean mInited = false;
	private static AudioTrack mAudioTrack = null;
	private static MediaPlayer mMediaPlayer = null;
	private static MediaPlayer mBackgroundMediaPlayer = null;
	private static OnAudioFocusChangeListener mOnAudioFocusListener = null;
	private static AudioManager mAudioManager = null;
	/**
	 * Minimum buffer that AudioTrack reports for the 16 kHz mono 16-bit format; the track is
	 * created with three times this, and never less than 8000 bytes.
	 */
	private static int mBufferSize = 0;
	private static int mStreamType = AudioManager.STREAM_MUSIC;
	/**
	 * True from prepareAsync until the prepared or error callback, so playSoundInBackground will
	 * not reset the background player while it is still preparing.
	 */
	private static boolean mBackgroundSoundPrepared = false;

	// Play Sound
	private static volatile boolean mNeedPlaySound = true;
	/**
	 * False only while a playSound call waits on mSynObject; any code that sets it back to true
	 * must call notifyAll under the same lock, or the waiter stays blocked.
	 */
	private static volatile boolean mNotifyThread = true;
	/**
	 * Read through isTTSPlayingCompeleted; false from the start of a voice prompt until it
	 * finishes, fails or is stopped.
	 */
	private static volatile boolean mIsTTSPlayingCompleted = true;
	private static OnCompletionListener mOnCompletionListener = null;
	private static OnErrorListener mOnErrorListener = null;

	// Audio Focus
	private static boolean mEnableRequestAudioFocus = true;
	// 需要和abandonAudioFocus()配套使用，保证Listener被调用的次数为1次。
	private static int mAudioFocusCounter = 0;

	// Player
	private static float mLeftVolume = 1f;
	/**
	 * Together with mLeftVolume, kept within 0..1 by setPlayerVolume and applied to the voice
	 * player at init and on each change.
	 */
	private static float mRightVolume = 1f;

	// Audio Focus
	// 默认为短暂获得焦点。
	private static int mDurationHint = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;

	/**
	 * With two overlapping grants the counter is 2, so the first release keeps focus and only the
	 * second one calls the AudioManager; at 0 nothing happens, which stops extra releases from
	 * driving the counter negative.
	 */
	private static void abandonAudioFocus() {
		if (mAudioFocusCounter > 0) {
			mAudioFocusCounter--;
			if (mAudioFocusCounter == 0) {
				mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
			}
		}

	}

	/**
	 * Stops playback first, which also wakes a blocked playSound, then releases the track and both
	 * players and nulls them so the next init creates new ones.
	 */
	protected static void cleanup() {
		if (mInited == true) {
			mInited = false;
			forceStop();

			if (mAudioTrack != null) {
				mAudioTrack.release();
				mAudioTrack = null;
			}

			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.release();
					mMediaPlayer = null;
				} catch (Exception e) {
				}
			}
			if (mBackgroundMediaPlayer != null) {
				try {
					mBackgroundMediaPlayer.release();
					mBackgroundMediaPlayer = null;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 设置播放器的时候是否需要自动去请求AudioFocus。
	 * 
	 * @param enabled
	 *            enabled 是否允许请求AudioFocus
	 * 
	 */
	public static void enableRequestAudioFocus(boolean enabled) {
		// Ignored before init; when disabled, requestAudioFocus reports a grant without asking the
		// AudioManager.
		if (mInited == true) {
			mEnableRequestAudioFocus = enabled;
		}
	}

	/**
	 * Also called by the focus listener on AUDIOFOCUS_LOSS. Exceptions from a player in the wrong
	 * state are swallowed so the later steps still run.
	 */
	protected static void forceStop() {

		if (mAudioTrack != null) {
			if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				try {
					// flush drops PCM that is still queued, so stop does not play it out.
					mAudioTrack.flush();
					mAudioTrack.stop();
				} catch (IllegalStateException e) {
				}
			}
		}

		if (mMediaPlayer != null) {
			try {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
			} catch (Exception e) {
			}

			synchronized (mSynObject) {
				if (mNotifyThread == false) {
					mSynObject.notifyAll();
					mNotifyThread = true;
					// playSound does not release its own grant after waking, so the path that ends
					// the wait gives the focus back.
					abandonAudioFocus();
				}

				mIsTTSPlayingCompleted = true;
			}
		}

		if (mBackgroundMediaPlayer != null) {
			try {
				if (mBackgroundMediaPlayer.isPlaying()) {
					mBackgroundMediaPlayer.stop();
					// Only a background player that is playing counts as holding a grant here.
					abandonAudioFocus();
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Names ending in .png or .ogg are opened as given. Any other name is looked up under
	 * navicore, first with .png and then with .ogg appended: "turn" tries navicore/turn.png, then
	 * navicore/turn.ogg, and null comes back if neither opens.
	 */
	private static AssetFileDescriptor getAssetFile(String name) {
		AssetManager am = NativeEnv.getContext().getAssets();
		try {
			if (name.endsWith(".png") || name.endsWith(".ogg")) {
				return am.openFd(name);
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("navicore").append("/").append(name).append(SUFFIX_PNG);
				AssetFileDescriptor afd = openAssetFile(am, sb.toString());
				if (afd == null) {
					// Cuts the four-character .png suffix so the same builder can take .ogg.
					sb.setLength(sb.length() - SUFFIX_PNG.length());
					afd = openAssetFile(am, sb.append(SUFFIX_OGG).toString());
				}
				return afd;
			}
		} catch (IOException e) {

		}

		return null;
	}

	/**
	 * The caller supplies an array of at least two elements; index 0 receives the left volume and
	 * index 1 the right.
	 */
	protected static void getPlayerVolume(float[] volumes) {
		volumes[0] = mLeftVolume;
		volumes[1] = mRightVolume;
	}

	protected static int getStreamVolume() {
		if (mAudioManager != null) {
			return mAudioManager.getStreamVolume(mStreamType);
		}

		// -1 means init has not yet supplied an AudioManager.
		return -1;
	}

	/**
	 * 初始化语音播放模块。
	 * 
	 */
	protected static void init(AudioManager manager, int streamType) {
		if (mInited == false) {
			mAudioManager = manager;
			mStreamType = streamType;

			mBufferSize = AudioTrack.getMinBufferSize(FREQUENCE, CHANNEL_CONFIG, AUDIO_ENCODING);

			try {
				// If construction throws, mAudioTrack stays null and play skips the track.
				mAudioTrack = new AudioTrack(mStreamType, // streamType
						FREQUENCE, // sampleRateInHz
						CHANNEL_CONFIG, // channelConfig
						AUDIO_ENCODING, // audioFormat
						Math.max(mBufferSize * 3, 8000), // bufferSizeInBytes
						AUDIO_MODE); // mode
			} catch (Exception e) {
			}

			mOnAudioFocusListener = new OnAudioFocusChangeListener() {

				@Override
				public void onAudioFocusChange(int focusChange) {
					// Only a permanent loss stops playback; transient losses are ignored.
					switch (focusChange) {
					case AudioManager.AUDIOFOCUS_LOSS:
						forceStop();
						break;

					default:
						break;
					}
				}
			};

			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(mStreamType);
			mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
			mOnCompletionListener = new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					synchronized (mSynObject) {
						// The check keeps a late callback after forceStop from notifying and
						// releasing a second time.
						if (mNotifyThread == false) {
							mSynObject.notifyAll();
							mNotifyThread = true;
							mIsTTSPlayingCompleted = true;
						}
					}
					abandonAudioFocus();
				}
			};

			mOnErrorListener = new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					synchronized (mSynObject) {
						if (mNotifyThread == false) {
							mSynObject.notifyAll();
							mNotifyThread = true;
							mIsTTSPlayingCompleted = true;
						}
					}
					abandonAudioFocus();
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener and the focus is released only once.
					return true;
				}
			};

			mBackgroundMediaPlayer = new MediaPlayer();
			mBackgroundMediaPlayer.setAudioStreamType(mStreamType);
			mBackgroundMediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// A force stop during asynchronous preparation skips start and gives back the
					// focus taken in playSoundInBackground.
					if (!TTSManager.isForceStop()) {
						mp.start();
					} else {
						abandonAudioFocus();
					}
					// Clearing the flag lets the next playSoundInBackground call reset and reuse
					// the player.
					mBackgroundSoundPrepared = false;
				}
			});
			mBackgroundMediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					abandonAudioFocus();
					mBackgroundSoundPrepared = false;
					// Handled here, so the completion listener does not give the focus back a second time.
					return true;
				}
			});

			mBackgroundMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					abandonAudioFocus();
				}
			});

			mNeedPlaySound = true;
			mNotifyThread = true;

			mInited = true;
		}
	}

	protected static boolean isTTSPlayingCompeleted() {
		return mIsTTSPlayingCompleted;
	}

	private static native void nativePlayTTSText(String fileName);

	/**
	 * False stops the current prompt, wakes the waiter and makes later playSound calls skip; true
	 * only re-enables playSound.
	 */
	protected static void notifyAudioThread(boolean needPlaySound) {

		if (mInited == true) {
			mNeedPlaySound = needPlaySound;

			if (mNeedPlaySound == false) {
				synchronized (mSynObject) {
					if (mMediaPlayer.isPlaying() == true) {
						mMediaPlayer.stop();
					}

					if (mNotifyThread == false) {
						mSynObject.notifyAll();
						mNotifyThread = true;
						abandonAudioFocus();
					}
					mIsTTSPlayingCompleted = true;
				}
			}
		}
	}

	/**
	 * Returns null instead of throwing so getAssetFile can go on to the next suffix.
	 */
	private static AssetFileDescriptor openAssetFile(AssetManager am, String fileName) {

		try {
			AssetFileDescriptor afd = am.openFd(fileName);
			return afd;
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * In stream mode write blocks until the PCM is queued; the finally block releases the focus
	 * even when the track is in the wrong state.
	 */
	private static void play(byte[] sound) {

		if (mInited == true) {
			int result = requestAudioFocus();
			if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				try {
					mAudioTrack.play();
					mAudioTrack.write(sound, 0, sound.length);
				} catch (IllegalStateException e) {
				} finally {
					abandonAudioFocus();
				}
			} else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				abandonAudioFocus();
			}
		}

	}

	/**
	 * Paths starting with "/" are read from the file system; any other name goes through
	 * getAssetFile.
	 */
	protected static void playSound(String fileName) {

		if (mInited == true) {
			final int result = requestAudioFocus();
			if (mMediaPlayer != null && mNeedPlaySound == true && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				try {
					// reset puts the player back in the idle state, the only state in which
					// setDataSource is accepted.
					mMediaPlayer.reset();
					mMediaPlayer.setAudioStreamType(mStreamType);
					mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
					mMediaPlayer.setOnErrorListener(mOnErrorListener);
					if (fileName.startsWith("/")) {
						FileInputStream fis = new FileInputStream(fileName);
						try {
							mMediaPlayer.setDataSource(fis.getFD());
						} finally {
							// MediaPlayer allows the descriptor to be closed once setDataSource
							// returns.
							fis.close();
						}
					} else {
						AssetFileDescriptor afd = getAssetFile(fileName);
						if (afd != null) {
							mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						} else {
							// A missing asset is reported through the IOException handler below,
							// which releases the focus.
							throw new FileNotFoundException(fileName);
						}
					}
					// Force stop is checked before and after the blocking prepare so a stop during
					// loading gives back the focus without starting playback.
					if (TTSManager.isForceStop()) {
						abandonAudioFocus();
						return;
					}
					mMediaPlayer.prepare();
					if (TTSManager.isForceStop()) {
						abandonAudioFocus();
						return;
					}

					try {
						synchronized (mSynObject) {
							// notifyAudioThread(false) may have run since the check above; the sound
							// is then not started. start() runs under the lock, so a completion,
							// error or force stop can't clear the wait before it begins.
							if (mNeedPlaySound == true) {
								mMediaPlayer.start();
								mIsTTSPlayingCompleted = false;

								// Wait for OnCompletion.
								// If stop a sound play, mNotifyThread will
								// be set true in forceStop().
								mNotifyThread = false;
								// The loop guards against spurious wakeups; only a cleared wait
								// flag ends it.
								while (!mNotifyThread) {
									mSynObject.wait();
								}

							} else {
								abandonAudioFocus();
							}
						}
					} catch (InterruptedException e) {
					}

				} catch (IOException ex) {
					// Afterwards control falls through to mark the prompt as completed.
					abandonAudioFocus();
				}
			} else {
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					abandonAudioFocus();
				}
				// Returns without changing the completion flag.
				return;
			}

		}

		// Reached after a normal finish, after an IOException, or when init has not run.
		mIsTTSPlayingCompleted = true;
	}

	/**
	 * Returns 0 when preparation started or a force stop cut it short, 1 for a missing file or bad
	 * argument, 2 when the player is busy or focus was refused, 3 before init, and 4 for any other
	 * IOException.
	 */
	protected static int playSoundInBackground(String fileName) {

		int state;
		if (mInited == true) {
			final int result = requestAudioFocus();
			if (mBackgroundMediaPlayer.isPlaying() == false && mBackgroundSoundPrepared == false && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				// Starts at 4 so an IOException other than the two caught first keeps that code.
				state = 4;
				try {
					mBackgroundMediaPlayer.reset();
					if (fileName.startsWith("/")) {
						FileInputStream fis = new FileInputStream(fileName);
						try {
							mBackgroundMediaPlayer.setDataSource(fis.getFD());
						} finally {
							fis.close();
						}
					} else {
						AssetFileDescriptor afd = getAssetFile(fileName);
						if (afd != null) {
							mBackgroundMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						} else {
							throw new FileNotFoundException(fileName);
						}
					}
					if (TTSManager.isForceStop()) {
						abandonAudioFocus();
						state = 0;
					} else {
						// prepareAsync returns at once; onPrepared starts playback, and the focus
						// is held until the completion or error listener releases it.
						mBackgroundMediaPlayer.prepareAsync();
						mBackgroundSoundPrepared = true;
						state = 0;
					}
				} catch (FileNotFoundException e) {
					abandonAudioFocus();
					state = 1;
				} catch (IllegalArgumentException e) {
					abandonAudioFocus();
					state = 1;
				} catch (IOException e) {
					// state stays 4
					abandonAudioFocus();
				}
			} else {
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					abandonAudioFocus();
				}
				state = 2;
			}

		} else {
			state = 3;
		}

		return state;
	}

	protected static void playTTSText(String text) {
		nativePlayTTSText(text);
	}

	/**
	 * 请求音频焦点。
	 * 
	 * @return 请求结果。
	 */

	private static int requestAudioFocus() {
		// The counter rises only for real grants; when requests are disabled, callers still see a
		// grant.
		int result = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		if (mEnableRequestAudioFocus == true) {
			result = mAudioManager.requestAudioFocus(mOnAudioFocusListener, mStreamType, mDurationHint);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				mAudioFocusCounter++;
			}
		}
		return result;
	}

	/**
	 * 设置播放持续时间的提示。
	 * 
	 * @param durationHint
	 *            播放持续时间的提示，取值请参看 {@code AudioManager.AUDIOFOCUS_XXX}。<br>
	 *            默认值是{@code AudioManager.AUDIOFOCUS_GAIN_TRANSIENT}。
	 * @see AudioManager
	 */

	public static void setDurationHint(final int durationHint) {
		// Takes effect from the next focus request; ignored before init.
		if (mInited == true) {
			mDurationHint = durationHint;
		}
	}

	/**
	 * Replaces the default listener that stops playback on loss; the new one is used in later
	 * requests and releases.
	 */
	public static void setOnAudioFocusListener(final OnAudioFocusChangeListener listener) {
		if (mInited == true) {
			mOnAudioFocusListener = listener;
		}
	}

	/**
	 * Each value is clamped to 0..1, and !(x > 0) also turns NaN into 0: (1.5, -0.2) becomes (1,
	 * 0).
	 */
	protected static void setPlayerVolume(float leftVolume, float rightVolume) {

		if (mMediaPlayer != null) {

			if (!(leftVolume > 0)) {
				leftVolume = 0;
			}

			if (!(rightVolume > 0)) {
				rightVolume = 0;
			}

			if (leftVolume <= 1) {
				mLeftVolume = leftVolume;
			} else {
				mLeftVolume = 1;
			}

			if (rightVolume <= 1) {
				mRightVolume = rightVolume;
			} else {
				mRightVolume = 1;
			}

			mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
		}

	}

	/**
	 * Moves the stream volume only one step toward index per call; with the volume at 3 and index
	 * 7, one raise leaves it at 4. FLAG_SHOW_UI shows the system volume panel.
	 */
	protected static void setStreamVolume(int index) {
		int currentIndex = getStreamVolume();
		if (index != currentIndex) {
			if (mAudioManager != null) {
				int direction = 0;
				if (currentIndex > index) {
					direction = AudioManager.ADJUST_LOWER;
				} else if (currentIndex < index) {
					direction = AudioManager.ADJUST_RAISE;
				}
				mAudioManager.adjustStreamVolume(mStreamType, direction, AudioManager.FLAG_SHOW_UI);
			}
		}
	}

	/**
	 * The track plays 16 kHz mono 16-bit PCM in stream mode; FREQUENCE is also written into the
	 * WAV header.
	 */
	private static final int AUDIO_MODE = AudioTrack.MODE_STREAM;
	private static final int FREQUENCE = 16000;
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
	private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static final String SUFFIX_PNG = ".png";
	private static final String SUFFIX_OGG = ".ogg";

	/**
	 * Writes a 44-byte RIFF/WAVE header followed by the raw samples, overwriting welcome.wav in
	 * the root directory on each call.
	 */
	private static void writeFile(byte[] sound) {
		byte[] SoundBuffer = new byte[44];
		int totalAudioLen = sound.length;
		// The RIFF size leaves out the first 8 header bytes: 32000 sample bytes give 32036.
		int totalDataLen = totalAudioLen + 36;
		int channels = 1;
		int byteRate = 8000;

		SoundBuffer[0] = 'R'; // RIFF
		SoundBuffer[1] = 'I';
		SoundBuffer[2] = 'F';
		SoundBuffer[3] = 'F';
		// Multi-byte header fields are stored little-endian, lowest byte first.
		SoundBuffer[4] = (byte) (totalDataLen & 0xff); // 数据大小
		SoundBuffer[5] = (byte) ((totalDataLen >> 8) & 0xff);
		SoundBuffer[6] = (byte) ((totalDataLen >> 16) & 0xff);
		SoundBuffer[7] = (byte) ((totalDataLen >> 24) & 0xff);
		SoundBuffer[8] = 'W'; // WAVE
		SoundBuffer[9] = 'A';
		SoundBuffer[10] = 'V';
		SoundBuffer[11] = 'E';
		SoundBuffer[12] = 'f'; // 'fmt '
		SoundBuffer[13] = 'm';
		SoundBuffer[14] = 't';
		SoundBuffer[15] = ' ';
		SoundBuffer[16] = 0x10; // 4 bytes: size of 'fmt '
		SoundBuffer[17] = 0;
		SoundBuffer[18] = 0;
		SoundBuffer[19] = 0;
		SoundBuffer[20] = 1; // format = 1
		SoundBuffer[21] = 0;
		SoundBuffer[22] = (byte) channels;
		SoundBuffer[23] = 0;
		SoundBuffer[24] = (byte) (FREQUENCE & 0xff);
		SoundBuffer[25] = (byte) ((FREQUENCE >> 8) & 0xff);
		SoundBuffer[26] = (byte) ((FREQUENCE >> 16) & 0xff);
		SoundBuffer[27] = (byte) ((FREQUENCE >> 24) & 0xff);
		SoundBuffer[28] = (byte) (byteRate & 0xff);
		SoundBuffer[29] = (byte) (byteRate >> 8 & 0xff);
		SoundBuffer[30] = (byte) (byteRate >> 16 & 0xff);
		SoundBuffer[31] = (byte) (byteRate >> 24 & 0xff);
		SoundBuffer[32] = 4; // block align
		SoundBuffer[33] = 0;
		SoundBuffer[34] = 0x10; // bits per sample
		SoundBuffer[35] = 0;
		SoundBuffer[36] = 'd';
		SoundBuffer[37] = 'a';
		SoundBuffer[38] = 't';
		SoundBuffer[39] = 'a';
		SoundBuffer[40] = (byte) (totalAudioLen & 0xff);
		SoundBuffer[41] = (byte) ((totalAudioLen >> 8) & 0xff);
		SoundBuffer[42] = (byte) ((totalAudioLen >> 16) & 0xff);
		SoundBuffer[43] = (byte) ((totalAudioLen >> 24) & 0xff);
		String path = NativeEnv.getRootDirectory()+"/welcome.wav";
		File file =new File(path);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(SoundBuffer);
				out.write(sound);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
	}

}
