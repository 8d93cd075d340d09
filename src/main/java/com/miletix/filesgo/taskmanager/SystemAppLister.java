/*
 * Looks up packages that hold system roles by reading Settings values that store flattened
 * component names: the media button receiver while music plays, the default input method, and the
 * enabled notification listeners. Each entry is turned into a ComponentName and only its package
 * name is kept.
 */
package com.miletix.filesgo.taskmanager;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemAppLister {
    /**
     * Returns null when no music is playing, when the receiver cannot be parsed, or when anything
     * fails. When the setting is empty, the given list is returned as is; otherwise a new
     * one-element list replaces it without touching the caller's list.
     */
    public static List<String> getMediaButtonPackages(Context context, List<String> activeMusicPlayers) {
        try {
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isMusicActive()) {
                return null;
            }

            String receiver = Settings.System.getString(context.getContentResolver(), "media_button_receiver");
            if (!TextUtils.isEmpty(receiver)) {
                ComponentName cmpName = null;

                try {
                    cmpName = ComponentName.unflattenFromString(receiver);
                } catch (Exception e) {
                }

                if (cmpName == null) {
                    return null;
                }

                String pkgName = cmpName.getPackageName();
                activeMusicPlayers = new ArrayList();
                activeMusicPlayers.add(pkgName);
            }
        } catch (Exception e) {
            return null;
        }

        return activeMusicPlayers;
    }

    public static String getDefaultInputMethodPackage(Context context) {
        // Null when unset or unparseable: unflattenFromString returns null for a string without a
        // slash, and the resulting NullPointerException is caught here.
        String inputMethod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (inputMethod != null) {
            try {
                ComponentName cmpName = ComponentName.unflattenFromString(inputMethod);
                return cmpName.getPackageName();
            } catch (Exception e) {
            }
        }

        return null;
    }

    public static List<String> getNotificationListenerPackages(Context context) {
        List<String> packages = new ArrayList();

        try {
            // Notification listeners exist from API level 18, so below that the list stays empty.
            // The setting separates entries with colons, and entries that do not parse are
            // skipped.
            if (Build.VERSION.SDK_INT >= 18) {
                String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                if (!TextUtils.isEmpty(listeners)) {
                    String[] names = listeners.split(":");

                    for(int i = 0; i < names.length; ++i) {
                        ComponentName cmpName = ComponentName.unflattenFromString(names[i]);
                        if (cmpName != null) {
                            packages.add(cmpName.getPackageName());
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }

        return packages;
    }
}
