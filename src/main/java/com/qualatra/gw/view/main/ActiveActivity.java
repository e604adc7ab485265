/*
 * Shows a web page, taken from the "url" intent extra, in the bound ProgressWebView, with a title
 * bar and a no-network hint above it. The title buttons, the back key and system back all lead
 * through the web history first where the code allows, then into goToNextPage. goToNextPage opens
 * the welcome guide or the main screen depending on a flag read once in onCreate, then closes this
 * screen. The hint's visibility follows the shared AppConfig network flag; it is refreshed on
 * every resume and whenever event type 264 arrives on the event bus.
 */
package com.qualatra.gw.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.ProgressWebView;

import org.greenrobot.eventbus.Subscribe;

public class ActiveActivity extends BaseActivity {

    @BindView(R.id.custom_title)
    CustomTitleView customTitleView;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.tencent_webview)
    ProgressWebView mWebView;
    /**
     * Defaults to "TRUE" when the preference is missing, so on a fresh install leaving this page
     * opens the welcome guide rather than MainActivity.
     */
    private String guideFirstFlag = null;
    private String url = "";
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields are used right after super.onCreate, so they must already be set
        // by then.
        initTitleListeners();

        PreferenceHelper guidePrefs = new PreferenceHelper(context, "haval_UserguideFile");
        guideFirstFlag = guidePrefs.getStringOrDefault("haval_isFirst", "TRUE");

        initWebView();

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // Every link is loaded in this same WebView, and returning true keeps the page from
        // handing it off elsewhere. This builds the web history that canGoBack relies on.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initTitleListeners() {
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left button steps back one web page while history exists; only from the first
                // page does it leave the screen.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    goToNextPage();
                }
            }
        });

        customTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextPage();
            }
        });
    }

    private void goToNextPage() {
        if ("TRUE".equals(guideFirstFlag)) {
            Intent intent = new Intent();
            intent.setClass(ActiveActivity.this, WelcomeGuideActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ActiveActivity.this, com.qualatra.gw.view.main.MainActivity.class);
            startActivity(intent);
        }

        // Finishing keeps this page off the back stack, so back from the guide or the main screen
        // does not return here.
        this.finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_active;
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);

        // Only event type 264 acts here; every other type is ignored after the base class has
        // handled it.
        switch (event.getEventType()) {
            // network state changed
            case 264:
                updateNetworkHint();
                break;

            default:
                break;
        }
    }

    public void updateNetworkHint() {
        // Reads the flag that HomeActivity records at startup and that may be updated elsewhere; a
        // connected network hides the hint.
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Network state can change while the screen is paused, so the hint is rechecked each time
        // it returns.
        updateNetworkHint();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while web history exists. Otherwise default handling runs,
        // which reaches onBackPressed below.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never just closes this screen; it always routes on to the
        // guide or the main screen.
        goToNextPage();
    }
}
