package com.miletix.filesgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: Robolectric plays the Android host. It creates the manifest's Application,
 * starts the launcher Activity (or -Dcomponent=<class> with -Daction, -Dextras=key=s:text,n=i:3,t=l:99,f=b:true;
 * parcelled ones p:Class(arg;arg) and lists pl:Class(..)|Class(..), see ParcelExtras;
 * a Service is also bound with the intent, and its binder's interface printed),
 * clicks the views named in -Dclick=<id>,<id> (in the dialog over the screen first), and prints each screen, the
 * dialog shown over it, the last toast, each notification posted and what the app started next
 * (-Dagreed=true: the privacy agreement counts as accepted, so a -Dcomponent screen is not sent to the splash;
 * -Dgrant=<permission>,...: the system's permission prompt grants those and denies the rest; -Dwait=<seconds>:
 * the app runs that long before the intent is sent, for its delayed start-up work),
 * following the app's own activities. Run as: mvn -q test -Dtest=AppHost [-D...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<Object> printed = new HashSet<>();
    private final List<String> grants = Arrays.asList(System.getProperty("grant", "").split(","));

    @Test
    public void run() throws Exception {
        System.out.println("application: " + app.getClass().getName());
        // as on a device, a Wi-Fi scan finds a (here empty) list rather than none
        shadowOf(app.getSystemService(android.net.wifi.WifiManager.class)).setScanResults(new ArrayList<>());
        if (Boolean.getBoolean("agreed")) {
            com.ads.sdk.PrivacyAgreement.accept(app);
            com.tbu.lib.launchbox.LaunchBox.reload(app);
            shadowOf(Looper.getMainLooper()).idle(); // the start-up modules run, as they do before a user reaches a screen
        }
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 0) * 1000; System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        String component = System.getProperty("component", "");
        if (component.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            component = found.get(0).activityInfo.name;
        }
        intent.setClassName(app, component);
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (ParcelExtras.put(intent, key, value)) continue;
                if (value.startsWith("i:")) intent.putExtra(key, Integer.parseInt(value.substring(2)));
                else if (value.startsWith("b:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
                else if (value.startsWith("l:")) intent.putExtra(key, Long.parseLong(value.substring(2)));
                else intent.putExtra(key, value.startsWith("s:") ? value.substring(2) : value);
            }
        }
        List<String> clicks = new ArrayList<>();
        for (String id : System.getProperty("click", "").split(",")) if (!id.isEmpty()) clicks.add(id);
        Class<?> cls = Class.forName(component);
        if (Activity.class.isAssignableFrom(cls)) {
            runActivity(intent, clicks, 5);
        } else if (Service.class.isAssignableFrom(cls)) {
            System.out.println("service: " + component);
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            IBinder binder = service.onBind(intent);
            String contract = binder == null ? null : binder.getInterfaceDescriptor();
            if (binder != null) System.out.println("bound: " + (contract != null ? contract : binder.getClass().getName()));
            settle();
            printStarted(clicks, 5);
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            System.out.println("receiver: " + component);
            ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
            settle();
            printStarted(clicks, 5);
        }
    }

    private void runActivity(Intent intent, List<String> clicks, int hops) {
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        // Lottie plays only in a shown window, and Robolectric leaves a window's app visibility off.
        if (holds(activity.getWindow().getDecorView(), com.airbnb.lottie.LottieAnimationView.class)) {
            com.miletix.filesgo.ui.result.Screens.showWindow(activity);
        }
        settle();
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "  ");
        printOver(activity);
        while (!clicks.isEmpty()) {
            int id = app.getResources().getIdentifier(clicks.get(0), "id", app.getPackageName());
            if (id == 0) id = app.getResources().getIdentifier(clicks.get(0), "id", "android");
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null) view = activity.findViewById(id);
            if (view == null || !view.isShown()) break;
            clicks.remove(0);
            System.out.println("click: " + app.getResources().getResourceEntryName(id));
            view.performClick();
            settle();
            printOver(activity);
            if (activity.isFinishing()) break;
        }
        if (activity.isFinishing()) System.out.println("finished: " + activity.getClass().getName());
        printStarted(clicks, hops);
    }

    /** Answers a permission prompt (-Dgrant), then prints a new dialog over the screen, toast and notifications. */
    private void printOver(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null && !grants.get(0).isEmpty() && printed.add(asked)) {
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                boolean granted = grants.contains(asked.requestedPermissions[i]);
                if (granted) shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
                results[i] = granted ? 0 : -1;
                System.out.println("permission prompt: " + asked.requestedPermissions[i] + (granted ? " granted" : " denied"));
            }
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            settle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && printed.add(dialog)) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        }
        printToastsAndNotifications();
    }

    private void printToastsAndNotifications() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && printed.add(toast)) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (printed.add(n)) System.out.println("notification: " + n.extras.get(Notification.EXTRA_TITLE) + " | " + n.extras.get(Notification.EXTRA_TEXT));
        }
    }

    private void printStarted(List<String> clicks, int hops) {
        printToastsAndNotifications();
        Intent next = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started activity: " + describe(started));
            if (next == null && started.getComponent() != null
                    && app.getPackageName().equals(started.getComponent().getPackageName())) next = started;
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("started service: " + describe(started));
        }
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("sent broadcast: " + describe(sent));
        }
        shadowOf(app).clearBroadcastIntents();
        if (next != null && hops > 0) runActivity(next, clicks, hops - 1);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean holds(View view, Class<?> type) {
        if (type.isInstance(view)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    /** Three seconds of the main looper, in slices with short real pauses so worker threads can post back. */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            Thread.sleep(500); // the app's background threads (a server's answer) post back to the screen
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getPackage()));
        if (intent.getAction() != null) text.append(" action=").append(intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) for (String key : extras.keySet()) text.append(' ').append(key).append('=').append(extras.get(key));
        return text.toString();
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
