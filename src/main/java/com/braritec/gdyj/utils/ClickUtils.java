package com.braritec.gdyj.utils;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {
    private static final long CLICK_INTERVAL = 500;
    private static final long BACK_INTERVAL = 2000;
    private static long lastClickTime;
    private static long lastBackTime;

    /** True when the tap may go ahead: none went ahead in the last half second. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /** True on a first back press; false on a second one within two seconds. */
    public static boolean isBackPress() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > BACK_INTERVAL) {
            lastBackTime = now;
            return true;
        }
        lastBackTime = 0;
        return false;
    }
}
