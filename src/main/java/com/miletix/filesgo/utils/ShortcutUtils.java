/*
 * Creates home-screen shortcuts that launch an activity, choosing the method by platform release.
 * addShortcut is the entry point: below Android O it first tries a pin request through reflection
 * and falls back to the launcher install broadcast if that throws. From O on it uses
 * ShortcutManager pinning when the launcher supports it, and the broadcast otherwise.
 * createAppShortcutIntent builds the intent the shortcut fires.
 */
package com.miletix.filesgo.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

public class ShortcutUtils {

    /**
     * A context that is not an Activity has no task to start in, so NEW_TASK is needed; SINGLE_TOP
     * reuses the target if it is already on top. The extra marks the launch source as Shortcut.
     */
    public static Intent createAppShortcutIntent(Context context, Class<?> cls) {
        Intent shortcutIntent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        shortcutIntent.putExtra("key_statistic_constants_from_source", "Shortcut");
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        return shortcutIntent;
    }

    /**
     * The icon comes from shortcutNameResId and the label from shortcutName; shortcutId is used
     * only by the pinning paths, since the broadcast does not take it.
     */
    public static void addShortcut(Context context, String shortcutId, int shortcutNameResId, String shortcutName, Intent intent) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {  //26
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { //23
                try {
                    // An exception thrown before the pin request, such as a class or method
                    // missing on this release, skips the return and reaches the broadcast below.
                    requestPinShortcutReflective(context, shortcutId, shortcutNameResId, shortcutName, intent);
                    return;
                } catch (Exception e) {

                }
            }
            sendInstallShortcutBroadcast(context, shortcutNameResId, shortcutName, intent);
        } else {
            ShortcutManager shortcutManager = (ShortcutManager) context
                    .getSystemService(Context.SHORTCUT_SERVICE);
            // Launchers without pin support get the install broadcast instead.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                requestPinShortcut(context, shortcutId, shortcutNameResId, shortcutName, intent);
            } else {
                sendInstallShortcutBroadcast(context, shortcutNameResId, shortcutName, intent);
            }
        }
    }


    /**
     * Takes intents as varargs; the shortcut launches the last intent, and any earlier ones form
     * its back stack.
     */
    private static void requestPinShortcut(Context context, String shortcutId, int shortcutNameResId, String shortcutName, Intent... intents) {
        ShortcutManager shortcutManager = (ShortcutManager) context
                .getSystemService(Context.SHORTCUT_SERVICE);

        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutId)
                .setIcon(Icon.createWithResource(context, shortcutNameResId))
                .setShortLabel(shortcutName)
                .setLongLabel(shortcutName)
                .setIntents(intents)
                .build();

        // This result intent, wrapped in a broadcast PendingIntent, is what the system sends back
        // once the shortcut is pinned; its action is set to MAIN and duplicate is set to false.
        Intent intent = shortcutManager.createShortcutResultIntent(shortcut);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("duplicate", false);
        PendingIntent successCallback = PendingIntent.getBroadcast(context, /* request code */ 0,
                intent,   /* flags */ 0);
        // A failing request is ignored, so the caller is not told whether the pin happened.
        try {
            shortcutManager.requestPinShortcut(shortcut, successCallback.getIntentSender());
        } catch (Exception e) {

        }
    }


    /**
     * Does what requestPinShortcut does, but through reflection, with one intent and only a short
     * label. Lookup failures propagate to addShortcut, which then sends the broadcast; an
     * exception from the final invoke is caught here, so the method returns normally and no
     * fallback runs.
     */
    private static void requestPinShortcutReflective(Context context, String shortcutId, int shortcutNameResId, String shortcutName, Intent intent) throws Exception {
        Icon icon = Icon.createWithResource(context, shortcutNameResId);
        Object shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE);
        Object builder = Class.forName("android.content.pm.ShortcutInfo$Builder").getConstructor(Context.class, String.class).newInstance(context, shortcutId);
        builder.getClass().getDeclaredMethod("setIcon", Icon.class).invoke(builder, icon);
        builder.getClass().getMethod("setShortLabel", CharSequence.class).invoke(builder, shortcutName);
        builder.getClass().getMethod("setIntent", Intent.class).invoke(builder, intent);
        Object shortcut = builder.getClass().getMethod("build").invoke(builder);
        java.lang.reflect.Method requestPin = shortcutManager.getClass().getMethod("requestPinShortcut",
                shortcut.getClass(), IntentSender.class);
        try {
            // Passes null as the IntentSender, so nothing is sent back after pinning.
            requestPin.invoke(shortcutManager, shortcut, null);
        } catch (Exception e) {

        }
    }

    /**
     * Uses only the last of the given intents. At least one must be passed, because with none the
     * index length - 1 is -1 and the lookup throws.
     */
    private static void sendInstallShortcutBroadcast(Context context, int shortcutNameResId, String shortcutName, Intent... intents) {
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // 是否允许重复创建
        addShortcutIntent.putExtra("duplicate", false);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, shortcutNameResId);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]);
        context.sendBroadcast(addShortcutIntent);
    }

}
