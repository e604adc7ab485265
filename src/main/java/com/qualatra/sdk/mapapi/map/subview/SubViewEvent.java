/*
 * Routes sub-view events through a static map holding one listener per view code. setListener
 * registers a listener under a code, noticeall sends an event to every registered listener, and
 * notice sends it only to the one whose code matches nCode. The event, view and traffic constants
 * are the codes passed around; MapZoomoutView, for example, sends view_zoomout as the event code
 * to its own map's listener. Until the first setListener call both senders return at once.
 */
package com.qualatra.sdk.mapapi.map.subview;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SubViewEvent {
    public static final int mapview_event_redraw = 100;
    public static final int mapview_event_loadfinish = 101;
    public static final int mapview_event_snapshot = 102;

    public static final int view_map = 1;
    public static final int view_zoomin = 2;
    public static final int view_zoomout = 3;
    public static final int view_scale = 4;
    public static final int view_compass = 5;
    public static final int view_trafficevent = 6;

    public static final int traffic_event_on = 200;
    public static final int traffic_event_off = 201;

    public interface SubViewInterface {
        public void SubViewCallBack(int eventCode, int arg0, Object obj);
    };

    /**
     * A HashMap, so noticeall reaches listeners in no set order.
     */
    private static Map<Integer, SubViewInterface> mListeners = null;

    public static void setListener(
            SubViewInterface svi, int viewCode) {
        if (mListeners == null) {
            mListeners = new HashMap<Integer, SubViewInterface>();
        }

        // Registering a second listener under the same code replaces the first.
        mListeners.put(viewCode, svi);
    }

    static public void noticeall(int eventCode, int arg0, Object obj) {
        if (mListeners == null) {
            return;
        }

        if (mListeners.size() > 0) {
            Set<Map.Entry<Integer, SubViewInterface>> allmap = mListeners.entrySet();
            Iterator<Map.Entry<Integer, SubViewInterface>> iter = allmap.iterator();
            while (iter.hasNext()) {
                 Map.Entry<Integer, SubViewInterface> entry=iter.next();
                 SubViewInterface listener = entry.getValue();
                 listener.SubViewCallBack(eventCode, arg0, obj);
            }
        }
    }

    static public void notice(int eventCode, int arg0, Object obj,
            int nCode) {
        if (mListeners == null) {
            return;
        }

        if (mListeners.size()>0)
        {
            Set<Map.Entry<Integer, SubViewInterface>> allmap = mListeners.entrySet();
            Iterator<Map.Entry<Integer, SubViewInterface>> iter = allmap.iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, SubViewInterface> entry=iter.next();
                // The Integer key is unboxed for this comparison, so codes compare by value, and
                // since keys are unique at most one entry matches.
                if(entry.getKey() == nCode){
                    SubViewInterface listener = entry.getValue();
                    listener.SubViewCallBack(eventCode, arg0, obj);
                }
            }
        }
    }
}
