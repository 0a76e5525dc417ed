/*
 * Robolectric checks on screens with little logic. HuodongDetailActivity's back and invite
 * controls both finish it, and ContinueSignContractActivity puts one view into its content frame.
 * AppManager.startActivityAfterLogin starts LoginActivity before sign-in and the target intent
 * after it. Only TestBackend.login is used here, to sign in.
 */
package com.braritec.gdyj.view.user.activity;

import android.app.Activity;
import android.content.Intent;

import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.R;
import com.braritec.gdyj.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

    @Test
    public void huodongDetailBackAndInviteBothClose() {
        // A new activity for each id, because a finished one can't show whether the second control
        // also finishes it.
        for (int id : new int[]{R.id.image_back_huodong_detail, R.id.tv_yaoqing_huodong_detail}) {
            Activity activity = Robolectric.buildActivity(HuodongDetailActivity.class).setup().get();
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void continueSignContractShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(ContinueSignContractActivity.class).setup().get();
        assertNotNull(activity.findViewById(android.R.id.content));
        // The content frame holds exactly one child, the screen's inflated layout.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void loginGateOpensLoginWhenSignedOutAndTargetWhenSignedIn() {
        Activity from = Robolectric.buildActivity(HuodongDetailActivity.class).setup().get();
        Intent target = new Intent(from, ContinueSignContractActivity.class);
        // With no login yet in this test, the target intent is held back and LoginActivity is
        // started.
        AppManager.startActivityAfterLogin(from, target);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After signing in as "1", the same call starts the target itself.
        TestBackend.login("1");
        AppManager.startActivityAfterLogin(from, target);
        assertEquals(ContinueSignContractActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
