/*
 * Carries the settings NativeEnv is started with. Each constructor sets the required fields from
 * its arguments and gives the optional ones their defaults, and toString prints every field.
 */
package com.ellaza.mapdal;

import android.media.AudioManager;

/**
 * Native环境参数。
 */
public final class NativeEnvParams {

	/** 应用路径，apk路径。（必填） */
	public String  appPath = null;
	/** zip 资源文件名。（必填） */
	public String  appName = null;
	/** 屏幕DPI。（必填） */
	public int     dpi = 0;
	/** 数据包位置。（可选：默认 2）*/
	public int     packetLoc = 2;
	/** 密钥（必填）*/
	public String  key = null;
	/** 鉴权回调（必填）*/
	public NativeEnv.AuthCallback callback = null;
	/** 自定义http请求扩展数据（可选：默认空）*/
	public String  wgetAdditionalData = null;
	/** 是否仅启用离线鉴权模式。（可选：默认false）*/
	public boolean sdkAuthOfflineOnly = false;
	/** 语音播放音频流类型。（可选：默认AudioManager.STREAM_MUSIC）*/
	public int     audioStreamType = AudioManager.STREAM_MUSIC;
	/** 自定义字体文件路径。（可选：默认空）*/
	public String  fontFilePath = null;
	
	/**
	 * The base form sets packetLoc to 2, leaves out extra HTTP data, keeps offline-only
	 * authorization off, uses the music stream for voice and sets no font path.
	 */
	public NativeEnvParams(String appPath, String appName, int dpi,
			String key, NativeEnv.AuthCallback callback) { 
		this.appPath = appPath;
		this.appName = appName;
		this.dpi = dpi;
		this.key = key;
		this.callback = callback;
		this.wgetAdditionalData = null;
		this.packetLoc = 2;
		this.sdkAuthOfflineOnly = false;
		this.audioStreamType = AudioManager.STREAM_MUSIC;
		this.fontFilePath = null;
	}
	
	public NativeEnvParams(String appPath, String appName, int dpi,
			String key, NativeEnv.AuthCallback callback, String wgetAdditionalData) { 
		// Delegating first means fontFilePath comes out null from the base form. The assignments
		// after the call only add wgetAdditionalData and keep the other defaults.
		this(appPath, appName, dpi, key, callback);
		this.wgetAdditionalData = wgetAdditionalData;
		this.packetLoc = 2;
		this.sdkAuthOfflineOnly = false;
		this.audioStreamType = AudioManager.STREAM_MUSIC;
	}
	
	/**
	 * Uses the same defaults as the base form, except that packetLoc comes from the caller.
	 */
	public NativeEnvParams(String appPath, String appName, int dpi, int packetLoc,
			String key, NativeEnv.AuthCallback callback) { 
		this.appPath = appPath;
		this.appName = appName;
		this.dpi = dpi;
		this.packetLoc = packetLoc;
		this.key = key;
		this.callback = callback;
		this.wgetAdditionalData = null;
		this.sdkAuthOfflineOnly = false;
		this.audioStreamType = AudioManager.STREAM_MUSIC;
		this.fontFilePath = null;
	}
	
	/**
	 * Every field except fontFilePath is given here, so a custom font must be set through the
	 * public field after construction.
	 */
	public NativeEnvParams(String appPath, String appName, int dpi, int packetLoc,
			String key, NativeEnv.AuthCallback callback, String wgetAdditionalData, boolean sdkAuthOfflineOnly, int audioStreamType) { 
		this.appPath = appPath;
		this.appName = appName;
		this.dpi = dpi;
		this.packetLoc = packetLoc;
		this.key = key;
		this.callback = callback;
		this.wgetAdditionalData = wgetAdditionalData;
		this.sdkAuthOfflineOnly = sdkAuthOfflineOnly;
		this.audioStreamType = audioStreamType;
		this.fontFilePath = null;
	}
	
	/**
	 * Fields are printed in declaration order as name=value pairs inside brackets, with null
	 * values shown as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NativeEnvParams [appPath=").append(appPath)
				.append(", appName=").append(appName).append(", dpi=")
				.append(dpi).append(", packetLoc=").append(packetLoc)
				.append(", key=").append(key).append(", callback=")
				.append(callback).append(", wgetAdditionalData=")
				.append(wgetAdditionalData).append(", sdkAuthOfflineOnly=")
				.append(sdkAuthOfflineOnly).append(", audioStreamType=")
				.append(audioStreamType).append(", fontFilePath=")
				.append(fontFilePath).append("]");
		return builder.toString();
	}

}
