/*
 * Tests MessageTableMgr's per-user view of messages. Rows saved with a null user id come back
 * under the logged-in user, and rows of another user are hidden from the user queries. Status
 * updates and deletes also keep to the current user. Each test gets a fresh manager after
 * HavalSession.login in setUp.
 */
package com.qualatra.gw.database.message;

import android.content.Context;

import com.qualatra.gw.HavalSession;
import com.qualatra.gw.base.app.AppConfig;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageTableMgrTest {
    @After
    public void tearDown() {
        HavalSession.logout();
    }

    private Context context;
    private MessageTableMgr mgr;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        HavalSession.login();
        mgr = new MessageTableMgr(context);
    }

    /**
     * Builds an unread message (status "0") for the session's vin; type and time are strings, and
     * a null userId is filled in by save, as the assertion on getUserId shows.
     */
    private MessageInfoBo message(String id, String type, String time, String userId) {
        MessageInfoBo bo = new MessageInfoBo();
        bo.setId(id);
        bo.setType(type);
        bo.setCreateTime(time);
        bo.setStatus("0");
        bo.setVin(HavalSession.vin);
        bo.setUserId(userId);
        return bo;
    }

    @Test
    public void savedMessagesAreReadByTypeNewestFirstAndMarkedRead() {
        assertTrue(mgr.save(message("m1", "14", "1500000000000", null)));
        assertTrue(mgr.save(message("m2", "14", "1600000000000", null)));
        assertTrue(mgr.save(message("m3", "15", "1550000000000", "other")));
        // An empty id is refused, so save returns false.
        assertFalse(mgr.save(message("", "14", "1700000000000", null)));

        List<MessageInfoBo> control = mgr.getUserMessagesByType(14);
        assertEquals(2, control.size());
        // m2, with the larger create time 1600000000000, comes before m1 at 1500000000000, so the
        // list is newest first.
        assertEquals("m2", control.get(0).getId());
        assertEquals(AppConfig.getInstance().getUserId(), control.get(0).getUserId());
        // Type 15 holds only m3, which was saved for user "other", so the current user sees none.
        assertEquals(0, mgr.getUserMessagesByType(15).size());
        // m1 and m2 were saved with status "0", so unread messages exist.
        assertTrue(mgr.isHasUnReadMessage());

        mgr.updateStatusByType(14);
        // Index 1 is m1, the older message; it is now "1" as well, so the update covers the whole
        // type.
        assertEquals("1", mgr.getUserMessagesByType(14).get(1).getStatus());
        assertFalse(mgr.isHasUnReadMessage());
    }

    @Test
    public void deletesTouchOnlyTheCurrentUsersRows() {
        mgr.save(message("m1", "17", "1500000000000", null));
        mgr.save(message("m2", "17", "1600000000000", null));
        // m3 shares type 17 but belongs to "other", and it must survive both deletes.
        mgr.save(message("m3", "17", "1600000000000", "other"));

        assertTrue(mgr.deleteById("m1"));
        assertEquals(1, mgr.getUserMessagesByType(17).size());
        assertTrue(mgr.deleteByType(17));
        assertEquals(0, mgr.getUserMessagesByType(17).size());
        // getMessagesByType is not limited to the current user, so m3 still shows up here.
        assertEquals(1, mgr.getMessagesByType(17).size());
    }
}
