/*
 * Keeps a process-wide list of listeners and broadcasts resume and pause notices, each carrying a
 * view code, to every non-null listener in the order they were added. The list is created on first
 * registration, and until then both notices do nothing.
 */
package com.qualatra.sdk.mapapi.map.subview;

import java.util.ArrayList;
import java.util.Iterator;

public class Mutual {

    public interface MutualInterface {
        public void MutuanResumeNotify(int viewCode);

        public void MutuanPauseNotify(int viewCode);
    };

    /**
     * Static and shared by all callers; a listener added twice is called twice per notice.
     */
    private static ArrayList<MutualInterface> mAllListener = null;

    public static void setListener(MutualInterface svi) {
        if (mAllListener == null) {
            mAllListener = new ArrayList<MutualInterface>();
        }

        mAllListener.add(svi);
    }

    /**
     * vi is a position in the list, not a view code, since ArrayList.remove(int) removes by index;
     * an index past the end throws IndexOutOfBoundsException.
     */
    public static void removeListener(int vi) {
        if (mAllListener == null) {
            return;
        }

        if (mAllListener.size() > 0) {
            mAllListener.remove(vi);
        }
    }

    static public void ResumeNotify(int viewCode) {
        if (mAllListener == null) {
            return;
        }

        if (mAllListener.size() > 0) {
            Iterator<MutualInterface> iterator = mAllListener.iterator();
            while (iterator.hasNext()) {
                MutualInterface listener = iterator.next();
                if (listener != null) {
                    listener.MutuanResumeNotify(viewCode);
                }
            }
        }
    }

    static public void PauseNotify(int viewCode) {
        if (mAllListener == null) {
            return;
        }

        if (mAllListener.size() > 0) {
            Iterator<MutualInterface> iterator = mAllListener.iterator();
            while (iterator.hasNext()) {
                MutualInterface listener = iterator.next();
                if (listener != null) {
                    listener.MutuanPauseNotify(viewCode);
                }
            }
        }
    }
}
