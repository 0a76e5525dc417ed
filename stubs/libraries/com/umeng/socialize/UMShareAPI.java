/*
 * Stand-in for Umeng share's UMShareAPI, which no registry serves: hands a screen's activity
 * result on to the share in flight. There is no WeChat app here, so no result ever comes back
 * through it.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
