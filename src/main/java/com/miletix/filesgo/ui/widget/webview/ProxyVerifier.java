package com.miletix.filesgo.ui.widget.webview;

import java.lang.reflect.Method;

/** Calls a hidden setter (e.g. WebSettings.setForceUserScalable) where the platform has it. */
public class ProxyVerifier {
    public static void invoke(Object target, String method, boolean value) {
        try {
            Method m = target.getClass().getMethod(method, boolean.class);
            m.invoke(target, value);
        } catch (Exception e) {
            // not on this platform
        }
    }
}
