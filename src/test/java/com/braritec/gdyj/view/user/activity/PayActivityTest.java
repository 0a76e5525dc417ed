/*
 * Drives PayActivity under Robolectric with a fresh TestBackend and user "1" signed in. The tests
 * check the payment method choice, which order each combination of intent extras pays, and how
 * backend and SDK replies end the screen. open() turns alternating key and value strings into an
 * intent and records each controller, so tearDown destroys every screen a test opened. pay()
 * selects Alipay or WeChat and presses OK. Results are read from the backend's payments table, the
 * latest toast and the activities started on the application.
 */
package com.braritec.gdyj.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.braritec.gdyj.R;
import com.braritec.gdyj.TestBackend;
import com.braritec.gdyj.utils.WXPayUtils;
import com.braritec.gdyj.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private Backend backend;
    /**
     * Several tests open more than one PayActivity, so every controller is kept for tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TestBackend.login("1");
    }

    /** Subscribed screens stay on the shared EventBus until destroyed. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        TestBackend.finish();
    }

    private PayActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        // Extras alternate key and value, and keys starting with "is" are sent as booleans. For
        // example, ("isVip", "true", "id", "") puts boolean true and an empty string id. An odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i].startsWith("is")) {
                intent.putExtra(extras[i], Boolean.parseBoolean(extras[i + 1]));
            } else {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static PayActivity pay(PayActivity activity, boolean alipay) {
        // alipay true picks tv_zhifubao_pay and false picks tv_weixin_pay before OK is pressed.
        activity.findViewById(alipay ? R.id.tv_zhifubao_pay : R.id.tv_weixin_pay).performClick();
        activity.findViewById(R.id.tv_ok_pay).performClick();
        return activity;
    }

    private static Intent waitForStarted() {
        // A one-slot array lets the lambda store the intent it reads. Reading consumes it from the
        // application's queue, so a second call waits for a later start.
        final Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void weChatIsChosenAtStartTapsSwitchAndBackCloses() {
        PayActivity activity = open("id", "201");
        assertTrue(activity.findViewById(R.id.tv_weixin_pay).isSelected());
        assertFalse(activity.findViewById(R.id.tv_zhifubao_pay).isSelected());
        activity.findViewById(R.id.tv_zhifubao_pay).performClick();
        assertTrue(activity.findViewById(R.id.tv_zhifubao_pay).isSelected());
        assertFalse(activity.findViewById(R.id.tv_weixin_pay).isSelected());
        activity.findViewById(R.id.tv_weixin_pay).performClick();
        assertTrue(activity.findViewById(R.id.tv_weixin_pay).isSelected());
        assertFalse(activity.findViewById(R.id.tv_zhifubao_pay).isSelected());
        activity.findViewById(R.id.image_back_pay).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The stand-in opens a trade only for an order of the path's kind: rent, renewal or member. */
    @Test
    public void kindMemberAndRenewalChooseTheirPath() {
        // Each row is isVip, isContinue, id and the order_num the payment must carry. Every row is
        // paid once by Alipay and once by WeChat, six payments in all.
        String[][] cases = {
                {"false", "false", "201", "R201"},
                {"false", "true", "202", "C202"},
                {"true", "false", "", "V301"},
        };
        JsonArray payments = backend.table("payments");
        for (String[] order : cases) {
            for (boolean alipay : new boolean[]{true, false}) {
                // The new payment lands at index before, so the one just made is read rather than
                // an earlier one.
                int before = payments.size();
                pay(open("isVip", order[0], "isContinue", order[1], "id", order[2], "data", order[3]), alipay);
                TestBackend.waitFor(() -> payments.size() > before);
                JsonObject payment = payments.get(before).getAsJsonObject();
                assertEquals(order[3], payment.get("order_num").getAsString());
                assertEquals(alipay ? "alipay" : "wechat", payment.get("channel").getAsString());
            }
        }
    }

    @Test
    public void unsignedContractAsksToUpdateAndEitherAnswerCloses() {
        // Order 203 brings up the dialog tagged "11". Each of its two buttons finishes the screen,
        // and neither records a payment.
        for (int answer : new int[]{R.id.tv_ok_update_contract_pay, R.id.tv_no_update_contract_pay}) {
            PayActivity activity = pay(open("id", "203"), false);
            TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("11") != null);
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("11");
            dialog.getDialog().findViewById(answer).performClick();
            TestBackend.settle(100);
            assertTrue(activity.isFinishing());
        }
        assertEquals(0, backend.table("payments").size());
    }

    @Test
    public void unknownOrderToastsTheStandInsMessageAndStays() {
        // An unknown order toasts the backend's message, starts nothing and leaves the screen
        // open.
        PayActivity activity = pay(open("id", "999"), true);
        TestBackend.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Coupon 12 takes the whole 300 of order 204: nothing goes to the SDK. */
    @Test
    public void zeroAmountOrderIsPaidAtOnce() {
        PayActivity activity = pay(open("id", "204", "couponid", "12"), false);
        // The screen skips the SDK and goes straight to PaySuccessActivity with kind "2", then
        // finishes.
        Intent next = waitForStarted();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("kind"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(0, backend.table("payments").size());
    }

    /** No Alipay here: the SDK answers without paying, and the pay screen stays open. */
    @Test
    public void alipayAnswersUnpaidAndThePayScreenStays() {
        PayActivity activity = pay(open("id", "201"), true);
        // The wait ends once the SDK logs under "msp". The short settle lets any start it would
        // cause happen before checking that none did.
        TestBackend.waitFor(() -> !ShadowLog.getLogsForTag("msp").isEmpty());
        TestBackend.settle(200);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static Intent weChatAnswer(int errCode, String prepayId) {
        // Builds the pay response WeChat returns and sends it through MMessageActV2 to this app's
        // WXPayEntryActivity, with the app id from WXPayUtils in the content. The returned intent
        // is the start Robolectric recorded, which the test then builds the entry activity from.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + WXPayUtils.getAppId();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The answer WeChat would send: a cancel changes nothing, a paid answer opens the result. */
    @Test
    public void weChatPaidAnswerOpensTheResultScreen() {
        PayActivity activity = pay(open("id", "201"), false);
        // The order request fills prepayId, starting with "wx", and sets WXPayUtils' contract
        // number for order 201 to "HT201".
        TestBackend.waitFor(() -> activity.prepayId.startsWith("wx"));
        assertEquals("HT201", WXPayUtils.getContract_num());

        // A cancel only finishes the entry screen, and the pay screen stays.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, activity.prepayId)).setup().get();
        assertTrue(cancelled.isFinishing());
        assertFalse(activity.isFinishing());

        // A paid answer finishes the entry screen and opens PaySuccessActivity with kind "2", the
        // prepayId and the contract number, then finishes the pay screen.
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_OK, activity.prepayId)).setup().get();
        assertTrue(paid.isFinishing());
        Intent next = waitForStarted();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("kind"));
        assertEquals(activity.prepayId, next.getStringExtra("prepayId"));
        assertEquals("HT201", next.getStringExtra("contract_num"));
        assertTrue(activity.isFinishing());
    }
}
