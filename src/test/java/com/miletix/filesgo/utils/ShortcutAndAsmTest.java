/*
 * Checks the shortcut helpers and the AsmManager hooks. createAppShortcutIntent must give a VIEW
 * intent for the activity, marked as coming from a shortcut and starting a new task. addShortcut
 * must pin through ShortcutManager, or, once the shadow reports pin requests unsupported, send the
 * launcher install broadcast carrying the name and the intent to open. fixed42250 must return the
 * external cache path while external storage is present, the internal cache path once it is
 * removed and removable, and null for a null context. The proxy register and unregister calls must
 * deliver exactly one broadcast and not throw on a second unregister.
 */
package com.miletix.filesgo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;

import com.miletix.filesgo.R;
import com.miletix.filesgo.asm.AsmManager;
import com.miletix.filesgo.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAndAsmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pinsShortcutsAndRunsTheAsmHooks() {
        Intent open = ShortcutUtils.createAppShortcutIntent(app, MainActivity.class);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("Shortcut", open.getStringExtra("key_statistic_constants_from_source"));
        // FLAG_ACTIVITY_NEW_TASK is tested as a bit, since other flags may also be set.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        ShortcutUtils.addShortcut(app, "clean", R.drawable.ic_launcher, "Clean", open);
        // The shadow keeps what was pinned, so a successful pin request shows up here as a single
        // entry.
        List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("clean", pinned.get(0).getId());
        assertEquals("Clean", pinned.get(0).getShortLabel());

        // A launcher without pin requests gets the legacy broadcast, which carries one intent to open.
        shadowOf(manager).setIsRequestPinShortcutSupported(false);
        ShortcutUtils.addShortcut(app, "boost", R.drawable.ic_launcher, "Boost", open);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is the one this addShortcut call sent.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Boost", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // Only the component is compared, since the extra is a parceled copy of the intent rather
        // than the same object.
        assertEquals(open.getComponent(), install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.class).getComponent());

        assertEquals(app.getExternalCacheDir().getPath(), AsmManager.fixed42250(app));
        // Both the state and the removable flag are changed, so external storage counts as gone
        // and fixed42250 switches to the internal cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        assertEquals(app.getCacheDir().getPath(), AsmManager.fixed42250(app));
        assertNull(AsmManager.fixed42250(null));

        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        AsmManager.proxyRegisterReceiver(app, receiver, new IntentFilter("asm_test"));
        app.sendBroadcast(new Intent("asm_test"));
        // The broadcast is queued on the main looper, so idling is needed before the receiver
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        AsmManager.proxyUnregisterReceiver(app, receiver);
        // A second unregister of the same receiver must pass without throwing.
        AsmManager.proxyUnregisterReceiver(app, receiver);
        app.sendBroadcast(new Intent("asm_test"));
        shadowOf(Looper.getMainLooper()).idle();
        // A single entry shows the broadcast sent after unregistering was not delivered.
        assertEquals(List.of("asm_test"), received);
    }
}
