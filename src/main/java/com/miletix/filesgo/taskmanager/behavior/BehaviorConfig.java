package com.miletix.filesgo.taskmanager.behavior;

/**
 * The app's package name, set by App when the process starts.
 */
public class BehaviorConfig {
    public static String packageName;
}
