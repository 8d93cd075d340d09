// Stand-in for the maker's "nox" update SDK core (not served): holds the install delegate and takes loaded app info.
package com.nox.core;

import android.content.Context;

import com.ads.sdk.AppAdInfo;

public class CoreManager {

    public interface Delegate {
        boolean isAvailable(Context context);
    }

    private static final CoreManager INSTANCE = new CoreManager();

    // The SDK's install delegate (the maker's installer service) is not rebuilt, so it is never available.
    private final Delegate delegate = new Delegate() {
        @Override
        public boolean isAvailable(Context context) {
            return false;
        }
    };

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    // The SDK reports loaded app info to the maker's server, which is not rebuilt: nothing to do here.
    public void onAppInfoLoaded(Context context, AppAdInfo appAdInfo) {
    }
}
