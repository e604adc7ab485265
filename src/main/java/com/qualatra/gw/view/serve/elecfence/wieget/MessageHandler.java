/*
 * Handles the three message codes posted by the scroll runnables and calls back into LoopView on
 * the handler's thread: redraw, start a snapping smooth scroll, or report the selected item.
 */
package com.qualatra.gw.view.serve.elecfence.wieget;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    // 停止滚动
    public final static int WHAT_SMOOTH_SCROLL = 2000;
    // 选中条目
    public final static int WHAT_ITEM_SELECTED = 3000;
    // 刷新界面
    public final static int WHAT_INVALIDATE_LOOP_VIEW = 1000;

    final LoopView loopView;

    MessageHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message msg) {
        obtainMessage();
        // Codes other than these three are ignored.
        switch (msg.what) {
            case WHAT_INVALIDATE_LOOP_VIEW:
                loopView.invalidate();
                break;

            case WHAT_SMOOTH_SCROLL:
                // Posted by FlingRunnable once the fling has slowed, so the snap runs as the FLING
                // action.
                loopView.smoothScroll(LoopView.ACTION.FLING);
                break;
            case WHAT_ITEM_SELECTED:
                loopView.onItemSelected();
                break;
        }
    }
}
