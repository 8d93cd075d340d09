/*
 * Binds BraviDexService and drives it through a binder proxy, as a client in another process
 * would. It covers version and database info, init and login saved to ave_pref, and scans of one
 * app, all apps, a cloud list and an APK file. It also covers bad inputs and cancelling a queued
 * scan. Each scan answers through IScanCallback, whose calls queue a code and a result list for
 * next to take in order. The installed package's signature and version are chosen so its virus key
 * matches the record written before init.
 */
package bravidex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import bravidex.VirusDb;
import bravidex.engine.AveScanInfo;
import clean.HashUtils;
import clean.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BraviDexServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one {code, results} pair per callback in arrival order; next waits up to 10 seconds
     * for each.
     */
    private final LinkedBlockingQueue<Object[]> finished = new LinkedBlockingQueue<>();
    /**
     * Null except in the cancellation case.
     */
    private volatile CountDownLatch hold;
    private final IScanCallback callback = new IScanCallback.Stub() {
        @Override
        public void onScanFinished(int code, List<AveScanInfo> results) {
            finished.add(new Object[]{code, results});
            try {
                // Holding the callback thread keeps the engine on the current scan, so a later
                // scan has to wait behind it.
                if (hold != null) hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    };

    @Test
    public void boundClientScansAgainstTheVirusDatabase() throws Exception {
        byte[] cert = {10, 11, 12};
        String tag = HexUtils.encode(HashUtils.getDigest("MD5").digest(cert));
        PackageInfo evil = new PackageInfo();
        evil.packageName = "com.evil";
        evil.setLongVersionCode(5);
        evil.signatures = new Signature[]{new Signature(cert)};
        evil.applicationInfo = new ApplicationInfo();
        evil.applicationInfo.packageName = "com.evil";
        evil.applicationInfo.publicSourceDir = "/data/app/com.evil/base.apk";
        // Registers com.evil with the shadow package manager so scanApp and scanApps can find it.
        shadowOf(app.getPackageManager()).installPackage(evil);

        Intent intent = new Intent().setClassName(app, BraviDexService.class.getName());
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        // Builds and creates the service, then wraps its binder so every call is marshalled
        // through a Parcel.
        IBraviDex engine = remote(Robolectric.buildService(BraviDexService.class, intent).create().get().onBind(intent));
        assertEquals(3, engine.getEngineVersion());
        assertNull("no virus database yet", engine.getVirusDatabaseInfo().vdbName);

        VirusDb.write(app, VirusDb.key("com.evil", 5, tag), 1, 42, "Trojan.Test");
        // Called after the record is written, so the engine opens the database that now exists;
        // the keys and login are saved in ave_pref under ck and lgt.
        assertTrue(engine.init("cd1", "ck1")); // reopens the database
        engine.setLogin("id1", "token1");
        SharedPreferences prefs = app.getSharedPreferences("ave_pref", Context.MODE_PRIVATE);
        assertEquals("ck1", prefs.getString("ck", null));
        assertEquals("token1", prefs.getString("lgt", null));
        assertEquals("ave.vdb", engine.getVirusDatabaseInfo().vdbName);

        engine.scanApp("com.evil", callback);
        AveScanInfo found = only(next(0));
        assertEquals(42, found.getDbId());
        assertEquals("Trojan.Test", found.getRiskInfo().name);

        engine.scanApps(callback);
        boolean listed = false;
        for (AveScanInfo info : next(0)) listed |= info.getPackageName().equals("com.evil") && info.getDbId() == 42;
        assertTrue(listed);

        ArrayList<AveScanInfo> cloud = new ArrayList<>();
        cloud.add(AveScanInfo.CREATOR.createFromPackage(app, evil, true, null));
        // The cloud path is expected to reach the same record id, 42.
        engine.doCloudScan(cloud, 4, callback);
        assertEquals(42, only(next(0)).getDbId());

        // an APK file: this build's resource APK
        Properties config = new Properties();
        // Reads the path of the resource APK the Android build tools produce for this module,
        // giving a real file to scan.
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        String apk = config.getProperty("android_resource_apk");
        engine.scanFile(apk, callback);
        AveScanInfo file = only(next(0));
        assertEquals("com.miletix.filesgo", file.getPackageName());
        assertEquals(new File(apk).length(), file.getApkSize());
        // A 32-byte hash, the length of a SHA-256 digest.
        assertEquals(32, file.getFileHash().length);

        // bad input: -1 at once or from the scan thread
        engine.scanApp(null, callback);
        assertNull(next(-1));
        engine.scanApp("no.such.app", callback);
        assertNull(next(-1));
        engine.scanFile("", callback);
        assertNull(next(-1));
        engine.scanFile(app.getFilesDir() + "/missing.apk", callback);
        assertNull(next(-1));
        // An empty cloud list also counts as bad input.
        engine.doCloudScan(new ArrayList<>(), 0, callback);
        assertNull(next(-1));

        // a scan queued behind a running one and cancelled ends with 1 and nothing scanned
        hold = new CountDownLatch(1);
        engine.scanApp("com.evil", callback);
        // Takes the first result while its callback is still blocked on hold, so scanApps is
        // queued behind a scan that has not yet finished.
        next(0);
        engine.scanApps(callback);
        // Cancelling before hold is released means the queued scan starts cancelled and reports
        // code 1 with an empty list.
        engine.cancelScan();
        hold.countDown();
        assertTrue(next(1).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private List<AveScanInfo> next(int code) throws InterruptedException {
        Object[] result = finished.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", result);
        // The results list is returned as it came, null included, which the bad-input checks
        // assert.
        assertEquals(code, result[0]);
        return (List<AveScanInfo>) result[1];
    }

    private static AveScanInfo only(List<AveScanInfo> results) {
        assertEquals(1, results.size());
        return results.get(0);
    }

    /** The binder as another process sees it: calls go through the Proxy and onTransact. */
    private static IBraviDex remote(IBinder binder) {
        return IBraviDex.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        });
    }
}
