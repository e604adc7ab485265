/*
 * Each run moves LoopView.totalScrollY by a tenth of the remaining distance, at least one pixel,
 * and asks for a redraw. When nothing remains, it ends the scroll and posts item selection.
 */
package com.qualatra.gw.view.serve.elecfence.wieget;

final class SmoothScrollRunnable implements Runnable {
    final LoopView loopView;
    int distance;
    int remaining;
    int step;

    SmoothScrollRunnable(LoopView lvn, int distance) {
        loopView = lvn;
        this.distance = distance;
        // MAX_VALUE means not started; the first run copies distance in.
        remaining = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = distance;
        }

        step = (int) (remaining * 0.1f);
        if (step == 0) {
            // A remaining distance of 7 gives a step of 0, which is raised to 1, so remaining
            // reaches exactly zero.
            step = remaining < 0 ? -1 : 1;
        }

        if (Math.abs(remaining) <= 0) {
            loopView.finishScroll();
            loopView.handler.sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
            return;
        }

        loopView.totalScrollY += step;
        loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);

        remaining -= step;
    }

}
