package clean;

import android.content.Context;
import android.content.pm.PackageManager;

/** Which app-clean rows the deep clean may show. */
public class CleanCheck {
    /** The WeChat row: only with WeChat installed. */
    public static boolean isWechatCleanAllowed(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /** The QQ row: only with QQ installed. */
    public static boolean isQqCleanAllowed(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /** The scan engine finds no short videos in this version, so the row is never shown. */
    public static boolean isShortVideoAllowed() {
        return false;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
