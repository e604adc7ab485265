/*
 * Static registry of route drawing listeners. AppNaviResponeDrawRouteNotifyCallBack hands one
 * NaviDrawRouteArray to each listener in the order they were added. The list is created lazily,
 * equal duplicates are skipped, and removal drops the first equal entry.
 */
package com.qualatra.sdk.mapnavictrl;

import java.util.ArrayList;
import java.util.Iterator;

public class AppNaviResponseDrawRouteNotifyAdapter {
	
	private static ArrayList<AppNaviResponseDrawRouteFn> mAllListener = null;

	public static void setNaviNotifyListener(AppNaviResponseDrawRouteFn l) {
		if (mAllListener == null) {
			mAllListener = new ArrayList<AppNaviResponseDrawRouteFn>();
		}
		
		for (AppNaviResponseDrawRouteFn ln : mAllListener){
			if(ln.equals(l)){
				return;
			}
		}		
		mAllListener.add(l);
	}

	public static void removeNaviNotifyListener(AppNaviResponseDrawRouteFn l){
		if(null != mAllListener){
			Iterator<AppNaviResponseDrawRouteFn> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppNaviResponseDrawRouteFn ln = localIterator.next();
				if(ln.equals(l)) {
					mAllListener.remove(ln);
					return;
				}
			}
		}
	}

	/**
	 * Does nothing when nothing has been registered or every listener has been removed.
	 */
	public static void AppNaviResponeDrawRouteNotifyCallBack(NaviDrawRouteArray naviDrawRouteArray) {
		if (mAllListener != null && mAllListener.size() > 0) {
			Iterator<AppNaviResponseDrawRouteFn> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppNaviResponseDrawRouteFn ln = localIterator.next();
				ln.NaviResponeDrawRouteNotifyCallBack(naviDrawRouteArray);
			}
		}
	}
}
