package com.galmera.hulkadguidesdk.receiver;

/** The clock the kept packages' save times use. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long getCurrentTime() {
        return RetentionRecorder.currentTimeMillis();
    }
}
