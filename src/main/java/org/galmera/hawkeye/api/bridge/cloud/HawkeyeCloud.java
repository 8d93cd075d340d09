/*
 * Exposes remote cloud files through RemoteConfig: openLatestFile returns a stream for a named
 * cloud file, and registerFileUpdateListener adapts a Hawkeye listener into RemoteConfig's own
 * callback type before registering it.
 */
package org.galmera.hawkeye.api.bridge.cloud;

import clean.RemoteConfig;

import java.io.InputStream;

import org.galmera.hawkeye.api.bridge.callback.HawkeyeCloudFileUpdatedListener;

public class HawkeyeCloud {
    public static InputStream openLatestFile(String value) {
        return RemoteConfig.openCloudFile(value);
    }

    public static void registerFileUpdateListener(final HawkeyeCloudFileUpdatedListener callback, String... cloudFileName) {
        RemoteConfig.registerFileUpdateListener(new RemoteConfig.CloudFileUpdatedCallback() {
            @Override
            public void onCloudFileUpdated(String filePath) {
                // A null callback is accepted at registration; the wrapper is still registered and
                // simply drops each update.
                if (callback != null) {
                    callback.onCloudFileUpdated(filePath);
                }
            }
        }, cloudFileName);
    }
}
