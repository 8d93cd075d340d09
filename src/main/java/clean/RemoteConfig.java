package clean;

import com.ads.sdk.ConfigReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.cloud.library.CloudConfig;

/**
 * The cloud-config files the app keeps downloaded (org.cloud.library), and the switches in remote_config.prop
 * (a missing file or key gives the default).
 */
public final class RemoteConfig {
    /** The same calls in the form that Kotlin callers' compiled code uses. */
    public static final Companion Companion = new Companion();

    public interface CloudFileUpdatedCallback {
        void onCloudFileUpdated(String filePath);
    }

    private static final String FILE = "remote_config.prop";

    private RemoteConfig() {
    }

    public static int getInt(String key, int defaultValue) {
        return ConfigReader.getInt(FILE, key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return ConfigReader.getString(FILE, key, defaultValue);
    }

    /** The latest downloaded copy of the file, or null when there is none yet. */
    public static InputStream openCloudFile(String fileName) {
        File file = CloudConfig.getFile(AppContext.getContext(), fileName);
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static void registerFileUpdateListener(CloudFileUpdatedCallback callback, String... fileNames) {
        AppContext.registerCloudFileUpdateListener(callback::onCloudFileUpdated, fileNames);
    }

    public interface OnCloudFileUpdateListener {
        void onCloudFileUpdated(String fileName);
    }

    public static final class Companion {
        public InputStream openCloudFile(String fileName) {
            return RemoteConfig.openCloudFile(fileName);
        }

        public void registerCloudFileListener(OnCloudFileUpdateListener listener, String fileName) {
            CloudConfig.addFileUpdateListener(listener::onCloudFileUpdated, fileName);
        }
    }
}
