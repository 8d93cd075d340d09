/*
 * Starts the system installer for an APK file, and checks by name whether a package is installed.
 */
package clean;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.FileUriExposedException;

import java.io.File;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** Opens the system installer for the APK; false when the file is missing or nothing can install it. */
    public static boolean installApk(Context context, File file) {
        if (file == null || !file.isFile()) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException | FileUriExposedException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
