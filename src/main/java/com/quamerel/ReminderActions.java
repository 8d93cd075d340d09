/*
 * Holds the two reminder broadcast action names, built from the package name when the class loads.
 */
package com.quamerel;

import com.ads.sdk.AdContext;

public class ReminderActions {

    public static final String reminderAction = AdContext.getApplication().getPackageName() + ".app_reminder";
    public static final String reminderClickAction = AdContext.getApplication().getPackageName() + ".app_reminder_click";

}
