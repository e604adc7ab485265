package com.ellaza.navi;

import com.ellaza.mapdal.NaviCoreUtil;

/**
 * Singleton. The checker methods return fixed defaults (1, 0 or null) until initChecker runs.
 * activateMobile, getDeviceId, getDeviceModel and getLicenseHeader do not check mInited.
 */
public class License {
	private static final String TAG = "[License]";
	private static boolean mInited = false;
	
	/**禁止直接调用构造函数*/
	private License(){}
	
	/**获取单例
	 * @return	License实例*/
	public static License getInstance(){
		return SingletonHolder.instance;
	}
	
	/**checkBaseData()返回值说明*/
	public class NaviDataState{
		/**不可用。 版本未授权、数据库点数为0、文件未激活、其它情况*/
		public static final int allDoNotUseIt = 31;
		/**区域未授权，文件不匹配*/
		public static final int districtAuthorized = 16;
		/**厂商未授权*/
		public static final int vendorAuthorized = 4;
		/**版本未授权*/
		public static final int versionAuthorized = 8;
		/**无效*/
		public static final int valid = 2;
		/**存在*/
		public static final int exist = 1;
		/**initChecker返回码 由该值认定其为自检中*/
		public static final int ready = -1;
	}
	
	/**错误码*/
	public class Error {
			/**没有错误*/
			public final static int none = 0;
			/**全局错误*/
			public final static int general = 100;
			/**基础数据未授权*/
			public final static int baseDataVendorMismatch = 101;
			/**基础数据已过期*/
			public final static int baseDataExpired = 102;
			/**I/O 错误*/
			public final static int ioError = 103;
			/**当前设备未授权*/
			public final static int deviceAuthError = 104;
			/**基础数据读取错误*/
			public final static int baseDataReadError = 105;
			/**相机数据读取错误*/
			public final static int comeraDataReadError = 106;
			/**相机数据未授权*/
			public final static int cameraDataVendorMismathc = 107;
			/**相机数据已过期*/
			public final static int cameraDataExpired = 108;
			/**相机数据未授权*/
			public final static int cameraDataAuthError = 109;
			/**基础数据未授权*/
			public final static int baseDataAuthError = 110;
			/**文件读取错误*/
			public final static int licenseFileError = 111;
			/**读取设备ID错误*/
			public final static int deviceIdReadError = 112;
			/**相机GUID错误*/
			public final static int cameraGuidMismatch = 113;
		    /** App引用名错误 */
		    public final static int appNameError = 114;
		    
		    public final static int expired = 115;
	}
	
    /**授权类型*/
    public class RightType{
    	public static final int invalid = 0;
        /* 使用权 */
        public static final int use = 1;
        /* 更新权 */
        public static final int update = 2;
    }
	
	private static class SingletonHolder{
		public static final License instance = new License();
	}
	private static native boolean nativeActivateMobile(String actkey);
	private static native int nativeCheckerCheckBaseData();
	private static native int nativeCheckerCheckCamera();
	private static native int nativeCheckerCheckProvince(int provinceIndex);
	private static native void nativeCheckerCleanup();
	private static native LicenseRight nativeCheckerGetCameraRight();
	private static native int nativeCheckerGetProvinceAdminCode(int provinceIdx);
	private static native int nativeCheckerGetProvinceNumber();
	private static native int nativeCheckerInit();
	private static native String nativeGetDeviceId();
	private static native String nativeGetDeviceModel();
	private static native String nativeGetLicenseHeader();
	private static native void nativeInit(String guid, int guidType, String deviceId);
	
	/**激活mobile证书<br>
	 * @param actkey	激活码
	 * @return	是否激活成功*/
	public boolean activateMobile(String actkey){
		return nativeActivateMobile(actkey);
	}
	
	/**检查移动授权锁定基础数据
	 * @return	未初始化时返回1
	 * @see #initChecker(String, String)*/
	public int checkBaseData(){
		// When NaviCoreUtil reports base data state 1, districtAuthorized (16) is returned without
		// asking the checker. Before init it returns 1.
		int errCode = mInited?NaviCoreUtil.getBaseDataState()==1?
				NaviDataState.districtAuthorized: nativeCheckerCheckBaseData(): 1;
		return errCode;
	}
	
	/**检查移动授权锁定相机数据*/
	public int checkCamera(){
		return mInited? nativeCheckerCheckCamera(): 1;
	}
	
	/**检查移动授权指定的地区
	 * @param provinceIndex	地区索引<br>
	 * @return	未初始化时返回1
	 * @see #checkBaseData()
	 * @see #getProvinceAdminCode(int)*/
	public int checkProvince(int provinceIndex){
		return mInited? nativeCheckerCheckProvince(provinceIndex): 1;
	}
	
	/**清理授权检测<br>
	 * 时机：引擎销毁的时候应调用这个函数
	 * @see #initChecker(String, String)*/
	public void cleanupChecker(){
		// After cleanup, initChecker can run again.
		if (mInited){
			nativeCheckerCleanup();
			mInited = false;
		}
	}
	
	/**获取相机相关授权信息
	 * @return	LicenseRight，授权检测未初始化时返回null
	 * @see #initChecker(String, String)
	 * @see #cleanupChecker()*/
	public LicenseRight getCameraRight(){
		return mInited? nativeCheckerGetCameraRight(): null;
	}
	
	/**获取设备号
	 * @return	移动授权锁定设备号
	 * @see #getDeviceModel()*/
	public String getDeviceId(){
		return nativeGetDeviceId();
	}
	
	/**获取设备型号
	 * @return	移动授权锁定设备型号*/
	public String getDeviceModel(){
		return nativeGetDeviceModel();
	}
	
	public String getLicenseHeader(){
		return nativeGetLicenseHeader();
	}
	
	/**获取(索引指定)地区授权
	 * @param provinceIndex	需要获取授权地区索引
	 * @return	返回对应id(行政编码)，未初始化时返回0
	 * @see #checkProvince(int)*/
	public int getProvinceAdminCode(int provinceIndex){
		return mInited? nativeCheckerGetProvinceAdminCode(provinceIndex): 0;
	}
	
	/**获取授权的地区个数<br>
	 * @return	授权的地区的个数，未初始化时返回0*/
    public int getProvinceNumber(){
		return mInited? nativeCheckerGetProvinceNumber(): 0;
	}
    
	/**初始化授权检测(离线)<br>
	 * @param guid	授权GUID，格式为"xx-xxxxxx-xxxxxx"
	 * @param license	传给授权库的设备信息
	 * @return	授权检测库的返回值，已初始化时返回100
	 * @see #cleanupChecker()
	 * @see #checkBaseData()
	 * @see #checkCamera()
	 * @see #checkProvince(int)*/
	public int initChecker(String guid, String license){
		// 100 has the same value as Error.general.
		int ret = 100;
		if (!mInited){
			// The flag is set before the native init, so any later call returns 100 whatever that
			// init returned.
			mInited = true;
			int appType = 3;//guid格式正确时按正式授权走
			// The GUID must be three dash-separated parts of 2, 6 and 6 characters, e.g.
			// "ab-123456-abcdef". Null or any other shape selects appType 1.
			if (guid==null || guid.split("-").length!=3 || guid.split("-")[0].length()!=2 || guid.split("-")[1].length()!=6 || guid.split("-")[2].length()!=6)
				appType = 1;//guid不正确的就按测试授权走
			nativeInit(guid, appType, license);
			ret = nativeCheckerInit();
		}
		return ret;
	}
}
