/*
 * Names the kinds of collected records; BaseData writes the ordinal, so NONE is 0 and WATCH_DOG is
 * 9.
 */
package com.dorralor.xapm;

public enum TaskType {
    NONE,
    ANR,
    BLOCK,
    APP_START,
    ON_RESUME_START,
    LIFE_CYCLE,
    IO,
    NOTIFICATION,
    FPS,
    WATCH_DOG
}
