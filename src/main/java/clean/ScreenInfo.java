package clean;

import android.content.Context;

/** The screen's size in pixels. */
public class ScreenInfo {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public int getScreenHeight(Context context) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }
}
