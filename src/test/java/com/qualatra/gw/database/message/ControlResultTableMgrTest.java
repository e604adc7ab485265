/*
 * Checks that ControlResultTableMgr round-trips a command result by message id. A result message
 * containing a single quote is inserted, read back unchanged and deleted. A second insert with the
 * same id and a null message must return false. HavalSession.login supplies the user the row
 * belongs to.
 */
package com.qualatra.gw.database.message;

import android.content.Context;

import com.qualatra.gw.HavalSession;
import com.qualatra.gw.base.app.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ControlResultTableMgrTest {
    @After
    public void tearDown() {
        HavalSession.logout();
    }


    @Test
    public void resultIsStoredReadAndDeletedByMessageEvenWithQuotes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HavalSession.login();
        ControlResultTableMgr mgr = new ControlResultTableMgr(context);
        ControlResultBo bo = new ControlResultBo();
        bo.setSendTime("1600000000000");
        bo.setCmdCode("5");
        bo.setResultCode("0");
        // The quote in the message checks that the text is stored and read back without breaking
        // the SQL.
        bo.setResultMsg("车门'已解锁");
        bo.setMessageId("msg-1");
        bo.setUserId(AppConfig.getInstance().getUserId());
        assertTrue(mgr.insertResult(bo));
        bo.setResultMsg(null);
        // Reusing the id with a null result message must return false, and the read below shows
        // the first row's text is kept.
        assertFalse(mgr.insertResult(bo));

        ControlResultBo read = mgr.findByMessageId("msg-1");
        assertEquals("5", read.getCmdCode());
        assertEquals("车门'已解锁", read.getResultMsg());
        assertEquals(1, mgr.getMessageList().size());

        assertTrue(mgr.deleteByMessageId("msg-1"));
        // Once deleted, the lookup returns null rather than an empty object.
        assertNull(mgr.findByMessageId("msg-1"));
    }
}
