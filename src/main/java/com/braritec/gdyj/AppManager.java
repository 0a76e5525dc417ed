/*
 * Static helpers shared across screens: one Glide option set, a test that text parses as a JSON
 * object, a test that an activity can no longer host UI, and a gate that opens LoginActivity in
 * place of the wanted screen when AccountManager reports no login.
 */
package com.braritec.gdyj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braritec.gdyj.view.user.activity.LoginActivity;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers: Glide options, reply checks and the login gate.
 */
public class AppManager {
    public static RequestOptions requestOptions = new RequestOptions().centerCrop();

    public static boolean checkJson(Context context, String json) {
        try {
            // Text such as "[1]" is valid JSON but not an object, so the constructor throws and
            // the result is false.
            new JSONObject(json);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Starts intent when logged in, otherwise the login screen. */
    public static void startActivityAfterLogin(Context context, Intent intent) {
        if (AccountManager.INSTANCE.isLogin()) {
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
