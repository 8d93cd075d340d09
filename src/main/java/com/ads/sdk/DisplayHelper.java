package com.ads.sdk;

import android.content.Context;

/** Screen sizes (a Kotlin object: its members are on Companion). */
public class DisplayHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public int getScreenHeight(Context context) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }
}
