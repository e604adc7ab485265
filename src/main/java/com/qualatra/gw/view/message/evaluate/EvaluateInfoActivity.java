/*
 * Shows one evaluation record in detail, picked by the messageId extra of the starting intent.
 * onCreate binds the views and loads that record for the current user from the evaluation table.
 * It then fills the text views from the record, so the query has to run before initViews. A
 * network hint view sits above the content, and only events of type 264 change its visibility.
 */
package com.qualatra.gw.view.message.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.database.evaluate.EvaluateCccBo;
import com.qualatra.gw.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 评价查看类
 */

public class EvaluateInfoActivity extends BaseActivity {
    @BindView(R.id.custom_title_evaluate_info)
    CustomTitleView customTitleView;
    @BindView(R.id.tv_call_type)
    TextView tvCallType;
    @BindView(R.id.tv_call_time)
    TextView tvCallTime;
    @BindView(R.id.tv_call_model)
    TextView tvCallModel;
    @BindView(R.id.rb_icall_1)
    RatingBar rb_icall_1;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    /**
     * Stays null when the intent has no messageId or the query finds nothing, and the text views
     * then keep their layout contents.
     */
    private EvaluateCccBo evaluateBo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_evaluate_info;
    }

    public void updateNetworkState() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the annotated view fields, which are null until this call, so it must come
        // before anything touches them.
        ButterKnife.bind(this);
        String messageId = getIntent().getStringExtra("messageId");
        if (!StringUtils.isEmpty(messageId)) {
            EvaluateCccTableMgr evaluateCccTableMgr = new EvaluateCccTableMgr(context);
            evaluateBo = evaluateCccTableMgr.queryEvaluateCcc(AppConfig.getInstance().getUserId(),messageId);
        }
        initViews();
        // Raises the hint above its siblings so the content views do not cover it.
        noNetworkHintView.bringToFront();
    }




    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            // Every event first goes to the superclass, and only this type adds a refresh of the
            // network hint.
            case 264:
                updateNetworkState();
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
    }

    private void initViews() {
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateInfoActivity.this.finish();
            }
        });
        // With no record, only the back button is wired, and the rating bar gets no click
        // listener.
        if(evaluateBo != null){
            tvCallType.setText(evaluateBo.getCallTypeStr());
            tvCallTime.setText(evaluateBo.getCallTimeStr());
            tvCallModel.setText(evaluateBo.getCallModelStr());
            rb_icall_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_icall_1.setRating(89f);
                }
            });
        }

    }
}
