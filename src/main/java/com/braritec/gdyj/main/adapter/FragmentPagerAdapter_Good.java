package com.braritec.gdyj.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of goods on the shop page, over a list of fragments.
 */
public class FragmentPagerAdapter_Good extends FragmentPagerAdapter {

    public FragmentPagerAdapter_Good(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
