/*
 * Static bridge to a native text-to-speech queue with no Java-side state: enqueue appends text,
 * forcePlay cuts off current speech to play what is queued, stop halts the speech module, and
 * isPlaying reports whether speech is running. Each method only forwards to its native
 * counterpart.
 */
package com.ellaza.navi;

/**
 * 导航TTS类。
 */
public class NaviSpeaker
{
	private static final String TAG = "[NaviSpeaker]";

	/**
	 * 将文本加入播报队列。
	 * 
	 * @param text
	 *            需要播报的字符串。
	 */
	public static void enqueue(String text) {
		nativeEnqueue(text);
	}
	
	/**
	 * 强制播放（该接口会停止当前播报，直接播报存放在队列中的文本）。
	 */
	public static void forcePlay() {
		nativeForcePlay();
	}
	
	/**
	 * 停止语音播报模块
	 * 
	 */
	public static void stop()
	{
		nativeStop();
	}	
	
	/**
	 * 获取播报状态。
	 * 
	 * @return true-正在播报，false-停止播报。
	 */
	public static boolean isPlaying(){
		return nativeIsPlaying();
	}

	// ///////////////////////////////////////////////
	// / Native
	private static native void nativeEnqueue(String text);
	
	private static native void nativeForcePlay();

	private static native boolean nativeIsPlaying();
	private static native void nativeStop();	
}
