/*
 * Adds no behaviour; all callback handling comes unchanged from Umeng's WXCallbackActivity.
 */
package com.braritec.gdyj.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
