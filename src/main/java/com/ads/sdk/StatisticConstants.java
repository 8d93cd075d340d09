package com.ads.sdk;

public class StatisticConstants {
    /** Intent extra naming the screen a feature was opened from. */
    public static final String KEY_FROM_SOURCE = "key_statistic_constants_from_source";
}
