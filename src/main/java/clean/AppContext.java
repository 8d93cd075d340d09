/*
 * Gives shared libraries the app's context and facts about it by delegating to AppEnv,
 * ConfigReader, DeviceIdLoader and CloudConfig. The version lookups share one PackageManager query
 * that falls back to empty values instead of throwing.
 */
package clean;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.Context;

import com.ads.sdk.AppEnv;
import com.ads.sdk.ConfigReader;
import com.ads.sdk.DeviceIdLoader;

import org.cloud.library.CloudConfig;

/**
 * The app's context and facts about it, as shared libraries ask for them.
 */
public final class AppContext {
    public interface CloudFileUpdatedCallback {
        void onCloudFileUpdated(String path);
    }

    private AppContext() {
    }

    public static Context getContext() {
        return AppEnv.getContext();
    }

    public static Application getApplicationContext() {
        return AppEnv.getAppContext();
    }

    public static int getAppIconResId() {
        return getContext().getApplicationInfo().icon;
    }

    public static String getAppName() {
        Context context = getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The result is id[0] as it stands when loadDeviceId returns, so it is only filled if the
     * loader calls back before returning; otherwise it is null.
     */
    public static String getClientId() {
        String[] id = new String[1];
        DeviceIdLoader.loadDeviceId(getContext(), loaded -> id[0] = loaded);
        return id[0];
    }

    /** A value of a cloud .prop file (or its asset copy), else def. */
    public static String getCloudPropFileAttribute(String file, String key, String def) {
        return ConfigReader.getString(file, key, def);
    }

    public static long getFirstUseLauncherTime() {
        return AppEnv.getInstallTime();
    }

    /** The callback gets the updated file's path. */
    public static void registerCloudFileUpdateListener(CloudFileUpdatedCallback callback, String... fileNames) {
        // CloudConfig reports file names; each name is turned into the local file's path before
        // the callback runs.
        CloudConfig.addFileUpdateListener(name -> callback.onCloudFileUpdated(CloudConfig.getFile(getContext(), name).getPath()), fileNames);
    }

    public static String versionName() {
        PackageInfo info = packageInfo();
        // Returns "" when the package info or its versionName is missing, so callers never get
        // null.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int versionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String channel() {
        return AppEnv.getChannel();
    }

    /**
     * Looks up the app's own package; a NameNotFoundException gives null, which the callers above
     * map to their defaults.
     */
    private static PackageInfo packageInfo() {
        try {
            return AppEnv.getContext().getPackageManager().getPackageInfo(AppEnv.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
