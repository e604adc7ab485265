/*
 * Static list of browse-map listeners. AppBrowseMapNotifyCallBack passes mapType, x and info to
 * each of them in the order they were added. Registration skips any listener that is equal to one
 * already held, and removal drops only the first match.
 */
package com.qualatra.sdk.mapnavictrl;

import java.util.ArrayList;
import java.util.Iterator;

public class AppBrowseMapNotifyAdapter {
	private static ArrayList<AppBrowseMapNotifyFn> mAllListener = null;

	public static void setMapNotifyListener(AppBrowseMapNotifyFn l) {
		if (mAllListener == null) {
			mAllListener = new ArrayList<AppBrowseMapNotifyFn>();
		}
		
		for (AppBrowseMapNotifyFn ln : mAllListener){
			if(ln.equals(l)){
				return;
			}
		}		
		mAllListener.add(l);
	}

	public static void removeMapNotifyListener(AppBrowseMapNotifyFn l){
		if(null != mAllListener){
			Iterator<AppBrowseMapNotifyFn> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppBrowseMapNotifyFn ln = localIterator.next();
				if(ln.equals(l)) {
					mAllListener.remove(ln);
					return;
				}
			}
		}
	}
	
	public static void AppBrowseMapNotifyCallBack(int mapType, int x, String info) {
		if (mAllListener != null && mAllListener.size() > 0) {
			Iterator<AppBrowseMapNotifyFn> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppBrowseMapNotifyFn ln = localIterator.next();
				// A listener must not add or remove listeners from inside this call, because the
				// list's iterator would then throw ConcurrentModificationException.
				ln.BrowseMapNotifyCallBack(mapType, x, info);
			}
		}
	}


}
