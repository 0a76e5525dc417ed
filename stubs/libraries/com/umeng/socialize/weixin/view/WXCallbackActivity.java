/*
 * Stand-in for Umeng share's WXCallbackActivity, the screen WeChat answers a share through. There
 * is no WeChat app here: the share stand-in answers its listener itself, so this screen only
 * closes when opened.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
