/*
 * Loads the native "wcvcodec" library at class initialization and exposes its synchronized decode
 * entry point.
 */
package com.syvevel.wcvcodec;

import com.meituan.robust.ChangeQuickRedirect;

public class WcvCodec

{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        System.loadLibrary("wcvcodec");
    }

    /**
     * Static synchronized, so calls through this method never run two at once.
     */
    public synchronized static native int decode(String input, String output, String dir);

}
