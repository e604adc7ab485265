/*
 * Builds a dialog whose content, made in code, is a vertical layout holding a LoopView wheel and a
 * confirm button. setData stores the string array, gives it to the wheel and moves the wheel to
 * the preselected entry. Pressing confirm reads the wheel's selected index and, when a listener is
 * set, passes it the matching string and index. The dialog then dismisses whether or not the
 * listener ran.
 */
package com.qualatra.gw.view.serve.elecfence.wieget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualatra.gw.R;

import java.util.Arrays;

/**
 * 底部滚轮选择对话框:滚动选中一项,点"确定"后回调选中的文字和位置并关闭
 */
public class WheelDialog extends Dialog {

    public interface OnWheelDialogSelectListener {
        void onSelect(String contentDialog, int position);
    }

    private final LoopView loopView;
    /**
     * Starts empty, so a confirm before setData sees length 0, skips the listener and still
     * closes.
     */
    private String[] data = new String[0];
    private OnWheelDialogSelectListener selectListener;

    public WheelDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        loopView = new LoopView(context);
        root.addView(loopView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(context);
        confirm.setText(R.string.wheel_dialog_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = loopView.getSelectedItem();
                if (selectListener != null && position < data.length) {
                    selectListener.onSelect(data[position], position);
                }
                dismiss();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    /**
     * @param data     可选的文字
     * @param selected 初始选中的文字,不在其中时选中第一项
     */
    public void setData(String[] data, String selected) {
        this.data = data;
        loopView.setItems(Arrays.asList(data));
        // indexOf returns -1 when selected is absent, and max turns that into 0. For example, data
        // {"A","B"} with selected "C" starts the wheel on index 0.
        int index = Math.max(0, Arrays.asList(data).indexOf(selected));
        loopView.setInitPosition(index);
        loopView.onItemSelected();
    }

    public void setOnWheelDialogSelectListener(OnWheelDialogSelectListener listener) {
        selectListener = listener;
    }
}
