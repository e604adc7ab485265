/*
 * Keeps route-planning preferences in one lazily created shared instance: the travel mode (drive
 * or walk), the plan type (one of four preference codes) and whether to avoid toll roads. Callers
 * set all three at once with setRoutePlanParam and read each one through its own getter. Until
 * they are set, the values are drive, shortest distance and no toll avoidance.
 */
package com.qualatra.sdk.naviapi.setting;

public class SettingManager 
{
	private static SettingManager mInstance = null;
	
	public static int NAVIPLANTYPE_SHORTESTDISTANCE = 0; //最短距离
	public static int NAVIPLANTYPE_FASTESTTIME = 1;	//最少时间
	public static int NAVIPLANTYPE_HIGHPRIORITY = 2;	//高速优先
	public static int NAVIPLANTYPE_STATEROADPRIORITY = 3; //国道优先
	
	public static int NAVIPLANMODE_DRIVE = 0; //驾车
	public static int NAVIPLANMODE_WALK = 1; //步行
	
	private int mPlanMode = NAVIPLANMODE_DRIVE; //路线计算方式
	private int iPlanType = NAVIPLANTYPE_SHORTESTDISTANCE; //规划方式，参照上面四个：按距离最短，时间最少，高速优先，国道优先
	private boolean bAvoidTollRoad = false; //是否避开收费路段
	
	private SettingManager()
    {
    }

	/**
	 * Creates the instance on the first call, and later calls return that same object.
	 */
	public static SettingManager getInstance() 
	{
		if (mInstance == null) 
		{
			mInstance = new SettingManager();
		}		
		return mInstance;		
	}
	
	/**
	 * The mode is the last argument, even though it is stored first. The values are stored without
	 * any range check.
	 */
	public void setRoutePlanParam(int iPlanType, boolean bAvoidTollRoad, int planMode)
	{
		mPlanMode = planMode;
		this.iPlanType = iPlanType;
		this.bAvoidTollRoad = bAvoidTollRoad;
	}
	
	/**
	 * 路径规划方式：驾车，步行
	 */
	public int getRoutePlanMode()
	{
		return mPlanMode;
	}
	
	/**
	 * 路径规划类型，最少时间，最短距离，高速优先
	 */
	public int getRoutePlanType()
	{
		return this.iPlanType;
	}
	
	/**
	 * 路径规划是否避开收费路段
	 */
	public boolean getRoutePlanTollRoad()
	{
		return this.bAvoidTollRoad;
	}
}
