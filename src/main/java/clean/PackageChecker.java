/*
 * Reports whether a package is installed by asking the package manager for its info; a null
 * context counts as not installed.
 */
package clean;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
