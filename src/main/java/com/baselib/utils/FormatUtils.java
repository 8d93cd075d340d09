package com.baselib.utils;

import java.util.Locale;

public class FormatUtils {

    /** A byte count as its number and its unit: {"1.5", "MB"}; bytes have no decimal. */
    public static String[] splitSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = Math.max(bytes, 0);
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new String[]{unit == 0 ? String.valueOf((long) size) : String.format(Locale.US, "%.1f", size), units[unit]};
    }

    public static String formatDuration(long millis) {
        return DurationUtils.formatDuration(millis);
    }
}
