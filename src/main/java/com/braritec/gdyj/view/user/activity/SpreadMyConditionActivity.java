package com.braritec.gdyj.view.user.activity;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * Publishing a post (to a topic: extras "kind" and "topics"); a screen outside this source.
 */
public class SpreadMyConditionActivity extends BaseActivity {

    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
