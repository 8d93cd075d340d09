package com.baselib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The clock and the key of today's date (yyyyMMdd) under which daily counters are kept. */
public class TimeUtil {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getDateKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(currentTime()));
    }
}
