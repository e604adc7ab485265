/*
 * Shows a fixed top title bar with left and right buttons and a middle title, above a content area
 * that a subclass fills with its own layout. onCreate inflates the shared layout and looks up
 * these views, so setBaseContentView works only after it has run.
 */
package com.qualatra.gw.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualatra.gw.R;

public class TopTitleActivity extends BaseActivity {

	Button common_toptitle_title_left_button = null;
	Button common_toptitle_title_right_button = null;
	Button common_toptitle_title_right_button2 = null;
	TextView common_toptitle_title_middle_text = null;
	FrameLayout common_toptitle_content_layout = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.common_toptitle_ui);
		
		common_toptitle_title_left_button = (Button) findViewById(R.id.common_toptitle_title_left_button);
		common_toptitle_title_right_button = (Button) findViewById(R.id.common_toptitle_title_right_button);
		common_toptitle_title_right_button2 = (Button) findViewById(R.id.common_toptitle_title_right_button2);
		common_toptitle_title_middle_text = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		common_toptitle_content_layout = (FrameLayout) findViewById(R.id.common_toptitle_content_layout);
	
		
		
	}
	
	public void setBaseContentView(int layoutResId){
		// Clearing first means each call leaves exactly one content layout. The new view is
		// inflated without a parent, so the layout attributes on its root are not applied.
		common_toptitle_content_layout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(layoutResId, null);
		common_toptitle_content_layout.addView(v);
	}
}
