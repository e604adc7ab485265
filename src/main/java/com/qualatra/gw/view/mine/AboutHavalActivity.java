/*
 * Shows an about screen with the app's version name and a no-network banner. onCreate binds the
 * views, writes the version and raises the banner. onResume and the event-bus handler both call
 * updateNetworkHint, so the banner is re-checked on each return to the foreground and on each
 * network event. The back button is the only click handled, and it closes the screen.
 */
package com.qualatra.gw.view.mine;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.presenter.mine.FeedbackPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 关于界面
 */
public class AboutHavalActivity extends BaseActivity {

    @BindView(R.id.ib_activity_forget_password_back)
    ImageButton ibActivityForgetPasswordBack; //返回按钮
    @BindView(R.id.tv_activity_about_haval_edition)
    TextView tvActivityAboutHavalEdition; //版本号
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    /**
     * 内容页面layout ID
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_about_haval;
    }

    /**
     * 网络监听机制实现
     *
     * @param event 基础事件
     */
    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // The base class handles the event first. Here only event type 264 refreshes the banner,
        // and every other type is ignored.
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264: //网络状态变化
                updateNetworkHint();
                break;
            default:
                break;
        }
    }

    /**
     * 网络状态判断
     */
    public void updateNetworkHint() {
        // GONE, not INVISIBLE, so the banner takes no layout space while connected.
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     *
     * @param view 视图
     */
    @OnClick({R.id.ib_activity_forget_password_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_forget_password_back: //返回按钮
                finish();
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
        // Binding must come before any use of the @BindView fields, which are null until it runs.
        ButterKnife.bind(this);
        PackageInfo packageInfo = FeedbackPresenter.getAppPackageInfo(this);
        String versionName = packageInfo.versionName;
        // The version name gets a "V" prefix, so a versionName of 2.1.0 is shown as V2.1.0.
        tvActivityAboutHavalEdition.setText("V" + versionName);
        // Moves the banner to the top of its parent's drawing order so the page content does not
        // cover it.
        noNetworkHintView.bringToFront();
    }

    /**
     * 页面暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 页面开始
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checking on every resume keeps the banner correct even if no network event arrived
        // while the screen was in the background.
        updateNetworkHint();
    }
}
