package clean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ads.sdk.AppEnv;

/** The app's version and channel. */
public class AppContext {

    public static String versionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int versionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String channel() {
        return AppEnv.getChannel();
    }

    private static PackageInfo packageInfo() {
        try {
            return AppEnv.getContext().getPackageManager().getPackageInfo(AppEnv.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
