// Stand-in for the maker's permission library's PermissionUi (com.tbu.lib.permission.ui, not served): keeps the style, the handlers by permission type and the interceptors.
package com.tbu.lib.permission.ui;

import com.tbu.lib.permission.PermissionHandler;
import com.tbu.lib.permission.PermissionInterceptor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PermissionUi {
    private static PermissionUiStyle style;
    private static final Map<String, PermissionHandler> handlers = new ConcurrentHashMap<>();
    private static final List<PermissionInterceptor> interceptors = new CopyOnWriteArrayList<>();

    private PermissionUi() {
    }

    public static void setStyle(PermissionUiStyle uiStyle) {
        style = uiStyle;
    }

    public static void registerHandler(String permission, PermissionHandler handler) {
        handlers.put(permission, handler);
    }

    public static void addInterceptor(PermissionInterceptor interceptor) {
        interceptors.add(interceptor);
    }
}
