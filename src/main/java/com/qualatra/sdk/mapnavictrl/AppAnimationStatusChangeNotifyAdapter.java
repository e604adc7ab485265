/*
 * Keeps a static list of animation status listeners and passes each type and status to all of
 * them, in the order they were added. The list is created on the first setListener call, and until
 * then removal and dispatch do nothing. A listener equal by equals to one already held is not
 * added a second time.
 */
package com.qualatra.sdk.mapnavictrl;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class AppAnimationStatusChangeNotifyAdapter {
    private static ArrayList<AppAnimationStatusChangeNotify> mAllListener = null;


	public static void setListener(AppAnimationStatusChangeNotify l) {
		if (mAllListener == null) {
			mAllListener = new ArrayList<AppAnimationStatusChangeNotify>();
		}
		
		for (AppAnimationStatusChangeNotify ln : mAllListener){
			if(ln.equals(l)){
				return;
			}
		}		
		mAllListener.add(l);
	}

	public static void removeListener(AppAnimationStatusChangeNotify l){
		if(null != mAllListener){
			Iterator<AppAnimationStatusChangeNotify> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppAnimationStatusChangeNotify ln = localIterator.next();
				if(ln.equals(l)) {
					// Returning at once after remove means the iterator's next is never called on
					// the changed list, which would throw ConcurrentModificationException.
					mAllListener.remove(ln);
					return;
				}
			}
		}
	}
	
	public static void AppAnimationStatusChangeListener(int animationType, int status) {
		Log.e("cccc","AnimationStatus"+status);
		if (mAllListener != null && mAllListener.size() > 0) {
			Iterator<AppAnimationStatusChangeNotify> localIterator = mAllListener.iterator();
			while (localIterator.hasNext()) {
				AppAnimationStatusChangeNotify ln = localIterator.next();
				ln.OnAnimationStatusChangeListener(animationType, status);
			}
		}
	}


}
