package com.qualatra.gw.base.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qualatra.gw.base.map.NIMapStateBean;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.httpurlconn.HttpProvider;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.sdk.mapapi.NIMapManager;
import com.qualatra.sdk.mapapi.search.SearchSDKInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide Application that keeps login and vehicle state as string pairs in static fields.
 * Nothing here is written to disk, so every value is lost when the process ends.
 */
public class AppContext extends Application {

	/************** 用户信息相关 ***********************/
	public static String ACCOUNT = "account";
	public static String TOKEN_ID = "token_id";
	public static String USER_ID = "user_id";
	public static String USER_TEL = "user_tel";
	public static String VIN = "v_vin";// 设备标识
	public static String V_SIM = "v_sim";// 设备SIM
	public static String V_NUMBER = "v_number";// 设备NUMBER
	public static String V_TYPE = "v_type";// 设备类型
	public static String CARNAME = "CARNAME";
	public static String LIST_FAVORITES = "LIST_FAVORITES";// 收藏列表
	public static String LIST_FRIEND = "LIST_FRIEND";
	public static String LAST_REQ_TIME = "lastReqTime";
	public static String IS_FIRST_USE = "isFrirstUse";
	public static String HAS_LOAD_FRIENDS = "hasLoadFriend";
	public static String HAS_LOAD_BLACKS = "hasLoadBlack";
	public static String B_CALL = "b_call";// 返程路线参数
	public static String SERVICE_TYPE = "SERVICE_TYPE";// 服务类型 ,0或1
	public static String ACCOUNT_STATE = "ACCOUNT_STATE";// 是否绑定生效的vin,版本信息存储
	public static String VERSION = "VERSION";// android系统版本号
	public static String VERSION_URL = "VERSION_URL";// 版本升级地址
	public static String ISVERSIONUPDATE = "ISVERSIONUPDATE";// 是否版本升级
	public static String ISFORCEUPDATE = "ISFORCEUPDATE";// 是否强制升级
	public static String VERSIONSIZE = "VERSIONSIZE";// 版本升级大小
	public static String VERSIONDESC = "VERSIONDESC";// 版本升级描述
	public static String USER_TYPE = "USER_TYPE";
	/**
	 * User type codes stored under USER_TYPE.
	 */
	public static String USER_TOURIST = "1";
	public static String USER_DEMO = "2";
	public static String USER_VEHICLE = "3";


	/********************* ENGINE 诊断错误代码 ****************/
	public static String ENGINE_CODE = "engine_code";
	public static String MESSAGE_TYPE = "MESSAGE_TYPE";

	/**
	 * Network environment number; JsonBaseRequest picks the server addresses by it. SwitchNetDialog
	 * changes it and saves it in haval_net.
	 */
	public static int netEnvironment = 21;
	/**
	 * When true the models go through nihttpsdk, otherwise through HttpProvider.
	 */
	public static boolean legacyMode = false;
	/**
	 * When true the Mine tab's vehicle information opens the connected-car pages (QR code, T-service, BLE key,
	 * accredit), otherwise the basic vehicle information page.
	 */
	public static boolean networkEnabled = false;
	/**
	 * When true the profile page shows the avatar row.
	 */
	public static boolean avatarEnabled = false;
	/**
	 * When true the more-services page shows the charge management and BLE key rows; on in debug
	 * builds.
	 */
	public static boolean isLoggingEnabled = com.qualatra.gw.BuildConfig.DEBUG;
	/**
	 * The WeChat sharing API, created in onCreate.
	 */
	public static com.tencent.mm.opensdk.openapi.IWXAPI wxApi;

	private static AppContext instance;
	private NIMapManager mNIMapManager = null;

	/**
	 * Keys are the constants above. A key mapped to null and a missing key both read back as null.
	 */
	private static Map<String, String> mValues = new HashMap<String, String>();
	private static HashMap<String, NIMapStateBean> mMapTempData = null;

	static {
		mMapTempData = new HashMap<String, NIMapStateBean>();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		netEnvironment = new PreferenceHelper(this, "haval_net_KEY").getInt("haval_net", netEnvironment);
		// https 信任的证书：上次 UPDATE_PUB_CERT 保存的，没有时用当前环境自带的
		String cerStr = new PreferenceHelper(this, "CER_NAME").getStringOrDefault("CER_STR", JsonBaseRequest.getCerStr());
		NiHttpSdk.init(this, cerStr, true);
		HttpProvider.configure(cerStr, true);
		// 在使用搜索SDK之前初始化context信息，传入Application
		SearchSDKInitializer.initialize(this);
		mNIMapManager = new NIMapManager(this);
		mNIMapManager.init();
		wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, getPackageName());
		// Every process start begins as a tourist. A login has to overwrite USER_TYPE afterwards.
		setValue(USER_TYPE,USER_TOURIST);
	}
	
	
	/**
	 * Copies the map resources again once the storage permission is granted.
	 */
	public static void onPermissionsGranted() {
		if (instance != null) {
			instance.mNIMapManager.init();
		}
	}

	/**
	 * Clears the session ID and the per-account keys, and resets USER_TYPE to tourist. V_NUMBER,
	 * V_TYPE, CARNAME, LIST_FRIEND, IS_FIRST_USE, B_CALL and the version keys keep their values.
	 */
	public static void setTourist(){
		NIAppContext.setSessionID(null);
		AppContext.setValue(AppContext.TOKEN_ID,null);
		AppContext.setValue(AppContext.USER_ID,null);
		AppContext.setValue(AppContext.USER_TEL,null);
		AppContext.setValue(AppContext.ACCOUNT,null);
		AppContext.setValue(AppContext.HAS_LOAD_FRIENDS,null);
		AppContext.setValue(AppContext.HAS_LOAD_BLACKS,null);
		AppContext.setValue(AppContext.VIN,null);
		AppContext.setValue(AppContext.V_SIM,null);
		AppContext.setValue(AppContext.LAST_REQ_TIME,null);
		AppContext.setValue(AppContext.LIST_FAVORITES,null);
		AppContext.setValue(AppContext.SERVICE_TYPE, null);
		AppContext.setValue(AppContext.ACCOUNT_STATE, null);
		AppContext.setValue(AppContext.USER_TYPE, USER_TOURIST);
		AppContext.setValue(AppContext.ENGINE_CODE, null);
		AppContext.setValue(AppContext.MESSAGE_TYPE, null);
	}
	
	/**
	 * A null or empty key is ignored without an error. A null value is stored as is.
	 */
	public static void setValue(String key, String value) {
		if (!TextUtils.isEmpty(key))
			mValues.put(key, value);
	}

	public static String getValue(String key) {
		return mValues.get(key);
	}

	/**
	 * Returns the previous value, or null if the key was absent.
	 */
	public static String removeValue(String key) {
		return mValues.remove(key);
	}
	
	/**
	 * Returns the shared static map itself, so any change a caller makes is seen by every other
	 * caller.
	 */
	public static HashMap<String, NIMapStateBean> getMapTempData(){
		return mMapTempData;
	}
	/**
	 * Flags 0 ask for no extra package details. Throws if this package name is not installed.
	 */
	public static PackageInfo getAppVersion(Context context)throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		return pm.getPackageInfo(context.getPackageName(),0);
	}
}
