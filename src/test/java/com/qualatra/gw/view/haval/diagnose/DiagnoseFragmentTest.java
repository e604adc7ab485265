package com.qualatra.gw.view.haval.diagnose;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.view.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseFragmentTest {
    /**
     * A field so that tearDown can destroy the screen the test built.
     */
    private ActivityController<MainActivity> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        HavalSession.logout();
    }

    @Test
    public void diagnosisRunsAndItsRecordOpensTheDetail() throws Exception {
        HavalSession.login();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        TspStandIn.await(() -> pager.getAdapter().getCount() == 5);
        // Index 4 is the last of the five pages counted above.
        pager.setCurrentItem(4);

        main.findViewById(R.id.rll_diagnose).performClick();
        // Checked right after the click with no wait, so the click itself must set the flag.
        assertTrue(AppCache.getInstance().isDiagnosing());
        TspStandIn.await(() -> !AppCache.getInstance().isDiagnosing());
        assertEquals("100", ((TextView) main.findViewById(R.id.tv_score)).getText().toString());

        main.findViewById(R.id.btn_diagnose_haval).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(DiagnoseListActivity.class.getName(), list.getComponent().getClassName());
        DiagnoseListActivity records = Robolectric.buildActivity(DiagnoseListActivity.class, list).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerView_diagnose_list);
        // The RecyclerView has no child rows until it is measured and laid out; the 1000 by 1000
        // px box gives room for the row that getChildAt(0) below needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();

        Intent detail = shadowOf(records).getNextStartedActivity();
        DiagnoseDetailActivity shown = Robolectric.buildActivity(DiagnoseDetailActivity.class, detail).setup().get();
        assertEquals("共扫描0项，未发现问题",
                ((TextView) shown.findViewById(R.id.tv_activity_diagnose_detail_count)).getText().toString());
    }
}
