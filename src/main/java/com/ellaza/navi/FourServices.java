package com.ellaza.navi;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;

/**
 * Singleton wrapper over the native 4S search. Until init() has run, every accessor returns an
 * empty value or does nothing.
 */
public class FourServices {
	
	public static final int INVALID_INDEX = -1;
	public class SortRule {
		/**按距离排序*/
		public static final int distance = 0;
		/**按相关度排序*/
		public static final int keyword = 1;
	};
	
	private static final String TAG = "[FourServices]";
	/**
	 * A static flag for the single instance. Only init and cleanup check that they are on the main
	 * thread.
	 */
	private static boolean mInited = false;
	
	/**禁止直接调用构造函数*/
	private FourServices(){}
	
	/**获取FourService唯一实例
	 * @return	FourService实例*/
	public static FourServices getInstance(){
		return SingletonHolder.instance;
	}
	
	/**清理资源<br>
	 * FourService使用结束后应调用此方法清理资源，该方法必须在主线程调用。
	 * @see #init()*/
	public void cleanup(){
		NativeEnv.enforceMainThread();
		if (mInited){
			// The flag is cleared first, so a second cleanup() call does nothing.
			mInited = false;
			nativeCleanup();
		}
	}
	
	/**获取所有可用的汽车品牌名。<br>
	 * @return	所有可用的汽车品牌名*/
	public String[] getAllBrands(){
		// Returns an empty array, not null, before init.
		return mInited? nativeGetAllBrands(): new String[0];
	}
	
	/**获取汽车品牌名<br>
	 * @param carBrandIdx	[0, 总品牌数-1]
	 * @return	carBrandIdx不正确时返回null*/
	public String getCarBrandByIndex(int carBrandIdx){
		if (mInited){
			String ret = nativeGetCarBrandByIndex(carBrandIdx);
			// An empty string from native is reported as null.
			return !TextUtils.isEmpty(ret)? ret: null;
		}
		return null;
	}
	
	/**获取指定汽车品牌在品牌数组中对应的索引值<br>
	 * @param carBrand	汽车品牌名，该品牌名为调用getAllBrands()返回的结果<br>
	 * @return	找不到指定的品牌时返回INVALID_INDEX*/
	public int getCarBrandIndex(String carBrand){
		return mInited? nativeGetCarBrandIndex(carBrand): INVALID_INDEX;
	}
	
	/**获取指定品牌的第一个车型<br>
	 * @param carBrandIdx	指定品牌的索引
	 * @return	carBrandIdx越界时返回null*/
	public String getCarTypeByIndex(int carBrandIdx){
		if (mInited){
			// Asks native for one type only. An empty array or an empty first entry gives null.
			String[] ret = nativeGetCarTypeByIndex(carBrandIdx, 1);
			return ret!=null && ret.length!=0 && !TextUtils.isEmpty(ret[0])? ret[0]: null;
		}
		return null;
	}
	
	/**获取车型数量*/
	public int getCarTypeNumber(){
		return mInited? nativeGetCarTypeNumber(): 0;
	}
	
	/**获取指定品牌的车型，同时指定获取结果的数量<br>
	 * @param carBrandIdx	指定品牌的索引
	 * @param typeNum	获取车型的数量
	 * @return	carBrandIdx越界时返回null*/
	public String[] getCarTypes(int carBrandIdx, int typeNum){
		return mInited? nativeGetCarTypeByIndex(carBrandIdx, typeNum): null;
	}
	
	/**获取指定索引的目的地对应的4S服务信息，从0开始<br>
	 * query()函数执行后如果没有获得任何的搜索结果，调用这个函数应该返回null
	 * @param startIdx	查询的目的地的起始索引，从0开始，不能大于总的目的地数量
	 * @param endIdx	查询的目的地的结束索引，从0开始，不能大于总的目的地数量，还有不能小于startIdx<br>返回信息总是按距离从小到大排序
	 * @return	返回按照信息存放索引在从startIdx到endIdx的4S相关信息，<br>下标为0的目的地参数对应startIndex，下标为1的目的地参数对应startIndex+1，依此类推<br>当FourService还没有完成初始化的时候，或索引不合法的时候，返回null*/
	public FourServicesInfo[] getResultByIndex(int startIdx, int endIdx){
		// Turns the inclusive range into a count: startIdx 2 and endIdx 5 ask native for 4
		// results.
		return mInited && startIdx<=endIdx && startIdx>=0 && endIdx>=0?
				nativeGetResultByIndex(startIdx, endIdx-startIdx+1): null;
	}
	
	/**获取4S查询的结果数量*/
	public int getResultNumber(){
		return mInited? nativeGetResultNumber(): 0;
	}
	
	/**获取指定索引范围的目的地对应的4S服务信息，从0开始
	 * @param startIdx	查询的目的地的起始索引，从0开始，不能大于总的目的地数量
	 * @param count	查询的目的地的数量
	 * @return	返回从startIdx开始的count个4S相关信息，<br>下标为0的目的地参数对应startIndex，下标为1的目的地参数对应startIndex+1，依此类推<br>当FourService还没有完成初始化的时候返回null*/
	public FourServicesInfo[] getResults(int startIdx, int count){
		// Unlike getResultByIndex, startIdx and count go to native without range checks.
		return mInited? nativeGetResultByIndex(startIdx, count): null;
	}
	
	/**初始化FourService，该函数必须在所有接口函数前被调用
	 * @throws InitializationException	NativeEnv尚未初始化时抛出*/
	public void init() throws InitializationException{
		// This check runs before the flag check, so it throws on every call while NativeEnv is not
		// initialised.
		if (!NativeEnv.isInited())
			throw new InitializationException("NativeEnv is not initialized, so that FourService cann't be initialized!");
		if (!mInited){
			NativeEnv.enforceMainThread();
			// mInited becomes true only when nativeInit succeeds.
			mInited = nativeInit();
		}
	}
	
	/**返回FourService是否已初始化*/
	public boolean isInited(){
		return mInited;
	}
	
	/**根据指定的目的地类型进行4S范围的搜索<br>
	 * 在进行搜索前，目的地服务必须要初始化成功，未初始化时不做任何操作
	 * @param pos	搜索目的地范围的中心点
	 * @param type	搜索目的地类型
	 * @param userKeyWord	按关键字搜索时所用的关键字信息
	 * @param preProvince	预先搜索的省份
	 * @param kwType	关键字类型
	 * @see #cleanup()
	 * @see #getResultByIndex(int, int)*/
	public void query(Point pos, int type, String userKeyWord, String preProvince, String kwType){
		// Passes -1 as sortRule, which matches neither SortRule constant.
		query(pos, type, userKeyWord, preProvince, kwType, -1);
	}
	
	/**根据指定的目的地类型进行4S范围的搜索，同时指定结果的排序方式<br>
	 * 在进行搜索前，目的地服务必须要初始化成功，未初始化时不做任何操作
	 * @param pos	搜索目的地范围的中心点
	 * @param type	搜索目的地类型
	 * @param userKeyWord	按关键字搜索时所用的关键字信息
	 * @param preProvince	预先搜索的省份
	 * @param kwType	关键字类型
	 * @param sortRule	结果排序方式，参见SortRule
	 * @see #cleanup()
	 * @see #getResultByIndex(int, int)*/
	public void query(Point pos, int type, String userKeyWord, String preProvince, String kwType, int sortRule){
		if (mInited)
			nativeQuery(pos.x, pos.y, type, userKeyWord, preProvince, kwType, sortRule);
	}
	
	/**按品牌进行4S范围的搜索<br>
	 * 在进行搜索前，目的地服务必须要初始化成功
	 * @param pos	搜索目的地范围的中心点
	 * @param typeId	搜索目的地类型
	 * @param brand	汽车售后搜索时所用的品牌信息
	 * @return	未初始化时返回false
	 * @see #cleanup()
	 * @see #getResultByIndex(int, int)*/
	public boolean queryByBrand(Point pos, int typeId, String brand){
		return queryByBrand(pos, typeId, brand, -1);
	}
	
	/**按品牌进行4S范围的搜索，同时指定结果的排序方式<br>
	 * 在进行搜索前，目的地服务必须要初始化成功
	 * @param pos	搜索目的地范围的中心点
	 * @param typeId	搜索目的地类型
	 * @param brand	汽车售后搜索时所用的品牌信息
	 * @param sortRule	这个值作为获取的结果排序方式：<br>
	 *          	给0，根据距离从小到大排序的结果<br>
	 *          	给1，根据相关度排序的结果
	 * @return	未初始化时返回false
	 * @see #cleanup()
	 * @see #getResultByIndex(int, int)*/
	public boolean queryByBrand(Point pos, int typeId, String brand, int sortRule){
		// The boolean comes straight from native once initialised.
		return mInited? nativeQueryByBrand(pos.x, pos.y, typeId, brand, sortRule): false;
	}
	
	/**根据模糊的品牌号查询品牌<br>
	 * @param brandModel	车型
	 * @param brandNum	品牌
	 * @return	返回查询到的品牌数
	 * @see #getCarTypeByIndex(int)*/
	public int queryCarBrands(String brandModel, String brandNum){
		return mInited? nativeQueryCarBrands(brandModel, brandNum): 0;
	}
	
	/**设置(汽车服务查询)的排序方式<br>
	 * 排序分为按距离排序、相关度排序<br>
	 * @param sortRule	同queryByBrand()函数的sortRule参数一致*/
	public void requestSort(int sortRule){
		if (mInited)
			nativeRequestSort(sortRule);
	}
	
    /**
     * Holder idiom: the instance is created on the first getInstance(), and class loading makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
		public static final FourServices instance = new FourServices();
	}
    
    private static native void nativeCleanup();
    private static native String[] nativeGetAllBrands();
    private static native String nativeGetCarBrandByIndex(int carBrandIdx);
    private static native int nativeGetCarBrandIndex(String carBrand);
    private static native String[] nativeGetCarTypeByIndex(int carBrandIdx, int typeNum);
    private static native  int nativeGetCarTypeNumber();
    private static native FourServicesInfo[] nativeGetResultByIndex(int startIdx, int count);
    private static native int nativeGetResultNumber();
    private static native boolean nativeInit();
    private static native boolean nativeQuery(int x, int y, int type, String userKeyWord, String preProvince, String kwType, int sortRule);
    private static native boolean nativeQueryByBrand(int x, int y, int typeId, String brand, int sortRule);
    private static native int nativeQueryCarBrands(String modelName, String modelNum);
    private static native void nativeRequestSort(int sortRule);
}
