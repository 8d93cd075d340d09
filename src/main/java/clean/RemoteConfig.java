package clean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.cloud.library.CloudConfig;

/**
 * The cloud-config files the app keeps downloaded (org.cloud.library).
 */
public final class RemoteConfig {
    /** The same calls in the form that Kotlin callers' compiled code uses. */
    public static final Companion Companion = new Companion();

    public interface CloudFileUpdatedCallback {
        void onCloudFileUpdated(String filePath);
    }

    private RemoteConfig() {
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
