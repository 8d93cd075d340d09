package clean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import bravidex.engine.AveScanInfo;
import bravidex.engine.AveScanner;
import bravidex.service.IScanCallback;

/**
 * BraviDexService's scan driver on its own thread. Messages: 1 open the virus database, 2 open it
 * again (after init), 3 scan all installed apps, 4 one app (data "pn"), 5 one APK file (data "sp"),
 * 6 the given records (data "sl", arg1 the scan mode), 99 close. Each scan ends in obj's
 * onScanFinished: 0 with the records (dbId set where the database matched), 1 with those done
 * before a cancel, -1 with null when the app or file can't be read.
 */
public class ScanHandler extends Handler {
    private static final String TAG = "ScanHandler";
    /** AveScanInfo.scanMode bit 4 needs the native engine, which this build has not: it is dropped. */
    private static final int JAVA_MODES = 1 | 2;
    private static final int FLAGS = PackageManager.GET_SIGNATURES;

    private final Context context;
    private VdbInfoProvider provider;
    public volatile boolean cancelled;

    public ScanHandler(Context context, Looper looper) {
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        PackageManager pm = context.getPackageManager();
        switch (msg.what) {
            case 1:
            case 2:
                if (provider != null) provider.close();
                provider = VdbInfoProvider.open(context);
                break;
            case 3:
                List<AveScanInfo> apps = new ArrayList<>();
                for (PackageInfo info : pm.getInstalledPackages(FLAGS)) {
                    apps.add(AveScanInfo.CREATOR.createFromPackage(context, info, false, null));
                }
                scan(apps, 0, (IScanCallback) msg.obj);
                break;
            case 4:
                try {
                    PackageInfo info = pm.getPackageInfo(msg.getData().getString("pn"), FLAGS);
                    scan(single(AveScanInfo.CREATOR.createFromPackage(context, info, false, null)), 0, (IScanCallback) msg.obj);
                } catch (PackageManager.NameNotFoundException e) {
                    finish((IScanCallback) msg.obj, -1, null);
                }
                break;
            case 5:
                String path = msg.getData().getString("sp");
                PackageInfo archive = pm.getPackageArchiveInfo(path, FLAGS);
                if (archive == null || archive.applicationInfo == null) {
                    finish((IScanCallback) msg.obj, -1, null);
                    break;
                }
                archive.applicationInfo.sourceDir = path;
                archive.applicationInfo.publicSourceDir = path;
                scan(single(AveScanInfo.CREATOR.createFromPackage(context, archive, false, null)), 1 | 2, (IScanCallback) msg.obj);
                break;
            case 6:
                msg.getData().setClassLoader(AveScanInfo.class.getClassLoader());
                List<AveScanInfo> records = msg.getData().getParcelableArrayList("sl");
                scan(records, msg.arg1, (IScanCallback) msg.obj);
                break;
            case 99:
                if (provider != null) provider.close();
                getLooper().quitSafely();
                break;
            default:
                break;
        }
    }

    private static List<AveScanInfo> single(AveScanInfo info) {
        List<AveScanInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }

    private void scan(List<AveScanInfo> records, int mode, IScanCallback callback) {
        List<AveScanInfo> done = new ArrayList<>();
        for (AveScanInfo info : records) {
            if (cancelled) {
                finish(callback, 1, done);
                return;
            }
            info.setScanMode(mode & JAVA_MODES);
            AveScanner.instance.matchSignatures(provider, info);
            done.add(info);
        }
        finish(callback, 0, done);
    }

    private static void finish(IScanCallback callback, int code, List<AveScanInfo> results) {
        if (callback == null) return;
        try {
            callback.onScanFinished(code, results);
        } catch (RemoteException e) {
            Log.w(TAG, "client gone", e);
        }
    }
}
