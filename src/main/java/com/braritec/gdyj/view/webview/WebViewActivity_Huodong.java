package com.braritec.gdyj.view.webview;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * An event's web page (extra "url"). Its content is not in this source.
 */
public class WebViewActivity_Huodong extends BaseActivity {
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
