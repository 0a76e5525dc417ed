package com.braritec.gdyj.view.user.activity;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * The screen after a payment (outside this source): a plain registered screen.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
