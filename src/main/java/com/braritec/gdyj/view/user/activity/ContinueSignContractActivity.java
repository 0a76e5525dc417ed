/*
 * Shows the contract-renewal layout with no action bar; besides inflating that layout in onCreate
 * and returning NONE as the action bar style, it has no logic of its own.
 */
package com.braritec.gdyj.view.user.activity;

import android.os.Bundle;

import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseActivity;

import org.jetbrains.annotations.NotNull;

public class ContinueSignContractActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_sign_contract);
    }

    @NotNull
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
