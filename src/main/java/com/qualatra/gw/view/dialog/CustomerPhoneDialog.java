/*
 * Shows a fixed notice chosen by a message type, with a cancel action and a phone action. The
 * phone action calls the listener, if one is set, before dismissing. Cancel only dismisses.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.gw.R;

public class CustomerPhoneDialog extends Dialog implements View.OnClickListener {

    /**
     * Only 1 and 2 choose a text; any other value leaves the layout's own text in place.
     */
    private int messageType;

    private OnCustomerPhoneListener listener;

    public CustomerPhoneDialog(Context context, int theme,int messageType) {
        super(context, theme);
        this.messageType = messageType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_phone:
                if (null != listener) {
                    listener.onPhoneClick();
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
        setContentView(R.layout.dialog_customer_phone);

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // The type is read here in onCreate and has no setter, so it must be passed through the
        // constructor.
        if (messageType == 1) {
            tvContent.setText("车辆服务未激活，请收到激活短信后再试，或咨询400-000-0000");
        } else if (messageType == 2) {
            tvContent.setText("您有未激活和服务过期的车辆，请及时处理，详情咨询400-000-0000");
        }
        // Both views are plain TextViews wired to this same handler, which tells them apart by id.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
    }

    public interface OnCustomerPhoneListener {
        void onPhoneClick();
    }

    public void setOnCustomerPhoneListener(OnCustomerPhoneListener listener) {
        this.listener = listener;
    }
}
