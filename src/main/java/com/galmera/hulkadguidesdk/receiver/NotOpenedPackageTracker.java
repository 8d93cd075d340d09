package com.galmera.hulkadguidesdk.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * The advertised apps to remind of, kept in the preferences store "_sp_not_opened_packages_": the
 * downloaded ones not installed yet, and the installed ones not opened yet (one entry a package).
 * A kept download that gets installed becomes a not-opened app.
 */
public class NotOpenedPackageTracker {
    private static final String KEY_NOT_INSTALLED = "not_installed";
    private static final String KEY_NOT_OPENED = "not_opened";

    private final SharedPreferences preferences;

    public NotOpenedPackageTracker(Context context) {
        preferences = context.getSharedPreferences("_sp_not_opened_packages_", Context.MODE_PRIVATE);
    }

    /** A downloaded app left without installing it. */
    public void track(NotInstalledPackage aPackage) {
        put(KEY_NOT_INSTALLED, aPackage, NotInstalledPackage.CREATOR);
    }

    /** A package just installed: a kept download of it is now an app to open, with its offer. */
    public void track(String packageName) {
        for (NotInstalledPackage p : this.<NotInstalledPackage>load(KEY_NOT_INSTALLED, NotInstalledPackage.CREATOR)) {
            if (p.getAppPackageName().equals(packageName)) {
                removeFrom(KEY_NOT_INSTALLED, packageName, NotInstalledPackage.CREATOR);
                save(new NotOpenedPackage(packageName, p.getAppName(), p.getAppIconUrl(), p.getInstallCoinsReward(),
                        p.getInstallMoneyReward(), p.getAdPositionId(), p.getSourceParseTag(), p.getSourceTag(),
                        TimeUtils.getCurrentTime(), 0));
            }
        }
    }

    /** An installed app not opened yet. */
    public void save(NotOpenedPackage aPackage) {
        put(KEY_NOT_OPENED, aPackage, NotOpenedPackage.CREATOR);
    }

    /** The app was opened. */
    public void remove(NotOpenedPackage aPackage) {
        removeFrom(KEY_NOT_OPENED, aPackage.getAppPackageName(), NotOpenedPackage.CREATOR);
    }

    private <T extends Package> void put(String key, T aPackage, Parcelable.Creator creator) {
        List<T> packages = load(key, creator);
        packages.removeIf(p -> p.getAppPackageName().equals(aPackage.getAppPackageName()));
        packages.add(aPackage);
        store(key, packages);
    }

    private <T extends Package> void removeFrom(String key, String packageName, Parcelable.Creator creator) {
        List<T> packages = load(key, creator);
        packages.removeIf(p -> p.getAppPackageName().equals(packageName));
        store(key, packages);
    }

    @SuppressWarnings("unchecked")
    private <T extends Package> List<T> load(String key, Parcelable.Creator creator) {
        List<T> packages = new ArrayList<>();
        String kept = preferences.getString(key, null);
        if (kept == null) {
            return packages;
        }
        byte[] bytes = Base64.decode(kept, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        for (int count = parcel.readInt(); count > 0; count--) {
            packages.add((T) creator.createFromParcel(parcel));
        }
        parcel.recycle();
        return packages;
    }

    private void store(String key, List<? extends Package> packages) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(packages.size());
        for (Package p : packages) {
            p.writeToParcel(parcel, 0);
        }
        preferences.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        parcel.recycle();
    }
}
