/*
 * Converts dp and sp to pixels using the display metrics of the context's resources; sp also
 * follows the user's font scale.
 */
package com.galmera.hulkadguidesdk.util;

import android.content.Context;
import android.util.TypedValue;

/** dp and sp to pixels on the context's display. */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * At density 2.0, 16 dp gives 32 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
