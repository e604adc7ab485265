/*
 * Password prompt whose buttons hand control to listeners supplied by the caller. The OK button
 * passes the EditText to OnClickOkListener without dismissing, so the caller reads the password
 * and closes the dialog itself. Cancel dismisses first and then calls OnClickCancelListener.
 * Showing the dialog clears the field, focuses it and raises the soft keyboard, and dismissing it
 * hides the keyboard again.
 */
package com.qualatra.gw.business.car.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.qualatra.gw.R;

/**
 * 密码输入
 */
public class PasswordDialog extends Dialog
{
    /**
     * Kept to look up InputMethodManager for the keyboard calls.
     */
    private Context mContext;
    private EditText pwdEt;
    private Button cancel, ok;
    private OnClickOkListener onClickOkListener;
    private OnClickCancelListener onClickCancelListener;
    
    /**
     * theme is a style resource passed straight to Dialog.
     */
    public PasswordDialog(Context context, int theme)
    {
        super(context, theme);
        mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_vehiclecontrol_dialog_view);
        
        pwdEt = (EditText)findViewById(R.id.car_vehiclecontrol_dialog_et);
        cancel = (Button)findViewById(R.id.car_vehiclecontrol_dialog_cancel_btn);
        ok = (Button)findViewById(R.id.car_vehiclecontrol_dialog_accept_btn);
        
        cancel.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel always dismisses, even when no cancel listener is set.
                dismiss();
                if (onClickCancelListener != null)
                {
                    onClickCancelListener.click();
                }
            }
        });
        
        ok.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no OK listener set, tapping OK does nothing and the dialog stays open.
                if (onClickOkListener != null)
                {
                    onClickOkListener.click(pwdEt);
                }
            }
        });
        
        // These are the dialog's own show and dismiss listeners; setting another from outside
        // would replace them and lose the keyboard handling.
        this.setOnShowListener(new OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                showKeyboard();
            }
        });
        
        this.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                hideKeyboard();
            }
        });
    }
    
    /**
     * show keyboard
     */
    public void showKeyboard()
    {
        if (pwdEt != null)
        {
            // The field is cleared on each show, so a reopened dialog starts empty.
            pwdEt.setText("");
            this.pwdEt.setFocusable(true);
            pwdEt.setFocusableInTouchMode(true);
            pwdEt.requestFocus();
            // The keyboard request waits 200 ms after focus is taken, giving the dialog's window
            // time to appear before showSoftInput is called.
            pwdEt.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(pwdEt, 0);
                }
            }, 200);
        }
    }
    
    /**
     * hide keyboard
     */
    public void hideKeyboard()
    {
        // Uses the window token of pwdEt, which is assigned in onCreate; this method is wired to
        // dismiss only from there.
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pwdEt.getWindowToken(), 0);
    }
    
    public OnClickOkListener getOnClickOkListener()
    {
        return onClickOkListener;
    }
    
    public void setOnClickOkListener(OnClickOkListener onClickOkListener)
    {
        this.onClickOkListener = onClickOkListener;
    }
    
    public OnClickCancelListener getOnClickCancelListener()
    {
        return onClickCancelListener;
    }
    
    public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener)
    {
        this.onClickCancelListener = onClickCancelListener;
    }
    
    /**
     * Receives the password field itself rather than its text, so the caller can read it, clear it
     * or show an error on it.
     */
    public interface OnClickOkListener
    {
        void click(EditText pwd);
    }
    
    public interface OnClickCancelListener
    {
        void click();
    }
}
