// Stand-in for the maker's accessibility event dispatcher (com.apus.accessibility.monitor, not served): hands the monitor service's lifecycle and events on to the registered listeners.
package com.apus.accessibility.monitor.service;

import android.content.Context;
import android.content.res.Configuration;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide singleton passes each service callback, in registration order, to every listener;
 * the copy-on-write list lets listeners add or remove themselves during a dispatch.
 */
public final class AccessibilityEventDispatcher {

    public interface Listener {
        void onServiceCreated(Context context);

        void onConfigurationChanged(Context context, Configuration configuration);

        void onServiceConnected(Context context);

        void onServiceDestroyed(Context context);

        void onAccessibilityEvent(Context context, AccessibilityEvent event);
    }

    private static final AccessibilityEventDispatcher INSTANCE = new AccessibilityEventDispatcher();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private AccessibilityEventDispatcher() {
    }

    public static AccessibilityEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onServiceCreated(Context context) {
        for (Listener l : listeners) {
            l.onServiceCreated(context);
        }
    }

    public void onConfigurationChanged(Context context, Configuration configuration) {
        for (Listener l : listeners) {
            l.onConfigurationChanged(context, configuration);
        }
    }

    public void onServiceConnected(Context context) {
        for (Listener l : listeners) {
            l.onServiceConnected(context);
        }
    }

    public void onServiceDestroyed(Context context) {
        for (Listener l : listeners) {
            l.onServiceDestroyed(context);
        }
    }

    public void onAccessibilityEvent(Context context, AccessibilityEvent event) {
        for (Listener l : listeners) {
            l.onAccessibilityEvent(context, event);
        }
    }
}
