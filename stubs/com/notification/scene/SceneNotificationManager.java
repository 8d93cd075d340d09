// Stand-in for the maker's scene-notification library (com.notification.scene, not served): keeps the app's provider; it shows no scene notifications itself.
package com.notification.scene;

import android.content.Context;

public final class SceneNotificationManager {

    public interface Provider {
        Context getContext();

        // Whether scene notifications may be shown now.
        boolean isSceneEnabled();
    }

    private static Provider provider;

    private SceneNotificationManager() {
    }

    public static void setProvider(Provider sceneProvider) {
        provider = sceneProvider;
    }

    static Provider getProvider() {
        return provider;
    }
}
