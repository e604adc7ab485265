package com.qualatra.gw.view.haval;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.HavalSession;
import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.DisplayUtil;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.view.dialog.HintScypwdErroDialog;
import com.qualatra.gw.view.main.MainActivity;
import com.qualatra.gw.view.message.type.MessageListActivity;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.gw.view.widget.scypwd.ScyPwdPopupWindow;
import com.qualatra.stubs.server.HavalStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupWindow;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the main screen's Haval tab, against the TSP and push stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HavalTabTest {
    /**
     * Kept so tests can drive the lifecycle; one test swaps in a controller it builds step by
     * step, and tearDown acts on whichever is current.
     */
    private ActivityController<MainActivity> screen;
    /**
     * The activity of screen, reassigned together with it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        HavalSession.login();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // Pages arrive after setup, so this polls for an adapter count of 5 before any test looks
        // up page views.
        TspStandIn.await(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() == 5);
    }

    @After
    public void tearDown() {
        // Some tests destroy the screen themselves, so it is torn down here only while still
        // alive.
        if (!main.isDestroyed()) {
            screen.pause().stop().destroy();
        }
        HavalSession.logout();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private JSONObject standInStatus() {
        return HavalStandIn.call(HavalSession.service, "GW.M.GET_VEHICLE_STATE", AppConfig.getInstance().getTokenId(),
                new JSONObject().fluentPut("vin", HavalSession.vin)).getJSONObject("body").getJSONObject("vehicleSts");
    }

    /** Taps the page's button, types the security password on the popup and waits for the result the stand-in announces by push. */
    private void command(int button, String pwd, int cmdCode) throws Exception {
        tap(main.findViewById(button));
        enter(pwd, cmdCode);
    }

    /** A finger's tap at the view's drawn centre, sent to the window as the screen sends it: a view drawn over it takes the tap. */
    private void tap(View view) {
        // Window coordinates are needed because the events go to the decor view, which hands them
        // to whatever view is on top at that point; e.g. a 100 by 60 view at (20, 300) is tapped
        // at (70, 330).
        int[] at = windowAt(view);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Both events share one down time and the up follows 50 ms later, so the pair is delivered
        // as a single short tap.
        long now = SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work the up event posted to the main looper before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int[] windowAt(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    private void enter(String pwd, int cmdCode) throws Exception {
        // Result messages of type 14 are counted before typing, so the wait below can tell a new
        // result from older ones.
        int results = new MessageTableMgr(main).getUserMessagesByType(14).size();
        ScyPwdPopupWindow popup = ScyPwdPopupWindow.getInstance(main);
        assertTrue(popup.isShowing());
        ViewGroup keyboard = popup.getContentView().findViewById(R.id.gl_scy_pwd_keyboard);
        // Each character is typed by clicking the keyboard key whose label equals it; a character
        // with no such key is skipped, so the entry comes out shorter rather than failing here.
        for (char c : pwd.toCharArray()) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                View key = keyboard.getChildAt(i);
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                    break;
                }
            }
        }
        // Only the session's right password leads to a sending state and a result; for any other
        // the caller waits on the error dialog itself.
        if (pwd.equals(HavalSession.SCY_PWD)) {
            floatShows("正在发送");
            // All three must hold at once: exactly one more type-14 message than before, the
            // control status naming this command's code, and a status no higher than 0.
            TspStandIn.await(() -> new MessageTableMgr(main).getUserMessagesByType(14).size() == results + 1
                    && AppCache.getInstance().getControlStatusBean().getCmdCode() == cmdCode
                    && AppCache.getInstance().getControlStatusBean().getStatus() <= 0);
            // the float view shows the result for a while, then the page takes commands again
            TspStandIn.await(() -> AppCache.getInstance().getControlStatusBean().getStatus() == -1);
        }
    }

    /** The float view over the pager shows the progress or result, laid out with a size, as the user sees it. */
    private void floatShows(String text) throws Exception {
        // Polls until the text contains the words and the view is shown with a non-zero laid-out
        // size, so text set on a hidden or unmeasured view does not pass.
        TextView shown = main.findViewById(R.id.common_control_content_tv);
        TspStandIn.await(() -> shown.getText().toString().contains(text) && shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
    }

    @Test
    public void pagesLoadWhenTheFirstLayoutComesAfterTheDelayedLoad() throws Exception {
        // The screen built by setUp is discarded because this test needs a controller driven one
        // step at a time.
        screen.pause().stop().destroy();
        // a slow phone: the other pages' delayed load is due before the screen's first layout
        screen = Robolectric.buildActivity(MainActivity.class).create().start();
        // The sleep and idle happen before resume and visible, so whatever is due by then runs
        // while no layout has been done.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        main = screen.resume().visible().get();
        TspStandIn.await(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() == 5);
        // The visible message button shows the pages loaded despite that order.
        assertTrue(main.findViewById(R.id.ib_message).isShown());
    }

    @Test
    public void vehicleStatusShowsTyresFuelMileageAndRefreshes() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        assertEquals("2.4", text(R.id.tv_fl_tire_pressure));
        assertEquals("2.4", text(R.id.tv_rr_tire_pressure));
        assertEquals("45", text(R.id.tv_fuelLevel));
        assertTrue(text(R.id.tv_mileage).contains("1200"));
        assertEquals(TimeUtils.formatTimestamp(AppCache.getInstance().getVehicleUploadTime()), text(R.id.tv_upload_time));
        long uploaded = AppCache.getInstance().getVehicleUploadTime();

        // A 5 ms pause lets the refreshed upload time be strictly later than the one saved above,
        // which the second wait requires.
        Thread.sleep(5);
        main.findViewById(R.id.rll_car_bg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        TspStandIn.await(() -> AppCache.getInstance().getRefreshVehicleStatus() == 102);
        TspStandIn.await(() -> AppCache.getInstance().getVehicleUploadTime() > uploaded);
        assertEquals(TimeUtils.formatTimestamp(AppCache.getInstance().getVehicleUploadTime()), text(R.id.tv_upload_time));
        floatShows("刷新车况成功");
    }

    /** A finger dragging the tab bar down lowers it to its 21dp end, and dragging it up brings its items back. */
    @Test
    public void draggingTheTabBarMovesIt() throws Exception {
        ViewGroup layout = main.findViewById(R.id.haval_rll);
        View tab = main.findViewById(R.id.custom_haval_tab_view);
        assertTrue(main.findViewById(R.id.lnl_key).isShown());
        // The down lands 5 px below the bar's top so it hits the bar, then moves 74 dp down; the
        // bar ends 21 dp above the layout's bottom, and the drag back up leaves it 95 dp above,
        // e.g. at top 905 on a 1000 px layout at density 1.
        drag(layout, tab.getTop() + 5, DisplayUtil.dip2px(main, 74));
        assertEquals(layout.getHeight() - DisplayUtil.dip2px(main, 21), tab.getTop());
        assertTrue(!main.findViewById(R.id.lnl_key).isShown());
        drag(layout, tab.getTop() + 5, -DisplayUtil.dip2px(main, 74));
        assertEquals(layout.getHeight() - DisplayUtil.dip2px(main, 95), tab.getTop());
        assertTrue(main.findViewById(R.id.lnl_key).isShown());
    }

    /**
     * Sends a down, ten moves each a further tenth of by, 16 ms apart, and an up at the end, all
     * at the layout's horizontal centre; e.g. y 500 and by 74 give moves at 507.4, 514.8 up to
     * 574. The second of idling lets any settling work finish before positions are read.
     */
    private void drag(ViewGroup layout, float y, float by) {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, y + by * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y + by, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The seven command buttons show their images above the tab bar from the tab's first show, and a tap where one is drawn reaches it. */
    @Test
    public void commandButtonsShowAndTakeATapOnTheFirstShow() throws Exception {
        ViewPager pager = main.findViewById(R.id.viewpager);
        View tab = main.findViewById(R.id.custom_haval_tab_view);
        // Each row is a page index followed by the ids of the buttons that page must show: air on
        // 1, engine on 2, unlock, lock and horn on 0.
        int[][] pages = {{1, R.id.iv_open_air, R.id.iv_close_air}, {2, R.id.iv_open_engine, R.id.iv_close_engine},
                {0, R.id.iv_unlock, R.id.iv_lock, R.id.iv_hornflashinglights}};
        for (int[] page : pages) {
            // Switching without smooth scrolling, then idling, gives the page its first show and
            // layout before the checks.
            pager.setCurrentItem(page[0], false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 1; i < page.length; i++) {
                ImageView button = main.findViewById(page[i]);
                assertTrue(button.getWidth() > 0 && button.getHeight() > 0 && button.getDrawable() != null);
                // A button's bottom in window coordinates must not pass the tab bar's top,
                // otherwise the bar covers part of it and a tap there could reach the bar.
                assertTrue(windowAt(button)[1] + button.getHeight() <= windowAt(tab)[1]);
            }
        }
        // The real tap reaches unlock only if nothing is drawn over its centre, which the popup
        // check then proves.
        tap(main.findViewById(R.id.iv_unlock));
        assertTrue(ScyPwdPopupWindow.getInstance(main).isShowing());
    }

    @Test
    public void lockCommandsNeedTheSecurityPasswordAndChangeTheVehicle() throws Exception {
        command(R.id.iv_unlock, HavalSession.SCY_PWD, 5);
        assertEquals("0", standInStatus().getString("lockSts"));
        command(R.id.iv_lock, HavalSession.SCY_PWD, 6);
        assertEquals("1", standInStatus().getString("lockSts"));
        command(R.id.iv_hornflashinglights, HavalSession.SCY_PWD, 7);
    }

    @Test
    public void aWrongSecurityPasswordAsksAgainOnThePageAndTheRightOneRunsTheCommand() throws Exception {
        // With a wrong password command returns without waiting for a result, so the test waits
        // for the error dialog instead.
        command(R.id.iv_unlock, "000000", 5);
        TspStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof HintScypwdErroDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码错误,您还可以尝试4次", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", standInStatus().getString("lockSts"));

        // enter asserts the popup is showing, so this retry must bring the password popup back
        // without a new tap on the button.
        dialog.findViewById(R.id.tv_recome).performClick();
        enter(HavalSession.SCY_PWD, 5);
        assertEquals("0", standInStatus().getString("lockSts"));
    }

    @Test
    public void airConditioningTakesTheSetTemperatureAndTheEngineStartsAndStops() throws Exception {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        command(R.id.iv_open_air, HavalSession.SCY_PWD, 3);
        assertEquals("1", standInStatus().getString("airSts"));
        assertEquals(AppCache.getInstance().getAirTemperature(), standInStatus().getIntValue("cbnTemp"));
        command(R.id.iv_close_air, HavalSession.SCY_PWD, 4);
        assertEquals("0", standInStatus().getString("airSts"));

        pager.setCurrentItem(2, false);
        command(R.id.iv_open_engine, HavalSession.SCY_PWD, 1);
        assertEquals("1", standInStatus().getString("engineSts"));
        command(R.id.iv_close_engine, HavalSession.SCY_PWD, 2);
        assertEquals("0", standInStatus().getString("engineSts"));
    }

    @Test
    public void commandResultsArriveAsMessagesThatAreReadAndDeleted() throws Exception {
        command(R.id.iv_unlock, HavalSession.SCY_PWD, 5);
        // The command's result was stored as an unread message.
        assertTrue(new MessageTableMgr(main).isHasUnReadMessage());

        main.findViewById(R.id.rll_message).performClick();
        Intent types = shadowOf(main).getNextStartedActivity();
        MessageTypeActivity typeScreen = Robolectric.buildActivity(MessageTypeActivity.class, types).setup().get();
        ListView typeRows = typeScreen.findViewById(R.id.lv_messagetype);
        // Only one message type row is expected, the one holding the command results.
        assertEquals(1, typeRows.getAdapter().getCount());
        // A null view at position 0 is enough to fire the list's item listener without a laid-out
        // row.
        typeRows.performItemClick(null, 0, 0);

        Intent list = shadowOf(typeScreen).getNextStartedActivity();
        // The list screen is opened for type 14, the same type enter counts.
        assertEquals(14, list.getIntExtra("type", 0));
        MessageListActivity listScreen = Robolectric.buildActivity(MessageListActivity.class, list).setup().get();
        ListView rows = listScreen.findViewById(R.id.lv_messagelist);
        assertEquals(1, rows.getAdapter().getCount());
        // Opening the list has marked its messages read.
        assertTrue(!new MessageTableMgr(main).isHasUnReadMessage());

        // The long-click listener is called directly for position 0, and its dialog's delete
        // confirms; both the message table and the control result table must then be empty.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_positive_delete_favorite_dialog).performClick();
        assertEquals(0, new MessageTableMgr(main).getUserMessagesByType(14).size());
        assertEquals(0, new com.qualatra.gw.database.message.ControlResultTableMgr(main).getMessageList().size());
    }

    /** Leaving the screen while the started air conditioning's icon still shows: the icon's hide, due later, does not run on the gone page. */
    @Test
    public void leavingWhileTheAirIconShowsIsQuiet() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Idles so the page switch has settled before the command's tap looks up its button.
        shadowOf(Looper.getMainLooper()).idle();
        command(R.id.iv_open_air, HavalSession.SCY_PWD, 3);
        // The screen is destroyed right after the result, then five seconds of posted work run;
        // the test passes as long as nothing throws.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The same for the engine: leaving while the started engine's icon still shows. */
    @Test
    public void leavingWhileTheEngineIconShowsIsQuiet() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        command(R.id.iv_open_engine, HavalSession.SCY_PWD, 1);
        // Same order as the air case: the screen is gone before five seconds of posted work run.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
