package com.braritec.gdyj.view.user.shopcar;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * A product's details (extra "id"). Its content is not in this source.
 */
public class GoodDetailActivity extends BaseActivity {
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
