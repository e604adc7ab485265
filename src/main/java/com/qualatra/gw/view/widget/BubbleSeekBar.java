/*
 * A SeekBar that drives a BubbleIndicator from its own change listener. Starting a touch or
 * changing progress shows the bubble and moves it to the thumb. Progress is also passed on to an
 * optional OnSeekBarChangedListener, and the bubble is removed when the bar is detached from its
 * window.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    private BubbleIndicator indicator;
    /**
     * Set by setThumb; the listener reads its bounds to place the bubble.
     */
    private Drawable thumb;
    private OnSeekBarChangedListener changedListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        indicator = new BubbleIndicator(context, attrs, defStyle, "100");
        // This takes the seek bar's single listener slot, so outside code should use
        // setOnSeekBarChangedListener; setOnSeekBarChangeListener would replace the bubble
        // handling.
        setOnSeekBarChangeListener(seekBarListener);
    }

    private OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            indicator.show(seekBar, thumb.getBounds());
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // show returns at once when already showing, so the window is added only once;
            // updateProgress then moves and relabels it.
            indicator.show(seekBar, thumb.getBounds());
            indicator.updateProgress(thumb.getBounds(), i);

            if (changedListener != null) {
                changedListener.onProgressChanged(i);
            }
        }
    };

    public void setOnSeekBarChangedListener(OnSeekBarChangedListener listener) {
        this.changedListener = listener;
    }

    public void setProgressText(int i) {
        indicator.setProgressText(i);
    }

    /**
     * true shows the bubble over the current thumb; false removes it.
     */
    public void setShowIndicator(boolean isShow) {
        if (isShow) {
            indicator.show(this, thumb.getBounds());
        }else{
            indicator.dismiss();
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;


    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the bubble window before detaching so it does not outlive the bar's window.
        indicator.dismiss();
        super.onDetachedFromWindow();
    }
    public interface OnSeekBarChangedListener {
        public void onProgressChanged(int progress);//progress change is from 0 to seekbar.getMax
    }
}
