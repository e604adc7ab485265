/*
 * Runs one step of a slowing fling each time it is invoked. Each step moves LoopView.totalScrollY
 * by a distance taken from the current velocity, brings the velocity 20 closer to zero, and asks
 * the handler to redraw. Once the speed is 20 or less, it ends the fling and asks the handler to
 * snap to an item.
 */
package com.qualatra.gw.view.serve.elecfence.wieget;

final class FlingRunnable implements Runnable {
    final LoopView loopView;
    final float initialVelocity;
    /**
     * Velocity per second
     */
    float velocity;

    FlingRunnable(LoopView lvn, float velocityY) {
        loopView = lvn;
        initialVelocity = velocityY;
        // Integer.MAX_VALUE means run has not happened yet; the first run replaces it with the
        // clamped initial velocity.
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000) {
                // Clamped to ±2000, so a fling of -3500 starts at -2000.
                velocity = initialVelocity > 0 ? 2000 : -2000;
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0 && Math.abs(velocity) <= 20) {
            loopView.finishScroll();
            loopView.handler.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL);
            return;
        }
        // 通过速度计算距离(速度的单位是每秒运动的像素值)
        int n = (int) ((velocity * 10) / 1000);
        // Velocity is scaled by 10 ms, so 2000 px/s moves 20 px per step; subtracting means a
        // positive velocity lowers totalScrollY.
        loopView.totalScrollY -= n;
        if (!loopView.isLoop) {
            float itemHeight = loopView.lineSpacingMultiplier * loopView.maxTextHeight;
            // Without looping, scrolling is bounded by the first item (-initPosition items) and
            // the last item. Hitting either edge pins the offset and sets the speed to 40, which
            // drops to 20, so the next run ends the fling.
            if (loopView.totalScrollY <= (int) (-loopView.initPosition * itemHeight)) {
                loopView.totalScrollY = (int) (-loopView.initPosition * itemHeight);
                velocity = 40;
            } else if (loopView.totalScrollY >= (int) ((loopView.items.size() - 1 - loopView.initPosition) * itemHeight)) {
                loopView.totalScrollY = (int) ((loopView.items.size() - 1 - loopView.initPosition) * itemHeight);
                velocity = -40;
            }
        }
        if (velocity < 0) {
            velocity += 20;
        } else {
            velocity -= 20;
        }
        loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
    }
}
