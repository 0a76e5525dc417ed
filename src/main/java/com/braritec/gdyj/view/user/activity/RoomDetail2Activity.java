package com.braritec.gdyj.view.user.activity;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * A room's details (extras "id", "kind"). Its content is not in this source.
 */
public class RoomDetail2Activity extends BaseActivity {
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
