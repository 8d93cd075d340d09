/*
 * Keeps the registered app-state handlers in a copy-on-write list and skips a handler that is
 * already present.
 */
package com.ads.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the registered app-state handlers. */
public class AppStateRegistry {

    private static final List<AppStateHandler> handlers = new CopyOnWriteArrayList<>();

    public static void register(AppStateHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }
}
