/*
 * Asks the user to confirm clearing history. The OK area calls the listener's onConfirm and then
 * dismisses, while the cancel area only dismisses. onCreate inflates the layout, wires both areas
 * to this class's onClick, and sizes the window from two dimension resources.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.qualatra.gw.R;

import java.text.DecimalFormat;

public class ClearPoiSearchHistoryDialog extends Dialog implements View.OnClickListener {

    /**
     * cancel layout
     */
    private RelativeLayout cancelLayout;

    /**
     * ok Layout
     */
    private RelativeLayout okLayout;

    private OnClearPoiSearchHistoryClickListener listener;

    /**
     * Kept only to read dimension resources in onCreate.
     */
    private Context context;

    public ClearPoiSearchHistoryDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public OnClearPoiSearchHistoryClickListener getOnClearPoiSearchHistoryClickListener() {
        return listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel has no callback, so the listener never learns that the user declined.
            case R.id.clear_poisearch_history_dialog_cancel_rll:
                dismiss();
                break;

            case R.id.clear_poisearch_history_dialog_ok_rll:
                if (null != listener) {
                    listener.onConfirm();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.clear_poisearch_history_dialog_ui);

        cancelLayout = (RelativeLayout) findViewById(R.id.clear_poisearch_history_dialog_cancel_rll);
        okLayout = (RelativeLayout) findViewById(R.id.clear_poisearch_history_dialog_ok_rll);

        cancelLayout.setOnClickListener(this);
        okLayout.setOnClickListener(this);

        // getDimension returns pixels as a float. Formatting with pattern "0" rounds to a whole
        // number, half-even by default, so 270.5 becomes 270 and 271.5 becomes 272. parseInt then
        // turns that text into the int that setLayout needs.
        Window window = this.getWindow();
        int dialog_w = Integer.parseInt(new DecimalFormat("0").format(context.getResources()
                .getDimension(R.dimen.dimen_common_270)));
        int dialog_h = Integer.parseInt(new DecimalFormat("0").format(context.getResources()
                .getDimension(R.dimen.dimen_common_105)));
        // Set after setContentView, this replaces the theme's window size with these pixel
        // dimensions.
        window.setLayout(dialog_w, dialog_h);

    }

    public interface OnClearPoiSearchHistoryClickListener {
        void onConfirm();
    }

    public void setOnClearPoiSearchHistoryClickListener(
            OnClearPoiSearchHistoryClickListener listener) {
        this.listener = listener;
    }
}
