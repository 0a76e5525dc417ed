package com.braritec.gdyj.customview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.braritec.gdyj.main.adapter.FragmentPagerAdapter;

import java.util.List;

/**
 * The topic page's pager adapter: pages over a fixed list of fragments, as FragmentPagerAdapter.
 */
public class SlideFragmentPagerAdapter extends FragmentPagerAdapter {

    public SlideFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
