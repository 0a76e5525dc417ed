/*
 * Drives the main screen's fourth pager page under Robolectric against the TestBackend server. It
 * checks that the shop page loads its banner, goods lists and grid, and stores the reply in the
 * cacheShop preferences. It checks that the page reloads on a pull-down and on a location event,
 * and that taps on search, cart, banner and advert start the right activities. Helpers open the
 * page, wait for the grid to fill and read the first item's name, while pause spaces out taps so a
 * click throttle lets them through. MainActivityTest supplies the started-activity checks and is
 * cleaned up after each test.
 */
package com.braritec.gdyj.main.fragment;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.TestBackend;
import com.braritec.gdyj.main.activity.MainActivityTest;
import com.braritec.gdyj.view.httpresult.ShoppingMainPageResult.DataBean.NewFindBean;
import com.braritec.gdyj.view.user.activity.GoodsListActivity;
import com.braritec.gdyj.view.user.activity.LoginActivity;
import com.braritec.gdyj.view.user.activity.RoomDetail2Activity;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessageLocateSucess;
import com.braritec.gdyj.view.user.shopcar.GoodDetailActivity;
import com.braritec.gdyj.view.user.shopcar.activity.ShopCarActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.braritec.gdyj.main.activity.MainActivityTest.assertStarted;
import static com.braritec.gdyj.main.activity.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {
    /**
     * Started when the test object is built, before any test opens the page; addGoods and route
     * change its tables and routes for that test.
     */
    private final Backend backend = TestBackend.start();

    @After
    public void unregister() {
        MainActivityTest.unregisterAll();
    }

    /** The start screen's shop tab, once the stand-in's page is shown. */
    private View shop() {
        View page = open();
        // Six grid items mark that the backend's reply has been applied; open alone can return the
        // page before the request has come back.
        TestBackend.waitFor(() -> grid(page).getCount() == 6);
        return page;
    }

    private static View open() {
        ViewPager pages = MainActivityTest.openMain().findViewById(R.id.vp_fragment);
        // Takes the fragment at pager position 3 and returns its root view, which must already
        // exist for the findViewById calls in the tests to work.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(3).getView();
    }

    private static ViewPager banner(View page) {
        // The banner widget holds its ViewPager as child 0, so the page count and the shown page
        // are both reached through that child.
        return (ViewPager) ((ViewGroup) page.findViewById(R.id.xbanner_shopping)).getChildAt(0);
    }

    private static GridView grid(View page) {
        return page.findViewById(R.id.gv_shopping);
    }

    private static String first(GridView grid) {
        // Grid items are NewFindBean entries; the first name tells which reply filled the grid,
        // because the goods added by addGoods carry higher sales than the default rows.
        return ((NewFindBean) grid.getAdapter().getItem(0)).getName();
    }

    /** ClickUtils lets a tap through only half a second after the last one. */
    private static void pause() throws InterruptedException {
        // 510 ms clears the half-second window by 10 ms; a shorter sleep would let the throttle
        // drop the next tap.
        Thread.sleep(510);
    }

    private void addGoods(String name, int sales) {
        // Copies the first goods row, so the new row keeps every other field the page needs, and
        // only then sets name and sales; deepCopy leaves the original row unchanged.
        JsonObject goods = backend.table("goods").get(0).getAsJsonObject().deepCopy();
        goods.addProperty("name", name);
        goods.addProperty("sales", sales);
        backend.table("goods").add(goods);
    }

    private static String cache() {
        // Returns an empty string when no reply has been cached yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("cacheShop", Context.MODE_PRIVATE).getString("cache", "");
    }

    private static void touch(View view, int action, float y) {
        // Each call builds its own event at x 100 and the given y; only the DOWN, MOVE, UP
        // sequence together forms a gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void pageLoadsAtStartOnPullDownAndOnLocation() {
        View page = shop();
        // Three banner pages, four goods and four home items, and the grid's first name all come
        // from the backend's default data, and the cache must hold that same reply.
        assertEquals(3, banner(page).getAdapter().getCount());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.recycle_goods_shopping)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.recycle_jiaju_shopping)).getAdapter().getItemCount());
        assertEquals("竹纤维毛巾", first(grid(page)));
        assertTrue(cache().contains("竹纤维毛巾"));

        // With sales of 999 the new goods lead the grid after a reload, so the first name changing
        // proves that a reload happened.
        addGoods("爆款拖鞋", 999);
        View refresh = page.findViewById(R.id.refresh_shopping);
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 0);
        // Down at y 100, a move to 300 and release at 400 make a 200-pixel pull, which starts the
        // refresh.
        touch(refresh, MotionEvent.ACTION_DOWN, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 300);
        touch(refresh, MotionEvent.ACTION_UP, 400);
        TestBackend.waitFor(() -> first(grid(page)).equals("爆款拖鞋"));

        addGoods("定位好物", 1999);
        // The location event alone must reload the page; 1999 beats 999, so the newest goods come
        // first.
        EventBus.getDefault().post(new MessageLocateSucess());
        TestBackend.waitFor(() -> first(grid(page)).equals("定位好物"));
    }

    @Test
    public void cachedPageShowsFirstAndAFailedReplyKeepsIt() {
        // A minimal cached reply with one hot good and otherwise empty lists; its single grid item
        // tells cached content apart from the backend's six.
        String cached = "{\"code\":1,\"data\":{\"banner\":[],\"new_find\":[],\"house_life\":[],"
                + "\"hot_goods\":[{\"name\":\"缓存商品\",\"image\":\"\",\"price\":\"1.00\"}],\"adv_hot\":{\"image\":\"\"}}}";
        RuntimeEnvironment.getApplication().getSharedPreferences("cacheShop", Context.MODE_PRIVATE).edit()
                .putString("cache", cached).commit();
        // Every page request now gets code 0, a failed reply.
        backend.route("Api/Index/getIndexGoods", request -> Backend.answer(0, "维护中"));
        View page = open();
        // Checked straight after open with no wait, so the cached page must be on screen before
        // any reply arrives.
        assertEquals("缓存商品", first(grid(page)));
        // Once the failed reply has landed, the grid still has one item and the cache is
        // unchanged, so a failure neither clears the page nor overwrites the stored reply.
        TestBackend.settle(500);
        assertEquals(1, grid(page).getCount());
        assertEquals(cached, cache());
    }

    @Test
    public void searchNeedsTextAndOpensTheGoodsList() throws Exception {
        EditText search = shop().findViewById(R.id.et_search_shopping);
        pause();
        // With empty text the search only shows a toast and starts nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的商品名称", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        pause();
        search.setText("台灯");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertStarted(GoodsListActivity.class, "key", "台灯");
        // Once the list has been started, the search box is emptied.
        assertEquals("", search.getText().toString());
    }

    @Test
    public void clearEmptiesTheSearch() {
        View page = shop();
        EditText search = page.findViewById(R.id.et_search_shopping);
        search.setText("台灯");
        page.findViewById(R.id.image_clear_search_shopping).performClick();
        assertEquals("", search.getText().toString());
    }

    @Test
    public void cartNeedsALogin() throws Exception {
        View cart = shop().findViewById(R.id.btn_shop_car);
        pause();
        cart.performClick();
        // Without a token the cart leads to the login screen; after TestBackend.login the same tap
        // opens the cart.
        assertStarted(LoginActivity.class, "id", null);
        TestBackend.login("1");
        pause();
        cart.performClick();
        assertStarted(ShopCarActivity.class, "id", null);
    }

    @Test
    public void moreLinksOpenTheGoodsList() {
        View page = shop();
        page.findViewById(R.id.tv_new_find_shopping).performClick();
        assertStarted(GoodsListActivity.class, "key", null);
        page.findViewById(R.id.tv_jiaju_shopping).performClick();
        assertStarted(GoodsListActivity.class, "key", null);
    }

    @Test
    public void bannerTapRoutesByTypeBehindTheLogin() throws Exception {
        TestBackend.login("1");
        ViewPager banner = banner(shop());
        pause();
        shownPage(banner).performClick();
        // The first banner page is a goods page with id 201 and the third is a room with id 88,
        // both taken from the backend's banner data.
        assertStarted(GoodDetailActivity.class, "id", "201");
        // Jumps without animation and idles the looper, so the pager lays out the third page
        // before shownPage looks for it.
        banner.setCurrentItem(2, false);
        MainActivityTest.idle();
        pause();
        shownPage(banner).performClick();
        assertStarted(RoomDetail2Activity.class, "id", "88");
        // With the token cleared, the same tap goes to the login screen instead.
        AccountManager.INSTANCE.setToken("");
        pause();
        shownPage(banner).performClick();
        assertStarted(LoginActivity.class, "id", null);
    }

    /** The banner page in view, between the side pages. */
    private static View shownPage(ViewPager banner) {
        // Side pages are attached too; the child whose left edge equals the scroll offset plus the
        // left padding is the one in view.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX() + banner.getPaddingLeft()) {
                return banner.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void advertTapRoutesByType() {
        shop().findViewById(R.id.image_av_shopping).performClick();
        // The advert leads to goods detail with id 204.
        assertStarted(GoodDetailActivity.class, "id", "204");
    }
}
