// Stand-in for the wake-up SDK's WusManager (not served): keeps the registered wake-up components; init starts nothing.
package com.sdk.plus;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WusManager {
    private static final WusManager INSTANCE = new WusManager();
    private final List<Class<?>> activities = new ArrayList<>();
    private final List<Class<?>> services = new ArrayList<>();
    private final List<Class<?>> providers = new ArrayList<>();

    public static WusManager getInstance() {
        return INSTANCE;
    }

    public void registerUserActivity(Class<?> cls) {
        activities.add(cls);
    }

    public void registerUserService(Class<?> cls) {
        services.add(cls);
    }

    public void registerProvider(Class<?> cls) {
        providers.add(cls);
    }

    public void init(Context context) {
    }
}
