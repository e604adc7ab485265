/*
 * Runs a four-page guide in a ViewPager. The button on the last page stores that the guide has
 * been seen, starts MainActivity and finishes. While starting, the activity also passes every
 * stored message of types 17 and 18 to a table manager chosen by type. The adapter works on a
 * fixed list of pre-inflated page views, which it adds to and removes from the pager without
 * recreating them.
 */
package com.qualatra.gw.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.qualatra.gw.R;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.database.message.MaintainRemindTableMgr;
import com.qualatra.gw.database.message.MessageInfoBo;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.database.message.VehicleExceptionTableMgr;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends Activity {

    private Context context;

    /**
     * The list order is the swipe order; the adapter reads pages by position.
     */
    private ArrayList<View> pages;

    private ViewPager viewPager;

    // 页面信息.
    private RelativeLayout page1;

    private RelativeLayout page2;

    private RelativeLayout page3;

    private RelativeLayout page4;

    /**
     * 初始化View.
     */
    private void initViews() {
        pages = new ArrayList<View>();
        viewPager = (ViewPager) findViewById(R.id.main_userguide_viewpager);
        // Pages are inflated without a parent, because the adapter attaches each one to the
        // pager's container.
        page1 = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.userguide_page1_vlayout, null);
        page2 = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.userguide_page2_vlayout, null);
        page3 = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.userguide_page3_vlayout, null);
        page4 = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.userguide_page4_vlayout, null);

        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        pages.add(page4);

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Only page4 holds the goto_app_btn button.
        page4.findViewById(R.id.goto_app_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeGuideActivity.this.setResult(RESULT_OK);
                // Stores "FALSE" under haval_isFirst in the haval_UserguideFile preferences.
                PreferenceHelper helper = new PreferenceHelper(context, "haval_UserguideFile");
                helper.putString("haval_isFirst", "FALSE");

                Intent intent = new Intent();
                intent.setClass(WelcomeGuideActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so pressing back in
                // MainActivity does not return here.
                WelcomeGuideActivity.this.finish();
            }
        });
    }

    /**
     * Loads the messages of one type. Type 18 goes to MaintainRemindTableMgr.updateUserId and any
     * other type to VehicleExceptionTableMgr.reassignUser, with a new manager for each message. A
     * null or empty list does nothing.
     */
    private void processMessages(int type) {
        MessageTableMgr messageTableMgr = new MessageTableMgr(context);
        List<MessageInfoBo> msg_list = messageTableMgr.getMessagesByType(type);
        if (msg_list != null && msg_list.size() > 0) {
            for (int index = 0; index < msg_list.size(); index++) {
                // 类型18交给保养提醒表处理，其余交给车辆异常表处理
                if (type == 18) {
                    MaintainRemindTableMgr tableMgr = new MaintainRemindTableMgr(context);
                    tableMgr.updateUserId(msg_list.get(index));
                } else {
                    VehicleExceptionTableMgr tableMgr = new VehicleExceptionTableMgr(context);
                    tableMgr.reassignUser(msg_list.get(index));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_guide);
        context = this;

        initViews();
        // Both types are processed synchronously on the main thread after the pager is set up.
        processMessages(17);
        processMessages(18);
    }

    /**
     * Serves the same views on every visit: instantiateItem adds the prebuilt page and returns it
     * as its key, so isViewFromObject compares by identity. destroyItem only detaches the page,
     * which is added again when it is revisited.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        public GuidePagerAdapter() {
            super();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
