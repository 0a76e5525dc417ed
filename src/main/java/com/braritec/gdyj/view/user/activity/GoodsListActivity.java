package com.braritec.gdyj.view.user.activity;

import com.braritec.gdyj.base.BaseActivity;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * The goods list, searched by the extra "key" when given. Its content is not in this source.
 */
public class GoodsListActivity extends BaseActivity {
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
