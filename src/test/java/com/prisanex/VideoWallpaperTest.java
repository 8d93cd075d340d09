/*
 * Drives a live wallpaper service along the path the system takes when the user applies it, and
 * checks what the user sees. It first writes a one-byte cached wallpaper file and registers an
 * EventBus subscriber. It then builds a non-preview engine by setting private fields on a wrapper
 * allocated without running its constructor. After onCreate it expects one toast and one set
 * event. After onSurfaceCreated it waits for the fast-clean button to get bounds, taps it, and
 * checks that the main screen starts carrying a nested scan intent.
 */
package com.prisanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.ui.main.MainActivity;
import com.selritec.scanner.base.RubbishCleanScanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects every WallpaperSetEvent posted on the default bus. It is registered before the
     * engine is created so that the event sent during onCreate lands in the list.
     */
    public static class SetEvents {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onSet(VideoWallpaper.WallpaperSetEvent event) {
            events.add(event);
        }
    }

    @Test
    public void theAppliedWallpaperTellsItIsSetDrawsAndItsButtonOpensTheJunkScan() throws Exception {
        PrivacyAgreement.accept(app);
        VideoWallpaper service = Robolectric.setupService(VideoWallpaper.class);
        // the wallpaper it redraws: the cached copy of the user's wallpaper
        File cached = new File(service.getCacheDir(), "wallpaper/default_wallpaper.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[]{1});
        }
        SetEvents set = new SetEvents();
        EventBus.getDefault().register(set);

        // what the system does when the user applies it: an engine, attached as not a preview, with a surface
        WallpaperService.Engine engine = service.onCreateEngine();
        // allocateInstance skips the wrapper's constructor, so only the fields set here hold
        // meaningful values. mIsPreview false makes the engine report a real, applied wallpaper
        // rather than a preview.
        Object wrapper = unsafe().allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        field(wrapper.getClass(), "mIsPreview").setBoolean(wrapper, false);
        field(WallpaperService.Engine.class, "mIWallpaperEngine").set(engine, wrapper);
        field(WallpaperService.Engine.class, "mDrawingAllowed").setBoolean(engine, true);
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue("the set-successfully toast", ShadowToast.shownToastCount() == 1);
        assertEquals(1, set.events.size());

        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // The bounds rectangle stays empty until a draw has placed the button. The loop polls it
        // up to 1500 times, 20 ms apart, which is about 30 seconds, and stops as soon as the width
        // is nonzero.
        Rect button = (Rect) field(engine.getClass(), "bounds").get(engine);
        for (int i = 0; i < 1500 && button.width() == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue("a full draw tells the task", PrefsHelper.getLong(app, "task_wallpaper_shown_time", 0) > 0);

        assertTrue("the fast-clean button is drawn", button.width() > 0);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the button's centre, 50 ms apart, form one tap.
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, button.centerX(), button.centerY(), 0));
        // Runs the work posted to the main thread so that the resulting startActivity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The scan screen is not started directly: its intent rides inside the main screen's
        // intent under jump_intent, tagged with the source wallpaper.
        Intent scan = main.getParcelableExtra("jump_intent");
        assertEquals(RubbishCleanScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("wallpaper", scan.getStringExtra("key_statistic_constants_from_source"));
        // Unregistering keeps the shared default bus from holding this subscriber after the test.
        EventBus.getDefault().unregister(set);
    }

    /**
     * getDeclaredField only finds fields declared on that exact class, so callers pass the
     * declaring class, as with WallpaperService.Engine above.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Reads the static theUnsafe field; the null argument to get works because the field is
     * static.
     */
    private static Unsafe unsafe() throws Exception {
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (Unsafe) f.get(null);
    }
}
