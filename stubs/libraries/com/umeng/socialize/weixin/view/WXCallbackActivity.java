/*
 * Stand-in for Umeng share's WXCallbackActivity, the screen WeChat answers a share through.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
