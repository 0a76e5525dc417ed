package com.braritec.gdyj;

import android.os.Looper;

import com.braritec.gdyj.view.user.manager.AccountManager;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Dispatcher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh backend stand-in for a test, points the app at it, and waits for the app's
 * answers on the main looper.
 */
public final class TestBackend {
    private static Backend backend;

    public static Backend start() {
        if (backend != null) {
            backend.stop();
        }
        try {
            backend = new Backend().start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AppValue.APP_URL = backend.url();
        return backend;
    }

    /**
     * Ends what a test's screens started, so that none of it lands in the next test: stops the
     * stand-in, cuts off OkHttp's calls and waits until each has handed its answer on, and shuts
     * Glide's loads down. What they posted to the main looper is dropped when the test ends.
     */
    public static void finish() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
        Dispatcher calls = OkHttpUtils.client().dispatcher();
        calls.cancelAll();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                fail("calls still running");
            }
            sleep();
        }
        Glide.tearDown();
    }

    /** Signs in as the stand-in's user with this id (its token is "token-user-<id>"). */
    public static void login(String id) {
        AccountManager.INSTANCE.setToken("token-user-" + id);
        AccountManager.INSTANCE.setUKey(id);
    }

    /** Runs the main looper, its clock following real time, until condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while, so that replies in flight arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
