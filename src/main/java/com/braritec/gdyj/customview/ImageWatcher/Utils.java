package com.braritec.gdyj.customview.ImageWatcher;

import android.content.Context;

/**
 * Screen measures for the picture viewer.
 */
public class Utils {

    /** The status bar's height in pixels (0 where the system names none). */
    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
