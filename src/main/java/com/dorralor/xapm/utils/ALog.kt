/*
 * Passes info and error messages straight to android.util.Log under the caller's tag.
 */
package com.dorralor.xapm.utils

import android.util.Log

/** The APM library's log. */
object ALog {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
