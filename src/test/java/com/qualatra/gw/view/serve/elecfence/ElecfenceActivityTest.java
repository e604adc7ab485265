package com.qualatra.gw.view.serve.elecfence;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.view.main.MainActivity;
import com.qualatra.gw.view.serve.MoreActivity;
import com.qualatra.stubs.server.HavalStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The services page's electronic fences, against the TSP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ElecfenceActivityTest {
    private ActivityController<MainActivity> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        HavalSession.logout();
    }

    private static int fences() {
        return HavalStandIn.call(HavalSession.service, "GW.M.GET_ELEC_FENCE_LIST", AppConfig.getInstance().getTokenId(),
                new JSONObject().fluentPut("vin", HavalSession.vin)).getJSONObject("body").getJSONArray("elecFenceList").size();
    }

    @Test
    public void fencesAreListedFromTheServicesPageDeletedAndANamelessOneRefused() throws Exception {
        HavalSession.login();
        HavalStandIn.call(HavalSession.service, "GW.M.CREATE_ELEC_FENCE", AppConfig.getInstance().getTokenId(),
                new JSONObject().fluentPut("vin", HavalSession.vin).fluentPut("elecFence", new JSONObject()
                        .fluentPut("name", "公司").fluentPut("address", "朝阳北大街1号").fluentPut("lon", 115.486)
                        .fluentPut("lat", 38.885).fluentPut("radius", 5).fluentPut("description", "")));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.rll_more).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        more.findViewById(R.id.lnl_elecfence).performClick();
        ElecfenceActivity list = Robolectric.buildActivity(ElecfenceActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();

        RecyclerView rows = list.findViewById(R.id.recyclerView_elecfence);
        TspStandIn.await(() -> rows.getAdapter() != null && ((ElecfenceAdapter) rows.getAdapter()).getElecfenceId(1) != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("公司", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name_titem_elecfence)).getText().toString());

        rows.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_positive_delete_favorite_dialog).performClick();
        TspStandIn.await(() -> fences() == 0);

        list.findViewById(R.id.create_elecfence).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        ElecfenceInfoActivity info = Robolectric.buildActivity(ElecfenceInfoActivity.class, create).setup().get();
        info.findViewById(R.id.toolbar_right_tv).performClick();
        assertEquals("请输入电子围栏名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fences());
    }
}
