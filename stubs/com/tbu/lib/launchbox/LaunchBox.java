// Stand-in for the maker's LaunchBox library (com.tbu.lib.launchbox, not served): runs the registered start-up modules in dependency order once the callback says the app is ready (privacy accepted), and sends entries to the launch activity until then.
package com.tbu.lib.launchbox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LaunchBox {
    private static final String TAG = "LaunchBox";

    public interface Callback {
        boolean isLaunchActivity(Class<? extends Activity> cls);

        boolean isReady();

        void openLaunchActivity(Context context);

        void onReady();
    }

    private static Callback callback;
    // One module per class: dependencies are named by class.
    private static final Map<Class<?>, LaunchModule> modules = new LinkedHashMap<>();
    private static final Set<Class<?>> done = new HashSet<>();
    private static Application application;
    private static boolean ready;
    private static Handler handler;

    private LaunchBox() {
    }

    public static synchronized void setCallback(Callback cb) {
        callback = cb;
    }

    public static synchronized void addModule(LaunchModule module) {
        modules.put(module.getClass(), module);
    }

    // Runs the modules now if the app is ready, otherwise when notifyReady() is called.
    public static void start(Application app) {
        synchronized (LaunchBox.class) {
            if (application != app) {
                // A new Application is a new process: its modules run again.
                app.registerActivityLifecycleCallbacks(new Gate());
                done.clear();
                ready = false;
            }
            application = app;
        }
        Callback cb = callback;
        if (cb != null && cb.isReady()) {
            becomeReady();
        } else {
            Log.i(TAG, "start: waiting for ready");
        }
    }

    // Called once the privacy agreement is accepted (e.g. by the launch activity).
    public static void notifyReady(Context context) {
        Callback cb = callback;
        if (cb == null || !cb.isReady()) {
            return;
        }
        if (application == null) {
            // start() has not run yet; it will find the app ready.
            return;
        }
        becomeReady();
    }

    // Config or state changed: becomes ready if the callback now says so, and modules still
    // pending (failed, or disabled before) get another try.
    public static void reload(Context context) {
        boolean wasReady;
        synchronized (LaunchBox.class) {
            wasReady = ready;
        }
        if (!wasReady) {
            notifyReady(context);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                runPending();
            }
        });
    }

    public static boolean isAvailable(Context context) {
        return callback != null;
    }

    public static void launch(Context context) {
        Callback cb = callback;
        if (cb != null) {
            cb.openLaunchActivity(context);
        }
    }

    private static void becomeReady() {
        synchronized (LaunchBox.class) {
            if (ready) {
                return;
            }
            ready = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Callback cb = callback;
                if (cb != null) {
                    cb.onReady();
                }
                runPending();
            }
        });
    }

    private static void post(Runnable runnable) {
        synchronized (LaunchBox.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(runnable);
    }

    // Main thread. Each pass runs every enabled module whose registered dependencies are done;
    // a module is tried at most once per call.
    private static void runPending() {
        Set<Class<?>> tried = new HashSet<>();
        boolean progress = true;
        while (progress) {
            progress = false;
            List<LaunchModule> list;
            synchronized (LaunchBox.class) {
                list = new ArrayList<>(modules.values());
            }
            for (LaunchModule module : list) {
                Class<?> key = module.getClass();
                if (done.contains(key) || tried.contains(key) || !module.isEnabled() || !dependenciesDone(module)) {
                    continue;
                }
                tried.add(key);
                long begin = SystemClock.uptimeMillis();
                boolean ok;
                try {
                    ok = module.execute(application);
                } catch (Throwable e) {
                    Log.w(TAG, "module " + module.getName() + " failed", e);
                    ok = false;
                }
                Log.i(TAG, "module " + module.getName() + " -> " + ok + " (" + (SystemClock.uptimeMillis() - begin) + " ms)");
                if (ok) {
                    done.add(key);
                    progress = true;
                }
            }
        }
    }

    private static boolean dependenciesDone(LaunchModule module) {
        Class<? extends LaunchModule>[] deps = module.getDependencies();
        if (deps == null) {
            return true;
        }
        for (Class<? extends LaunchModule> dep : deps) {
            boolean registered;
            synchronized (LaunchBox.class) {
                registered = modules.containsKey(dep);
            }
            if (registered && !done.contains(dep)) {
                return false;
            }
        }
        return true;
    }

    // Until the app is ready, an activity that is not a launch activity is closed and the launch
    // activity opened instead.
    private static class Gate implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Callback cb = callback;
            if (cb == null) {
                return;
            }
            if (cb.isReady()) {
                becomeReady();
            } else if (!cb.isLaunchActivity(activity.getClass())) {
                cb.openLaunchActivity(activity);
                activity.finish();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
