/*
 * Collects feedback text and a contact phone number for submission through FeedbackPresenter.
 * onCreate builds the presenter with this activity as its IFeedbackView and asks it to load the
 * user's phone, which is delivered through setPhoneNum. Two text watchers enable the submit button
 * only while the text is non-empty and the phone field holds exactly 11 characters.
 * getFeedbackContent and clearInput are view callbacks; clearInput closes the screen 500 ms after
 * it is called. Tapping the background hides the soft keyboard, and a no-network banner follows
 * connectivity.
 */
package com.qualatra.gw.view.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.IFeedbackView;
import com.qualatra.gw.presenter.mine.FeedbackPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity implements IFeedbackView {

    @BindView(R.id.ib_activity_feedback)
    ImageButton ibActivityFeedback;
    @BindView(R.id.et_activity_feedback)
    EditText etActivityFeedback;
    @BindView(R.id.tv_activity_feedback_number)
    TextView tvActivityFeedbackNumber;
    @BindView(R.id.btn_activity_feedback_finish)
    Button btnActivityFeedbackFinish;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rootview_rll)
    RelativeLayout rllRoot;
    @BindView(R.id.et_activity_feedback_phone)
    EditText etActivityFeedbackPhone;

    /**
     * Created in onCreate after binding, so onClick depends on onCreate having run.
     */
    private FeedbackPresenter presenter;
    private boolean submitted = false;
    /**
     * 内容页面layout ID
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass, so no superclass back handling
        // runs.
        finish();
    }

    @Override
    public void setPhoneNum(String phone) {
        // Setting the text fires the phone watcher, so the submit button state is re-evaluated
        // against the loaded number.
        etActivityFeedbackPhone.setText(phone);
    }

    /**
     * 网络监听机制实现
     */
    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264: //网络状态变化
                updateNetworkHint();
                break;
            default:
                break;
        }
    }

    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @OnClick({R.id.ib_activity_feedback, R.id.btn_activity_feedback_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_feedback:   //返回按钮
                finish();
                break;
            case R.id.btn_activity_feedback_finish: //完成
                String phoneNum = etActivityFeedbackPhone.getText().toString();
                // An empty text or phone ends the click with no message. This check does not
                // require 11 characters, unlike the watchers.
                if(StringUtils.isEmpty(etActivityFeedback.getText().toString())  || StringUtils.isEmpty(phoneNum)){

                } else {
                    // The analytics event is logged before the request is sent, so it counts
                    // attempts rather than confirmed submissions.
                    logEvent("feedBack");
                    presenter.submitFeedback(phoneNum);
                }

                break;
            default:
                break;
        }
    }

    /**
     * activity 开始
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        noNetworkHintView.bringToFront();
        // Must come after ButterKnife.bind, because setting a click listener there marks the view
        // clickable. Only the watchers below enable it again.
        btnActivityFeedbackFinish.setClickable(false);
        rllRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 hides the keyboard with no extra conditions, using the tapped root view's
                // window token.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        presenter = new FeedbackPresenter(this, this);
        // If setPhoneNum runs before the watchers below are attached, the button stays disabled
        // until one of the fields is edited.
        presenter.loadUserPhone();
        etActivityFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 255; 12 characters show as 12/255. The
                // length itself is not limited here.
                tvActivityFeedbackNumber.setText(s.length()+ "/255");
                String phoneNum = etActivityFeedbackPhone.getText().toString();
                // For example, text present with a 10-character phone keeps the button disabled,
                // and an 11th digit enables it.
                if(s.length() >0 && !StringUtils.isEmpty(phoneNum) && phoneNum.length() == 11){
                    btnActivityFeedbackFinish.setClickable(true);
                    btnActivityFeedbackFinish.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnActivityFeedbackFinish.setClickable(false);
                    btnActivityFeedbackFinish.setBackgroundResource(R.drawable.button_not_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etActivityFeedbackPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = etActivityFeedback.getText().toString();
                // Mirrors the feedback watcher with the roles swapped, so editing either field
                // re-evaluates the same condition.
                if(s.length() == 11 && !StringUtils.isEmpty(content) && content.length() > 0){
                    btnActivityFeedbackFinish.setClickable(true);
                    btnActivityFeedbackFinish.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnActivityFeedbackFinish.setClickable(false);
                    btnActivityFeedbackFinish.setBackgroundResource(R.drawable.button_not_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the banner on every return to the foreground.
        updateNetworkHint();
    }

    @Override
    public String getFeedbackContent() {
        // Returns the text exactly as typed, without trimming.
        return etActivityFeedback.getText().toString();
    }

    @Override
    public void clearInput() {
        submitted = true;
        // The 500 ms delay keeps the screen visible briefly before it closes. new Handler() binds
        // to the calling thread's Looper, so clearInput must be called on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //执行finish
                FeedbackActivity.this.finish();
            }
        }, 500L);
    }
}
