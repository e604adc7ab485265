package com.qualatra.gw.view.message.evaluate;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.view.message.type.MessageTypeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A service evaluation that the TSP stand-in holds for the owner: fetched, opened from its message type, shown, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateListActivityTest {
    /**
     * Logs out after every test so a later test starting a session is not left holding this owner.
     */
    @After
    public void tearDown() {
        HavalSession.logout();
    }

    @Test
    public void anEvaluationOpensFromItsMessageTypeShowsTheCallAndIsDeleted() throws Exception {
        HavalSession.login();
        Application app = RuntimeEnvironment.getApplication();
        // Epoch milliseconds sent as callTime and formatted again below for the expected text.
        long called = 1600000000000L;
        // the call centre holds an evaluation of the owner's road-rescue call, made from the phone
        HavalSession.service.evaluation(new UserTableMgr(app).getCurrentUser().getAccount(), new JSONObject()
                .fluentPut("callId", "c1").fluentPut("evaluate", "0").fluentPut("callType", "1").fluentPut("callModel", "2")
                .fluentPut("callTime", String.valueOf(called)));
        // Waits until the evaluation has reached the local message table as an unread message.
        TspStandIn.await(() -> new MessageTableMgr(app).isHasUnReadMessage());

        MessageTypeActivity types = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        ((ListView) types.findViewById(R.id.lv_messagetype)).performItemClick(null, 0, 0);
        EvaluateListActivity list = Robolectric.buildActivity(EvaluateListActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_evaluate);
        assertEquals(1, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        // callType "1" with evaluate "0" is expected to read as road rescue, not yet evaluated.
        assertEquals("道路救援(未评价)", ((TextView) first.findViewById(R.id.tv_type_item_messagetype)).getText().toString());
        // Opening the list marks the evaluation's message as read.
        assertFalse(new MessageTableMgr(app).isHasUnReadMessage());

        rows.performItemClick(first, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        EvaluateInfoActivity info = Robolectric.buildActivity(EvaluateInfoActivity.class, open).setup().get();
        assertEquals("道路救援", ((TextView) info.findViewById(R.id.tv_call_type)).getText().toString());
        assertEquals("手机拨打", ((TextView) info.findViewById(R.id.tv_call_model)).getText().toString());
        // Both sides format in the JVM's default time zone, with five spaces between date and time
        // as the screen shows them.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd     HH:mm:ss").format(new Date(called)),
                ((TextView) info.findViewById(R.id.tv_call_time)).getText().toString());
        // online (as after login), the no-network banner stays hidden
        assertEquals(View.GONE, info.findViewById(R.id.custom_no_network).getVisibility());

        // A long click opens the delete dialog; clicking its positive button confirms.
        rows.getOnItemLongClickListener().onItemLongClick(rows, first, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_positive_delete_favorite_dialog).performClick();
        // After the deletion the empty-list image shows, and both the evaluation table and the
        // type-22 messages are empty.
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_null_data).getVisibility());
        assertTrue(new EvaluateCccTableMgr(app).getEvaluateCccList().isEmpty());
        assertEquals(0, new MessageTableMgr(app).getUserMessagesByType(22).size());
    }
}
