package com.braritec.gdyj.customview;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
