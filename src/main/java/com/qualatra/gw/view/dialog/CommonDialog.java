/*
 * Titled confirmation dialog with up to two buttons; a click goes to the listener and then closes
 * the dialog. onCreate inflates the layout and binds the annotated fields through ButterKnife,
 * whose binding also routes both buttons' clicks to onClick. The title, content and button-text
 * setters write straight into those bound views, so they work only after onCreate has run, for
 * example after show(). When a title or button text is empty, that part is hidden rather than
 * shown blank.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;

/**
 * 有标题的dialog，带左右两个按钮
 *
 */

public class CommonDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_dialog_common_title)
    TextView tvDialogCommonTitle;
    @BindView(R.id.lly_dialog_common_title)
    LinearLayout llyDialogCommonTitle;
    @BindView(R.id.tv_dialog_common_content)
    TextView tvDialogCommonContent;
    @BindView(R.id.tv_dialog_common_left)
    TextView tvDialogCommonLeft;
    @BindView(R.id.rll_dialog_common_left)
    RelativeLayout rllDialogCommonLeft;
    @BindView(R.id.tv_dialog_common_right)
    TextView tvDialogCommonRight;
    @BindView(R.id.rll_dialog_common_right)
    RelativeLayout rllDialogCommonRight;

    private OnDialogCommonClickListener listener;

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each side is decided on its own. For example, ("Cancel", "") shows only the left button and
     * hides the right button's whole clickable area, not just its text. Emptiness is whatever
     * StringUtils.isEmpty reports.
     */
    public void setButtonTexts(String leftText, String rightText) {
        if (StringUtils.isEmpty(leftText)) {
            rllDialogCommonLeft.setVisibility(View.GONE);
        } else {
            rllDialogCommonLeft.setVisibility(View.VISIBLE);
            this.tvDialogCommonLeft.setText(leftText);
        }

        if (StringUtils.isEmpty(rightText)) {
            rllDialogCommonRight.setVisibility(View.GONE);
        } else {
            rllDialogCommonRight.setVisibility(View.VISIBLE);
            this.tvDialogCommonRight.setText(rightText);
        }
    }

    /**
     * Left and right map to onLeftClick and onRightClick whatever text the buttons show. A button
     * hidden with GONE receives no clicks.
     */
    @Override
    @OnClick({R.id.rll_dialog_common_left,R.id.rll_dialog_common_right})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rll_dialog_common_left:
                if (null != listener) {
                    listener.onLeftClick();
                }
                dismiss();
                break;
            case  R.id.rll_dialog_common_right:
                if (null != listener) {
                    listener.onRightClick();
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
        this.setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);
    }



    /**
     * Unlike the title and buttons, the content view is never hidden; empty content just leaves an
     * empty text view.
     */
    public void setContentStr(String contentStr) {
        this.tvDialogCommonContent.setText(contentStr);
    }

    public void setOnDialogCommonClickListener(OnDialogCommonClickListener listener) {
        this.listener = listener;
    }


    public interface OnDialogCommonClickListener {
        void onLeftClick();
        void onRightClick();
    }

    /**
     *设置标题
     * */
    public void setTitleStr(String titileStr) {
        // Hiding the whole title container, not only its text view, removes the space of the title
        // row from the layout.
        if(StringUtils.isEmpty(titileStr)){
            llyDialogCommonTitle.setVisibility(View.GONE);
        }else{
            llyDialogCommonTitle.setVisibility(View.VISIBLE);
            this.tvDialogCommonTitle.setText(titileStr);
        }

    }

}
