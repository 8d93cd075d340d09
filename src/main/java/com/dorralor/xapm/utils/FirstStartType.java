/*
 * Marks whether a launch is the first one, not the first one, or unknown.
 */
package com.dorralor.xapm.utils;

public enum FirstStartType {
    em_unKnow,
    em_firstStart,
    em_notFirstStart;

    FirstStartType() {
    }

}
