/*
 * Shows an agreement page in a WebView, chosen by the int extra "type" of the launching intent.
 * onCreate binds views, reads the type, wires the back button and configures the WebView before
 * loading the page. That order matters because loadAgreement uses the webView field that
 * setupWebView assigns. Followed links stay inside the same WebView, and the hardware back key
 * walks its history before leaving the screen. A no-network banner is refreshed on resume and on
 * network events.
 */
package com.qualatra.gw.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.ProgressWebView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户协议界面
 */

public class FAQActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    /**
     * Chooses the page in loadAgreement. A value other than 1, 2 or 3 leaves the default title and
     * an empty WebView.
     */
    private int agreementType = 1;
    private WebSettings webSettings;
    /**
     * Looked up by id in setupWebView rather than bound, so it stays null until that method runs.
     */
    private ProgressWebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_faq;
    }

    /**
     * 网络监听机制实现
     *
     * @param event 基础事件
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

    /**
     * 网络状态判断
     */
    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        noNetworkHintView.bringToFront();
        Intent intent = getIntent();
        // A missing extra falls back to 1, the user agreement.
        agreementType = intent.getIntExtra("type", 1);
        //返回
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FAQActivity.this.finish();
            }
        });
        setupWebView();
        // Must come after setupWebView, because loadAgreement calls methods on webView.
        loadAgreement();
    }

    /**
     * 加载协议
     */
    private void loadAgreement(){
        //指纹相关协议
        if (agreementType == 2){
            tvTitle.setText("指纹相关协议");
            // Each page address is the shared HTTP base from JsonBaseRequest plus a relative path,
            // so the host follows whatever that base returns.
            String url = JsonBaseRequest.getHttpNetUrl() + "tsp/pages/tsp/touchIDAgreement_haval.html";
            webView.loadUrl(url);
        }
         //用户协议
        else if (agreementType == 1){
            tvTitle.setText("协议条款");
            String url = JsonBaseRequest.getHttpNetUrl() + "tsp/pages/tsp/agreement_haval.html";
            webView.loadUrl(url);
        }
        //蓝牙钥匙相关协议
        else if (agreementType == 3){
            tvTitle.setText("蓝牙钥匙授权协议条款");
            // Type 3 shows its own title but requests the same path as type 1.
            String url = JsonBaseRequest.getHttpNetUrl() + "tsp/pages/tsp/agreement_haval.html";
            webView.loadUrl(url);
        }
    }

    /**
     * 设置WebView
     */
    private void setupWebView() {
        this.webView = ((ProgressWebView) findViewById(R.id.webview));
        this.webSettings = this.webView.getSettings();
        // JavaScript is enabled for the pages' scripts. Zoom and the wide viewport let the user
        // scale pages laid out wider than the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // 设置缓存方式：不使用缓存，直接从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Loading the URL here and returning true keeps followed links in this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages opened inside the WebView. Once it has no history, the
        // key falls through to the default handling, which leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks connectivity on every return to the foreground.
        updateNetworkHint();
    }
}
