/*
 * Converts fixed dp sizes to pixels using the system display density. At density 2.0, a cell is
 * 112 by 128 px with 8 px margins.
 */
package com.miletix.filesgo.task;

import android.content.res.Resources;

/** The sign-in grid's cell and margin sizes, in px. */
final class SignDimens {

    private static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    static float cellWidth() {
        return dp(56);
    }

    static float cellHeight() {
        return dp(64);
    }

    static float marginX() {
        return dp(4);
    }

    static float marginY() {
        return dp(4);
    }
}
