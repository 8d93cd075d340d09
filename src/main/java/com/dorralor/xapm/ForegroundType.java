/*
 * Marks whether the app was in the foreground, in the background or unknown; BaseData serializes
 * it by ordinal.
 */
package com.dorralor.xapm;

public enum ForegroundType {
    TYPE_UN_KNOW,
    TYPE_FOREGROUND,
    TYPE_BACKGROUND;

    ForegroundType() {
    }

}
