package com.ellaza.poiquery;

/**
 * 初始化PoiQuery模块时的输入参数
 *  
 *  <p>
 *  成员
 *  <p>
 *  <b>desiredMemorySize: </b>离线检索的内存缓冲区的大小<br>
 *  <b>maxResultNumber: </b>默认返回的搜索结果的最大数目<br>
 *  <b>searchRange: </b>离线检索搜索范围
 *  <b>callback: </b>事件接收回调实例
 *  <b>pageSize: </b>每页结果数目
 *  <b>maxOrthogonalDistance: </b>与道路最大垂直距离
 *  <b>maxQueryDistance: </b>最大查询距离
 */
public class PoiQueryInitParams {
	/**
	 * Fields are passed to nativeInit in this order by PoiQuery.init.
	 */
	public int desiredMemorySize;
	public int maxResultNumber;
	public int searchRange;
	public int mode;
	public PoiQuery.EventHandler callback;
	public int pageSize;
	public int maxOrthogonalDistance;
	public int maxQueryDistance;
	/**
	 * Passed to nativeInit as the last argument; it is not covered by the class comment above.
	 */
	public String rulesFilePath;
	
	/**
	 * 创建一个初始化参数实例，所有的参数将会是默认值 
	 */
	public PoiQueryInitParams() {
		/*
		 * 由本地代码把成员变量赋为默认值
		 */
		nativeSetDefault(this);
		// Runs after nativeSetDefault, so a default instance never carries a handler. Assign one
		// before init or use PoiQuery.setCallback afterwards.
		callback = null;
	}
	
	/**
	 * 实例化一个初始化参数实例 
	 * 
	 * @param desiredMemorySize 离线检索的内存缓冲区的大小
	 * @param maxResultNumber 默认返回的搜索结果的最大数目
	 * @param searchRange 离线检索搜索范围
	 * @param mode 检索模式
	 * @param callback 事件回调接口
	 * @param pageSize 每页结果数目
	 * @param maxOrthogonalDistance 与道路最大垂直距离
	 * @param maxQueryDistance 最大查询距离
	 */
	public PoiQueryInitParams(int desiredMemorySize, int maxResultNumber,
			int searchRange, int mode, PoiQuery.EventHandler callback,
			int pageSize, int maxOrthogonalDistance, int maxQueryDistance,
			String rulesFilePath) {
		// No native defaults are applied here. Every field, including rulesFilePath, comes from
		// the caller.
		super();
		this.desiredMemorySize = desiredMemorySize;
		this.maxResultNumber = maxResultNumber;
		this.searchRange = searchRange;
		this.mode = mode;
		this.callback = callback;
		this.pageSize = pageSize;
		this.maxOrthogonalDistance = maxOrthogonalDistance;
		this.maxQueryDistance = maxQueryDistance;
		this.rulesFilePath = rulesFilePath;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "PoiQueryInitParams [desiredMemorySize=" + desiredMemorySize
				+ ", maxResultNumber=" + maxResultNumber + ", searchRange="
				+ searchRange + ", mode=" + mode + ", callback="
				+ callback + ", pageSize=" + pageSize
				+ ", maxOrthogonalDistance=" + maxOrthogonalDistance
				+ ", maxQueryDistance=" + maxQueryDistance
				+ ", rulesFilePath=" + rulesFilePath + "]";
	}
	
	private static native void nativeSetDefault(PoiQueryInitParams initParams);
}
