/*
 * Opens CouponActivity with a coupon JSON string and a preselected coupon id, and reads its rows
 * from the RecyclerView by adapter position. The test object registers itself on the default
 * EventBus to record every MessageCouponSelect the screen posts. The tests check row order and
 * texts, and that a tap posts the coupon's id, price and select state. They also check that only
 * one coupon is selected at a time, that an expired coupon ignores taps, and that having no
 * coupons shows the empty text.
 */
package com.braritec.gdyj.view.user.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.view.user.message.MessageCouponSelect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    // The unvalid list comes first in the JSON; the screen still lists the valid coupons first.
    private static final String COUPONS = "{\"data\":{\"coupon\":{"
            + "\"unvalid\":[{\"id\":\"13\",\"name\":\"春节特惠券\",\"cost\":\"30\",\"end_time\":\"1735660800\"}],"
            + "\"valid\":[{\"id\":\"11\",\"name\":\"新人租房券\",\"cost\":\"100\",\"end_time\":\"1798732800\"},"
            + "{\"id\":\"12\",\"name\":\"续租优惠券\",\"cost\":\"50\",\"end_time\":\"1801411200\"}]}}}";

    /**
     * Filled by onCoupon; registering in Before and unregistering in After keeps one test's
     * listener from outliving it.
     */
    private final List<MessageCouponSelect> posted = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The default thread mode delivers on the posting thread, so each message is in the list as
     * soon as performClick returns.
     */
    @Subscribe
    public void onCoupon(MessageCouponSelect message) {
        posted.add(message);
    }

    private CouponActivity open(String json, String couponId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("coupon", json).putExtra("couponId", couponId);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(CouponActivity activity, int position) {
        // Idles first so that a tap's rebind is applied before the row is read; a view holder
        // exists only for laid-out positions.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycle_coupon);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCouponsAndPostsTheTappedOne() {
        CouponActivity activity = open(COUPONS, "");
        // Two valid coupons plus one expired coupon make three rows.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycle_coupon)).getAdapter().getItemCount());
        // Row 0 is valid coupon 11, its cost of 100 shown after a ¥ sign.
        assertEquals("¥100", text(row(activity, 0), R.id.tv_price_item_coupon));
        assertEquals("续租优惠券", text(row(activity, 1), R.id.tv_name_item_coupon));
        assertEquals("已失效", text(row(activity, 2), R.id.tv_state_item_coupon));
        // The expired row is disabled, which is why taps on it select nothing.
        assertFalse(row(activity, 2).isEnabled());

        row(activity, 1).performClick();
        // One tap gives one message: select true, id 12 and cost 50.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).isSelect());
        assertEquals("12", posted.get(0).getId());
        assertEquals("50", posted.get(0).getPrice());
        assertTrue(row(activity, 1).isSelected());
        assertEquals("已选择", text(row(activity, 1), R.id.tv_state_item_coupon));

        activity.findViewById(R.id.image_back_coupon).performClick();
        // The back button finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preselectsCouponIdAndTapsToggleOneCoupon() {
        // couponId 12 selects the second row on opening, and posts nothing, as the count of two
        // after two taps shows.
        CouponActivity activity = open(COUPONS, "12");
        assertFalse(row(activity, 0).isSelected());
        assertTrue(row(activity, 1).isSelected());

        // Another coupon takes the selection over.
        row(activity, 0).performClick();
        assertTrue(row(activity, 0).isSelected());
        assertFalse(row(activity, 1).isSelected());
        // The selected one again: deselected, and the message says so.
        row(activity, 0).performClick();
        assertFalse(row(activity, 0).isSelected());
        assertEquals(2, posted.size());
        assertFalse(posted.get(1).isSelect());
        assertEquals("11", posted.get(1).getId());
        // A coupon no longer valid takes no tap.
        row(activity, 2).performClick();
        assertFalse(row(activity, 2).isSelected());
        assertEquals(2, posted.size());
    }

    @Test
    public void showsTheEmptyTextWithoutCoupons() {
        CouponActivity activity = open("{\"data\":{\"coupon\":{\"valid\":[],\"unvalid\":[]}}}", "12");
        // With both lists empty, the empty text shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_coupon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_coupon).getVisibility());
    }
}
