/*
 * Takes a new phone number and starts SMS verification for it. The next button checks the length
 * and asks PostSmsPresenter to request a code with type 3; the presenter reads the number through
 * getPhoneNumber. showPostDialog opens SmsVerificationActivity with the number and type 3 under
 * request 456. A 789 result from that request is passed on to this screen's caller with the same
 * code, and then the screen closes. The network banner is refreshed on resume and on event 264.
 */
package com.qualatra.gw.view.mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.common.IPostSmsView;
import com.qualatra.gw.presenter.common.PostSmsPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.login.SmsVerificationActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class ModifyPhoneActivity extends BaseActivity implements IPostSmsView {
    @BindView(R.id.btn_activity_modify_phone_back)
    ImageButton btnActivityModifyPhoneBack;
    @BindView(R.id.et_activity_modify_phone)
    CustomEditText etActivityModifyPhone;
    @BindView(R.id.btn_activity_modify_phone_next)
    Button btnActivityModifyPhoneNext;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rll_modify_phone)
    RelativeLayout rllModifyPhone;

    /**
     * Built in the field initializer, so the presenter exists, holding this activity, before
     * onCreate runs and before any view is bound.
     */
    private PostSmsPresenter presenter =new PostSmsPresenter(this,this);

    @Override
    public void dismissPostDialog() {

    }

    /**
     * This callback opens SmsVerificationActivity for the number in the field, with type 3 under
     * request 456, instead of showing a dialog.
     */
    @Override
    public void showPostDialog() {
        Intent intent = new Intent(this, SmsVerificationActivity.class);
        intent.putExtra("phoneNumber",etActivityModifyPhone.getText().toString());
        intent.putExtra("type",3);
        startActivityForResult(intent,456);
    }

    @Override
    public void onPostResult(int type) {

    }

    @Override
    public String getPhoneNumber() {
        return etActivityModifyPhone.getText().toString();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_phone;
    }

    public void refreshNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_activity_modify_phone_back, R.id.btn_activity_modify_phone_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_phone_back:
                finish();
                break;
            case R.id.btn_activity_modify_phone_next:
                // Only the length of the raw text is checked. For example, "12345678901" calls the
                // presenter with type 3, while "1234" shows a toast asking for an 11-digit number.
                if(etActivityModifyPhone.getText().length()==11){
                    presenter.requestSmsCode(3);
                }else{
                    ToastUtil.showToast(context,"请输入11位有效手机号");
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 789 result from request 456 is relayed to this screen's caller with the same code and
        // the launching intent, and then this screen finishes too.
        if(requestCode==456&&resultCode==789){
            setResult(789,getIntent());
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        etActivityModifyPhone.setHint("请输入新手机号");
        // The next button starts out non-clickable. ClickUtil.bindButtonToText then links it to
        // the phone field's text.
        btnActivityModifyPhoneNext.setClickable(false);
        noNetworkHintView.bringToFront();
        ClickUtil.bindButtonToText(etActivityModifyPhone,btnActivityModifyPhoneNext);
        // A tap on the background layout hides the keyboard, using the tapped view's window token.
        rllModifyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264:
                refreshNetworkHint();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks connectivity on each return to the screen, so the banner matches the current
        // state.
        refreshNetworkHint();
    }

}
