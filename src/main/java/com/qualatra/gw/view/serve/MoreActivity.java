/*
 * Shows a service menu with a back button, Elecfence, charge and bluetooth rows, and a no-network
 * hint. The layout comes from getContentViewId and the views are bound in onCreate. Every tap goes
 * through onClick. For the three feature rows, onClick sends users without a token to
 * LoginActivity; otherwise it opens the matching screen or shows a toast. The hint's visibility is
 * recomputed from AppConfig's network flag on every resume and whenever the event bus delivers
 * event type 264. This keeps it current both when the user returns to the screen and while the
 * screen stays in front.
 */
package com.qualatra.gw.view.serve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.serve.charge.ChargeActivity;
import com.qualatra.gw.view.serve.elecfence.ElecfenceActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

/**
 * MoreActivity 服务界面
 */
public class MoreActivity extends BaseActivity {
    @BindView(R.id.ib_activity_more_back)
    ImageButton ibBack;
    @BindView(R.id.lnl_elecfence)
    LinearLayout lnlElecfence;
    @BindView(R.id.lnl_charge)
    LinearLayout lnlCharge;
    @BindView(R.id.lnl_bluetooth)
    LinearLayout lnlBluetooth;
    /**
     * Raised above its siblings in onCreate, so when it is visible it is drawn over the menu rows
     * rather than under them.
     */
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_more_server;
    }

    /**
     * 刷新网络状态
     */
    public void refreshNetworkState() {
        /*网络状态变化*/
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler covers all four views. The binding gives each view a debouncing listener, so a
     * rapid second tap does not start a second copy of the same screen.
     */
    @OnClick({
            R.id.lnl_elecfence,
            R.id.ib_activity_more_back,
            R.id.lnl_charge,
            R.id.lnl_bluetooth,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_elecfence:
                // A token that StringUtils.isEmpty reports as empty counts as logged out and goes
                // to LoginActivity. The charge and bluetooth rows repeat the same check.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                } else {
                    // Recorded only on the logged-in path, so this analytics event counts
                    // fence-list openings, not taps that were redirected to login.
                    MobclickAgent.onEvent(context, "showElecFenceList");
                    startActivity(new Intent(MoreActivity.this, ElecfenceActivity.class));
                }
                break;
            case R.id.ib_activity_more_back:
                MoreActivity.this.finish();
                break;
            case R.id.lnl_charge:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(MoreActivity.this, ChargeActivity.class));
                }
                break;
            case R.id.lnl_bluetooth:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                } else {
                    // Logged-in users get only a toast for this row; no activity is started.
                    ToastUtil.showToast(context, "功能暂未开放，敬请期待～");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; it must come before the accesses to noNetworkHintView,
        // lnlCharge and lnlBluetooth just below.
        ButterKnife.bind(this);
        noNetworkHintView.bringToFront();
        // INVISIBLE rather than GONE keeps the space of the charge and bluetooth rows, so the
        // remaining rows do not shift when the flag is off.
        if(AppContext.isLoggingEnabled){
            lnlCharge.setVisibility(View.VISIBLE);
            lnlBluetooth.setVisibility(View.VISIBLE);
        } else {
            lnlCharge.setVisibility(View.INVISIBLE);
            lnlBluetooth.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // BaseActivity handles the event first; this screen then reacts only to type 264, by
        // refreshing the hint.
        super.onEventMainThread(event);

        switch (event.getEventType()) {
            /*网络状态变化*/
            case 264:
                refreshNetworkState();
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
        // Rechecks connectivity each time the screen comes forward, so the hint is correct on
        // return without waiting for the next event.
        refreshNetworkState();
    }
}
