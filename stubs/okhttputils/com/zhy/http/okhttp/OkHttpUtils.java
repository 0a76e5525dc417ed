/*
 * Stand-in for the okhttputils library (com.zhy), which no registry serves: the members the app
 * calls, doing real HTTP through okhttp3 and answering on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    public static Handler mainHandler() {
        return MAIN;
    }
}
