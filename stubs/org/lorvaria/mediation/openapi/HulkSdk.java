// Stand-in for the maker's Hulk ad-mediation SDK (not served): keeps the application and options; no ad network is loaded.
package org.lorvaria.mediation.openapi;

import android.app.Application;

public class HulkSdk {
    private static Application application;
    private static HulkOptions options;

    public static void init(Application app, HulkOptions hulkOptions) {
        application = app;
        options = hulkOptions;
    }

    /** The options init was given (null before init). */
    public static HulkOptions getConfig() {
        return options;
    }

    // Called when a cloud-config file changes; with no ad networks there is nothing to reload.
    public static void onConfigUpdated(String fileName) {
    }

    // The Kuaishou adapter's app id: no ad network is loaded, so there is none.
    public static String getKsAppId() {
        return "";
    }
}
