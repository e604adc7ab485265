/*
 * Shows a scrollable warning text with cancel and OK buttons, tells a registered listener which
 * button was pressed, and then closes. onCreate inflates the layout and lets ButterKnife fill the
 * annotated view fields through the matching binding class. That binding class also routes clicks
 * on both buttons into onClick. The text view is filled from the content field and given a
 * scrolling movement method. The listener may be set before or after the dialog is shown, and with
 * no listener a click still dismisses the dialog.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;

public class BLEWarningArticleDialog extends Dialog implements View.OnClickListener {

    private OnBLEWarningArticleClickListener listener;
    private String content;
    @BindView(R.id.tv_ble_warningarticle_dialog_content)
    TextView tvBleWarningarticleDialogContent;
    @BindView(R.id.rll_ble_warningarticle_dialog_cancel)
    RelativeLayout rllBleWarningarticleDialogCancel;
    @BindView(R.id.rll_ble_warningarticle_dialog_ok)
    RelativeLayout rllBleWarningarticleDialogOk;

    public BLEWarningArticleDialog(Context context, int theme) {
        super(context, theme);
    }

    public OnBLEWarningArticleClickListener getOnBLEWarningArticleClickListener() {
        return listener;
    }

    /**
     * Receives clicks from the binding's debounced listeners. The listener callback runs before
     * dismiss, so code in the callback still sees the dialog showing.
     */
    @Override
    @OnClick({R.id.rll_ble_warningarticle_dialog_cancel, R.id.rll_ble_warningarticle_dialog_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_ble_warningarticle_dialog_cancel:
                if (null != listener) {
                    listener.onCancelClick();
                }
                dismiss();
                break;
            case R.id.rll_ble_warningarticle_dialog_ok:
                if (null != listener) {
                    listener.onOkClick();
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
        setContentView(R.layout.dialog_ble_warningarticle);
        // Must follow setContentView, because the binding searches the inflated window content for
        // the required ids and fails if any of them is missing.
        ButterKnife.bind(this);
        tvBleWarningarticleDialogContent.setText(this.content);
        // Without a scrolling movement method, the TextView clips text taller than itself instead
        // of letting the user scroll it.
        tvBleWarningarticleDialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());



    }

    public interface OnBLEWarningArticleClickListener {
        void onCancelClick();

        void onOkClick();
    }

    public void setOnBLEWarningArticleClickListener(OnBLEWarningArticleClickListener listener) {
        this.listener = listener;
    }
}
