/*
 * Drives FindRoomMateActivity under Robolectric against a fresh TestBackend per test. The tests
 * check the topic header, the two feed pages, follow labels, dialogs posted over EventBus, and
 * paging by pull gestures. Each test seeds backend tables before open(). open() builds the
 * activity with the "topics" extra and waits until the participant count and both feed adapters
 * exist. The helpers then find a feed page through the fragment manager and a row by its content
 * text. drag() sends a gesture straight to a view, while swipe() sends it through the window's
 * decor view. tearDown destroys any controller still set before TestBackend.finish(), so a test
 * that destroys its own activity must null the field.
 */
package com.braritec.gdyj.view.user.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.TestBackend;
import com.braritec.gdyj.customview.ImageWatcher.MessageAdapter2;
import com.braritec.gdyj.view.user.fragment.Fragment1_find_mate;
import com.braritec.gdyj.view.user.fragment.Fragment2_find_mate;
import com.braritec.gdyj.view.user.message.MessageCloseImageWatcher;
import com.braritec.gdyj.view.user.message.MessageDaLian_focus2;
import com.braritec.gdyj.view.user.message.MessageDog2;
import com.braritec.gdyj.view.user.message.MessageKuangTian_focus2;
import com.braritec.gdyj.view.user.message.MessageLogin;
import com.braritec.gdyj.view.user.message.MessageLogout;
import com.braritec.gdyj.view.user.message.MessageSureDaLian_focus2;
import com.braritec.gdyj.view.user.message.MessageSureKunagtian_focus2;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic page and its feeds' rules, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FindRoomMateActivityTest {
    /**
     * TOPIC is the topic every added post uses. CLEAN and COOK are contents of posts the backend
     * already holds for it, since tests assert them without adding them. CLEAN's author is uid
     * "1", and COOK is post "102".
     */
    private static final String TOPIC = "周末合租";
    private static final String CLEAN = "找一位爱干净的室友，地铁口两居室。";
    private static final String COOK = "周末一起做饭吗？";
    /**
     * Reassigned in the middle of failedPullUpsKeepTheFeedsAndAskForTheSamePageAgain, so helpers
     * must read the field rather than keep an earlier reference.
     */
    private Backend backend;
    /**
     * Stays null until open(). It is set back to null by a test that destroys the activity itself,
     * so tearDown does not destroy it twice.
     */
    private ActivityController<FindRoomMateActivity> controller;
    private FindRoomMateActivity activity;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestBackend.finish();
    }

    private void open(String topic) {
        controller = Robolectric.buildActivity(FindRoomMateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindRoomMateActivity.class).putExtra("topics", topic)).setup();
        activity = controller.get();
        // The feeds load asynchronously after setup, so the wait needs both the count text and
        // both adapters set. Otherwise feed() could find a page whose recycler has no adapter yet.
        TestBackend.waitFor(() -> text(R.id.tv_num_find_mate).endsWith("人参与") && feed(0).getAdapter() != null && feed(1).getAdapter() != null);
        TestBackend.settle(300);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View page(int index) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Index 0 matches the Fragment1_find_mate page and any other index matches a fragment
            // that is not one. Fragments without a view are skipped, so a page whose view has not
            // been created is not returned.
            if (fragment instanceof Fragment1_find_mate == (index == 0) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no feed " + index);
    }

    private RecyclerView feed(int index) {
        return page(index).findViewById(R.id.v_recycler);
    }

    /** The content of each post the feed shows on screen, top first. */
    private List<String> contents(int index) {
        List<String> contents = new ArrayList<>();
        RecyclerView feed = feed(index);
        // Only the children laid out on screen are read, not the whole adapter. A row scrolled out
        // of view is missing from the list.
        for (int i = 0; i < feed.getChildCount(); i++) {
            contents.add(((TextView) feed.getChildAt(i).findViewById(R.id.tv_content_topic)).getText().toString());
        }
        return contents;
    }

    /**
     * Returns the first laid-out row whose content text equals content, and throws AssertionError
     * when none shows.
     */
    private View row(int index, String content) {
        RecyclerView feed = feed(index);
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (((TextView) feed.getChildAt(i).findViewById(R.id.tv_content_topic)).getText().toString().equals(content)) {
                return feed.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + content);
    }

    private String follow(int index, String content) {
        return ((TextView) row(index, content).findViewById(R.id.tv_follow_topic)).getText().toString();
    }

    /** A finger drags dy pixels over view (positive: down, to refresh; negative: up, for more). */
    private static void drag(View view, float dy) {
        // All three events share down time t and are 50 ms apart. They reach only view and its
        // children, so parents never see the gesture.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The same drag given through the window, at the middle of what shows of view. */
    private void swipe(View view, float dy) {
        // The events start at the middle of the visible part of view and go through the decor
        // view. The window's normal hit testing then decides who gets the touch, as with a real
        // finger.
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        long t = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seen.centerX(), seen.centerY(), 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, seen.centerX(), seen.centerY() + dy, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, seen.centerX(), seen.centerY() + dy, 0));
        TestBackend.settle(100);
    }

    /**
     * Returns the JsonObject that is in the table, so a test can add video_url or change fields
     * afterwards and later requests see the change. Numbers are stored as strings.
     */
    private JsonObject addPost(String id, String uid, String topic, String content, long time) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("uid", uid);
        post.addProperty("topics", topic);
        post.addProperty("content", content);
        post.add("images", new JsonArray());
        post.addProperty("time", String.valueOf(time));
        post.addProperty("share", "0");
        post.addProperty("marks", "0");
        backend.table("posts").add(post);
        return post;
    }

    /**
     * Ids run 501 to 512, and the times rise with i, so "第12条" is the newest. With the two posts
     * already held, the topic has 14 posts: a first page of 10 and 4 more for a pull-up.
     */
    private void addPosts(String uid) {
        for (int i = 1; i <= 12; i++) {
            addPost(String.valueOf(500 + i), uid, TOPIC, "第" + i + "条", 1766100000L + i);
        }
    }

    /** Pulls each feed up at its end and lets the answers come. */
    private void pullUp() {
        // Scrolling to position 9, the last row of a 10-row page, puts the feed at its end, so the
        // upward drag on refresh_mate1 asks for the next page rather than refreshing.
        for (int index = 0; index < 2; index++) {
            feed(index).scrollToPosition(9);
            TestBackend.settle(100);
            drag(page(index).findViewById(R.id.refresh_mate1), -400);
        }
        TestBackend.settle(300);
    }

    private String dialogText(FragmentManager manager, String tag) {
        // A missing tag or an undismissed-but-unshown dialog ends in a NullPointerException, which
        // fails the test as surely as an assertion.
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        return ((TextView) dialog.getDialog().findViewById(R.id.tv_fields_topic)).getText().toString();
    }

    @Test
    public void topicPageShowsParticipantsAndTabsAndRefreshReloadsThem() {
        open(TOPIC);
        assertEquals(TOPIC, text(R.id.tv_topics_find_mate));
        // The two authors of the held posts give 2. Adding a post by uid "3" later raises it to 3,
        // and recycle_find_mate's item count follows.
        assertEquals("2人参与", text(R.id.tv_num_find_mate));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_find_mate)).getAdapter().getItemCount());
        // The banner's first child holds its pages, so one page means one banner image.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner_find_mate)).getChildAt(0);
        assertEquals(1, bannerPages.getChildCount());
        // GlideImageLoader puts banner_find_mate, cropped to the banner, in place of its placeholder.
        ImageView bannerImage = (ImageView) bannerPages.getChildAt(0);
        // The drawable's width matching the view's width shows the loader finished, not just that
        // a placeholder is set.
        TestBackend.waitFor(() -> bannerImage.getDrawable().getIntrinsicWidth() == bannerImage.getWidth());

        ViewGroup tabs = activity.findViewById(R.id.slidingTabLayout_find_mate);
        assertEquals("热度", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        // A tab click moves the pager to the same index and swaps the selected state between the
        // two tabs.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_find_mate)).getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager settles on its page

        addPost("401", "3", TOPIC, "新来的", 1766100000L);
        // A downward swipe on the header text, not on a feed, triggers the whole-page refresh that
        // reloads the count and the participant list.
        swipe(activity.findViewById(R.id.tv_topics_find_mate), 400);
        TestBackend.waitFor(() -> text(R.id.tv_num_find_mate).equals("3人参与"));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycle_find_mate)).getAdapter().getItemCount());
    }

    @Test
    public void numberToastsJoinOpensPublishingAndBackCloses() {
        open(TOPIC);
        // The count text only toasts. Joining starts SpreadMyConditionActivity with kind
        // "find_mate" and the topic, and the back image finishes the activity.
        activity.findViewById(R.id.tv_num_find_mate).performClick();
        assertEquals("功能暂定", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_join_find_mate).performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpreadMyConditionActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("find_mate", join.getStringExtra("kind"));
        assertEquals(TOPIC, join.getStringExtra("topics"));
        activity.findViewById(R.id.image_back_find_mate).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dogMessageShowsTheDogDialog() {
        open(TOPIC);
        EventBus.getDefault().post(new MessageDog2("2", "15"));
        TestBackend.settle(100);
        // MessageDog2's two values appear in the dialog tagged "dog" on the activity's own
        // fragment manager, one labelled line each.
        assertEquals("type：2\nnum：15", dialogText(activity.getSupportFragmentManager(), "dog"));
    }

    @Test
    public void feedsShowTheTopicsPostsWithPicturesAndVideo() {
        // The video post's time is set after those of the held posts. Feed 1 lists posts newest
        // first, so the video post leads there, while feed 0 puts CLEAN first.
        JsonObject video = addPost("402", "3", TOPIC, "看看新房", 1766050000L);
        video.addProperty("video_url", "Uploads/room104.mp4");
        open(TOPIC);
        assertEquals(Arrays.asList(CLEAN, "看看新房", COOK), contents(0));
        assertEquals(Arrays.asList("看看新房", COOK, CLEAN), contents(1));
        View clean = row(0, CLEAN);
        assertEquals("小果", ((TextView) clean.findViewById(R.id.tv_nickname_topic)).getText().toString());
        // CLEAN has one picture and no video_url, so its player stays gone. The empty-text view is
        // gone because the topic has posts, and a signed-out viewer sees the unfollowed label.
        assertEquals(1, ((ViewGroup) clean.findViewById(R.id.pictures_topic)).getChildCount());
        assertEquals(View.GONE, clean.findViewById(R.id.video_player_topic).getVisibility());
        assertEquals(View.VISIBLE, row(0, "看看新房").findViewById(R.id.video_player_topic).getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.tv_null_mate1).getVisibility());
        assertEquals("+关注", follow(0, CLEAN));
    }

    @Test
    public void loginAndLogoutReloadTheFeeds() {
        open(TOPIC);
        // User "2" already follows CLEAN's author, so after MessageLogin both feeds reload with
        // the followed label. Clearing the token before MessageLogout brings the unfollowed label
        // back in both.
        TestBackend.login("2");
        EventBus.getDefault().post(new MessageLogin());
        TestBackend.waitFor(() -> follow(0, CLEAN).equals("已关注") && follow(1, CLEAN).equals("已关注"));
        AccountManager.INSTANCE.setToken("");
        EventBus.getDefault().post(new MessageLogout());
        TestBackend.waitFor(() -> follow(0, CLEAN).equals("+关注") && follow(1, CLEAN).equals("+关注"));
    }

    @Test
    public void tappedPictureOpensTheViewerThatBackOrMessageCloses() {
        open(TOPIC);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Round 0 closes the viewer with the back key, which the viewer takes so the activity does
        // not finish. Round 1 closes it with MessageCloseImageWatcher. Either way the watcher,
        // added as the decor view's last child, leaves its parent.
        for (int round = 0; round < 2; round++) {
            ((ViewGroup) row(0, CLEAN).findViewById(R.id.pictures_topic)).getChildAt(0).performClick();
            TestBackend.settle(100);
            ImageWatcher watcher = (ImageWatcher) decor.getChildAt(decor.getChildCount() - 1);
            assertTrue(watcher.isShown());
            List<View> found = new ArrayList<>();
            // The viewer's image carries the full picture URL, APP_URL plus the post's path, as
            // its content description. Exactly one match shows the tapped picture is the one
            // displayed.
            watcher.findViewsWithText((ArrayList<View>) found, AppValue.APP_URL + "Uploads/post101.jpg", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertEquals(1, found.size());
            if (round == 0) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                assertFalse(activity.isFinishing());
            } else {
                EventBus.getDefault().post(new MessageCloseImageWatcher());
            }
            assertNull(watcher.getParent());
        }
    }

    @Test
    public void followFromAPostFollowsThePersonAndMarksAllTheirRows() {
        // Adding a second post by uid "1" checks that one follow relabels every row of that author
        // in both feeds, while COOK, by another author, keeps the unfollowed label.
        addPost("403", "1", TOPIC, "再找一位", 1766060000L);
        TestBackend.login("3");
        open(TOPIC);
        row(0, CLEAN).findViewById(R.id.tv_follow_topic).performClick();
        TestBackend.waitFor(() -> follow(1, CLEAN).equals("已关注"));
        assertEquals("已关注", follow(0, "再找一位"));
        assertEquals("已关注", follow(1, "再找一位"));
        assertEquals("+关注", follow(0, COOK));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follows table gains a record of the viewer "3" following author "1".
        assertTrue(backend.table("follows").toString().contains("{\"uid\":\"3\",\"aid\":\"1\"}"));
    }

    @Test
    public void unfollowFromAFollowedPersonsPost() {
        TestBackend.login("2");
        open(TOPIC);
        // User "2"'s existing follow shows as the followed label. One unfollow from feed 1
        // relabels both feeds and leaves the follows table empty.
        assertEquals("已关注", follow(1, CLEAN));
        row(1, CLEAN).findViewById(R.id.tv_follow_topic).performClick();
        TestBackend.waitFor(() -> follow(0, CLEAN).equals("+关注") && follow(1, CLEAN).equals("+关注"));
        assertEquals("[]", backend.table("follows").toString());
    }

    @Test
    public void firstFeedShowsTheFourMessagesDialogs() {
        open(TOPIC);
        // The four messages produce dialogs on the first feed fragment's child fragment manager,
        // tagged tian, da, tian1 and da1. Each dialog lists its message's values one labelled line
        // each.
        EventBus.getDefault().post(new MessageKuangTian_focus2("1", "101", "7"));
        EventBus.getDefault().post(new MessageDaLian_focus2("2", "102", "8"));
        EventBus.getDefault().post(new MessageSureKunagtian_focus2("3", "101", "9", "爱干净", "早睡", "2"));
        EventBus.getDefault().post(new MessageSureDaLian_focus2("4", "102", "6", "做饭", "健身", "5"));
        TestBackend.settle(100);
        FragmentManager manager = null;
        // The loop keeps the last Fragment1_find_mate found. manager stays null if there is none,
        // and dialogText then throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fragment1_find_mate) {
                manager = fragment.getChildFragmentManager();
            }
        }
        assertEquals("type：1\nnewid：101\npid：7", dialogText(manager, "tian"));
        assertEquals("type：2\nnewid：102\npid：8", dialogText(manager, "da"));
        assertEquals("type：3\nnewid：101\npid：9\nfirst_label：爱干净\nsecond_label：早睡\nnums：2", dialogText(manager, "tian1"));
        assertEquals("type：4\nnewid：102\npid：6\nfirst_label：做饭\nsecond_label：健身\nnums：5", dialogText(manager, "da1"));
    }

    @Test
    public void likesRaiseAPostInTheHotFeedButNotInTheLatest() {
        // Three likes on post 102 and marks "2" put COOK first in the hot feed 0, and COOK is also
        // newer than CLEAN in feed 1. Pushing 102's time back and refreshing only feed 1 reorders
        // it by time, while feed 0 keeps COOK first.
        for (String uid : new String[]{"1", "3", "4"}) {
            JsonObject like = new JsonObject();
            like.addProperty("uid", uid);
            like.addProperty("remark_id", "102");
            backend.table("likes").add(like);
        }
        JsonObject post102 = backend.find("posts", "id", "102");
        post102.addProperty("marks", "2");
        open(TOPIC);
        assertEquals(Arrays.asList(COOK, CLEAN), contents(0));
        assertEquals(Arrays.asList(COOK, CLEAN), contents(1));
        post102.addProperty("time", "1765800000");
        drag(page(1).findViewById(R.id.refresh_mate1), 400);
        TestBackend.waitFor(() -> contents(1).equals(Arrays.asList(CLEAN, COOK)));
        assertEquals(Arrays.asList(COOK, CLEAN), contents(0));
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownStartsAgain() {
        // 12 posts plus the 2 held ones make 14. The first page shows 10, newest first, so "第12条"
        // leads feed 1.
        for (int i = 1; i <= 12; i++) {
            addPost(String.valueOf(500 + i), "3", TOPIC, "第" + i + "条", 1766100000L + i);
        }
        open(TOPIC);
        RecyclerView feed = feed(1);
        assertEquals(10, feed.getAdapter().getItemCount());
        assertEquals("第12条", contents(1).get(0));
        // A post newer than all others, added after the first page loaded, does not appear in the
        // next page. The pull-up brings the count to 14 without it, and only a pull-down at the
        // top reloads a first page of 10 that starts with it.
        addPost("599", "3", TOPIC, "更新的", 1766200000L);
        feed.scrollToPosition(9);
        TestBackend.settle(100);
        drag(page(1).findViewById(R.id.refresh_mate1), -400);
        TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 14);
        assertFalse(contents(1).contains("更新的"));
        feed.scrollToPosition(0);
        TestBackend.settle(100);
        drag(page(1).findViewById(R.id.refresh_mate1), 400);
        TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 10 && contents(1).get(0).equals("更新的"));
    }

    @Test
    public void windowDragsScrollEachFeedPageItAtItsEndAndResetItAtItsTop() {
        for (int i = 1; i <= 12; i++) {
            addPost(String.valueOf(500 + i), "3", TOPIC, "第" + i + "条", 1766100000L + i);
        }
        open(TOPIC);
        for (int index = 0; index < 2; index++) {
            ((ViewGroup) activity.findViewById(R.id.slidingTabLayout_find_mate)).getChildAt(index).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After a tab click the pager may still be mid-scroll, and its touch handling goes by
            // where it has settled, so its scroll is advanced here before swiping.
            activity.findViewById(R.id.vp_find_mate).computeScroll(); // as a drawn frame: the pager reaches its page
            RecyclerView feed = feed(index);
            // Each feed is swiped up until it can no longer scroll, at most 20 times so a feed
            // that never reaches its end still stops. One more swipe at the end loads the next
            // page, 10 to 14. The same is then done downward until a swipe at the top resets the
            // feed to 10.
            for (int n = 0; n < 20 && feed.canScrollVertically(1); n++) {
                swipe(feed, -300);
            }
            assertFalse(feed.canScrollVertically(1));
            swipe(feed, -300);
            TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 14);
            for (int n = 0; n < 20 && feed.canScrollVertically(-1); n++) {
                swipe(feed, 300);
            }
            swipe(feed, 300);
            TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 10);
        }
    }

    @Test
    public void theHotFeedOpensAtItsTopThoughAVideoRowIsLaidOut() {
        // Six posts, the video post and the two held ones make nine rows. The 1400dp-high screen
        // lays out all of them, so the video row is the eighth child, yet the hot feed must still
        // show offset 0 in touch mode.
        for (int i = 1; i <= 6; i++) {
            addPost(String.valueOf(500 + i), "3", TOPIC, "第" + i + "条", 1766100000L + i);
        }
        addPost("402", "3", TOPIC, "看看新房", 1766050000L).addProperty("video_url", "Uploads/room104.mp4");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone's screen is
        open(TOPIC);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("看看新房", contents(0).get(7));
        assertEquals(0, feed(0).computeVerticalScrollOffset());
    }

    @Test
    public void followFromAPostSignedOutOpensTheLoginScreen() {
        open(TOPIC);
        // Signed out, following starts LoginActivity instead of sending a request, and the label
        // stays unfollowed.
        row(0, CLEAN).findViewById(R.id.tv_follow_topic).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestBackend.settle(300);
        assertEquals("+关注", follow(0, CLEAN));
    }

    @Test
    public void aTopicWithoutPostsShowsTheEmptyText() {
        // A topic no post uses gives "0人参与". Each feed hides its recycler, shows the empty text
        // and keeps an empty adapter.
        open("没人来的话题");
        assertEquals("0人参与", text(R.id.tv_num_find_mate));
        for (int index = 0; index < 2; index++) {
            assertEquals(View.VISIBLE, page(index).findViewById(R.id.tv_null_mate1).getVisibility());
            assertEquals(View.GONE, feed(index).getVisibility());
            assertEquals(0, feed(index).getAdapter().getItemCount());
        }
    }

    @Test
    public void failedPullUpsKeepTheFeedsAndAskForTheSamePageAgain() {
        addPosts("1");
        TestBackend.login("3");
        open(TOPIC);
        // With getTopicsNewLists failing, first as a 404 and then as an error answer with code 0,
        // pulling up changes neither feed. Each keeps 10 rows and no empty text, and a follow
        // still works between the failures.
        backend.route("Api/Social/getTopicsNewLists", request -> Backend.file("none")); // a 404: the request fails
        pullUp();
        // All twelve posts are by uid "1", so following the first shown row's author relabels
        // "第3条" as well.
        feed(1).getChildAt(0).findViewById(R.id.tv_follow_topic).performClick();
        TestBackend.waitFor(() -> follow(1, "第3条").equals("已关注"));
        backend.route("Api/Social/getTopicsNewLists", request -> Backend.answer(0, "繁忙"));
        pullUp();
        for (int index = 0; index < 2; index++) {
            assertEquals(View.GONE, page(index).findViewById(R.id.tv_null_mate1).getVisibility());
            assertEquals(10, feed(index).getAdapter().getItemCount());
        }
        // A fresh backend drops the failing routes. Re-adding the posts lets the next pull-up load
        // up to 14 in both feeds, which shows the feeds asked for the same second page again.
        backend = TestBackend.start();
        addPosts("1");
        pullUp();
        TestBackend.waitFor(() -> feed(0).getAdapter().getItemCount() == 14 && feed(1).getAdapter().getItemCount() == 14);
    }

    @Test
    public void aRefusedFollowLeavesTheRowsAndAReplyAfterLeavingIsDropped() {
        TestBackend.login("3");
        open(TOPIC);
        // A code-0 answer to focusPerson leaves both feeds' labels unchanged.
        backend.route("Api/Social/focusPerson", request -> Backend.answer(0, "操作失败"));
        row(0, CLEAN).findViewById(R.id.tv_follow_topic).performClick();
        TestBackend.settle(300);
        assertEquals(Arrays.asList("+关注", "+关注"), Arrays.asList(follow(0, CLEAN), follow(1, CLEAN)));
        backend.route("Api/Social/focusPerson", request -> Backend.answer(1, "关注成功"));
        // The successful follow is sent, and the activity is destroyed before its reply arrives.
        // The controller is nulled so tearDown skips it, and the test passes only if handling the
        // late reply throws nothing.
        row(0, CLEAN).findViewById(R.id.tv_follow_topic).performClick();
        controller.pause().stop().destroy();
        controller = null;
        TestBackend.settle(300); // the replies come to feeds without a context
    }
}
