package com.ads.sdk;

import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.notification.scene.SceneNotificationManager;

/**
 * Scene notifications are allowed only after the privacy agreement is accepted and while the user
 * has not switched the app's notifications off.
 */
public class SceneNotificationProvider implements SceneNotificationManager.Provider {
    private final Application application;

    public SceneNotificationProvider(Application application) {
        this.application = application;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public boolean isSceneEnabled() {
        return PrivacyAgreement.isAccepted() && NotificationManagerCompat.from(application).areNotificationsEnabled();
    }
}
