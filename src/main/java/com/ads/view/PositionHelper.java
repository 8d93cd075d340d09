package com.ads.view;

/** The ad position id of a result type, as the ad config names it. */
public class PositionHelper {
    public static String getPosition(int resultType) {
        return String.valueOf(3020000 + resultType);
    }
}
