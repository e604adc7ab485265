/*
 * Static registry of navigation response listeners. AppNaviResponeNotifyCallBack passes the type,
 * match info and error code to each listener in the order they were added. Registration ignores
 * equal duplicates.
 */
package com.qualatra.sdk.mapnavictrl;

import java.util.ArrayList;
import java.util.Iterator;

public class AppNaviResponeNotifyAdapter {
	
	private static ArrayList<AppNaviResponeFn> mAllListener = null;

	public static void setNaviNotifyListener(AppNaviResponeFn l) {
		if (mAllListener == null) {
			mAllListener = new ArrayList<AppNaviResponeFn>();
		}
		
		for (AppNaviResponeFn ln : mAllListener){
			if(ln.equals(l)){
				return;
			}
		}		
		mAllListener.add(l);
	}

	public static void removeNaviNotifyListener(AppNaviResponeFn l){
		if(null != mAllListener){
			Iterator<AppNaviResponeFn> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppNaviResponeFn ln = localIterator.next();
				if(ln.equals(l)) {
					mAllListener.remove(ln);
					return;
				}
			}
		}
	}

	/**
	 * Every listener gets the same NaviMatchInfo object, so a change one listener makes is seen by
	 * the listeners after it.
	 */
	public static void AppNaviResponeNotifyCallBack(int type, NaviMatchInfo matchInfo, int errCode) {
		if (mAllListener != null && mAllListener.size() > 0) {
			Iterator<AppNaviResponeFn> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppNaviResponeFn ln = localIterator.next();
				ln.NaviResponeNotifyCallBack(type, matchInfo, errCode);
			}
		}
	}


}
