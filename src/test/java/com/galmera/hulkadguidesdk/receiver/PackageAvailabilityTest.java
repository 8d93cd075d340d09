/*
 * Checks isAvailable for the two offer kinds. A not-installed offer needs an existing regular file
 * at its path, a money string that parses as a number, coins above zero, a non-empty slot id and a
 * non-empty package name. A not-opened offer needs its package to be installed, plus valid coins
 * and money. Each assert changes one field of a passing baseline, so a failure points at the
 * single rule it breaks.
 */
package com.galmera.hulkadguidesdk.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageAvailabilityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOfferNeedsItsFileOrAppAValidRewardAndIds() throws Exception {
        File apk = new File(app.getFilesDir(), "game.apk");
        // The file is left empty, yet the first assert passes, so the check looks at the file's
        // presence and kind, not its content.
        new FileOutputStream(apk).close();
        String path = apk.getPath();
        assertTrue(notInstalled("com.example.game", path, 30, "0.3", "pos_1").isAvailable(app));
        assertFalse("no APK", notInstalled("com.example.game", path + ".gone", 30, "0.3", "pos_1").isAvailable(app));
        // The files folder exists but is a directory, which is rejected just like a missing path.
        assertFalse("a folder is no APK", notInstalled("com.example.game", app.getFilesDir().getPath(), 30, "0.3", "pos_1").isAvailable(app));
        // A trailing non-digit makes the money string unparsable; null here and the empty string
        // below fail the same way.
        assertFalse("money not a number", notInstalled("com.example.game", path, 30, "1.2x", "pos_1").isAvailable(app));
        assertFalse("no money", notInstalled("com.example.game", path, 30, null, "pos_1").isAvailable(app));
        // Zero coins fail here, and -1 fails for the not-opened offer below, so coins must be
        // above zero.
        assertFalse("no coins", notInstalled("com.example.game", path, 0, "0.3", "pos_1").isAvailable(app));
        assertFalse("no ad slot", notInstalled("com.example.game", path, 30, "0.3", "").isAvailable(app));
        assertFalse("no package", notInstalled("", path, 30, "0.3", "pos_1").isAvailable(app));

        // Before the shadow package manager knows the package, an otherwise valid not-opened offer
        // is unavailable.
        assertFalse("not installed", notOpened(50, "0.5").isAvailable(app));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.reader";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(notOpened(50, "0.5").isAvailable(app));
        assertFalse("money empty", notOpened(50, "").isAvailable(app));
        assertFalse("no coins", notOpened(-1, "0.5").isAvailable(app));
    }

    /**
     * Keeps the fields under test as parameters and fixes the rest, so each call differs from the
     * baseline in just one field.
     */
    private static NotInstalledPackage notInstalled(String packageName, String path, int coins, String money, String position) {
        return new NotInstalledPackage(packageName, "Star Game", "", path, coins, money, position, "1", "home", 0, 0);
    }

    private static NotOpenedPackage notOpened(int coins, String money) {
        return new NotOpenedPackage("com.example.reader", "Reader", "", coins, money, "pos_2", "1", "home", 0, 0);
    }
}
