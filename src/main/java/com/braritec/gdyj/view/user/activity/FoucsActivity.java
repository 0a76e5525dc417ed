package com.braritec.gdyj.view.user.activity;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * The people the person "id" follows. Its content is not in this source.
 */
public class FoucsActivity extends BaseActivity {
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
