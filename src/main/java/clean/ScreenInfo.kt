package clean

import android.content.Context

/** The screen's size in pixels. */
class ScreenInfo {
    companion object {
        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    }
}
