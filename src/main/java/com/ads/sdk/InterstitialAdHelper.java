package com.ads.sdk;

import android.app.Activity;

/** Shows the exit interstitial of a page. No ad SDK loads ads in this build: the page's flow goes on at once. */
public class InterstitialAdHelper {

    public interface Callback {
        /** The ad flow is over (shown and closed, or none); keepChain: finish the page after opening the next. */
        void onAdFlowFinished(boolean keepChain);
    }

    /** True when an ad was shown (the page goes on when it comes back); false when none: the callback has been told. */
    public static boolean showAd(Activity activity, Callback callback) {
        callback.onAdFlowFinished(true);
        return false;
    }
}
