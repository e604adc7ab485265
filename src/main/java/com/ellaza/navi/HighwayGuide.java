/*
 * Static bridge to native highway guidance. getItems lists the points along the route, setMode and
 * getMode choose which kinds of points are included, and getNextServiceArea gives the next rest
 * stop. None of these methods keeps any state on the Java side.
 */
package com.ellaza.navi;

import android.text.TextUtils;

public class HighwayGuide {
	
	public class Type{
		public static final int invalid = 0;
		/**IC(出入口)*/
		public static final int IC = 1;
		/**JC(道路互通(路口))*/
		public static final int JC = 2;
		/**SA(服务区或加油站)*/
		public static final int SA = 3;
		/**PA(停车场)*/
		public static final int PA = 4;
		/**TG(收费站)*/
		public static final int TG = 5;
	}
	
	/**
	 * Values passed to setMode and returned by getMode.
	 */
	public class Mode {
		/**标准模式，一般选择目的地之前默认使用“标准模式”，选取所有的收费站，IC,JC,SA,PA信息点*/
		public static final int stardard = 0;
		/**排除服务区模式，选择出除了SA,PA之外的其他信息点*/
		public static final int excludeServiceArea = 1;
		/**有SA选择SA,没有SA选择PA, 收费站,IC,JC信息点*/
		public static final int preferServiceArea = 2;
		/**全部模式, 选择所有的信息点*/
		public static final int complete = 3;
		
	}
	
	private static final String TAG = "[HighwayGuide]";

	/**获取全部收费站信息，所有和收费站间距信息*/
	public static HighwayGuideItem[] getItems(){
		return nativeGetItems();
	}
	
	/**获取当前模式
	 * @see #setMode(int)*/
	public static int getMode(){
		return nativeGetMode();
	}
	
	/**获取高速下一个休息区信息，没有时返回null*/
	public static HighwayGuideItem getNextServiceArea(){
		HighwayGuideItem ret = nativeGetNextServiceArea();
		// Native code returns an item even when there is none. An empty name together with type 0
		// (Type.invalid) means no service area and becomes null. A non-empty name or a non-zero
		// type on its own keeps the item.
		return TextUtils.isEmpty(ret.name) && ret.type==0? null: ret;
	}
	
	/**设置获取信息的模式，模式有四个
	 * @param mode	模式 <br>
	 * 			标准模式(stardard) 一般选择目的地之前默认使用“标准模式”，选取所有的收费站，IC,JC,SA,PA信息点 <br>
	 * 			排除服务区模式(excludeServiceArea) 选择出除了SA,PA之外的其他信息点 <br>
	 * 			有SA选择SA,没有SA选择PA(preferServiceArea) 收费站,IC,JC信息点 <br>
	 * 			全部模式(complete) 选择所有的信息点 */
	public static void setMode(int mode){
		nativeSetMode(mode);
	}
	
	private static native HighwayGuideItem[] nativeGetItems();
	private static native int nativeGetMode();
	private static native HighwayGuideItem nativeGetNextServiceArea();
	private static native void nativeSetMode(int mode);
}
