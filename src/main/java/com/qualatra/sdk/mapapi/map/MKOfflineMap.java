/*
 * Offline city map API over a native BaseCityMap and a CityMapManager that tracks city lists and
 * update states. The constructor creates the native map on the data path, registers this object
 * for notifications, and loads the city and downloaded lists. start, pause and remove send
 * numbered commands to CityMapEnumByCode and mirror the new state in the manager.
 * CityMapNotifyCallBack turns native events into manager updates and listener calls. destroy
 * suspends the active download, saves the downloaded list and releases both objects, after which
 * every other method would dereference null.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.citymap.BaseCityMap;
import com.qualatra.sdk.citymap.CityMapNotifyFn;
import com.qualatra.sdk.citymap.CityMapNotifyFnAdapter;
import com.qualatra.sdk.mapapi.map.citymap.CityMapManager;

import java.util.ArrayList;

/**
 * 提供离线地图操作接口
 */
public class MKOfflineMap implements CityMapNotifyFn {
	/** 下载更新事件 */
	public static final int TYPE_DOWNLOAD_UPDATE = 1;
	/** 错误事件 */
	public static final int TYPE_ERROR = 2;
	
	/**
	 * Stays null until init succeeds; callbacks skip listener calls while it is null.
	 */
	private MKOfflineMapListener mListener = null;
	private BaseCityMap mBaseCityMap = null;
	private CityMapManager mCityMgr = null;

	public MKOfflineMap(String dataPath) {
		mBaseCityMap = new BaseCityMap();
		mBaseCityMap.CityMapCreate(dataPath);
		// Registers this object as the adapter's notification listener.
		CityMapNotifyFnAdapter.setCityMapNotifyListener(this);
		mBaseCityMap.CityMapDownload_Notify();
		
		mCityMgr = new CityMapManager(mBaseCityMap);
		mCityMgr.LoadCityListData();
		mCityMgr.LoadDownLoadedList();
	}
	/**
	 * 销毁离线地图模块
	 */
	public void destroy(){
		// Suspends whichever city is downloading (city 0 if none), saves the downloaded list, and
		// tears down the manager before the native map.
		mCityMgr.updateStatus(getCurCityID(), MKOLUpdateElement.SUSPENDED);
		mCityMgr.UpdateDownloaded();
		mCityMgr.destroy();
		mCityMgr = null;
		mBaseCityMap.CityMapDestory();
		mBaseCityMap = null;
	}
	
	/**
	 * 获取当前正在更新的城市ID
	 */
	private int getCurCityID(){
		// 0 means no city is downloading; only the first DOWNLOADING entry is used.
		int cityCode = 0;
		ArrayList<MKOLUpdateElement> allUpdateList = mCityMgr.getAllUpdateInfo();
		if (!allUpdateList.isEmpty())
		{
			for (MKOLUpdateElement element : allUpdateList)
			{
				int state = element.status;
				if (state == MKOLUpdateElement.DOWNLOADING)
				{
					cityCode = element.cityID;
					break;
				}
			}
		}
		return cityCode;
	}
	
	/**
	 * 获取所有的离线城市更新信息
	 */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo(){
		return mCityMgr.getAllUpdateInfo();
	}
	
	/**
	 * 获取所有的离线城市信息
	 */
	public ArrayList<MKOLSearchRecord> getOfflineCityList(){
		return mCityMgr.getAllCityList();
	}
	
	/**
	 * 根据城市序列号获取更新信息
	 * @param cityCode 城市序列号
	 */
	public MKOLUpdateElement getUpdateInfo(int cityCode){
		// Linear scan of the update list; returns null when no city matches.
		ArrayList<MKOLUpdateElement> allUpdateList = mCityMgr.getAllUpdateInfo();
		if (!allUpdateList.isEmpty())
		{
			for (MKOLUpdateElement element : allUpdateList)
			{
				int cityId = element.cityID;
				if (cityId == cityCode)
				{
					return element;
				}
			}
		}
		return null;
	}
	
	/**
	 * 初始化离线地图模块 
	 */
	public boolean init(MKOfflineMapListener listener){
		boolean bresult = false;
		// A null listener is rejected with false and any earlier listener is kept.
		if (listener == null)
        {
            return bresult;
        }
        mListener = listener;
        bresult = true;
		return bresult;
	}
	
	/**
	 * 暂停城市更新
	 * @param cityCode 城市序列号 
	 */
	public boolean pause(int cityCode){
		// 命令 1：暂停下载
		boolean handle = mBaseCityMap.CityMapEnumByCode(cityCode, 1, false);
		// The manager is paused whatever the native call returned.
		mCityMgr.pause(cityCode);
		return handle;
	}
	
	/**
	 * 删除城市
	 * @param cityCode 城市序列号
	 * @param delete 是否删除相应文件 true：删除 false：不删除
	 */
	public boolean remove(int cityCode, boolean delete){
		// 命令 4：清除城市
		boolean handle = mBaseCityMap.CityMapEnumByCode(cityCode, 4, !delete);
		// The native flag is the inverse of delete, so delete=true sends false; the manager entry
		// is removed whatever the native result.
		mCityMgr.remove(cityCode);
		return handle;
	}
	
	/**
	 * 根据城市名称或城市拼音搜索
	 * @param keyWord 城市名称或拼音
	 */
	public ArrayList<MKOLSearchRecord> searchCity(String keyWord){
		return mCityMgr.searchCity(keyWord);
	}
	
	/**
	 * 开始或继续更新城市
	 * @param cityCode 城市序列号 
	 */
	public boolean start(int cityCode){
		// Unknown city: if the manager is busy it is queued as WAITING and false is returned
		// without a native call, otherwise command 0 is sent and it is listed as DOWNLOADING.
		// Known city: DOWNLOADING or FINISHED returns true; any other status restarts only when
		// the manager is idle, else false.
		boolean handle = false;
		MKOLUpdateElement elem = mCityMgr.searchUpdateElement(cityCode);
		if (elem == null)
        {
            if (mCityMgr.isbusy() == true)
            {
                mCityMgr.AppendUpdateList(cityCode, MKOLUpdateElement.WAITING);
            }
            else
            {
                // 命令 0：开始下载
                handle = mBaseCityMap.CityMapEnumByCode(cityCode, 0, false);
                mCityMgr.AppendUpdateList(cityCode, MKOLUpdateElement.DOWNLOADING);
            }
        }
        else{
        	if(elem.status == MKOLUpdateElement.DOWNLOADING){
        		handle = true;
        	} else if(elem.status == MKOLUpdateElement.FINISHED){
        		handle = true;
        	} else{
        		if (mCityMgr.isbusy() == false){
        			handle = mBaseCityMap.CityMapEnumByCode(cityCode, 0, false);
        			mCityMgr.updateStatus(cityCode, MKOLUpdateElement.DOWNLOADING);
        		}
        	}
        }
        
        return handle;
	}

	@Override
	public void CityMapNotifyCallBack(int cmd, int arg1, int arg2) {
		// Commands 1, 3, 4 and 9 update the manager; 2, 3 and 4 also notify the listener; 5 and 8
		// both mark a network error without notifying; any other command is ignored.
		switch (cmd) {
		case 1:
			mCityMgr.updateServiceSize(arg1, arg2);
			break;
		case 2:
			if(mListener != null){
				mListener.onGetOfflineMapState(TYPE_ERROR, arg1);
			}
			break;
		case 3:
			mCityMgr.updateratio(arg1, arg2);
			if(mListener != null){
				mListener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, arg1);
			}
			break;
		case 4:
			mCityMgr.finish(arg1);
			if(mListener != null){
				mListener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, arg1);
			}
			break;
		case 5:
			mCityMgr.updateStatus(arg1, MKOLUpdateElement.eOLDSNetError);
			break;
		case 8:
			mCityMgr.updateStatus(arg1, MKOLUpdateElement.eOLDSNetError);
			break;
		case 9:
			mCityMgr.saveVer(arg1, arg2);
			break;
		default:
			break;
		}
		
	}
	
	
}
