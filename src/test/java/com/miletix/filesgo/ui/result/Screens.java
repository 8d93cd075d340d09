package com.miletix.filesgo.ui.result;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;

/** What the tests of the transition, result and boost screens need of the host. */
public final class Screens {
    private Screens() {
    }

    /** A real window is shown once the activity resumes; Robolectric leaves its app visibility off, which keeps animations waiting. */
    public static void showWindow(Activity activity) {
        Object root = activity.getWindow().getDecorView().getParent();
        try {
            Method dispatch = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
            dispatch.setAccessible(true);
            dispatch.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, letting the screen's worker threads answer, until it starts another screen. */
    public static Intent awaitStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        fail("nothing was started");
        return null;
    }
}
