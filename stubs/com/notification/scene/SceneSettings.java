// Stand-in for the scene-notification library's settings (com.notification.scene, not served): scene switches count as enabled while the app's provider allows scene notifications.
package com.notification.scene;

import android.content.Context;

public final class SceneSettings {

    private SceneSettings() {
    }

    public static boolean isEnabled(Context context) {
        SceneNotificationManager.Provider provider = SceneNotificationManager.getProvider();
        return provider != null && provider.isSceneEnabled();
    }
}
