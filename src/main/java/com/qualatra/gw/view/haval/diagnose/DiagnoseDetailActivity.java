/*
 * Shows the result screen for one diagnosis. onCreate reads the item list, scan time, score and
 * problem count from the starting Intent. It then fills the header texts, the expandable
 * RecyclerView and a colored score ring. A no-network banner is kept in step with connectivity: it
 * is rechecked on each resume and when the event bus delivers event type 264, and the image button
 * closes the screen.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.RoundProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class DiagnoseDetailActivity extends BaseActivity {

	@BindView(R.id.ib_activity_diagnose_detail)
	ImageButton ibActivityDiagnoseDetail;
	@BindView(R.id.tv_activity_diagnose_detail_time)
	TextView tvActivityDiagnoseDetailTime;
	@BindView(R.id.tv_activity_diagnose_detail_count)
	TextView tvActivityDiagnoseDetailCount;
	@BindView(R.id.recyclerView_diagnose_detail)
	RecyclerView recyclerViewDiagnoseDetail;
	@BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
	@BindView(R.id.iv_diagnose)
	ImageView ivDiagnose;
	@BindView(R.id.roundProgressBar)
	RoundProgressBar roundProgressBar;
	@BindView(R.id.tv_score)
	TextView tvScore;

	/**
	 * Groups received under the "data" extra. This stays null when the extra is absent; then no
	 * adapter is attached and the count text reports 0 items.
	 */
	private ArrayList<DiagnoseDetailData> diagnoseItems;
	
	@Override
	public int getContentViewId() {
		return R.layout.activity_diagnose_detail;
	}

	/**
	 * Hides the banner when AppConfig reports a connection and shows it otherwise. Both onResume
	 * and the event handler call this, so it picks up changes made while the screen was away.
	 */
	public void updateNetworkHint() {
		if (AppConfig.getInstance().isNetworkConnected()) {
			noNetworkHintView.setVisibility(View.GONE);
		} else {
			noNetworkHintView.setVisibility(View.VISIBLE);
		}
	}

	@OnClick
    public void onClick() {
        /**
         * 关闭当前页
         */
		finish();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the view fields below, which are null until then.
        ButterKnife.bind(this);
        // Moves the banner to the top of its parent's drawing order so later siblings in the same
        // parent do not cover it.
        noNetworkHintView.bringToFront();
        
        Intent intent = getIntent();
        diagnoseItems = (ArrayList<DiagnoseDetailData>) intent.getSerializableExtra("data");
        String time = intent.getStringExtra("time");
        String score = intent.getStringExtra("score");
        // size is the number of items with problems, supplied separately by the caller rather than
        // derived from the list. With three groups and size 0, the text reports 3 scanned and none
        // found; with size 2 it reports 3 scanned and 2 with problems.
        int size = intent.getIntExtra("size", 0);
        
        if (size == 0) {
        	tvActivityDiagnoseDetailCount.setText("共扫描" + (diagnoseItems == null ? 0 : diagnoseItems.size()) + "项，" + "未发现问题");
        } else {
        	tvActivityDiagnoseDetailCount.setText("共扫描" + (diagnoseItems == null ? 0 : diagnoseItems.size()) + "项，" + size + "项有问题");
        }
        tvActivityDiagnoseDetailTime.setText(TimeUtils.formatMinutes(time));

        if (diagnoseItems != null) {
        	DiagnoseDetailAdapter diagnoseDetailAdapter = new DiagnoseDetailAdapter();
    		diagnoseDetailAdapter.setData(diagnoseItems);
    		// SafeLayoutManager keeps an index error during a layout pass from propagating out of
    		// the RecyclerView.
    		recyclerViewDiagnoseDetail.setLayoutManager(new SafeLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    		recyclerViewDiagnoseDetail.setItemAnimator(new DefaultItemAnimator());
    		recyclerViewDiagnoseDetail.setAdapter(diagnoseDetailAdapter);
        }
        
        // The cast truncates toward zero, so "85.7" becomes 85. A null score throws
        // NullPointerException and non-numeric text throws NumberFormatException, both before the
        // ring is touched.
        int handlescore = (int) Double.parseDouble(score);
        roundProgressBar.setProgress(handlescore);
        // The score falls into four bands, each with its own image and ring color: below 50, 50 to
        // 79, 80 to 89, and 90 or more. A score of 85 falls in the third band and draws in
        // rgb(255,106,0).
        if (handlescore < 50) {
        	ivDiagnose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.diagnosis_6_circle_5));
        	roundProgressBar.setCricleProgressColor(Color.rgb(114, 40, 189));
		} else if (handlescore < 80) {
			ivDiagnose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.diagnosis_1_circle_4));
			roundProgressBar.setCricleProgressColor(Color.rgb(255, 0, 89));
		} else if (handlescore < 90) {
			ivDiagnose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.diagnosis_1_circle_3));
			roundProgressBar.setCricleProgressColor(Color.rgb(255, 106,0));
		} else {
			ivDiagnose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.diagnosis_1_circle_5));
			roundProgressBar.setCricleProgressColor(Color.rgb(126, 211,33));
		}
        tvScore.setText(String.valueOf(handlescore));
    }

	@Override
	@Subscribe
	public void onEventMainThread(BaseEvent event) {
		// The base class handles the event before this screen reacts to it.
		super.onEventMainThread(event);
		switch (event.getEventType()) {
			case 264: // refresh the no-network hint
				updateNetworkHint();
				break;
			default:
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
        // Connectivity may have changed while the screen was paused, so the banner is rechecked on
        // every return.
        updateNetworkHint();
    }
    
    /**
     * Wraps LinearLayoutManager so that an IndexOutOfBoundsException thrown while laying out
     * children is printed and dropped instead of reaching the RecyclerView.
     */
    private class SafeLayoutManager extends LinearLayoutManager {
		
		public SafeLayoutManager(Context context, int orientation,
				boolean reverseLayout) {
			super(context, orientation, reverseLayout);
		}
		
		@Override
		public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
			try {
				super.onLayoutChildren(recycler, state);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
}
