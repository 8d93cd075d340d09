/*
 * Lists the kinds of app start a record can be classed as, with unknown first.
 */
package com.dorralor.xapm;

public enum StartType {
    TYPE_UNKNOWN,
    TYPE_COLD_START,
    TYPE_HOT_START,
    TYPE_FIRST_START,
    TYPE_WARM_START;

    StartType() {
    }
}
