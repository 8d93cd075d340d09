// Stand-in for the maker's UI library's helpers (not served): dp to whole pixels.
package org.diversion.utility.ui;

import android.content.Context;

public final class UiUtils {
    private UiUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
