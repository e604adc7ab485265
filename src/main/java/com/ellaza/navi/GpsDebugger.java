package com.ellaza.navi;

import java.util.ArrayList;

/**<GPS调试接口>
 * <ul>
 * <li>由{@link #load(String)}载入GPS调试文件；
 * <li>跳转至某一帧（参见{@link #setFrameByIndex(int)}）；
 * <li>播放、暂停、停止（参见{@link #play()}, {@link #stop()}, {@link #pause()}）；
 * <li>设置回放速度；
 * </ul>
 */
public class GpsDebugger {
	private static final String TAG = "[GpsDebugger]";
	private int mSpeed = 1;//回放速度,数字越大越快
	private ArrayList<String> mDataList = new ArrayList<String>();
	private boolean mIsInfoMode = false; 
	
	/**
	 * 返回当前播放帧序号
	 * @return
	 */
	public int getCurrentFrameIndex(){
		return nativeGetCurrentFrameIndex();
	}
	
	
	/**
	 * 返回当前调试文件的总帧数
	 * @return
	 */
	public int getFrameNumber(){
		return nativeGetFrameNumber();
	}
	
	/**
	 * 返回当前GPS调试回放播放速度
	 * @return
	 */
	public int getSpeed(){
		return nativeGetSpeed();
	}
	
	/**
	 * 载入指定的GPS调试文件
	 * 
	 * <br>数据载入需要时间，建议使用线程载入，以免阻塞主线程
	 * 
	 * @param path
	 * @return boolean 指定的GPS文件是否成功被载入
	 */
	public boolean load(String path){
		return nativeLoad(path);
	}
	/**
	 * pause() and stop() both call nativeStop, so the Java side keeps no separate paused state.
	 */
	public void pause(){
		nativeStop();
	}
	public void play(){
		nativePlay();
	}
	
	/**设置GPS回放速度
	 * 
	 * @param speed 数字越大越快
	 * @see #getSpeed()
	 */
	public void setSpeed(int speed){
		nativeSetSpeed(speed);
	}
	
	/**设置当前帧到帧序号指定的帧
	 * 
	 * @param frameIdx 注意从0开始
	 * @see #getFrameNumber()
	 * @see #getCurrentFrameIndex()
	 */
	public void setFrameByIndex(int frameIdx){
		// For a file with 120 frames, the valid indexes are 0 to 119.
		nativeSetFrameByIndex(frameIdx);
	}
	public void stop(){
		nativeStop();
	}
	
	
	/**
	 * All natives are static, so every GpsDebugger instance drives the same native player.
	 */
	private static native int nativeGetCurrentFrameIndex();
	private static native int nativeGetFrameNumber();
	private static native int nativeGetSpeed();
	private static native boolean nativeLoad(String path);
	private static native void nativePlay();
	private static native void nativeSetFrameByIndex(int frameIdx);
	private static native void nativeSetSpeed(int speed);
	private static native void nativeStop();
}
