/*
 * Checks MainActivity under Robolectric against the test backend: its tabs, push intents,
 * event-bus messages, back handling, usage reports, adverts and update checks. Each test gets its
 * own backend from the field initializer, builds screens through open, drives them by posting
 * events, tapping views or running the main looper, and reads started intents through started.
 * Screens stay registered on the process-wide EventBus, so unregisterAll runs after each test to
 * take them off and stop the backend and its calls.
 */
package com.braritec.gdyj.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.TestBackend;
import com.braritec.gdyj.customview.NoScrollViewPager;
import com.braritec.gdyj.main.fragment.*;
import com.braritec.gdyj.model.result.LoginResult;
import com.braritec.gdyj.view.user.activity.ConditionDetailActivity;
import com.braritec.gdyj.view.user.activity.MessageActivity;
import com.braritec.gdyj.view.user.activity.RoomDetail2Activity;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.*;
import com.braritec.gdyj.view.user.shopcar.GoodDetailActivity;
import com.braritec.gdyj.view.webview.WebViewActivity_Huodong;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static because open and openMain are static; every screen built lands here so unregisterAll
     * can reach it, since none is ever destroyed.
     */
    private static final List<MainActivity> opened = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh backend;
     * TestBackend.start stops the earlier one first.
     */
    private Backend backend = TestBackend.start();
    private final List<String> updateChecks = new ArrayList<>();

    /** Builds MainActivity (never destroyed: its onDestroy ends the process). */
    public static ActivityController<MainActivity> open(Intent intent) {
        // setup() runs create through resume; idle then runs what those steps posted to the main
        // looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller.get());
        idle();
        return controller;
    }

    public static MainActivity openMain() {
        MainActivity activity = open(new Intent()).get();
        // Drains the intents the start queued, so the next started() sees only what the test
        // itself causes.
        while (started() != null) {
            // what the start opened
        }
        return activity;
    }

    /** The last screen started, leaving out the permission requests made at start. */
    public static Intent started() {
        Intent intent;
        // Skips permission requests until a real screen start, or the end of the queue, which
        // gives null.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    public static Intent assertStarted(Class<? extends Activity> screen, String key, String value) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
        return intent;
    }

    @After
    public void unregister() {
        unregisterAll();
    }

    /** Takes the screens opened off the process-wide event bus and ends what they started. */
    public static void unregisterAll() {
        for (MainActivity activity : opened) {
            EventBus.getDefault().unregister(activity);
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(page)) {
                    EventBus.getDefault().unregister(page);
                }
            }
        }
        opened.clear();
        // Static unread count that the red-dot test sets to 1; reset so it does not carry into the
        // next test.
        AppValue.em_no_read_num = 0;
        TestBackend.finish();
    }

    public static void idle() {
        // Runs only tasks already due; the looper clock does not move, so delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void spyUpdateCheck() {
        // Must be set before the screen opens; answers ok with no data and records each request's
        // type field.
        backend.route("Api/Member/checkUpdate", request -> {
            updateChecks.add(request.get("type"));
            return Backend.ok(null);
        });
    }

    private static void post(Object message) {
        EventBus.getDefault().post(message);
    }

    /**
     * Returns the pager's current page after checking that exactly the tab child at that index is
     * selected.
     */
    private static int tab(MainActivity activity) {
        int item = ((NoScrollViewPager) activity.findViewById(R.id.vp_fragment)).getCurrentItem();
        LinearLayout tabs = activity.findViewById(R.id.ll_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals(i == item, tabs.getChildAt(i).isSelected());
        }
        return item;
    }

    @Test
    public void fiveTabsAndATapSwitchesPage() {
        MainActivity activity = openMain();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((NoScrollViewPager) activity.findViewById(R.id.vp_fragment)).getAdapter();
        // The five pages in fixed order; tv_shop_main selects index 3, ShoppingFragment.
        Class<?>[] kinds = {HomeFragment.class, SmartHouseFragment.class, FindRoommateFragment3.class,
                ShoppingFragment.class, MineFragment_hezu.class};
        assertEquals(5, pages.getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(kinds[i], pages.getItem(i).getClass());
        }
        assertEquals(0, tab(activity));
        activity.findViewById(R.id.tv_shop_main).performClick();
        assertEquals(3, tab(activity));
    }

    @Test
    public void pushBodyOpensItsScreenWithTheId() {
        // The id sits under extra and the screen's class name under body.activity; the started
        // intent is resolved through the package manager rather than read from its component.
        String body = "{\"extra\":{\"id\":\"55\"},\"body\":{\"activity\":\"" + MessageActivity.class.getName() + "\"}}";
        open(new Intent().putExtra("body", body));
        Intent push = started();
        assertEquals("55", push.getStringExtra("id"));
        assertEquals(MessageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(push, 0).activityInfo.name);
    }

    @Test
    public void pushTypeRoutesToItsScreen() {
        // Type picks the screen and data becomes its id or url: 1 web page, 2 RoomDetail2Activity
        // with kind "newid", 3 ConditionDetailActivity, 4 GoodDetailActivity; type 0, and type 4
        // with null data, start nothing.
        push("1", "http://demo.app.example/a");
        assertStarted(WebViewActivity_Huodong.class, "url", "http://demo.app.example/a");
        push("2", "88");
        assertEquals("newid", assertStarted(RoomDetail2Activity.class, "id", "88").getStringExtra("kind"));
        push("3", "7");
        assertStarted(ConditionDetailActivity.class, "id", "7");
        push("4", "201");
        assertStarted(GoodDetailActivity.class, "id", "201");
        push("0", "201");
        push("4", null);
        assertNull(started());
    }

    private static void push(String type, String data) {
        open(new Intent().putExtra("type", type).putExtra("data", data));
    }

    @Test
    public void updateCheckIsPostedAtStart() {
        spyUpdateCheck();
        openMain();
        // The request arrives asynchronously, so the test polls until one with type "1" has
        // reached the backend.
        TestBackend.waitFor(() -> updateChecks.contains("1"));
    }

    @Test
    public void firstLoginShowsTheReward() {
        ActivityController<MainActivity> controller = open(new Intent());
        LoginResult login = new Gson().fromJson("{\"isFirstLogin\":true,\"reward\":\"50元优惠券\"}", LoginResult.class);
        // newIntent hands the login result to the running screen; idle lets the first-login dialog
        // show, whose message must contain the reward text.
        controller.newIntent(new Intent().putExtra("login", login));
        idle();
        AlertDialog dialog = (AlertDialog) controller.get().getHomePageDialog_FirstLogIn().getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("50元优惠券"));
    }

    @Test
    public void redDotFollowsUnreadAndUpdateAndUnreadChatOpensMessagesOnce() {
        MainActivity activity = openMain();
        View dot = activity.findViewById(R.id.image_message_main);
        // The dot shows while unread is above 0 or an update is out, and hides again on 0 or
        // false.
        post(new MessageUnreadNum(2));
        assertEquals(View.VISIBLE, dot.getVisibility());
        post(new MessageUnreadNum(0));
        assertEquals(View.GONE, dot.getVisibility());
        post(new MessageIsUpdate(true));
        assertEquals(View.VISIBLE, dot.getVisibility());
        post(new MessageIsUpdate(false));
        assertEquals(View.GONE, dot.getVisibility());
        // With em_no_read_num non-zero, an unread post opens MessageActivity, yet two posts in a
        // row start it only once.
        AppValue.em_no_read_num = 1;
        post(new MessageUnreadNum(1));
        post(new MessageUnreadNum(1));
        assertEquals(MessageActivity.class.getName(), started().getComponent().getClassName());
        assertNull(started());
    }

    @Test
    public void messagesSwitchTabs() {
        MainActivity activity = openMain();
        // Group "1" goes to tab 3 and "0" to tab 1; MessageSelectRoomGo(0) also lands on tab 1,
        // the smart-home page.
        post(new MessageUserQuan("1"));
        assertEquals(3, tab(activity));
        post(new MessageUserQuan("0"));
        assertEquals(1, tab(activity));
        post(new MessageSelectMainPage(4));
        assertEquals(4, tab(activity));
        post(new MessageSelectRoomGo(0));
        assertEquals(1, tab(activity));
    }

    public static class ImageWatcher {
        boolean closed;

        @Subscribe
        public void close(MessageCloseImageWatcher message) {
            closed = true;
        }
    }

    private static boolean asksAgain(MainActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Matches any view whose text contains the prompt, ignoring case; an empty list means the
        // prompt is not on screen.
        activity.getWindow().getDecorView().findViewsWithText(found, "再次点击退出应用", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void back(MainActivity activity) {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void backClosesTheViewerThenAsksThenExitsWithinTheWindow() throws Exception {
        MainActivity activity = openMain();
        ImageWatcher watcher = new ImageWatcher();
        EventBus.getDefault().register(watcher);
        // With the viewer marked open, back only asks it to close through
        // MessageCloseImageWatcher; the watcher is removed before later events.
        post(new MessagePicIsShow(true));
        back(activity);
        EventBus.getDefault().unregister(watcher);
        assertTrue(watcher.closed);
        post(new MessagePicIsShow(false));

        // Waiting 2.1 s puts a back press outside the window of the one before, so it asks again
        // instead of exiting; only the back right after the prompt finishes the screen.
        Thread.sleep(2100);
        back(activity);
        assertTrue(asksAgain(activity));
        Thread.sleep(2100);
        back(activity);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
        // Exiting kills the process and leaves exactly one usage record in the saved report data.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, new JSONArray(AccountManager.INSTANCE.getReportData()).length());
    }

    @Test
    public void stopRecordsUsageAndAnOldRecordIsReportedAtStart() throws Exception {
        TestBackend.login("2");
        ActivityController<MainActivity> controller = open(new Intent());
        // Stopping writes one usage record with the signed-in uid "2" and counts one app open.
        controller.pause().stop();
        JSONArray records = new JSONArray(AccountManager.INSTANCE.getReportData());
        assertEquals(1, records.length());
        assertEquals("2", records.getJSONObject(0).getString("uid"));
        assertEquals(1, AccountManager.INSTANCE.getOpenAppNum());

        // A record four days old is sent at the next start: one report with uid 2 arrives, saved
        // data and open count are cleared, and a further start sends nothing.
        saveRecordDaysAgo(4);
        openMain();
        JsonArray reports = backend.table("reports");
        TestBackend.waitFor(() -> reports.size() == 1 && AccountManager.INSTANCE.getReportData().isEmpty());
        assertEquals("2", reports.get(0).getAsJsonObject().get("uid").getAsString());
        assertEquals(0, AccountManager.INSTANCE.getOpenAppNum());
        openMain();
        TestBackend.settle(1000);
        assertEquals(1, reports.size());
    }

    private static void saveRecordDaysAgo(int days) {
        // Unix seconds, backdated whole days plus 60 s: days 4 gives a start 345660 s ago;
        // long_time is 30.
        long start = System.currentTimeMillis() / 1000 - days * 86400L - 60;
        AccountManager.INSTANCE.saveReportData("[{\"uid\":\"2\",\"start_time\":\"" + start + "\",\"long_time\":30}]");
    }

    @Test
    public void reportWaitsForMoreThanThreeDaysOrTenOpens() {
        spyUpdateCheck();
        // A record 3 days and 60 s old with the open count set to 9 is not reported; with the
        // count set to 10 the next start sends it.
        saveRecordDaysAgo(3);
        AccountManager.INSTANCE.openAppNum(9);
        openMain();
        // The update check shows that start's requests went out; the extra 500 ms gives a report
        // time to arrive before asserting there is none.
        TestBackend.waitFor(() -> updateChecks.size() == 1);
        TestBackend.settle(500);
        assertEquals(0, backend.table("reports").size());
        AccountManager.INSTANCE.openAppNum(10);
        openMain();
        TestBackend.waitFor(() -> backend.table("reports").size() == 1);
    }

    /**
     * Native graphics makes draw produce real pixels; five unread must paint more than 20 pure red
     * pixels on the Me tab, where none were before.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadNumberIsDrawnOnTheMeTab() {
        MainActivity activity = openMain();
        View me = activity.findViewById(R.id.tv_me_main);
        assertEquals(0, redPixels(me));
        activity.getUnreadMessageNum(5);
        idle();
        assertTrue(redPixels(me) > 20);
    }

    private static int redPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int red = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact opaque red counts, so blended edge pixels are left out.
                red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        return red;
    }

    @Test
    public void theAdvertOfTheTabOpenWhenTheyArriveShowsOnce() {
        MainActivity activity = openMain();
        // The first screen shows adv8.jpg without the update dialog; after MessageCloseAdv,
        // switching to the smart-home tab shows none, while a new screen switching there shows
        // adv9.jpg.
        TestBackend.waitFor(() -> activity.getHuodongDialog().isAdded());
        assertEquals(AppValue.APP_URL + "Uploads/adv8.jpg", activity.getHuodongDialog().getArguments().getString("url"));
        assertFalse(activity.getHomePageDialog_Update().isAdded());
        post(new MessageCloseAdv());
        activity.findViewById(R.id.tv_smart_house_main).performClick();
        TestBackend.settle(500);
        assertFalse(activity.getHuodongDialog().isAdded());

        MainActivity second = openMain();
        second.findViewById(R.id.tv_smart_house_main).performClick();
        TestBackend.waitFor(() -> second.getHuodongDialog().isAdded());
        assertEquals(AppValue.APP_URL + "Uploads/adv9.jpg", second.getHuodongDialog().getArguments().getString("url"));
    }

    @Test
    public void anAdvertArrivingAfterTheScreenStoppedShowsWhenItComesBack() {
        CountDownLatch stopped = new CountDownLatch(1);
        // Holds the checkUpdate reply on the latch, at most 10 s, until the screen has stopped;
        // the advert list then fills while stopped, and the dialog must wait for restart and
        // resume.
        backend.route("Api/Member/checkUpdate", request -> {
            try {
                stopped.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return Backend.ok(null);
        });
        ActivityController<MainActivity> controller = open(new Intent());
        MainActivity activity = controller.pause().stop().get();
        stopped.countDown();
        TestBackend.waitFor(() -> !activity.getListAdv().isEmpty());
        TestBackend.settle(500);
        assertFalse(activity.getHuodongDialog().isAdded());
        controller.restart().resume();
        TestBackend.waitFor(() -> activity.getHuodongDialog().isAdded());
    }

    @Test
    public void aNewerVersionShowsItsContent() {
        // The backend's app record gets a version and content; the update dialog's message must
        // equal that content.
        backend.data.getAsJsonObject("app").addProperty("version", "2.10.0");
        backend.data.getAsJsonObject("app").addProperty("content", "修复已知问题");
        MainActivity activity = openMain();
        TestBackend.waitFor(() -> activity.getHomePageDialog_Update().getDialog() != null);
        TextView message = activity.getHomePageDialog_Update().getDialog().findViewById(android.R.id.message);
        assertEquals("修复已知问题", message.getText().toString());
    }

    @Test
    public void noNewerVersionDownloadsAndUnpacksThePatch() {
        MainActivity activity = openMain();
        // With the backend's default version the screen is expected to fetch patch.dex into the
        // external cache; the wait ends when the file has all 140 bytes.
        TestBackend.waitFor(() -> new File(activity.getExternalCacheDir(), "patch.dex").length() == 140);
    }
}
