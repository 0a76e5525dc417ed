package com.braritec.gdyj.view.user.activity;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * The login screen, where the login gate sends a signed-out user. Its form is not in this
 * source.
 */
public class LoginActivity extends BaseActivity {
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
