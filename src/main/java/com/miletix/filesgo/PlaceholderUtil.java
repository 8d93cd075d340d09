package com.miletix.filesgo;

/**
 * Its only member is the empty placeholder(); calling it does nothing.
 */
public class PlaceholderUtil {
    public static void placeholder() {
    }
}
