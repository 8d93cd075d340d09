/*
 * Follows an uncaught exception through the handler installed at start-up and through a chain
 * built directly with HandlerFactory.wrap. The installed handler records the crash under
 * hera.record and tells the LooperLog listener. The built chain has capture on, and its filter
 * picks crashes whose cause chain names SecurityException. Crashes the filter does not pick are
 * recorded and then passed to the delegate. Picked crashes are submitted and end the process
 * through System.exit, which a temporary SecurityManager turns into an exception. The log checks
 * read ShadowLog.
 */
package com.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tbu.lib.launchbox.LaunchBox;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashChainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appCrashesAreRecordedAndCapturedOnesEndTheProcess() {
        PrivacyAgreement.accept(app);
        LaunchBox.notifyReady(app);
        // Start-up work is posted to the main looper, so three seconds of idling lets the crash
        // module install its handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // App's crash module installed Hera's handler, wrapped by HandlerFactory: capture is off in App's config.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof ReportingHandler);
        installed.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(logged("hera.record", "boom"));
        assertTrue("the crash listener (LooperLogPrinter) is told", logged("LooperLog", "crash in"));
        // Wrapping with a null config returns the same handler and adds no layer.
        assertSame(installed, HandlerFactory.wrap(installed, null));

        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler chain = HandlerFactory.wrap((t, e) -> passedOn.add(e), new HandlerConfig() {
            public boolean isCaptureEnabled() {
                return true;
            }

            public CaptureFilter getCaptureFilter() {
                return data -> data.getCausesClassNames().contains(SecurityException.class.getName());
            }
        });
        // Clearing the log makes the following hera.record check about this crash alone.
        ShadowLog.clear();
        IllegalArgumentException other = new IllegalArgumentException("other");
        chain.uncaughtException(Thread.currentThread(), other);
        assertEquals(List.of(other), passedOn);
        assertTrue("not captured: recorded on the way to the delegate", logged("hera.record", "other"));

        // checkPermission allows everything and checkExit throws, so the capture path's exit(0)
        // surfaces here as an IllegalStateException. The finally block then removes the manager.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new IllegalStateException("exit " + status);
            }
        });
        try {
            chain.uncaughtException(Thread.currentThread(), new RuntimeException("wrapped", new SecurityException("denied")));
        } catch (IllegalStateException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(logged("hera.submit", "wrapped"));
        // passedOn still holds only the crash the filter did not pick.
        assertEquals("a captured crash never reaches the delegate", 1, passedOn.size());

        // The cause chain is cut at 11 entries, so a looping chain still ends.
        Exception a = new Exception("a");
        // a was built without a cause, so initCause can still set b on it, closing the loop a to b
        // to a.
        Exception b = new Exception("b", a);
        a.initCause(b);
        assertEquals(11, ExceptionCaptureHandler.buildExceptionInfo(Thread.currentThread(), a, false).getCausesClassNames().size());
    }

    /**
     * Matches a tag's entries by message text or by the attached throwable's message;
     * String.valueOf turns a null message into "null" instead of throwing.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text) || (item.throwable != null && String.valueOf(item.throwable.getMessage()).contains(text))) {
                return true;
            }
        }
        return false;
    }
}
