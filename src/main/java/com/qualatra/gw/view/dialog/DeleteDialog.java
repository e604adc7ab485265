/*
 * Confirmation dialog for deleting that shows a message with a positive and a negative area.
 * Positive calls the listener's onConfirm and then dismisses; negative only dismisses. Clicks go
 * to an inner listener field rather than to the dialog itself. The message can come from the
 * constructor or from setMessage. setMessage works before or after onCreate, because initViews
 * reads the stored field and setMessage updates the view only once it exists.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.text.DecimalFormat;

public class DeleteDialog extends Dialog {

    /** positive layout */
    private RelativeLayout positiveLayout;

    /** negative layout */
    private RelativeLayout negativeLayout;

    /** message */
    private TextView messageView;

    /** context */
    private Context context;

    private String message;

    public DeleteDialog(Context context, int style, String message) {
        super(context, style);
        this.context = context;
        this.message = message;
    }

    /**
     * Runs from onCreate after setContentView; before the layout is set, findViewById finds
     * nothing.
     */
    private void initViews() {
        positiveLayout = (RelativeLayout) findViewById(R.id.rll_positive_delete_favorite_dialog);
        negativeLayout = (RelativeLayout) findViewById(R.id.rll_negative_delete_favorite_dialog);
        messageView = (TextView) findViewById(R.id.tv_message_delete_favorite_dialog);
        messageView.setText(message);
        positiveLayout.setOnClickListener(clickListener);
        negativeLayout.setOnClickListener(clickListener);
        // The window size comes from two dimension resources. The DecimalFormat "0" round trip
        // rounds the float pixel size to a whole number, so 104.6 becomes "105" and then 105.
        Window window = this.getWindow();
        int dialog_w = Integer.parseInt(new DecimalFormat("0").format(context.getResources()
                .getDimension(R.dimen.dimen_common_270)));
        int dialog_h = Integer.parseInt(new DecimalFormat("0").format(context.getResources()
                .getDimension(R.dimen.dimen_common_105)));
        window.setLayout(dialog_w, dialog_h);
    }

    /** on dialog positive and negative button click listener */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rll_positive_delete_favorite_dialog:
                    if (null != listener) {
                        listener.onConfirm();
                    }
                    dismiss();
                    break;

                case R.id.rll_negative_delete_favorite_dialog:
                    dismiss();
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delete_favorite_list_dialog);

        initViews();
    }

    /**
     * Null until set; a positive click with no listener only dismisses.
     */
    private OnDeleteFavoriteClickListener listener;

    /** on delete favorite click listener */
    public interface OnDeleteFavoriteClickListener {
        void onConfirm();
    }

    public void setOnDeleteFavoriteClickListener(
            OnDeleteFavoriteClickListener listener) {
        this.listener = listener;
    }

    public void setMessage(String str) {
        this.message = str;
        // Before onCreate the view is null, so only the field changes and initViews applies it
        // later.
        if (null != messageView) {
            messageView.setText(message);
        }
    }

}
