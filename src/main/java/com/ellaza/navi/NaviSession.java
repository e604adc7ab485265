/*
 * Singleton Java front end to a native navigation engine, with GPS input handled by GpsTracker,
 * speech by TTSManager and optional GPS replay by GpsDebugger. Almost every public method follows
 * one pattern: check the static mInited flag, call NativeEnv.enforceMainThread, then forward to a
 * static native method or one of those helpers. When the session is not initialized, calls do
 * nothing and getters return fixed defaults. init must come first and needs NativeEnv to be
 * initialized already. cleanup clears the flag and tears down the native engine, WorldManager, the
 * debugger and GpsTracker.
 */
package com.ellaza.navi;

import android.content.Context;
import android.graphics.Point;
import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationManager;

import com.ellaza.mapdal.GpsTracker;
import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.MapbarGpsSatellite;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.TTSManager;
import com.ellaza.mapdal.TTSRoleDescription;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;

/**
 * All state lives in static fields, so the single instance only gives callers an object to call
 * these methods on.
 */
public class NaviSession {
	
	private static final String TAG = "[NaviSession]";
	
	/**
	 * Bit flags for module selection; each constant is a distinct bit, and all (0x3ff) equals the
	 * OR of the ten flags from 0x001 to 0x200.
	 */
	public class Module {
		public static final int cameraWarning = 0x01;
		public static final int expandView = 0x02;
		public static final int arrowRenderer = 0x04;
		public static final int highwayGuide = 0x08;
		public static final int speedLimitWarning = 0x10;
		public static final int adminSpeaker = 0x20;
		public static final int tmcReport = 0x40;
		public static final int tmcCollector = 0x80;
		public static final int unused = 0x100;
		public static final int laneDetector = 0x200;
		public static final int all = 0x3ff;
	}
	
	/**
	 * highway, toll and sailingRoute occupy distinct bits (1, 2, 4), unlike none (0) and max (-1).
	 */
	public class AvoidRoadType {
		public static final int none = 0;
		public static final int highway = 1;
		public static final int toll = 2;
		public static final int sailingRoute = 4;
		public static final int max = -1;
	}
	
	public class AvoidUTurnMode {
		public static final int disable = 0;
		public static final int auto = 1;
		public static final int always = 2;
	}
	
	/**
	 * getCameraDataState falls back to none when the session is not initialized.
	 */
	public class CameraDataState {
		public static final int none = 0;
		public static final int vip = 1;
		public static final int normal = 2;
	}
	
	public class TrafficDirection {
		public static final int rightHand = 0;
		public static final int leftHand = 1;
	}
	
	public class GuidanceMode {
		public static final int concise = 0;
		public static final int standard = 1;
		public static final int safe = 2;
	}
	
	/**
	 * Plain int codes; startRoute passes its routeMethod argument unchanged to the native side.
	 */
	public class RouteMethod {
		public static final int single = 0;
		public static final int multipleRule = 1;
		public static final int multipleResult = 2;
	}
	
	/**
	 * getNaviMode falls back to auto when the session is not initialized.
	 */
	public class Mode {
		public static final int offline = 0;
		public static final int online = 1;
		public static final int auto = 2;
	}
	
	/**
	 * getNaviStartVoiceMode falls back to brief when the session is not initialized.
	 */
	public class NaviStartVoiceMode {
		public static final int detailed = 0;
		public static final int brief = 1;
	}
	
	/**
	 * Bit flags; all (0x07) equals routeUpdateColors | report | checkReroute.
	 */
	public class TmcRequest {
		public static final int routeUpdateColors = 0x01;
		public static final int report = 0x02;
		public static final int checkReroute = 0x04;
		public static final int all = 0x07;
	}
	
	public class TmcReportError {
		public static final int none = 0;
		public static final int netFailed = 1;
	}
	
	/**
	 * Event codes numbered 1 to 35, each constant holding a distinct value.
	 */
	public class Event {
		public static final int routeStarted = 1;
		public static final int rerouteStarted = 2;
		public static final int routeComplete = 3;
		public static final int rerouteComplete = 4;
		public static final int routeFailed = 5;
		public static final int rerouteFailed = 6;
		public static final int destArrived = 7;
		public static final int tracking = 8;
		public static final int routing = 9;
		public static final int routeCancelled = 10;
		public static final int rerouteCancelled = 11;
		public static final int manualStartStateBegin = 12;
		public static final int manualStartStateEnd = 13;
		public static final int newRouteTaken = 14;
		public static final int needsReroute = 15;
		public static final int simNaviBegin = 16;
		public static final int simNaviEnd = 17;
		public static final int cameraAuthFailed = 18;
		public static final int wayPointArrived = 19;
		public static final int naviBegin = 20;
		public static final int soundBegin = 21;
		public static final int soundEnd = 22;
		public static final int newTmcRoute = 23;
		public static final int unused = 24;
		public static final int routeRemoved = 25;
		public static final int tmcReportError = 26;
		public static final int newArrow = 27;
		public static final int deleteArrow = 28;
		public static final int tmcReportItemsDetected = 29;
		public static final int tmcReportItemReported = 30;
		public static final int newNaviLaneCollection = 31;
		public static final int deleteNaviLaneCollection = 32;
		public static final int routeTmcUpdated = 33;
		public static final int offlineRouteFaildInAutoMode = 34;
		public static final int expandViewShow = 35;
		public static final int expandViewRefresh = 36;
		public static final int expandViewHide = 37;
	}
	
	
	
	
	/**
	 * Holds the URL and body of one online route request; the callback wrapper in
	 * setOnlineRouteCallback reads both fields and hands them to nativeSetRouteRequestResult.
	 */
	public static class RouteRequestData {
		public RouteRequestData(String url, String postData) {
			this.url = url;
			this.postData = postData;
		}
		
		public String url;
		public String postData;
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("RouteRequestData [");
			sb.append("url=").append(url).append(", ");
			sb.append("postData=").append(postData);
			sb.append("]");
			return sb.toString();
		}
	}
	
	/**
	 * Callers implement this; setOnlineRouteCallback wraps it so the wrapper, not the caller's
	 * object, is registered with the native side.
	 */
	public static interface OnlineRouteCallback {
		RouteRequestData onRequest(String url, String postData);
		void onResponse(String resultData);
	}
	
	/**
	 * The handler given to init is passed straight to nativeInit.
	 */
	public interface EventHandler {
		void onNaviSessionEvent(int eventType, Object data);
	}
	
	
	
	
	/**
	 * Parameters arrive in the same order in which init reads them from NaviSessionParams; the
	 * order must match the native signature.
	 */
	private static native void nativeInit(EventHandler eventHandler, int modules, boolean autoTakeRoute, boolean autoReroute, boolean autoRemoveRoute,
			boolean allowManualStartMode, boolean allowTunnelGpsPredicting, boolean allowObdGpsPredicting, int expandViewWidth, int expandViewHeight,
			int expandViewSmallFontSize, int expandViewBigFontSize, int expandViewSuperDigitFont, boolean voiceFeedback,
			boolean needGpsVoiceFeedback, boolean debugGPSMode, boolean enableEtaLog, boolean needNavInfoId);
	
	private static native void nativeCleanup();
	
	private static native void nativeEnableGpsVoice(boolean enable);
	
	private static native void nativeEnableModule(int module, boolean enable);
	
	private static native void nativeDisableOfflineCameraData();
	
	private static native void nativeEnableDestinationOrientation(boolean enable);
	
	private static native void nativeEnableRepeatSimulation(boolean enable);
	
	private static native void nativeEnableSound(boolean enable);
	
	private static native void nativeEndManeualStartState();
	
	private static native void nativeEndRouteOverview();
	
	private static native void nativeEndSimulation();
	
	private static native void nativeSetOnlineRouteCallback(OnlineRouteCallback callback);
	
	private static native void nativeSetReroutePreferExisting(boolean preferExisting);
	
	private static native void nativeSetRouteRequestResult(String url, String postData);
	
	private static native void nativeSetRouteTmcUrlBase(String urlBase);
	
	private static native void nativeSetRouteUrlBase(String urlBase);
	
	private static native void nativeSetSimulationInterval(int interval);
	
	private static native void nativeSetSimulationSpeed(float speed);
	
	private static native void nativeSetTmcOptions(boolean enableTmcReroute, int rerouteCheckInterval, int routeColorUpdateInterval);
	
	private static native void nativeStartRouteOverview();
	
	private static native void nativeStartSimulation();
	
	private static native void nativeStartSimulationWithPlan(long routePlan);
	
	/**
	 * Takes a native plan handle; callers pass 0 when there is no plan.
	 */
	private static native boolean nativeCanResumeNavigation(long routePlan);
	
	private static native void nativeCancelRouting();
	
	private static native String nativeGetErrorStr();
	
	private static native NaviSessionData nativeGetNaviData();
	
	private static native int nativeGetNaviMode();
	
	private static native int nativeGetNaviStartVoiceMode();
	
	private static native boolean nativeGetNightMode();
	
	private static native RoutePlan nativeGetPlan();
	
	private static native RouteBase nativeGetRoute();
	
	private static native int nativeGetCameraDataState();
	private static native int nativeGetCameraAuthError();
	
	private static native String nativeGetRouteTmcUrlBase();
	
	private static native float nativeGetSimulationSpeed();
	
	private static native int nativeGetStepCounter();
	
	private static native TmcOptions nativeGetTmcOptions();
	
	private static native boolean nativeIsDestinationOrientationEnabled();
	
	private static native boolean nativeIsGpsVoiceEnabled();
	
	private static native boolean nativeIsInManualStartState();
	
	private static native boolean nativeIsInSimulation();
	
	private static native boolean nativeIsModuleEnabled(int module);
    
	private static native boolean nativeIsNaviPaused();
    
    private static native boolean nativeIsPositionFixed();
	
	private static native boolean nativeIsRepeatSimulationEnabled();
	
	private static native boolean nativeIsSoundEnabled();
	
	private static native boolean nativeIsRouting();
	
	private static native boolean nativeIsSimulationPaused();
	
	private static native void nativePauseNavi();
	
	private static native void nativePauseSimulation();
	
	private static native void nativeSetNaviMode(int mode);
	
	private static native void nativeSetGuidanceMode(int guidanceMode);
	
	private static native void nativeSetNightMode(boolean night);
	
	private static native void nativeSetNaviStartVoiceMode(int naviStartVoiceMode);
	
	/**
	 * The native side returns a SegmentGrabInfo object whose valid field grabSegment checks before
	 * returning it.
	 */
	private static native SegmentGrabInfo nativeGrabSegment(int screenX, int screenY, short bufferDistance);
	
	private static native void nativeTakeRoute(long route);
	
	private static native void nativeRemoveRoute();
	
	private static native void nativeRequestTmcUpdate(int mode);
	
	private static native void nativeResumeNavi();
	
	private static native void nativeResumeNavigation();
	
	private static native void nativeResumeSimulation();
	
	private static native void nativeSetAvoidUTurnMode(int mode);
	
	private static native void nativeStartRoute(long route, int routeMethod);
	
	private static native boolean nativeTryGrabSegments(int screenX, int screenY, short bufferDistance);
	
	
	/**
	 * Shared by every method as the guard for native calls; set in init just before nativeInit and
	 * cleared in cleanup before nativeCleanup.
	 */
	private static boolean mInited = false;
	/**
	 * Non-null only when init ran with debugGPSMode, until cleanup; while set, live location and
	 * satellite updates are dropped.
	 */
	private static GpsDebugger mGpsDebugger = null;
	private static TTSManager mTTSManager = null;
	
	
	/**
	 * Holder idiom: the JVM creates the instance lazily on the first getInstance call, and class
	 * initialization makes that creation thread-safe.
	 */
	private static class SingletonHolder {
		public static final NaviSession instance = new NaviSession();
	}
	/**
	 * Private so getInstance is the only way to get an instance.
	 */
	private NaviSession() {
	}
	public static NaviSession getInstance() {
		return SingletonHolder.instance;
	}
	
	// GPS Debugger begin
	public boolean GPSDebuggerLoad(String filePath) {
		// Returns false both when the session is not initialized and when no debugger exists, so
		// false does not by itself mean the file failed to load.
		boolean result = false;
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				result = mGpsDebugger.load(filePath);
			}
		}
		return result;
	}
	
	public void GPSDebuggerPause() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.pause();
			}
		}
	}
	
	public void GPSDebuggerPlay() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.play();
			}
		}
	}
	
	public void GPSDebuggerStop() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.stop();
			}
		}
	}
	
	public int GPSDebuggerGetFrameNumber() {
		// Stays 0 when the session is not initialized or there is no debugger.
		int result = 0;
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				result = mGpsDebugger.getFrameNumber();
			}
		}
		return result;
	}
	
	public void GPSDebuggerSetFrameByIndex(int index) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.setFrameByIndex(index);
			}
		}
	}
	
	public void GPSDebuggerSetSpeed(int speed) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.setSpeed(speed);
			}
		}
	}
	
	/**
	 * True only between an init with debugGPSMode and the next cleanup.
	 */
	public boolean GPSIsInDebugMode() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return mGpsDebugger != null;
		}
		
		return false;
	}
	// GPS Debugger end
	
	// TTS begin
	public TTSRoleDescription[] TTSEnumRoles() {
		// Returns null when the session is not initialized; the roles come from TTSManager's
		// static enumeration.
		if (mInited) {
			NativeEnv.enforceMainThread();
			
			TTSRoleDescription[] aRoleDescriptions = TTSManager.enumTTSRoles();
			return aRoleDescriptions;
		}
		
		return null;
	}
	
	public TTSRoleDescription TTSGetRole() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			
			TTSRoleDescription role = TTSManager.getRole();
			return role;
		}
		
		return null;
	}

	public void TTSResetRole() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			
			TTSManager.resetRole();
		}
	}

	/**
	 * Sets both TTSManager delays, one before and one after playback; unlike the neighbouring TTS
	 * methods, this one does not call enforceMainThread.
	 */
	public void TTSSetDelayedDuration(long delayedDurationBeforePlayTTS,
			long delayedDurationAfterPlayTTS) {
		if (mInited) {
			TTSManager.setDelayedDurationBeforePlayTTS(delayedDurationBeforePlayTTS);
			TTSManager.setDelayedDurationAfterPlayTTS(delayedDurationAfterPlayTTS);
		}
	}
	
	public void TTSSetRole(TTSRoleDescription role) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			
			TTSManager.setRole(role);
		}
	}
	// TTS end
	
	
	
	public boolean canResumeNavigation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Passes 0, the same handle the overload below uses for a null plan.
			return nativeCanResumeNavigation(0);
		}
		
		return false;
	}
	
	public boolean canResumeNavigation(RoutePlan routePlan) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// A null plan is mapped to handle 0; otherwise the plan's native handle is passed.
			return routePlan == null ? nativeCanResumeNavigation(0) : nativeCanResumeNavigation(routePlan.getRoutePlan());
		}
		
		return false;
	}
	
	public void cancelRouting() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeCancelRouting();
		}
	}
	
	/**
	 * Clean up.
	 */
	public void cleanup() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// The flag is cleared first, so any call made during or after teardown fails the
			// mInited check and does nothing.
			mInited = false;
			nativeCleanup();
			// WorldManager is torn down whenever it reports itself initialized, whether init
			// created it or found it already running.
			if (WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().cleanup();
			}
			// The debugger is stopped before being dropped; dropping it lets later location
			// updates reach GpsTracker again after a new init without debug mode.
			if (mGpsDebugger != null) {
				mGpsDebugger.stop();
				mGpsDebugger = null;
			}
			
			// GpsTracker is cleaned last, after the native engine and WorldManager are gone.
			GpsTracker.getInstance().cleanup();
		}
	}
	
	/**
	 * Disables offline camera data.
	 */
	public void disableOfflineCameraData() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeDisableOfflineCameraData();
		}
	}
	
	/**
	 * Enables destination orientation.
	 */
	public void enableDestinationOrientation(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableDestinationOrientation(enable);
		}
	}
	
	/**
	 * Enables GPS.
	 */
	public void enableGps(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			GpsTracker.getInstance().enableGps(enable);
		}
	}
	
	/**
	 * Enables or disables the GPS speed-zero policy.
	 */
	public void enableGpsSpeedZeroPolicy(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			GpsTracker.getInstance().enableSpeedZeroPolicy(enable);
		}
	}
	
	/**
	 * Enables GPS voice.
	 */
	public void enableGpsVoice(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableGpsVoice(enable);
		}
	}
	
	/**
	 * Enable or disable some features, such as camera warning, TMC.
	 */
	public void enableModule(int module, boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableModule(module, enable);
		}
	}
	
	/**
	 * Enables or disables repeat-simulation.
	 */
	public void enableRepeatSimulation(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableRepeatSimulation(enable);
		}
	}

	/**
	 * Sets sound enabled.
	 * 
	 */
	public void enableSound(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableSound(enable);
		}
	}

	/**
	 * Finish manual start state.
	 */
	public void endManeualStartState() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEndManeualStartState();
		}
	}

	/**
	 * Ends route overview.
	 */
	public void endRouteOverview() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEndRouteOverview();
		}
	}

	/**
	 * Stops simulation.
	 */
	public void endSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEndSimulation();
		}
	}
	
	public int getCameraAuthError() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetCameraAuthError();
		}
		
		return 9;
	}
	
	/**
	 * @return state of camera data
	 */
	public int getCameraDataState() {
		// Returns the native camera data state, a CameraDataState code.
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetCameraDataState();
		}
		
		return CameraDataState.none;
	}
	
	public String getErrorStr() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetErrorStr();
		}
		
		return null;
	}

	/**
	 * Gets current navigation data.
	 * 
	 */
	public NaviSessionData getNaviData() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetNaviData();
		}
		
		return null;
	}
	
	public int getNaviMode() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetNaviMode();
		}
		
		// Fallback when not initialized is Mode.auto, value 2.
		return Mode.auto;
	}
	
	public int getNaviStartVoiceMode() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetNaviStartVoiceMode();
		}
		
		return NaviStartVoiceMode.brief;
	}
	
	public boolean getNightMode() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetNightMode();
		}
		
		return false;
	}
	
	public RoutePlan getPlan() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetPlan();
		}
		
		return null;
	}
	
	public RouteBase getRoute() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// The native call returns a wrapper even when there is no route; a handle of 0 marks
			// that case and is turned into null below.
			RouteBase routeBase = nativeGetRoute();
			if (routeBase.getRouteBase() != 0) {
				return routeBase;
			}
		}
		
		return null;
	}
	
	public String getRouteTmcUrlBase() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetRouteTmcUrlBase();
		}
		
		return null;
	}
	
	public float getSimulationSpeed() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetSimulationSpeed();
		}
		
		return 0.f;
	}
	
	public int getStepCounter() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetStepCounter();
		}
		
		return 0;
	}
	
	public TmcOptions getTmcOptions() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetTmcOptions();
		}
		
		return null;
	}
	
	/**
	 * Gets segment grab information, or null if the grabbed segment is not valid.
	 * 
	 */
	public SegmentGrabInfo grabSegment(Point p, short bufferDistance) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// p is dereferenced here, so it must be non-null.
			SegmentGrabInfo segmentGrabInfo = nativeGrabSegment(p.x, p.y, bufferDistance);
			// Invalid grabs are reported as null rather than as an object with valid set to false.
			return segmentGrabInfo.valid ? segmentGrabInfo : null;
		}
		
		return null;
	}
	
	public void init(Context context, EventHandler eventHandler, NaviSessionParams naviSessionParams)
			throws InitializationException {
		// Checked before mInited, so this throws even on a repeated call to an already initialized
		// session.
		if (!NativeEnv.isInited()) {
			throw new InitializationException("NativeEnv is not initialized, so that NaviSession cann't be initialized!");
		}
		
		// A second init while initialized does nothing, so new parameters or a new handler are
		// ignored until cleanup runs.
		if (!mInited) {
			NativeEnv.enforceMainThread();
			
			// The debugger has to exist before the next line, which reads it to decide the GPS
			// source.
			if (naviSessionParams.debugGPSMode) {
				mGpsDebugger = new GpsDebugger();
			}
			// Debug mode forces native-core GPS: with debugGPSMode true the result is true even if
			// useNaviCoreGPS is false.
			boolean useNaviCoreGps = mGpsDebugger != null || naviSessionParams.useNaviCoreGPS;
			GpsTracker.getInstance().init((LocationManager) context.getSystemService(Context.LOCATION_SERVICE),
					useNaviCoreGps, naviSessionParams.debugGPSMode);
			
			// WorldManager is initialized only if nothing else has done so yet.
			if (!WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().init();
			}
			
			// Set before nativeInit, so any method reached while native initialization runs passes
			// the mInited check.
			mInited = true;
			
			nativeInit(eventHandler, naviSessionParams.modules, naviSessionParams.autoTakeRoute,
					naviSessionParams.autoReroute, naviSessionParams.autoRemoveRoute,
					naviSessionParams.allowManualStartMode, naviSessionParams.allowTunnelGpsPredicting,
					naviSessionParams.allowObdGpsPredicting, naviSessionParams.expandViewWidth,
					naviSessionParams.expandViewHeight, naviSessionParams.expandViewSmallFontSize,
					naviSessionParams.expandViewBigFontSize, naviSessionParams.expandViewSuperDigitFont,
					naviSessionParams.voiceFeedback, naviSessionParams.needGpsVoiceFeedback,
					naviSessionParams.debugGPSMode, naviSessionParams.enableEtaLog,
					naviSessionParams.needNavInfoId);
		}
	}
	
	/**
	 * @see #enableDestinationOrientation(boolean)
	 */
	public boolean isDestinationOrientationEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsDestinationOrientationEnabled();
		}
		
		return false;
	}
	
	/**
	 * @see #enableGps(boolean)
	 */
	public boolean isGpsEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return GpsTracker.getInstance().isGpsEnabled();
		}
		
		return false;
	}
	
	public boolean isGpsSpeedZeroPolicyEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return GpsTracker.getInstance().isSpeedZeroPolicyEnabled();
		}
		
		return false;
	}
	
	/**
	 * @see #enableGpsVoice(boolean)
	 */
	public boolean isGpsVoiceEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsGpsVoiceEnabled();
		}
		
		return false;
	}
	
	public boolean isInManualStartState() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsInManualStartState();
		}
		
		return false;
	}
	
	public boolean isInSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsInSimulation();
		}
		
		return false;
	}
	
	/**
	 * Reads the flag without the main-thread check, so it can be called before init or from any
	 * thread.
	 */
	public boolean isInited() {
		return mInited;
	}
	
	/**
	 * @see #enableModule(int, boolean)
	 * 
	 */
	public boolean isModuleEnabled(int module) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsModuleEnabled(module);
		}
		
		return false;
	}
	
    /**
     * Returns if navi is paused now.
     */
    public boolean isNaviPaused() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsNaviPaused();
		}
		
		return false;
    }
    
    public boolean isPositionFixed() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsPositionFixed();
		}
		
		return false;
    }
	
	/**
	 * @see #enableRepeatSimulation(boolean)
	 * 
	 */
	public boolean isRepeatSimulationEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsRepeatSimulationEnabled();
		}
		
		return false;
	}

	/**
	 * @see #enableSound(boolean)
	 * 
	 */
	public boolean isSoundEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsSoundEnabled();
		}
		
		return false;
	}
	
	public boolean isRouting() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsRouting();
		}
		
		return false;
	}
	
	public boolean isSimulationPaused() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsSimulationPaused();
		}
		
		return false;
	}
	
	public boolean isUsingExperienceAccuracyForGps() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return GpsTracker.getInstance().isUsingExperienceAccuracy();
		}
		
		return false;
	}

	/**
	 * Pass location change to navisession.
	 * 
	 */
	public void onLocationChanged(Location location) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Live fixes are dropped while a GPS debugger exists.
			if (mGpsDebugger == null) {
				GpsTracker.getInstance().onLocationChanged(location);
			}
		}
	}
	
	/**
	 * Pass satellite status change to navi session.
	 * 
	 */
	public void onSatelliteStatusChanged(Iterable<GpsSatellite> paramIterable) {
		// The platform GpsSatellite overload; dropped in debug mode and called without the
		// main-thread check.
		if (mInited && (mGpsDebugger == null)) {
			GpsTracker.getInstance().onSatelliteStatusChanged(paramIterable);
		}
	}
	
	/**
	 * The MapbarGpsSatellite list overload; it follows the same debug-mode and initialization
	 * rules as the overload above.
	 */
	public void onSatelliteStatusChanged(ArrayList<MapbarGpsSatellite> satelliteList) {
		if (mInited && (mGpsDebugger == null)) {
			GpsTracker.getInstance().onSatelliteStatusChanged(satelliteList);
		}
	}
	
	/**
	 * Pause navigation.
	 */
	public void pauseNavi() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativePauseNavi();
		}
	}
	
	/**
	 * Pauses simulation.
	 */
	public void pauseSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativePauseSimulation();
		}
	}

	public void removeRoute() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeRemoveRoute();
		}
	}
	
	/**
	 * The mode int is passed unchanged to the native side.
	 */
	public void requestTmcUpdate(int mode) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeRequestTmcUpdate(mode);
		}
	}
	
	public void resumeNavi() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeResumeNavi();
		}
	}
	
	/**
	 * Resumes navigation.
	 */
	public void resumeNavigation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeResumeNavigation();
		}
	}
	
	/**
	 * Resumes simulation.
	 */
	public void resumeSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeResumeSimulation();
		}
	}
	
	public void setAvoidUTurnMode(int mode) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetAvoidUTurnMode(mode);
		}
	}
	
	public void setGuidanceMode(int guidanceMode) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetGuidanceMode(guidanceMode);
		}
	}
	
	public void setNaviMode(int mode) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetNaviMode(mode);
		}
	}
	
	public void setNaviStartVoiceMode(int naviStartVoiceMode) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetNaviStartVoiceMode(naviStartVoiceMode);
		}
	}
	
	public void setNightMode(boolean night) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetNightMode(night);
		}
	}
	
	public void setOnlineRouteCallback(final OnlineRouteCallback callback) {
		// No main-thread check here; the caller's callback is captured in an anonymous wrapper,
		// and the wrapper is what gets registered.
		if (mInited) {
			// The wrapper forwards the caller's request data to the native side
			nativeSetOnlineRouteCallback(new OnlineRouteCallback() {
				@Override
				public RouteRequestData onRequest(String url, String postData) {
					// The caller may rewrite the URL and body; the returned object must be
					// non-null because both its fields are read next.
					RouteRequestData route = callback.onRequest(url, postData);
					// The chosen request goes back to native code through this separate call
					// rather than through the return value.
					nativeSetRouteRequestResult(route.url, route.postData);
					// The native side gets its request data from nativeSetRouteRequestResult
					// above, not from this return value.
					return null;
				}

				@Override
				public void onResponse(String result) {
					// Responses are forwarded unchanged to the caller's callback.
					callback.onResponse(result);
				}
			});
		}
	}
	
	public void setReroutePreferExisting(boolean preferExisting) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetReroutePreferExisting(preferExisting);
		}
	}
	
	public void setRouteTmcUrlBase(String urlBase) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetRouteTmcUrlBase(urlBase);
		}
	}
	
	public void setRouteUrlBase(String urlBase) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetRouteUrlBase(urlBase);
		}
	}
	
	public void setSignalLostDelay(int delay) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			GpsTracker.getInstance().setSignalLostDelay(delay);
		}
	}
	
	public void setSimulationInterval(int interval) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetSimulationInterval(interval);
		}
	}
	
	public void setSimulationSpeed(float speedInKph) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetSimulationSpeed(speedInKph);
		}
	}
	
	public void setTmcOptions(TmcOptions tmcOptions) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// tmcOptions must be non-null; its three fields are unpacked into separate native
			// arguments, in the same order as nativeSetTmcOptions declares them.
			nativeSetTmcOptions(tmcOptions.enableTmcReroute, tmcOptions.rerouteCheckInterval,
					tmcOptions.routeColorUpdateInterval);
		}
	}
	
	public void startRoute(RoutePlan routePlan, int routeMethod) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// routePlan must be non-null; only its native handle crosses into native code.
			nativeStartRoute(routePlan.getRoutePlan(), routeMethod);
		}
	}
	
	public void startRouteOverview() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeStartRouteOverview();
		}
	}
	
	public void startSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeStartSimulation();
		}
	}
	
	public void startSimulationWithPlan(RoutePlan routePlan) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// routePlan must be non-null; its handle is passed, unlike startSimulation, which
			// takes no plan.
			nativeStartSimulationWithPlan(routePlan.getRoutePlan());
		}
	}
	
	public void takeRoute(RouteBase route) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// route must be non-null; its native handle is passed, the same handle getRoute checks
			// against 0.
			nativeTakeRoute(route.getRouteBase());
		}
	}
	
	/**
	 * Returns only whether a grab succeeded; grabSegment returns the grab details themselves.
	 */
	public boolean tryGrabSegments(Point point, short bufferDistance) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeTryGrabSegments(point.x, point.y, bufferDistance);
		}
		
		return false;
	}
	
	/**
	 * Forwards to GpsTracker; isUsingExperienceAccuracyForGps reads the same setting back.
	 */
	public void useExperienceAccuracyForGps(boolean useExperienceAccuracy) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			GpsTracker.getInstance().useExperienceAccuracy(useExperienceAccuracy);
		}
	}
}
