/*
 * Lists the storage volumes: first the primary shared storage as INTERNAL, then each further
 * app-specific external files dir, cut back to its volume root, as EXTERNAL. Each StorageVolume
 * reads its total and free bytes once, in its constructor. getStorageVolume builds a fresh list on
 * every call and keeps the longest root that contains the path.
 */
package clean;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's storage volumes: the primary shared storage (internal) and removable SD cards (external). */
public class StorageDevices {

    public static List<StorageVolume> getStorageVolumes(Context context) {
        List<StorageVolume> volumes = new ArrayList<>();
        File internal = Environment.getExternalStorageDirectory();
        if (internal != null) {
            volumes.add(new StorageVolume(StorageVolume.StorageType.INTERNAL, internal.getAbsolutePath()));
        }
        File[] appDirs = context.getExternalFilesDirs(null);
        // Index 0 of getExternalFilesDirs is on the primary storage, which is already added, so
        // the loop starts at 1. Entries can be null when a volume is unavailable.
        for (int i = 1; appDirs != null && i < appDirs.length; i++) {
            if (appDirs[i] == null) {
                continue;
            }
            String path = appDirs[i].getAbsolutePath();
            // For example, "/storage/ABCD-1234/Android/data/pkg/files" is cut to
            // "/storage/ABCD-1234". Without the marker, the whole path is kept.
            int cut = path.indexOf("/Android/data/");
            volumes.add(new StorageVolume(StorageVolume.StorageType.EXTERNAL, cut > 0 ? path.substring(0, cut) : path));
        }
        return volumes;
    }

    public static List<StorageVolume> getVolumes(Context context) {
        return getStorageVolumes(context);
    }

    /** The volume that holds path, or null. */
    public static StorageVolume getStorageVolume(String path) {
        if (path == null) {
            return null;
        }
        StorageVolume found = null;
        for (StorageVolume volume : getStorageVolumes(AppContext.getContext())) {
            // Appending "/" to both sides stops "/storage/emulated0/x" from matching the root
            // "/storage/emulated". When roots nest, the longer root wins.
            if ((path + "/").startsWith(volume.path + "/") && (found == null || volume.path.length() > found.path.length())) {
                found = volume;
            }
        }
        return found;
    }

    public static class StorageVolume {
        public enum StorageType {INTERNAL, EXTERNAL}

        public final StorageType type;
        public final String path;
        public final long totalBytes;
        public final long freeBytes;
        public final long total;
        public final long free;

        StorageVolume(StorageType type, String path) {
            this.type = type;
            this.path = path;
            long t = 0;
            long f = 0;
            // StatFs throws IllegalArgumentException for a path that is not mounted. Both sizes
            // then stay 0.
            try {
                StatFs stat = new StatFs(path);
                t = stat.getTotalBytes();
                f = stat.getAvailableBytes();
            } catch (IllegalArgumentException e) {
                // not mounted
            }
            // totalBytes/total and freeBytes/free are the same values under two names.
            totalBytes = total = t;
            freeBytes = free = f;
        }
    }
}
