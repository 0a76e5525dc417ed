/*
 * Drives PersonMainPageActivity under Robolectric against a Backend server that TestBackend starts
 * before each test and finishes after it. The tests check the profile header, the follow, chat,
 * edit and head-picture controls, the posts list with its paging, and the like, follow, delete,
 * comment and share actions on each post. A test signs in with TestBackend.login or stays signed
 * out, opens a page through open, then reads views, started intents, toasts or the backend's
 * tables. The activities are destroyed in tearDown before the backend finishes.
 */
package com.braritec.gdyj.view.user.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.TestBackend;
import com.braritec.gdyj.easeui.ui.ChatActivity;
import com.braritec.gdyj.view.user.message.MessageAddRemarkBack;
import com.braritec.gdyj.view.user.message.MessageConditionRefresh;
import com.braritec.gdyj.view.user.message.MessageShareBack;
import com.example.pictureview.ImagePagerActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonMainPageActivityTest {
    /**
     * The server's in-memory data, which follows and the find calls read to check what the app's
     * requests changed.
     */
    private Backend backend;
    /**
     * Every controller a test builds goes here so tearDown can destroy it, including the one built
     * directly in unknownPersonEndsTheLoading.
     */
    private final List<ActivityController<PersonMainPageActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Started before every test, and finished in tearDown only after each opened activity is
        // destroyed.
        backend = TestBackend.start();
    }

    /** Destroyed so that they stop taking the EventBus messages of the next test. */
    @After
    public void tearDown() {
        for (ActivityController<PersonMainPageActivity> controller : opened) {
            controller.destroy();
        }
        TestBackend.finish();
    }

    private PersonMainPageActivity open(String id) {
        // The person whose page opens is passed in the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonMainPageActivity.class).putExtra("id", id);
        // setup() runs the activity through create, start and resume, so the page's first requests
        // are already sent when the wait below begins.
        ActivityController<PersonMainPageActivity> controller = Robolectric.buildActivity(PersonMainPageActivity.class, intent).setup();
        opened.add(controller);
        PersonMainPageActivity activity = controller.get();
        // Waits for either result of the first load: at least one post in list, or tvNull shown
        // for a person with no posts. For an id the server doesn't know, neither happens.
        TestBackend.waitFor(() -> activity.list.size() > 0 || activity.tvNull.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The laid-out view of the post at position. */
    private static View item(PersonMainPageActivity activity, int position) {
        // The 50 ms settle lets the RecyclerView lay out the adapter's latest change.
        // findViewHolderForAdapterPosition gives null for a position that isn't laid out, and then
        // itemView throws.
        TestBackend.settle(50);
        RecyclerView recycler = activity.findViewById(R.id.recycle_person_main_page);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap that ClickUtils lets through (one each half second). */
    private static void tap(View root, int id) {
        // 550 ms is just over the half second between accepted clicks, so two taps in a row, or a
        // tap right after a performClick, both count.
        TestBackend.settle(550);
        root.findViewById(id).performClick();
    }

    private static String started() {
        // getNextStartedActivity takes the intent off the queue, so each call reports the next
        // started activity, and null once all have been read.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * One down at fromY and one up at toY on the refresh layout. Going 500 to 100 is a pull up
     * that loads the next page, and 100 to 500 is a pull down that reloads, as
     * pullUpPagesAndPullDownResets shows.
     */
    private static void pull(PersonMainPageActivity activity, float fromY, float toY) {
        activity.refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        activity.refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, toY, 0));
    }

    private boolean follows(String uid, String aid) {
        // Each row of the follows table is a JSON object whose string uid follows aid.
        for (Object row : backend.table("follows")) {
            JsonObject follow = (JsonObject) row;
            if (follow.get("uid").getAsString().equals(uid) && follow.get("aid").getAsString().equals(aid)) {
                return true;
            }
        }
        return false;
    }

    private static View root(PersonMainPageActivity activity) {
        // The window's decor view holds everything the activity shows, so ids in the header and in
        // the list are found from it.
        return activity.getWindow().getDecorView();
    }

    @Test
    public void headerShowsTheProfile() {
        // Signed in as "2", who follows "1", so the fans count of "1" is "1" and its follow count
        // is "0".
        TestBackend.login("2");
        View page = root(open("1"));
        assertEquals("小果", text(page, R.id.tv_nick_person_main_page));
        assertEquals("标签：程序员、爱做饭", text(page, R.id.tv_lab_person_main_page));
        assertTrue(shown(page, R.id.image_vip_head_person_main_page));
        // The sex icon is checked by the resource its drawable was created from.
        assertEquals(R.mipmap.nan2, shadowOf(((android.widget.ImageView) page.findViewById(R.id.image_sex_person_main_page))
                .getDrawable()).getCreatedFromResId());
        assertEquals("0", text(page, R.id.tv_foucs_person_main_page));
        assertEquals("1", text(page, R.id.tv_fensi_person_main_page));
        assertTrue(shown(page, R.id.tv_chat_person_main_page));
        assertFalse(shown(page, R.id.tv_edit_info_person_main_page));
    }

    // focus_mark 1 signed out, 2 when followed, 0 (no button) on one's own page; no chat
    // where the person takes none, no labels line without labels
    @Test
    public void followButtonFollowsFocusMark() {
        // Signed out here; after login as "2" the same page shows the followed state.
        assertEquals("+关注", text(root(open("1")), R.id.tv_guanzhu_person_main_page));
        TestBackend.login("2");
        assertEquals("已关注", text(root(open("1")), R.id.tv_guanzhu_person_main_page));
        View own = root(open("2"));
        assertFalse(shown(own, R.id.tv_guanzhu_person_main_page));
        View other = root(open("3"));
        assertTrue(shown(other, R.id.tv_guanzhu_person_main_page));
        // Person "3" has no labels, so the labels line is hidden.
        assertFalse(shown(other, R.id.tv_lab_person_main_page));
        // Person "4" takes no chat, so its chat control is hidden.
        assertFalse(shown(root(open("4")), R.id.tv_chat_person_main_page));
    }

    // One's own page shows edit and hides follow and chat
    @Test
    public void ownPageShowsEditInsteadOfFollowAndChat() {
        TestBackend.login("1");
        View page = root(open("1"));
        assertTrue(shown(page, R.id.tv_edit_info_person_main_page));
        assertFalse(shown(page, R.id.tv_guanzhu_person_main_page));
        assertFalse(shown(page, R.id.tv_chat_person_main_page));
    }

    @Test
    public void postsListNewestFirstOrEmptyText() {
        TestBackend.login("2");
        PersonMainPageActivity activity = open("1");
        // Person "1" has two posts, and position 0 holds the newer one.
        assertEquals(2, activity.list.size());
        assertEquals("今天搬家了。", text(item(activity, 0), R.id.tv_content_item_topics_mate2));
        assertEquals("找一位爱干净的室友，地铁口两居室。", text(item(activity, 1), R.id.tv_content_item_topics_mate2));
        assertEquals("程序员、爱做饭", text(item(activity, 1), R.id.tv_lab_item_topics_mate2));
        assertFalse(shown(root(activity), R.id.tv_null_person_main_page));

        View empty = root(open("3"));
        // Person "3" has no posts, so tvNull shows and the list hides.
        assertTrue(shown(empty, R.id.tv_null_person_main_page));
        assertFalse(shown(empty, R.id.recycle_person_main_page));
    }

    // A person the server does not know: the page stops loading
    @Test
    public void unknownPersonEndsTheLoading() {
        // Built without open because, for id "99", neither list nor tvNull changes and open's wait
        // would never end. The controller still goes into opened for tearDown.
        opened.add(Robolectric.buildActivity(PersonMainPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonMainPageActivity.class).putExtra("id", "99")).setup());
        // Passes once the latest dialog, the one shown while loading, is dismissed.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // Pull-up loads the next page, pull-down starts again from the first
    @Test
    public void pullUpPagesAndPullDownResets() {
        // Person "4" has six posts and a page holds five, newest first. The first pull up adds the
        // one remaining post (6), a second pull up adds nothing, and the pull down brings back
        // five with the newest at 0.
        PersonMainPageActivity activity = open("4");
        assertEquals(5, activity.list.size());
        pull(activity, 500, 100);
        TestBackend.waitFor(() -> activity.list.size() == 6);
        assertEquals("晓晓的第1条动态", activity.list.get(5).getContent());
        pull(activity, 500, 100);
        TestBackend.settle(500);
        assertEquals(6, activity.list.size());
        pull(activity, 100, 500);
        TestBackend.waitFor(() -> activity.list.size() == 5);
        assertEquals("晓晓的第6条动态", activity.list.get(0).getContent());
    }

    // A published post reloads the posts from the first page
    @Test
    public void conditionRefreshReloadsFromTheFirstPage() {
        PersonMainPageActivity activity = open("1");
        // On the default EventBus the page reloads from page one, so the list stays at 2 instead
        // of growing to 4.
        EventBus.getDefault().post(new MessageConditionRefresh());
        TestBackend.settle(500);
        assertEquals(2, activity.list.size());
    }

    @Test
    public void headerFollowChangesRelationAndCounts() {
        TestBackend.login("3");
        PersonMainPageActivity activity = open("1");
        View page = root(activity);
        // Signed in as "3", who doesn't follow "1": this click follows, and fans go from 1 to 2.
        page.findViewById(R.id.tv_guanzhu_person_main_page).performClick();
        TestBackend.waitFor(() -> text(page, R.id.tv_fensi_person_main_page).equals("2"));
        assertEquals("已关注", text(page, R.id.tv_guanzhu_person_main_page));
        assertTrue(follows("3", "1"));
        // Whatever the follow reloads must replace the two posts, not add to them.
        TestBackend.settle(300);
        assertEquals(2, activity.list.size());

        // A second click on the same button unfollows: fans go back to 1 and the follows row is
        // gone.
        page.findViewById(R.id.tv_guanzhu_person_main_page).performClick();
        TestBackend.waitFor(() -> text(page, R.id.tv_fensi_person_main_page).equals("1"));
        assertEquals("+关注", text(page, R.id.tv_guanzhu_person_main_page));
        assertFalse(follows("3", "1"));
    }

    // Signed out, follow opens the login screen
    @Test
    public void followSignedOutOpensLogin() {
        View page = root(open("1"));
        page.findViewById(R.id.tv_guanzhu_person_main_page).performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    // Signed out: toast and login gate; signed in: no chat server here, so the dialog asks
    // and its OK opens the feedback screen
    @Test
    public void chatGatesAndOffersFeedback() {
        View page = root(open("1"));
        // Signed out, a chat tap shows a toast and opens the login screen.
        tap(page, R.id.tv_chat_person_main_page);
        assertEquals("请先登入", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started());

        TestBackend.login("2");
        page = root(open("1"));
        tap(page, R.id.tv_chat_person_main_page);
        // Lets the dialog show before its window is read.
        TestBackend.settle(50);
        // The dialog's text and OK button are found in the latest dialog's own window, not in the
        // page's.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("当前聊天不可用，是否反馈给我们？", text(dialog, R.id.tv_content_ok_or_no));
        dialog.findViewById(R.id.tv_ok_ok_or_no).performClick();
        assertEquals(SuggestActivity.class.getName(), started());
    }

    @Test
    public void ownPageOpensEditFocusAndFans() {
        TestBackend.login("1");
        View page = root(open("1"));
        page.findViewById(R.id.tv_edit_info_person_main_page).performClick();
        // Edit opens SettingPersonActivity. The tap below waits first because this click has just
        // been taken.
        assertEquals(SettingPersonActivity.class.getName(), started());
        tap(page, R.id.ll_focus_person_main_page);
        Intent focus = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FoucsActivity.class.getName(), focus.getComponent().getClassName());
        // The focus list and the fans list both get the id of the page's person.
        assertEquals("1", focus.getStringExtra("id"));
        tap(page, R.id.ll_fensi_person_main_page);
        Intent fans = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FensiActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("1", fans.getStringExtra("id"));

        // Signed in as "1" on the page of "2", neither count opens a list. The null also shows the
        // earlier intents were all consumed.
        View other = root(open("2"));
        tap(other, R.id.ll_focus_person_main_page);
        tap(other, R.id.ll_fensi_person_main_page);
        assertNull(started());
    }

    @Test
    public void headPictureOpensTheViewer() {
        View page = root(open("4"));
        tap(page, R.id.image_head_person_main_page);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a one-item list: the head picture's path after AppValue.APP_URL.
        assertEquals(Arrays.asList(AppValue.APP_URL + "Uploads/head4.jpg"), viewer.getStringArrayListExtra("list"));

        // The head picture of person "1" opens nothing.
        tap(root(open("1")), R.id.image_head_person_main_page);
        assertNull(started());
    }

    // Only one's own posts carry delete
    @Test
    public void deleteRemovesOwnPost() {
        TestBackend.login("1");
        PersonMainPageActivity activity = open("1");
        // Position 0 is the newer post of "1", which has id "103" in the backend.
        item(activity, 0).findViewById(R.id.tv_delete_item_topics_mate2).performClick();
        TestBackend.waitFor(() -> activity.list.size() == 1);
        assertNull(backend.find("posts", "id", "103"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        TestBackend.login("2");
        // Signed in as "2", the delete control is hidden on the posts of "1".
        assertFalse(shown(item(open("1"), 0), R.id.tv_delete_item_topics_mate2));
    }

    @Test
    public void followFromPostUpdatesPostsAndHeader() {
        TestBackend.login("3");
        PersonMainPageActivity activity = open("1");
        // "3" follows nobody, so each post of "1" offers "+关注".
        assertEquals("+关注", text(item(activity, 0), R.id.tv_focus_item_topics_mate2));
        item(activity, 0).findViewById(R.id.tv_focus_item_topics_mate2).performClick();
        // Following from post 0 marks every post of the same author: post 1's focus becomes 2, and
        // the header button changes as well.
        TestBackend.waitFor(() -> activity.list.get(1).getFocus() == 2);
        assertEquals("已关注", text(item(activity, 1), R.id.tv_focus_item_topics_mate2));
        assertEquals("已关注", text(root(activity), R.id.tv_guanzhu_person_main_page));
        assertTrue(follows("3", "1"));

        // Unfollowing from post 1 sets post 0 back to 1, since both posts are by "1".
        item(activity, 1).findViewById(R.id.tv_focus_item_topics_mate2).performClick();
        TestBackend.waitFor(() -> activity.list.get(0).getFocus() == 1);
        assertFalse(follows("3", "1"));
    }

    // Signed out, follow from a post opens the login screen
    @Test
    public void followFromPostSignedOutOpensLogin() {
        // Signed out, so the follow on a post goes to the login screen instead of sending a
        // request.
        item(open("1"), 0).findViewById(R.id.tv_focus_item_topics_mate2).performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    // Like raises the count through the stand-in, unlike lowers it; both persist
    @Test
    public void likeAndUnlike() {
        TestBackend.login("2");
        PersonMainPageActivity activity = open("1");
        View liked = item(activity, 0).findViewById(R.id.tv_zan_item_topics_mate2);
        // "2" hasn't liked post 0 (count 0, not selected) but has liked post 1, which starts
        // selected.
        assertEquals("赞 0", ((TextView) liked).getText().toString());
        assertFalse(liked.isSelected());
        liked.performClick();
        TestBackend.waitFor(() -> text(item(activity, 0), R.id.tv_zan_item_topics_mate2).equals("赞 1"));
        assertTrue(item(activity, 0).findViewById(R.id.tv_zan_item_topics_mate2).isSelected());

        View unliked = item(activity, 1).findViewById(R.id.tv_zan_item_topics_mate2);
        assertTrue(unliked.isSelected());
        unliked.performClick();
        TestBackend.waitFor(() -> text(item(activity, 1), R.id.tv_zan_item_topics_mate2).equals("赞 0"));
        assertFalse(item(activity, 1).findViewById(R.id.tv_zan_item_topics_mate2).isSelected());

        // A fresh page reads what the backend stored: post 0 at "1" with good_mark 1, post 1 at
        // "0".
        PersonMainPageActivity again = open("1");
        assertEquals("1", again.list.get(0).getGood());
        assertEquals(1, again.list.get(0).getGood_mark());
        assertEquals("0", again.list.get(1).getGood());
    }

    // Type "3" counts a comment at its position and a share of its id; other lists' not
    @Test
    public void commentAndShareCounts() {
        PersonMainPageActivity activity = open("1");
        // Position 0's comments go from 3 to 4. Only the type "3" share of post "101" (position 1)
        // counts, so its shares go from 2 to 3 and not to 4.
        EventBus.getDefault().post(new MessageAddRemarkBack("3", 0));
        EventBus.getDefault().post(new MessageShareBack("3", "101"));
        EventBus.getDefault().post(new MessageShareBack("1", "101"));
        assertEquals("评论 4", text(item(activity, 0), R.id.tv_remark_item_topics_mate2));
        assertEquals("分享 3", text(item(activity, 1), R.id.tv_share_item_topics_mate2));
    }

    // The panel offers WeChat and Moments; sharing records and confirms the share
    @Test
    public void shareRecordsTheShare() {
        TestBackend.login("2");
        PersonMainPageActivity activity = open("1");
        item(activity, 1).findViewById(R.id.tv_share_item_topics_mate2).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel offers two items.
        assertEquals(2, panel.getListView().getAdapter().getCount());
        // The second item (index 1) is stored by the backend as share type "2".
        shadowOf(panel).clickOnItem(1);
        TestBackend.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject share = backend.find("shares", "post_id", "101");
        assertEquals("2", share.get("type").getAsString());
        // The share is recorded as called, and the share count of post "101" goes from 2 to 3.
        assertTrue(share.get("called").getAsBoolean());
        assertEquals("3", backend.find("posts", "id", "101").get("share").getAsString());
    }
}
