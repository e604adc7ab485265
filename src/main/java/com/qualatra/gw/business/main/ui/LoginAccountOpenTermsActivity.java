/*
 * Shows the account-opening terms from a bundled HTML asset in a WebView, under a title bar whose
 * left button closes the screen.
 */
package com.qualatra.gw.business.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.ui.TopTitleActivity;

/**
 * 条款页面
 */
public class LoginAccountOpenTermsActivity extends TopTitleActivity {

	private WebView mWebView = null;

	private TextView titleTv;
	private Button titleBtn1;
	private Button titleBtn2;
	
	/**
	 * 此Activity通用设置
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setBaseContentView(R.layout.login_accountopen_terms_ui);

    	initView();
	}
    
    /**
     * 初始化对象
     */
	private void initView() {
        ViewGroup vg = (ViewGroup) findViewById(R.id.common_toptitle_title_layout);
        displayTopTitle(vg);
        
        mWebView = (WebView) findViewById(R.id.login_accountopen_terms_terms_wv);
	
        WebSettings webSettings = mWebView.getSettings();  
        // JavaScript is turned on for the asset page, and zoom is turned off.
        webSettings.setJavaScriptEnabled(true);   
        webSettings.setSupportZoom(false);  
        mWebView.loadUrl("file:///android_asset/terms.html");
    }
	
	 /**
     * 显示标题
     * 
     * @param topContentLayout
     */
    private void displayTopTitle(ViewGroup topContentLayout) {
        titleTv = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
        // Unlike the account-open screen, this one uses the standard left button from the title
        // layout.
        titleBtn1 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
        titleBtn2 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button);
        
        titleTv.setText(R.string.login_accountopen_terms_tv);
        
        titleBtn1.setText(R.string.common_goback_goback_string);
        titleBtn1.setBackgroundResource(R.drawable.common_title_left_button);
        titleBtn1.setVisibility(View.VISIBLE);
        titleBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without a fast-double-click guard and returns to the activity that
				// started this one.
				finish();
			}
		});
        
        // INVISIBLE keeps the right button's space in the title layout.
        titleBtn2.setVisibility(View.INVISIBLE);
    }
    
}
