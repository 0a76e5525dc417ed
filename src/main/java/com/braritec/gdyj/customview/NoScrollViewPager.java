package com.braritec.gdyj.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's pager: NoneScrollViewPager, switched by setNoScroll.
 */
public class NoScrollViewPager extends NoneScrollViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        setCanScroll(!noScroll);
    }

    /** A tab switch goes straight to its page, without sliding through the pages between. */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
