package com.miletix.filesgo.ui.widget.webview;

/** The browser screens always use the def_theme colours. */
public class ThemeHelper {
    public static boolean isThemeEnabled() {
        return true;
    }
}
