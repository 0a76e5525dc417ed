package com.braritec.gdyj.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseFragment;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * The home tab of the start screen. Its content is not in this source: a plain page with its title.
 */
public class HomeFragment extends BaseFragment {
    @Override
    public void onCreated(@Nullable Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        setContentView(R.layout.fragment_tab_main);
        ((TextView) findViewById(R.id.tv_title_tab_main)).setText(R.string.tab_home_main);
    }

    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
