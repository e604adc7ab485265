/*
 * Delivers location fixes to a GPSListener through one shared instance registered with Android's
 * LocationManager for the GPS provider. start() registers for updates and launches a watcher
 * thread that runs run(). The first update through onLocationChanged is forwarded and sets
 * s_bIsEnable, which waitTime polls every 100 ms until a timeout. After that first fix, unless one
 * fix was requested, the thread forwards the last known location every s_wDelay ms until stop().
 * If no fix arrives in time, the thread's finally block reports onFail and unregisters.
 */
package com.qualatra.gw.base.net;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GPSManager implements LocationListener, Runnable {
	/**
	 * Called from the location callback for the first fix and from the watcher thread for later
	 * fixes.
	 */
	private GPSListener s_oListener = null;
	
	/**
	 * Polling interval in milliseconds; start() keeps it at 100 or more.
	 */
	private int s_wDelay = 0;
	private Thread s_oThread = null;
	/**
	 * Set by the first location update after start; cleared by stop() and by the watcher thread's
	 * cleanup.
	 */
	private boolean s_bIsEnable;
	/**
	 * Set to the GPS provider in start() only when that provider is enabled; the 300-tick timeout
	 * and network-provider branches apply only while it is empty.
	 */
	private String s_sGpsType = "";
	private boolean s_bIsOnce = false;
	private boolean s_bUseGps = false;
	private boolean s_bIsStart = false;
	private boolean s_bIsPasuse = false;
	private boolean s_bIsTimeOut = true;
	private float s_fAcc = 0;
	
	public static final short STATE_NONE = 0;
	/**
	 * start() sets STATE_GET; waitTime sets STATE_DISABLED once a fix has arrived, and run() only
	 * keeps going in that state.
	 */
	public static final short STATE_GET = 1;
	public static final short STATE_DISABLED = 2;
	private int s_wState;
	
	/**
	 * Updates are registered with this instance, so calls must go through it for removeUpdates to
	 * match.
	 */
	private static GPSManager s_oGps = null;
	private static LocationManager s_oLocManager = null;

	private GPSManager() {
	}

	/**
	 * Unlike getInstance, this always replaces the shared instance and manager.
	 */
	public static void init(Context oContext) {
		s_oGps = new GPSManager();
		s_oLocManager = (LocationManager) oContext.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * The context is used only on the first call, to fetch the location service.
	 */
	public static GPSManager getInstance(Context oContext) {
		if (s_oGps == null) {
			s_oGps = new GPSManager();
			s_oLocManager = (LocationManager) oContext.getSystemService(Context.LOCATION_SERVICE);
		}
		return s_oGps;
	}
	
	public boolean isGpsEnable() {
		if (s_oLocManager != null) {
			return s_oLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		return false;
	}

	/**
	 * @param wDelay 间隔时间设定
	 * @param oListener 回调函数
	 * @param bIsOnce 是否只取一次地址信息
	 * @param bUseGps 是否使用GPS定位
	 */
	public void start(int wDelay, GPSListener oListener, boolean bIsOnce, boolean bUseGps) {
		start(wDelay, oListener, bIsOnce, bUseGps, true);
	}
	
	/**
	 * @param wDelay 间隔时间设定
	 * @param oListener 回调函数
	 * @param bIsOnce 是否只取一次地址信息
	 * @param bUseGps 是否使用GPS定位
	 * @param bIsTimeOut 定位是否使用缺省的超时
	 */
	public void start(int wDelay, GPSListener oListener, boolean bIsOnce, boolean bUseGps, boolean bIsTimeOut) {
		// Clearing any earlier registration and thread first keeps a restart from leaving two
		// watchers running.
		this.stop();
		
		// Example: 50 or 100 gives 100; 2000 stays 2000.
		if (wDelay > 100) {
			s_wDelay = wDelay;
		}
		else {
			s_wDelay = 100;
		}
		
		s_oListener = oListener;
		s_bIsOnce = bIsOnce;
		s_bUseGps = bUseGps;
		s_bIsTimeOut = bIsTimeOut;
		s_wState = STATE_GET;
		s_bIsStart = true;
		
		try {
			if ((s_oLocManager != null) && s_oLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				s_sGpsType = LocationManager.GPS_PROVIDER;
				// A minTime and minDistance of 0 request every update the provider produces.
				s_oLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, s_oGps);
			}
			else {
				// Only with a listener does a disabled provider end the call here; with a null
				// listener the watcher still starts and later times out.
				if (s_oListener != null) {
					s_oListener.onDisable();
					this.stop();
					return;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		s_oThread = new Thread(s_oGps);
		s_oThread.start();
	}
	
	/**
	 * 获取当前GPS的启动状态
	 */
	public boolean isStart() {
		return s_bIsStart;
	}
	
	/**
	 * 设置GPS的启动状态
	 */
	public void setStart(boolean isStart) {
		s_bIsStart = isStart;
	}
	
	/**
	 * stop() clears s_bIsPasuse, so the flag must be set after calling it.
	 */
	public void pause() {
		if (s_bIsStart) {
			stop();
			s_bIsPasuse = true;
		}
	}
	
	public void resume() {
		if (s_bIsPasuse) {
			// Restarts with the settings saved by the last start(); start's own stop() call also
			// clears the pause flag.
			start(s_wDelay, s_oListener, s_bIsOnce, s_bUseGps, s_bIsTimeOut);
			s_bIsPasuse = false;
		}
	}
	
	public void stop() {
		s_bIsEnable = false;
		s_bIsStart = false;
		s_bIsPasuse = false;
		
		if(s_oLocManager != null) {
			s_oLocManager.removeUpdates(s_oGps);
		}
		
		s_wState = STATE_NONE;
		
		if (s_oThread != null) {
			// Interrupting ends the thread's sleep; clearing s_oThread makes that thread's finally
			// block skip onFail and cleanup.
			s_oThread.interrupt();
			s_oThread = null;
		}
	}
	
	/**
	 * 根据当前设置的GPS信息提供者进行定位数据的获取
	 */
	public void onLocationChanged(Location oLocation) {
		// Only the first update after start is forwarded here; later fixes come from the polling
		// loop in run().
		if (!s_bIsEnable) {
			s_fAcc = oLocation.getAccuracy();
			onGetLocation(oLocation);
		}
		s_bIsEnable = true;
	}
	
	public void onProviderDisabled(String provider) {}
    public void onProviderEnabled(String provider) {}
    public void onStatusChanged(String provider, int status, Bundle extras) {}
	
    /**
     * 定位时间计数.
     * @throws Exception
     */
	private void waitTime() throws Exception {
		// Counts 100 ms ticks: 600 ticks is 60 s for GPS, 300 ticks is 30 s otherwise; with
		// s_bIsTimeOut false it waits until a fix or interrupt.
		int wCount = 0;
		int wDelay = 0;
		if (s_sGpsType.equals(LocationManager.GPS_PROVIDER)) {
			wDelay = 600;
		}
		else {
			wDelay = 300;
		}
		while (wCount < wDelay || !s_bIsTimeOut) {
			Thread.sleep(100);
			wCount++;
			
			if (s_bIsEnable) {
				s_wState = STATE_DISABLED;
				break;
			}
		}
	}
	
	public void run() {
		try {
			if (s_wState == STATE_GET) {
				waitTime();
			}
			
			// A timeout leaves the state at STATE_GET and returns here; finally then calls onFail
			// because no fix arrived while still started.
			if (s_wState != STATE_DISABLED) {
				return;
			}
			
			// In one-shot mode the thread ends after the first fix; finally sees s_bIsEnable set,
			// so it cleans up without onFail.
			if (!s_bIsOnce)	{
				while (s_bIsEnable) {
					Thread.sleep(s_wDelay);
					Location oLoc;
					if (s_sGpsType.equals(LocationManager.GPS_PROVIDER)) {
						oLoc = s_oLocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					}
					else {
						oLoc = s_oLocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					}
					onGetLocation(oLoc);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Only the thread still recorded as current resets the shared state, so a thread
			// replaced by stop() or start() leaves it alone.
			if (s_oThread == Thread.currentThread()) {
				if (s_oListener != null && !s_bIsEnable && s_bIsStart) {
					s_oListener.onFail();
				}
				
				s_oThread = null;
				s_bIsEnable = false;
				s_bIsStart = false;
				s_oLocManager.removeUpdates(s_oGps);
				s_wState = STATE_NONE;
			}
		}
	}
	
	/**
	 * 获得最后一次更新的GPS回调信息.
	 * @param oLoc 最后一次更新的GPS信息
	 */
	private void onGetLocation(Location oLoc) {
		double exactLongitude = oLoc.getLongitude();
        double exactLatitude = oLoc.getLatitude();
        // -1 marks bearing or speed the fix does not carry.
        float direct = -1;
        float speed = -1;
        if (oLoc.hasAccuracy()) {
        	// Without accuracy in the fix, the last known accuracy is reported again.
        	s_fAcc = oLoc.getAccuracy();
        }
        
        if (oLoc.hasSpeed()) {
        	speed = oLoc.getSpeed();
        }
        
        if (oLoc.hasBearing()) {
        	direct = oLoc.getBearing();
        }
        
        if (s_oListener != null) {
        	s_oListener.onReflashLocation(exactLongitude, exactLatitude, s_fAcc, direct, speed);
        }
	}
	
	/**
	 * 将单位为度的经纬度转换为毫秒.
	 * @param degree 获取到的单位是度的经纬度
	 * @return 毫秒
	 */
	static public int degreeToMS(double degree) {
	    // Converts degrees to milliseconds of arc: 1.5 gives 3,600,000 × 1.5 = 5,400,000; the cast
	    // truncates toward zero, and 180 degrees gives 648,000,000, within int range.
	    return (int) (3600 * 1000 * degree);
	}

}
