package com.miletix.filesgo.ui.cleaner.appmanager.uninstall;

/** An installed app that was not used for a long time. */
public class UninstallItem {
    public String packageName;
    public long size;
    public long lastUsed;
}
