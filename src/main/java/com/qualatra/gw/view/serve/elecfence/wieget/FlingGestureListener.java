/*
 * Forwards each fling gesture from a GestureDetector to the LoopView as its vertical velocity
 * only; the horizontal velocity and both motion events are ignored.
 */
package com.qualatra.gw.view.serve.elecfence.wieget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    FlingGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.startFling(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
