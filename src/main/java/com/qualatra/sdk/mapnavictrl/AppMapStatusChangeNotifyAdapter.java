/*
 * Static registry of map status listeners. Each status change and its MKBaseMapStatus go to every
 * registered listener in the order they were added. The list exists only after the first
 * registration, so earlier removal or dispatch is a no-op.
 */
package com.qualatra.sdk.mapnavictrl;

import com.qualatra.sdk.mapshell.MKBaseMapStatus;

import java.util.ArrayList;
import java.util.Iterator;

public class AppMapStatusChangeNotifyAdapter {

    private static ArrayList<AppMapStatusChangeNotifyFn> mAllListener = null;


	public static void setMapStatusChangeListener(AppMapStatusChangeNotifyFn l) {
		if (mAllListener == null) {
			mAllListener = new ArrayList<AppMapStatusChangeNotifyFn>();
		}
		
		for (AppMapStatusChangeNotifyFn ln : mAllListener){
			if(ln.equals(l)){
				return;
			}
		}		
		// Duplicates are judged by equals, so two distinct objects that are equal by equals count
		// as one. A null argument passes the check and is added.
		mAllListener.add(l);
	}

	public static void removeMapStatusChangeListener(AppMapStatusChangeNotifyFn l){
		if(null != mAllListener){
			Iterator<AppMapStatusChangeNotifyFn> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppMapStatusChangeNotifyFn ln = localIterator.next();
				if(ln.equals(l)) {
					mAllListener.remove(ln);
					return;
				}
			}
		}
	}

	public static void AppMapStatusChangeNotifyCallBack(int MapType, int status, MKBaseMapStatus baseMapStatus) {
		if (mAllListener != null && mAllListener.size() > 0) {
			Iterator<AppMapStatusChangeNotifyFn> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppMapStatusChangeNotifyFn ln = localIterator.next();
				ln.MapStatusChangeNotifyCallBack(MapType, status, baseMapStatus);
			}
		}
	}


}
