/*
 * A Java front over a native license and data-permission layer, reached through a lazily created
 * singleton. Most query and update methods first test the static mInited flag. When it is unset,
 * they return a fixed fallback (Error.otherError, Error.noPermission, false, an empty string, an
 * empty array, null) or do nothing. Otherwise they call NativeEnv.enforceMainThread and then the
 * matching native method. enable and isEnabled skip the flag test. init and cleanup throw
 * RuntimeException in this class.
 */
package com.ellaza.mapdal;

import android.text.TextUtils;

public final class Auth {
    
    /**
     * Callback handed to the native layer through setListener. SUCC and FAILED are the two outcome
     * constants declared beside onCompletion.
     */
    public interface Listener {
        
        public static final int SUCC = 0;
        public static final int FAILED = 1;

        void onCompletion(int errorType, int errorCode);
    };//~ interface Listener
    
    /**
     * Result codes. none is 0, and the Java-side fallbacks of checkLicense, getDataInfo and
     * getDataPermissionState return otherError or noPermission from this set.
     */
    public class Error {
        public static final int none = 0;
        public static final int deviceIdReaderError = 1;
        public static final int licenseIoError = 2;
        public static final int licenseFormatError = 3;
        public static final int licenseMissing = 4;
        public static final int licenseIncompatible = 5;
        public static final int licenseDeviceIdMismatch = 6;
        public static final int expired = 7;
        public static final int noPermission = 8;
        public static final int otherError = 9;
        public static final int dataVersionLimit = 10;
        public static final int datatimeMismatch = 11;
    };
    
    /**
     * Bit flags passed to enable and combined with OR. For example, skipDeviceId | skipAppName is
     * 0x3, and all sets every flag to give 0x7.
     */
    public class AuthDisable {
        public static final int none = 0x0;
        public static final int skipDeviceId = 0x1;
        public static final int skipAppName      = 0x2;
        public static final int other = 0x4;
        public static final int all = (skipDeviceId | skipAppName | other);
    };
    
    /**
     * Wraps the data-version limit that getLimitations reads from the native layer.
     */
    public class Limitations {
        public NaviDataVersion version;

        Limitations(NaviDataVersion version) {
            this.version = version;
        }
    };

    /**
     * The holder class creates the instance on the first call, and class initialization makes that
     * creation happen once.
     */
    public static Auth getInstance() {
        return SingletonHolder.instance;
    }
    
    private static class SingletonHolder {
        public static final Auth instance = new Auth();
    }

    /** 
     * @return Error.otherError if not initialized
     */
    public int checkLicense() {
        if (!mInited) {
            return Error.otherError;
        }
        // The thread check comes only after the flag test, so an uninitialized call returns
        // otherError from any thread.
        NativeEnv.enforceMainThread();
        return nativeCheckLicense();
    }
    
    public void cleanup() {
		throw new RuntimeException("It's not supported in this mode!"); 
    }

    public boolean dataIsAvailable(String dataName) {
        if (!mInited) {
            return false;
        }
        NativeEnv.enforceMainThread();
        return nativeDataIsAvailable(dataName);
    }

    public void enable(int authDisable) {
        NativeEnv.enforceMainThread();
        nativeEnable(authDisable);
    }
    
    public DataInfo[] getAllDataInfo() {
        if (!mInited) {
            return new DataInfo[0];
        }
        NativeEnv.enforceMainThread();
        return nativeGetAllDataInfo();
    }
    
    public int getDataInfo(String dataName, DataInfo dataInfo) {
        if (!mInited) {
            return Error.noPermission;
        }
        NativeEnv.enforceMainThread();
        return nativeGetDataInfo(dataName, dataInfo);
    }
    
    public int getDataPermissionState(String dataName) {
        if (!mInited) {
            return Error.noPermission;
        }
        NativeEnv.enforceMainThread();
        return nativeGetDataPermissionState(dataName);
    }

    public String getLicenseUpdateTime() {
        if (!mInited) {
            return "";
        }
        NativeEnv.enforceMainThread();
        String s = nativeGetLicenseUpdateTIme();
        // A null or empty native result is normalized to an empty string, so callers never get
        // null.
        return (TextUtils.isEmpty(s)) ? "" : s;
    }
    
    public Limitations getLimitations() {
        // Here the thread check runs before the flag test, unlike the other getters. The method
        // returns null when uninitialized or when the native call reports no limit.
        NativeEnv.enforceMainThread();
        Limitations limitations = null;
        if (mInited) {
            // An empty version object that the native call fills in. It is wrapped only when that
            // call returns true.
            NaviDataVersion naviDataVersion = new NaviDataVersion(null, 0, 0, 0);
            if (nativeGetLimitDataVersion(naviDataVersion)) {
                limitations = new Limitations(naviDataVersion);
            }
        }
        return limitations;
    }

    public int init(final String key, final String secret) {
		throw new RuntimeException("It's not supported in this mode!");
	}
    
    /**
     * There is no mInited test here, so the native call is made even before initialization.
     */
    public int isEnabled() {
        NativeEnv.enforceMainThread();
        return nativeIsEnabled();
    }
    
    public boolean isInited() {
        return mInited;
    }
    
    public boolean reloadLicense(String xmlPath) {
        if (!mInited) {
            return false;
        }
        NativeEnv.enforceMainThread();
        return nativeReloadLicense(xmlPath);
    }
    
    /**
     * Before initialization the listener is dropped silently and is not remembered for later.
     */
    public void setListener(Listener listener) {
        if (mInited) {
            NativeEnv.enforceMainThread();
            nativeSetListener(listener);
        }
    }

    public void setServerUrlBase(String urlBase) {
        if (mInited) {
            NativeEnv.enforceMainThread();
            nativeSetServerUrlBase(urlBase);
        }
    }
    
    public void updateLicense() {
        if (mInited) {
            NativeEnv.enforceMainThread();
            nativeUpdateLicense();
        }
    }
    
    public void updateLicenseWithParamString(String paramString) {
        if (mInited) {
            NativeEnv.enforceMainThread();
            nativeUpdateLicenseWithParamString(paramString);
        }
    }

    private Auth() {}
    
    /**
     * Accepts only IDs that split on '-' into exactly three parts of 6, 2 and 6 characters. For
     * example, "ABCDEF-GH-IJKLMN" passes and "ABC-GH-IJKLMN" fails. An empty array returns true.
     */
    private boolean checkSDCardIdUniformity(String[] sdCardIdSet) {
		for (int i = 0; i < sdCardIdSet.length; i++) {
			String[] tokens = sdCardIdSet[i].split("-");
			if (tokens.length != 3
					|| (tokens[0].length() != 6 || tokens[1].length() != 2 || tokens[2]
							.length() != 6)) {
				return false;
			}
		}
		return true;
	}

    /**
     * Static flag tested by most methods before any native call. It starts false.
     */
    private static boolean mInited = false;
    private static final String TAG = "[Auth]";
    
    private static native void nativeCleanup();
    private static native int nativeCheckLicense();
    private static native boolean nativeDataIsAvailable(String dataName);
    private static native void nativeEnable(int authDisable);
    private static native DataInfo[] nativeGetAllDataInfo();
    private static native int nativeGetDataInfo(String dataName, DataInfo dataInfo);
    private static native int nativeGetDataPermissionState(String dataName);
    private static native String nativeGetLicenseUpdateTIme();
    private static native boolean nativeGetLimitDataVersion(NaviDataVersion naviDataVersion);
    private static native int nativeInit(String key, int maxThreadsController, String configFilePath);
    private static native int nativeIsEnabled();
    private static native boolean nativeReloadLicense(String path);
    private static native void nativeSetListener(Listener listener);
    private static native void nativeSetServerUrlBase(String urlBase);
    private static native void nativeUpdateLicense();
    private static native void nativeUpdateLicenseWithParamString(String paramString);
    
}
