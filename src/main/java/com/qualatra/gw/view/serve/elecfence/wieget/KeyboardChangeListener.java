/*
 * Registers itself for the content view's global layout events in the constructor, so listening
 * starts as soon as it is built and stops only when destroy runs. On each layout pass it compares
 * the root view's height with the bottom of the visible window frame and reports only changes
 * between shown and hidden.
 */
package com.qualatra.gw.view.serve.elecfence.wieget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起:内容区可见高度比整个高度少出四分之一以上时视为键盘弹出,
 * 状态变化时回调一次
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChanged(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        keyBoardListener = listener;
    }

    public void destroy() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int total = contentView.getRootView().getHeight();
        // Example: root 2000 px with visible bottom 1200 gives 800, above 2000 / 4 = 500, so
        // shown; a bottom of 1900 gives 100, hidden.
        int keyboardHeight = total - visible.bottom;
        boolean show = keyboardHeight > total / 4;
        // showing starts false, so a first layout with the keyboard hidden sends no callback; a
        // hide reports height 0.
        if (show != showing) {
            showing = show;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChanged(show, show ? keyboardHeight : 0);
            }
        }
    }
}
