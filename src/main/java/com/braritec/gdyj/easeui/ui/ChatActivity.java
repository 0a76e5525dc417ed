package com.braritec.gdyj.easeui.ui;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * The chat with one person (extras userId, to_*, from_*). Its content is not in this source.
 */
public class ChatActivity extends BaseActivity {
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
