package com.braritec.gdyj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The current time in seconds. */
    public static String getStamp10() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** "yyyy-MM-dd" of a time in milliseconds. */
    public static String stampToDateDay(String millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "MM-dd HH:mm" of a time in milliseconds. */
    public static String stampToDayAndHour(String millis) {
        return format("MM-dd HH:mm", millis);
    }

    private static String format(String pattern, String millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }
}
