/*
 * Wraps two location sources behind one callback: when the option's mode is Device_Sensors it uses
 * Android's LocationManager with the best enabled provider, otherwise it uses the Tencent location
 * manager. Both paths turn each fix into a fresh NavinfoLocation, hand it to the registered
 * NavinfoLocationListener with an error code and reason, and prepend a timestamped line to an
 * in-memory status log. The callbacks call that listener without a null check, so
 * setNiLocationListener and setLocOption are meant to be called before start. stop removes
 * whichever registration start made.
 */
package com.qualatra.sdk.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NavinfoLocationClient {

//	context
	private Context mContext;
// 腾讯定位
	private TencentLocationManager mLocationManager;
	private TencentLocationRequest request;
//	系统定位（GPS）
	public LocationManager gpsLocationManager;
	/**
	 * Holds the last known fix read in start on the system path; it is not refreshed by later
	 * updates.
	 */
	public Location gpslocation;
	private MyLocationListener locationListener;
// 执行状态
	private StringBuilder mHistoryStatus = new StringBuilder();
	
	/**
	 * Set to true by the Tencent branch of start before the manager, request and listener are
	 * used.
	 */
	private boolean isInit = false;
	private NavinfoLocationClientOption locOption;
	/**
	 * Replaced with a new object on every callback, so listeners receive a distinct instance per
	 * fix.
	 */
	private NavinfoLocation niLocation;
	private NavinfoLocationListener niLocationListener;
	public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
//	"定位成功 error ： 0"，"GPS卫星信号引起的定位失败ERROR ： 2" 
	public int ERROR_OK=0;
	
	public NavinfoLocationClient(Context context){  
		mContext = context;
    }
  
//	定位配置
	public NavinfoLocationClientOption getLocOption() {
		return locOption;
	}
	public void setLocOption(NavinfoLocationClientOption option){
		this.locOption = option;
	}
	
//	启动定位
	public void start() {
		// A null option, or a null or Tencent mode, falls through to the Tencent branch; for
		// example a null option runs the Tencent path with the default option values (1000 ms
		// interval, request level 0, coordinate type 0).
		if(locOption!=null && locOption.getLocMode()==NavinfoLocationClientOption.LocationMode.Device_Sensors){
			gpsLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			// 查找到服务信息  
            Criteria criteria = new Criteria();   
            criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度  
            criteria.setAltitudeRequired(false);  
            criteria.setBearingRequired(false);  
            criteria.setCostAllowed(true);  
            criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗  
            // With enabledOnly set to true only a currently enabled provider can be returned, and
            // null comes back when none fits.
            String provider = gpsLocationManager.getBestProvider(criteria, true); // 获取最佳定位提供者  
            // With no provider the listener gets failure code 2 and nothing is registered, so a
            // later stop has no system listener to remove.
            if (provider == null) {
            	updateWithNewLocation(null);
            	return;
            }
            gpslocation = gpsLocationManager.getLastKnownLocation(provider);//获取最后已知位置
            // The last known location can be null, which reports code 2 at once; updates are then
            // requested at least 2000 ms and 10 metres apart through gpsLocationListener.
            updateWithNewLocation(gpslocation);
            // 设置监听器，自动更新的最小时间为间隔N秒(1秒为1*1000，这样写主要为了方便)或最小位移变化超过N米  
            gpsLocationManager.requestLocationUpdates(provider, 2*1000, 10,gpsLocationListener); 
		}else{
			mLocationManager = TencentLocationManager.getInstance(mContext);
		    request = TencentLocationRequest.create();
		    locationListener = new MyLocationListener();
		    isInit=true;
		    updateStatus("start");
		    if(!isInit){
		    	mLocationManager = TencentLocationManager.getInstance(mContext);
		        request = TencentLocationRequest.create();
		        locationListener = new MyLocationListener();
		    }
		    // Coordinate type, interval and request level are applied before registration so the
		    // first request already uses them.
		    if(locOption!=null){
		    	mLocationManager.setCoordinateType(locOption.getCoordinateType());
		    	request.setInterval(locOption.getMillis());
		    	request.setRequestLevel(locOption.getRequestLevel());
		    }
		    else{
		    	NavinfoLocationClientOption tmpLocOption = new NavinfoLocationClientOption();
		    	mLocationManager.setCoordinateType(tmpLocOption.getCoordinateType());
		    	request.setInterval(tmpLocOption.getMillis());
		    	request.setRequestLevel(tmpLocOption.getRequestLevel());
		    }
		    // Registers with the request configured just above.
		    registerLocationListener(locationListener);
		}
	}
	
//	获取当前位置，始终返回null
	public NavinfoLocation getLastKnownLocation(){
		return null;
	}
//	关闭定位
	public void stop() {
		updateStatus("stop");
		// Removes the listener that start registered.
		if (gpsLocationManager != null) {
			gpsLocationManager.removeUpdates(gpsLocationListener);
		}
		// mLocationManager is only non-null after a start that took the Tencent branch.
		if (mLocationManager != null) {
			unRegisterLocationListener(locationListener);
		}
	}
	
	/**
	 * Adapts Tencent callbacks to NavinfoLocationListener, copying every address and position
	 * field on success.
	 */
	class MyLocationListener implements TencentLocationListener {
		@Override
		public void onLocationChanged(TencentLocation location, int error,
				String reason) {
			setNiLocationListener(niLocationListener);
			niLocation= new NavinfoLocation();
			// On any non-zero error the listener still receives an empty NavinfoLocation together
			// with Tencent's error code and reason.
			if(ERROR_OK==error) {
				niLocation.setAccuracy(location.getAccuracy());
				niLocation.setAddress(location.getAddress());
				niLocation.setAltitude(location.getAltitude());
				niLocation.setAreaStat(location.getAreaStat());
				niLocation.setBearing(location.getBearing());
				niLocation.setCity(location.getCity());
				niLocation.setDistrict(location.getDistrict());
				niLocation.setExtra(location.getExtra());
				niLocation.setLatitude(location.getLatitude());
				niLocation.setLongitude(location.getLongitude());
				niLocation.setName(location.getName());
				niLocation.setNation(location.getNation());
				niLocation.setProvider(location.getProvider());
				niLocation.setProvince(location.getProvince());
				niLocation.setSpeed(location.getSpeed());
				niLocation.setStreet(location.getStreet());
				niLocation.setStreetNo(location.getStreetNo());
				niLocation.setTime(location.getTime());
				niLocation.setTown(location.getTown());
				niLocation.setVillage(location.getVillage());
				
				niLocationListener.onLocationChanged(niLocation, error, reason);
				// The status line embeds the Tencent location's string form, not the converted
				// object.
				updateStatus(getDateFormat()+":定位成功 - "+location); 
			} else {
				niLocationListener.onLocationChanged(niLocation, error, reason);
				updateStatus(getDateFormat()+": 定位失败 - "+reason);
			}
		}
		
		@Override
		public void onStatusUpdate(String name, int status, String desc) {
			setNiLocationListener(niLocationListener);
			niLocationListener.onStatusUpdate(name, status, desc);
		}
	}
	
//  设备感应器
	private final LocationListener gpsLocationListener = new LocationListener() {   
        @Override  
        public void onStatusChanged(String provider, int status, Bundle extras) {  
              
        }   
        @Override  
        public void onProviderEnabled(String provider) {  
              
        }   
        @Override  
        public void onProviderDisabled(String provider) {    
              
        }   
        @Override  
        public void onLocationChanged(Location location) {  
            // Every system fix goes through the same conversion used for the last known location
            // in start.
            updateWithNewLocation(location);  
        } 
    };
    
//  将系统定位结果转换为NavinfoLocation并通知监听器
    private void updateWithNewLocation(Location location) {
    	setNiLocationListener(niLocationListener);
    	niLocation= new NavinfoLocation();
    	
    	// Only position, speed, accuracy, altitude, bearing and time are copied; the address
    	// fields stay unset on the system path.
    	if (location != null) {    	
			niLocation.setLatitude(location.getLatitude());
			niLocation.setLongitude(location.getLongitude());
			niLocation.setSpeed(location.getSpeed());
			niLocation.setAccuracy(location.getAccuracy());
			niLocation.setAltitude(location.getAltitude());
			niLocation.setBearing(location.getBearing());
			niLocation.setTime(location.getTime());
			
			niLocationListener.onLocationChanged(niLocation, ERROR_OK, "定位成功");
			this.updateStatus(getDateFormat() +":定位成功 - "+ niLocation);
    		setNiLocationListener(niLocationListener);
    	} else { 
    		// A null location is reported with code 2, the GPS-signal failure code named in the
    		// comment above ERROR_OK.
    		niLocationListener.onLocationChanged(niLocation, 2, "GPS卫星信号引起的定位失败");
    		this.updateStatus(getDateFormat() +": 定位失败 - "+ "GPS卫星信号引起的定位失败");
    	}
    }
  
//	执行状态
	public void updateStatus(String str) {
		// Newest entries are prepended, so the log reads newest first.
		mHistoryStatus.insert(0, str);
		// Once the log passes 20000 characters it is emptied and restarted with a marker; for
		// example 19990 characters plus a 20-character entry gives 20010, which triggers the reset
		// and drops all older entries.
		if(mHistoryStatus.length() > 20000) {
			mHistoryStatus.setLength(0);
			mHistoryStatus.insert(0, "自动清空");
		}
	} 
	
	public void clearStatus(){
		 mHistoryStatus.setLength(0);
	}
	
//	注册、删除监听
	private void registerLocationListener(MyLocationListener mLocationListener) {
		mLocationManager.requestLocationUpdates(request, mLocationListener);
	}
	
	private void unRegisterLocationListener(MyLocationListener mLocationListener) {
		mLocationManager.removeUpdates(mLocationListener);
	}
	
	
	public void setNiLocationListener(NavinfoLocationListener locationListener){
		this.niLocationListener=locationListener;
	}
	
	/**
	 * Builds a new formatter on each call with the default locale and formats the current time, so
	 * callers share no formatter state.
	 */
	public static String  getDateFormat(){
		SimpleDateFormat month_str_formater = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());  
		Date date=new Date();
		
		return month_str_formater.format(date);
	}
}
