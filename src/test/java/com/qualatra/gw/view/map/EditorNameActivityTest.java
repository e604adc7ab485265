/*
 * Opens the favourite-name editor with a detailName extra and checks what it hands back. Finishing
 * returns the edited text under the same key with result code 200; the back button cancels and
 * returns no data even after an edit. The screen binds HavalService, which setUp supplies by
 * building the service and registering its binder with the shadow application before each test.
 */
package com.qualatra.gw.view.map;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.service.HavalService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Renaming a favourite: finish hands the edited name back with code 200, back hands nothing. */
@RunWith(RobolectricTestRunner.class)
public class EditorNameActivityTest {

    @Before
    public void setUp() {
        // A new service per test, registered before any activity tries to bind it.
        HavalService haval = Robolectric.buildService(HavalService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HavalService.class), haval.onBind(null));
    }

    private EditorNameActivity open() {
        // The extra prefills the name field, as the first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorNameActivity.class).putExtra("detailName", "保定示例4S店");
        return Robolectric.buildActivity(EditorNameActivity.class, intent).setup().get();
    }

    @Test
    public void finishReturnsTheEditedName() throws InterruptedException {
        EditorNameActivity activity = open();
        EditText name = activity.findViewById(R.id.et_activity_editor_name);
        assertEquals("保定示例4S店", name.getText().toString());
        name.setText("常去的4S店");
        Thread.sleep(600); // taps within 500 ms of the last one are dropped
        activity.findViewById(R.id.btn_activity_editor_name_finish).performClick();
        ShadowLooper.idleMainLooper(); // lets the bound buttons take taps again
        assertTrue(activity.isFinishing());
        // Result code 200 rather than RESULT_OK, which is what the map screen's rename handling is
        // fed.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("常去的4S店", shadowOf(activity).getResultIntent().getStringExtra("detailName"));
    }

    @Test
    public void backKeepsTheOldName() throws InterruptedException {
        EditorNameActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_activity_editor_name)).setText("别的名字");
        // The same wait as in the first test, so that the back tap is not dropped.
        Thread.sleep(600);
        activity.findViewById(R.id.btn_activity_editor_name_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The edit is discarded: no result intent is set at all.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
