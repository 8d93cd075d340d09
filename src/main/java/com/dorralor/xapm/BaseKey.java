/*
 * Holds the short JSON keys used when records are serialized. BaseData.toJson writes every key
 * here except KEY_ID_RECORD, and INSTANCE is a single shared object with no state.
 */
package com.dorralor.xapm;

public final class BaseKey {

    public static final BaseKey INSTANCE;

    static {
        INSTANCE = new BaseKey();
    }

    public static final java.lang.String TASK_TYPE = "tt" ;

    public static final java.lang.String KEY_ID_RECORD = "id";

    public static final java.lang.String KEY_PROCESS_NAME = "pn" ;

    public static final java.lang.String KEY_THREAD_NAME = "tn";

    public static final java.lang.String KEY_FOREGROUND_TYPE = "ft";

    public static final java.lang.String KEY_TIME_RECORD = "tr";

    public static final java.lang.String KEY_DEVICE_NAME = "dn";

    public static final java.lang.String KEY_EXTENSION = "ex";

}
